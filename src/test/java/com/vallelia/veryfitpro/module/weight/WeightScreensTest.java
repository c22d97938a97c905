/*
 * Covers the weight screens with Robolectric against the local database. setUp empties the weight
 * and body tables and stores one earlier weight, so each test's new reading must become the second
 * record, which today() checks and returns. Tests move between screens by clicking and by building
 * the Intent each screen started, with the SPUtils key "WEIGHT_TYPE" set beforehand to hand (2) or
 * scale (1) mode. The scale test registers the SDK's DataEventReceiver on LocalBroadcastManager
 * itself and feeds decoder frames through a StandInScale. tearDown unregisters the receiver,
 * removes the scales and restores the default locale.
 */
package com.vallelia.veryfitpro.module.weight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.dravanex.scale.decoder.impl.ScaleDataDecoderTest;
import com.dravanex.scale.measure.StandInScale;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNBleDeviceManager;
import com.yolanda.health.qnblesdk.out.QNUser;
import com.yolanda.health.qnblesdk.receiver.DataEventReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The weight screens: manual weight, a scale measurement (fed from behind the licence check, as
 * the SDK's data receiver would after a connect), the body index ranges and unbinding the scale.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightScreensTest {
    private static final String MAC = "C4:7C:8D:00:00:05";
    /**
     * Set in setUp; tearDown also uses it to unregister the receiver.
     */
    private Application app;
    /**
     * Stays null in tests that register no receiver, hence the check in tearDown.
     */
    private DataEventReceiver receiver;
    /**
     * Captured when JUnit creates the test instance, before setUp changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, null);
        // with no units from a band, a Chinese locale weighs in kg
        Locale.setDefault(Locale.CHINA);
        // Both tables are cleared so the counts asserted below start from nothing but the earlier
        // weight.
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().deleteAll();
        DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().deleteAll();
        // an earlier weight, 72 kg
        ProWeightData before = new ProWeightData();
        before.year = 2022;
        before.month = 6;
        before.day = 1;
        before.currentWeight = 72f;
        before.currentWeightUnit = 1;
        // The home screen first shows this record, and the next saved weight keeps it as
        // lastWeight.
        ProHealthDataManager.addOrUpdateProWeight(before);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        StandInScale.removeAll();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        }
    }

    private static void click(View view) {
        view.performClick();
        // lets the debounced click listeners take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProWeightData today() {
        // Exactly two records means the setUp weight plus one save, so a duplicate or a missing
        // save fails here; the second element is taken as the new one.
        List<ProWeightData> all = ProHealthDataManager.getProWeightAllData();
        assertEquals(2, all.size());
        return all.get(1);
    }

    @Test
    public void manualWeightIsSavedWithThePreviousOneAndShown() {
        // Hand mode, in which the home screen offers hand_add.
        SPUtils.put("WEIGHT_TYPE", 2);
        ActivityController<BalanceDataActivity> home = Robolectric.buildActivity(BalanceDataActivity.class).setup();
        assertEquals("72.0kg", ((TextView) home.get().findViewById(R.id.balance_real_weight)).getText().toString());
        click(home.get().findViewById(R.id.hand_add));
        // The entry screen is started for a result, so its Intent comes from the for-result
        // record.
        Intent add = shadowOf(home.get()).getNextStartedActivityForResult().intent;

        WeightAddActivity entry = Robolectric.buildActivity(WeightAddActivity.class, add).setup().get();
        // The ruler opens on the last weight, 72.
        assertEquals(72f, entry.weightRulerView.getCenterData(), 0.01f);
        entry.weightRulerView.setData(70.5f);
        click(entry.findViewById(R.id.layout_right));
        // 1001 is the result the home screen answers below by finishing.
        assertEquals(1001, shadowOf(entry).getResultCode());
        assertEquals(70.5f, today().currentWeight, 0.01f);
        // The earlier 72 kg becomes the new record's lastWeight.
        assertEquals(72f, today().lastWeight, 0.01f);

        // the saved result closes the weight home; opened again it shows the new weight
        shadowOf(home.get()).receiveResult(add, 1001, null);
        assertTrue(home.get().isFinishing());
        // A new instance reads the database again, so it shows 70.5.
        BalanceDataActivity again = Robolectric.buildActivity(BalanceDataActivity.class).setup().get();
        assertEquals("70.5kg", ((TextView) again.findViewById(R.id.balance_real_weight)).getText().toString());
    }

    /** In stones the profile weight (whole kg) comes from the weight with its fraction. */
    @Test
    public void stoneWeightGivesTheProfileWeightWithItsFraction() {
        // Weight unit 3 is stones here, handed over as if the band had reported it.
        Units units = new Units();
        units.dist = 1;
        units.weight = 3;
        BLEManager.setUnitPending(units);
        WeightAddActivity entry = Robolectric.buildActivity(WeightAddActivity.class).setup().get();
        // No Intent is passed, so the ruler value is taken in the pending unit.
        entry.weightRulerView.setData(11.4f);
        click(entry.findViewById(R.id.layout_right));
        // The reading is stored as entered, in stones; converted, it is 72.39 kg, which becomes
        // the whole 72.
        assertEquals(11.4f, today().currentWeight, 0.01f);
        // 11.4 st is 159.6 lb, 72.4 kg
        assertEquals(72, AppSharedPreferencesUtils.getInstance().getUserWeight());
    }

    @Test
    public void measurementHandedToTheDataListenerIsSavedOnceWithItsBodyData() {
        // Scale mode.
        SPUtils.put("WEIGHT_TYPE", 1);
        BalanceDataActivity home = Robolectric.buildActivity(BalanceDataActivity.class).setup().get();
        // The fragment in weight_content is the listener that the receiver calls.
        BalanceDataFragment fragment = (BalanceDataFragment) home.getSupportFragmentManager().findFragmentById(R.id.weight_content);

        Calendar birthday = Calendar.getInstance();
        // Thirty years and one day back, so the 30th birthday has already passed and an age
        // computed from it is 30 on whatever day the test runs.
        birthday.add(Calendar.YEAR, -30);
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        // Builds the user reflectively with id u1, height 175 and sex male; the height gives the
        // BMI checked below.
        QNUser user = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callConstructor(QNUser.class), "buildUser",
                ClassParameter.from(String.class, "u1"), ClassParameter.from(int.class, 175),
                ClassParameter.from(String.class, "male"), ClassParameter.from(Date.class, birthday.getTime()),
                ClassParameter.from(int.class, 0), ClassParameter.from(UserShape.class, UserShape.SHAPE_NONE),
                ClassParameter.from(UserGoal.class, UserGoal.GOAL_NONE), ClassParameter.from(double.class, 0d));
        // the receiver the SDK registers for the fragment once a connect has passed its checks
        QNBleDevice device = QNBleDeviceManager.getInstance().createDevice().getBleDevice("0000", MAC);
        // Registered for the live-weight and live-data actions, and kept in the field for
        // tearDown.
        receiver = new DataEventReceiver(device, user, fragment);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        // Uses the same address as the device the receiver was built with and as bleScale below.
        StandInScale scale = StandInScale.add(MAC, "QN-Scale", 1, StandInScale.KIND_BLE, true);
        BleScale bleScale = new BleScale();
        bleScale.setMac(MAC);
        bleScale.setAlgorithm(4);
        // The BleUser that the service is started with is derived from the same QNUser.
        BleUser bleUser = ReflectionHelpers.callInstanceMethod(user, "getBleUser", ClassParameter.from(QNUser.class, user));
        assertTrue(ScaleBleService.start(app, bleScale, bleUser));
        // The info and live frames go first, and five seconds of looper time pass before the final
        // frame, so the live phase runs before the result arrives.
        scale.send(ScaleDataDecoderTest.INFO, ScaleDataDecoderTest.LIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        scale.send(ScaleDataDecoderTest.FINAL);
        shadowOf(Looper.getMainLooper()).idle();

        // today() also proves that the final frame was saved only once.
        assertEquals(70f, today().currentWeight, 0.01f);
        assertEquals(72f, today().lastWeight, 0.01f);
        List<ProBodyData> body = ProHealthDataManager.getAllProBodyData();
        assertEquals(1, body.size());
        // 70 kg over 1.75 m squared is 22.86; agreeing with 22.9 within 0.01 shows the stored BMI
        // is rounded to one decimal.
        assertEquals(22.9f, body.get(0).getBmi(), 0.01f);
        assertEquals("70.0kg", ((TextView) home.findViewById(R.id.balance_real_weight)).getText().toString());

        // the index screen gets the measured weight and the user's sex (stored 0, male: 1 there)
        click(home.findViewById(R.id.ll_bmi));
        Intent index = shadowOf(home).getNextStartedActivity();
        // The index screen receives the weight just measured, not the earlier 72.
        assertEquals(70f, index.getFloatExtra("weight", 0), 0.01f);
        assertEquals(1, index.getIntExtra("gender", -1));
    }

    private static float[] bar(DataIndexActivity activity, int id) {
        // Reads the view's private standardTitle array, the boundaries of its range bands, which
        // start at 0.
        return ReflectionHelpers.getField(activity.findViewById(id), "standardTitle");
    }

    @Test
    public void indexScreenRangesFollowSexWeightAndUnit() {
        Intent woman = new Intent(app, DataIndexActivity.class)
                .putExtra("gender", 0).putExtra("weight", 50f).putExtra("unit", 1).putExtra("bone", "2.1");
        DataIndexActivity index = Robolectric.buildActivity(DataIndexActivity.class, woman).setup().get();
        // For a woman of 50 kg in unit 1 the bounds are as asserted, and the bone extra is shown
        // with kg.
        assertArrayEquals(new float[]{0, 21, 31, 36}, bar(index, R.id.bodyFatLine), 0.001f);
        assertArrayEquals(new float[]{0, 45, 60}, bar(index, R.id.bodyWaterLine), 0.001f);
        assertArrayEquals(new float[]{0, 2.0f, 2.4f}, bar(index, R.id.boneLine), 0.001f);
        assertArrayEquals(new float[]{0, 18.5f, 25}, bar(index, R.id.bmiLine), 0.001f);
        assertEquals("2.1kg", ((TextView) index.findViewById(R.id.bone)).getText().toString());

        Intent man = new Intent(app, DataIndexActivity.class)
                .putExtra("gender", 1).putExtra("weight", 80f).putExtra("unit", 2);
        index = Robolectric.buildActivity(DataIndexActivity.class, man).setup().get();
        // A man's fat bounds sit 10 points below a woman's: 11, 21 and 26 against 21, 31 and 36.
        // Below, 3.0 × 2.2046 is 6.61 and 3.4 × 2.2046 is 7.50, and matching 6.6 and 7.5 within
        // 0.001 shows the pound bounds are rounded to one decimal.
        assertArrayEquals(new float[]{0, 11, 21, 26}, bar(index, R.id.bodyFatLine), 0.001f);
        // 3.0 and 3.4 kg in pounds
        assertArrayEquals(new float[]{0, 6.6f, 7.5f}, bar(index, R.id.boneLine), 0.001f);
        // There is no bone extra here, so the value shows "--".
        assertEquals("--", ((TextView) index.findViewById(R.id.bone)).getText().toString());
    }

    @Test
    public void unbindingClearsTheStoredScale() {
        // A bound scale, given as its address, the SDK device JSON and scale mode, makes the
        // status row visible.
        SPUtils.put("BALANCE_DEVICE", MAC);
        SPUtils.put("QN_BLE_DEVICE", "{\"mac\":\"" + MAC + "\"}");
        SPUtils.put("WEIGHT_TYPE", 1);
        ActivityController<DataSourcesSettingActivity> settings = Robolectric.buildActivity(DataSourcesSettingActivity.class).setup();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.balance_statas).getVisibility());
        click(settings.get().findViewById(R.id.balance_unbind));
        // balance_unbind on the settings screen opens the unbind screen.
        Intent next = shadowOf(settings.get()).getNextStartedActivity();

        BalanceUnbindActivity unbind = Robolectric.buildActivity(BalanceUnbindActivity.class, next).setup().get();
        click(unbind.findViewById(R.id.balance_unbind));
        assertTrue(unbind.isFinishing());
        // The "?" and -1 defaults show that each key still exists with an emptied value rather
        // than being removed.
        assertEquals("", SPUtils.get("BALANCE_DEVICE", "?"));
        assertEquals("", SPUtils.get("QN_BLE_DEVICE", "?"));
        assertEquals(0, SPUtils.get("WEIGHT_TYPE", -1));

        // Pausing and resuming makes the settings screen read the preferences again, which hides
        // the status row and shows hand_check.
        settings.pause().resume();
        assertEquals(View.GONE, settings.get().findViewById(R.id.balance_statas).getVisibility());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.hand_check).getVisibility());
    }
}
