package com.yolanda.health.qnblesdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.scale.decoder.impl.ScaleDataDecoderTest;
import com.dravanex.scale.measure.StandInScale;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.receiver.DataEventReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scale SDK behind its licence check: the data receivers, and the check itself refusing. */
@RunWith(RobolectricTestRunner.class)
public class QNScaleSdkTest {
    private static final String MAC = "C4:7C:8D:00:00:02";
    /**
     * Holds live weight, stored data and battery callbacks as text, in the order they arrive;
     * final measurements go to results.
     */
    private final List<String> events = new ArrayList<>();
    private final List<QNScaleData> results = new ArrayList<>();

    private DataEventReceiver receiver;

    @After
    public void tearDown() {
        StandInScale.removeAll();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        }
    }

    private final QNDataListener listener = new QNDataListener() {
        public void onGetUnsteadyWeight(QNBleDevice device, double weight) { events.add("live " + weight); }
        public void onGetScaleData(QNBleDevice device, QNScaleData data) { results.add(data); }
        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> list) { events.add("stored"); }
        public void onGetElectric(QNBleDevice device, int electric) { events.add("battery " + electric); }
    };

    /**
     * The receiver is built for the device made from deviceMac, and that device decides whether a
     * measurement from MAC is handed on.
     */
    private void register(Application app, String deviceMac, QNUser user) {
        QNBleDevice device = QNBleDeviceManager.getInstance().createDevice().getBleDevice("0000", deviceMac);
        receiver = new DataEventReceiver(device, user, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    private void measure(Application app, QNUser user) {
        StandInScale scale = StandInScale.add(MAC, "QN-Scale", 1, StandInScale.KIND_BLE, true);
        scale.setBattery(80);
        BleScale bleScale = new BleScale();
        bleScale.setMac(MAC);
        bleScale.setAlgorithm(4);
        assertTrue(ScaleBleService.start(app, bleScale, user.getBleUser(user)));
        // a charging scale (type 0x20) has its battery read
        scale.send(ScaleDataDecoderTest.frame(0x12, 0x0F, 0x20, 0, 0, 0, 0, 0, 0, 5, 0x01, 2, 0, 0), ScaleDataDecoderTest.LIVE);
        // Advances the main looper by 5 s, so tasks posted with delays up to then run before the
        // final frame is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        scale.send(ScaleDataDecoderTest.FINAL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Born 30 years and one day ago, so the user is 30 whatever the time of day the test runs.
     */
    private static QNUser user() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new QNUser().buildUser("u1", 175, "male", c.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0);
    }

    @Test
    public void dataReceiversHandTheScalesMeasurementToTheDataListener() {
        Application app = RuntimeEnvironment.getApplication();
        register(app, MAC, user());
        measure(app, user());
        // No stored data arrives, only the live weight and then the battery reading.
        assertEquals(Arrays.asList("live 70.0", "battery 80"), events);
        assertEquals(1, results.size());
        QNScaleData data = results.get(0);
        assertEquals(70.0, data.getItemValue(1), 1e-9);
        assertEquals(22.9, data.getItemValue(2), 1e-9);
        assertEquals("male", data.getQnUser().getGender());
    }

    @Test
    public void measurementOfAnotherScaleIsNotHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver belongs to another MAC, so the measurement sent by the scale at MAC must
        // not reach results.
        register(app, "C4:7C:8D:00:00:09", user());
        measure(app, user());
        assertEquals(0, results.size());
    }

    /**
     * Waits up to 10 s for the start-up call's log line and idles the main looper. It then calls
     * initSdk and waits up to 10 s on the latch for the answer. A one-element array carries the
     * code out of the callback.
     */
    private static int initSdk(QNBleApi api, String file) throws Exception {
        // the app's own start-up initSdk answers (and logs) first, so this call does not overlap it
        long end = System.currentTimeMillis() + 10000;
        while (!startUpInitAnswered()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        final int[] code = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        api.initSdk("123456789", file, new QNResultCallback() {
            public void onResult(int c, String msg) { code[0] = c; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return code[0];
    }

    /**
     * Looks through the logs Robolectric has captured for the line the start-up initSdk writes.
     */
    private static boolean startUpInitAnswered() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("轻牛 sdk初始化文件")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initSdkRefusesALicenceFileItCannotAuthenticate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "123456789.qn");
        FileOutputStream out = new FileOutputStream(file);
        // The file has the app id but nothing that authenticates it, so ERROR_INIT_FILE is
        // expected.
        out.write("{\"appId\":\"123456789\",\"packageNameArray\":\"\",\"serverType\":1,\"models\":[]}".getBytes("UTF-8"));
        out.close();
        assertEquals(CheckStatus.ERROR_INIT_FILE.getCode(), initSdk(QNBleApi.getInstance(app), file.getAbsolutePath()));
    }

    @Test
    public void initSdkWithoutLicenceFileAnswersItsErrorAndScaleCallsAnswerIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QNBleApi api = QNBleApi.getInstance(app);
        int refused = CheckStatus.ERROR_FIRST_DATA_FILE_URI.getCode();
        // A licence path given as an asset URI is answered with ERROR_FIRST_DATA_FILE_URI.
        assertEquals(refused, initSdk(api, "file:///android_asset/123456789.qn"));

        final List<Integer> answers = new ArrayList<>();
        QNResultCallback collect = new QNResultCallback() {
            public void onResult(int c, String msg) { answers.add(c); }
        };
        api.setDataListener(listener);
        api.startBleDeviceDiscovery(collect);
        api.connectDevice(QNBleDeviceManager.getInstance().createDevice().getBleDevice("0000", MAC), user(), collect);
        assertNull(api.buildUser("u1", 175, "male", new java.util.Date(0), collect));
        // Discovery, connect and buildUser each answer the refused code once, and buildUser also
        // returns null.
        assertEquals(Arrays.asList(refused, refused, refused), answers);
    }
}
