/*
 * Drives the scale decoder with hand-built frames and records its writes, live weights, state
 * changes and results in four lists. The first test checks the configuration reply to the info
 * frame and the body values of a settled measurement with resistance 500. The second checks that a
 * final frame sent too soon gives a result without body fat.
 */
package com.dravanex.scale.decoder.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravanex.scale.decoder.BaseScaleDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A measurement's frames through the scale's decoder give the body data of the published formulas. */
@RunWith(RobolectricTestRunner.class)
public class ScaleDataDecoderTest {
    private static final int TYPE = 0x01;
    private final List<byte[]> writes = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<ScaleMeasuredBean> results = new ArrayList<>();
    private final List<Double> live = new ArrayList<>();

    /**
     * Appends a checksum byte holding the low eight bits of the unsigned sum, e.g. frame(0xFF,
     * 0x02) gives FF 02 01 since 257 wraps to 1.
     */
    public static byte[] frame(int... values) {
        byte[] f = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            f[i] = (byte) values[i];
            sum += values[i] & 0xFF;
        }
        f[values.length] = (byte) sum;
        return f;
    }

    static BleUser user(int gender, int height, int age) {
        Calendar c = Calendar.getInstance();
        // Going back age years and one more day puts the birthday just past, so an age computed
        // from it is exactly age.
        c.add(Calendar.YEAR, -age);
        c.add(Calendar.DAY_OF_MONTH, -1);
        BleUser u = new BleUser();
        u.setUserId("u1");
        u.setBirthday(c.getTime());
        u.setGender(gender);
        u.setHeight(height);
        return u;
    }

    private ScaleDataDecoder decoder(BleUser user) {
        BleScale scale = new BleScale();
        scale.setMac("C4:7C:8D:00:00:01");
        scale.setAlgorithm(4);
        scale.setScaleCategory(100);
        return new ScaleDataDecoder(scale, user, new BaseScaleDecoder.ScaleDataListener() {
            // Both write callbacks feed the same list, so writes.get(0) is the first frame sent
            // either way.
            public void onWriteScaleData(byte[] data) { writes.add(data); }
            public void onWriteBleData(byte[] data) { writes.add(data); }
            public boolean isHoltek() { return false; }
            public void onGetRealTimeWeight(double weight, double leftWeight) { live.add(weight); }
            public void onGetData(ScaleMeasuredBean bean) { results.add(bean); }
            public void onNeedSetFatAndBmiLevel(ScaleMeasuredBean bean) { }
            public void isHeartRateScale(boolean isHeartRateScale) { }
            public void readBattery() { }
            public void onGetBatteryInfo(int battery) { }
            public void onGetStoreData(List<ScaleMeasuredBean> storeData) { }
            public void onScaleStateChange(int state) { states.add(state); }
        });
    }

    // info (weights in hundredths), live 70.00 kg, then the final frame with 500/450 ohm
    public static final byte[] INFO = frame(0x12, 0x0F, TYPE, 0, 0, 0, 0, 0, 0, 5, 0x01, 2, 0, 0);
    public static final byte[] LIVE = frame(0x10, 0x0C, TYPE, 0x1B, 0x58, 0, 0, 0, 0, 0, 0);
    public static final byte[] FINAL = frame(0x10, 0x0C, TYPE, 0x1B, 0x58, 1, 0x01, 0xF4, 0x01, 0xC2, 0);

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void measurementFramesGiveTheFormulasBodyDataForTheUser() {
        ScaleDataDecoder d = decoder(user(1, 175, 30));
        d.handleData(INFO);
        // The info frame makes the decoder answer with a 0x13 frame whose bytes 5 to 7 carry
        // height 175, age 30 and 0 for gender 1.
        byte[] config = writes.get(0);
        assertEquals(0x13, config[0]);
        assertEquals(Arrays.asList(175, 30, 0), Arrays.asList(config[5] & 0xFF, (int) config[6], (int) config[7]));
        d.handleData(LIVE);
        // Runs whatever is pending on the main looper over 5 s of virtual time; the real sleep is
        // still needed because the decoder's check uses wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sleep(4600);   // the decoder counts the impedance only 4.5 s (wall clock) after the last live weight
        d.handleData(FINAL);
        // The repeated final frame must not produce a second result, as results.size() == 1 below
        // checks.
        d.handleData(FINAL);

        assertEquals(Arrays.asList(70.0), live);
        assertEquals(Arrays.asList(5, 6, 7, 9), states);
        assertEquals(1, results.size());
        BleScaleData data = results.get(0).getData();
        // With h = 175 and r = 500 the index is 30625 / 500 = 61.25, giving ffm ≈ 57.33 and tbw ≈
        // 41.36.
        double w = 70, h = 175, r = 500, idx = h * h / r;
        double ffm = -10.68 + 0.65 * idx + 0.26 * w + 0.02 * r;      // Sun 2003, men
        double tbw = 1.20 + 0.45 * idx + 0.18 * w;                    // Sun 2003, men
        double sm = 0.401 * idx + 3.825 - 0.071 * 30 + 5.102;         // Janssen 2000
        assertEquals(70.0, data.getWeight(), 1e-9);
        assertEquals(w / (1.75 * 1.75), data.getBmi(), 0.05);
        assertEquals((w - ffm) / w * 100, data.getBodyfat(), 0.05);
        assertEquals(tbw / w * 100, data.getWater(), 0.05);
        assertEquals((ffm - tbw) * 19.4 / 26.2 / w * 100, data.getProtein(), 0.05);
        assertEquals((ffm - tbw) * 6.8 / 26.2, data.getBone(), 0.05);
        assertEquals(sm, data.getMuscleMass(), 0.05);
        // About 1608.4 kcal; visceral fat rounds 12.67 × 0.6 = 7.60 to 8.
        assertEquals(370 + 21.6 * ffm, data.getBmr(), 0.5);          // Katch-McArdle
        assertEquals(Math.round((w - ffm) * 0.15 / 0.25), data.getVisfat());
        assertEquals(500, data.getResistance50());
    }

    @Test
    public void impedanceOfAnUnsettledMeasurementIsNotCounted() {
        ScaleDataDecoder d = decoder(user(0, 160, 40));
        d.handleData(INFO);
        d.handleData(LIVE);
        d.handleData(FINAL);   // final frame less than 4.5 s after the live one
        // The result is already in the list without any looper idling in this test.
        BleScaleData data = results.get(0).getData();
        assertEquals(70 / (1.6 * 1.6), data.getBmi(), 0.05);
        // The impedance was ignored, so body fat is exactly 0 while BMI still uses weight and
        // height: 70 / 2.56 ≈ 27.34.
        assertEquals(0.0, data.getBodyfat(), 0);
        assertEquals(0x01, writes.get(0)[7]);   // female: sex byte 1
        // 700 + 1000 − 200 − 161 = 1339, a formula without impedance since none was counted.
        assertEquals(10 * 70 + 6.25 * 160 - 5 * 40 - 161, data.getBmr(), 0.5);   // Mifflin-St Jeor
    }
}
