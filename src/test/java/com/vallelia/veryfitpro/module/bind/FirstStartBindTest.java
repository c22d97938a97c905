/*
 * Drives the first-run bind path end to end under Robolectric. scanAndConnect sets preferences,
 * Bluetooth, permissions and GPS, switches on a StandInBand, waits for it in the scan list and
 * taps it until BLEManager reports a link. The main test then binds, goes through the permission
 * screen and the five-page profile wizard, and checks the stored profile and goals once
 * MainActivity starts. Other tests cover a stored male user on the sex page, and a band that asks
 * its wearer and then refuses, or confirms too late. App work runs only when a test idles the main
 * looper for a set time.
 */
package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.customview.BaseRulerNewView;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.customview.WheelView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.bind.adapter.PersonInfoPagerAdapter;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** First start past the agreement: scan finds the band, connect, bind, permission gate, profile wizard, main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartBindTest {
    /**
     * One address for every band here, so that later binds can be checked against it.
     */
    private static final String MAC = "C2:00:00:00:00:21";

    @After
    public void tearDown() {
        // Switching every band off means the next test starts with none in range. idle(0) then
        // runs whatever the switch-off posted that is already due.
        StandInBand.switchOffAll();
        idle(0);
    }

    /**
     * Moves the main looper's clock forward by ms and runs each task that falls due on the way.
     * The app's delayed posts, countdowns and timeouts fire only through this call.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes the next started intent off the application's queue, so a second call sees the one
     * started after it. The test fails here if nothing was started or if a different class was
     * started.
     */
    private static Intent next(Application app, Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reaches into the adapter's fgs list instead of the pager's children. getView() is null until
     * that fragment's view is created, so this throws if the pager has not built the page yet.
     */
    private static View page(ViewPager pager, int index, int id) {
        Fragment fragment = ((PersonInfoPagerAdapter) pager.getAdapter()).fgs.get(index);
        return fragment.getView().findViewById(id);
    }

    /** Opens the scan screen with the band in range, waits for it in the list, taps it and waits for the link. */
    private static ScanDeviceActivity scanAndConnect(StandInBand band) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the screen is built, so that whatever it reads when it starts sees a first
        // start.
        SPUtils.put("first_start_app", true);
        SPUtils.put("IS_FORBID", false);
        // Bluetooth on, the location and Bluetooth permissions granted and GPS enabled, so none of
        // these is missing when the scan screen starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The band must be on before the activity is built, or the scan has nothing to find.
        StandInBand.switchOn(band);

        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        ListView list = (ListView) scan.findViewById(R.id.lv_device);
        // the scan task runs on its own thread
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle(200);
        }
        // Exactly one row, because this band is the only one switched on.
        assertEquals(1, list.getAdapter().getCount());
        // The row is built from the adapter with no view to reuse, so it exists even if the list
        // has not laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(band.name, ((TextView) row.findViewById(R.id.tv_basic_name)).getText().toString());
        // connect, basic info and function table, then the bind button shows
        list.performItemClick(row, 0, 0);
        // Two seconds of looper time covers the connect and the reads that follow it before the
        // bind button is checked.
        idle(2000);
        assertTrue(BLEManager.isConnected());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_bind).getVisibility());
        return scan;
    }

    @Test
    public void scanBindPermissionGateAndProfileLeadToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 7021 is the device id. It is checked later as the stored DEVICE_ID.
        StandInBand band = new StandInBand("Pom2222 HR", MAC, 7021);   // no timeLine: the target page hides its weight ruler
        // This flag is set in the band's function table. The target page's calorie ruler is set
        // below, and its 1500 is checked as the calorie goal.
        band.functions.ex_main3_calorie_goal = true;
        // Cleared first, so that the true checked after the bind shows that binding wrote it.
        SPUtils.put("FIRST_BIND", false);
        ScanDeviceActivity scan = scanAndConnect(band);
        scan.findViewById(R.id.btn_bind).performClick();
        // One second of looper time for the bind reply to reach the app.
        idle(1000);
        assertTrue(band.bound);
        assertTrue(BLEManager.isBind());
        assertEquals(MAC, LocalDataManager.getBindMacAddress());
        assertEquals(true, SPUtils.get("FIRST_BIND", false));
        assertEquals(7021, SPUtils.get("DEVICE_ID", 0));

        // the permission gate: contacts, phone state and the notification listener are asked for
        Intent gateIntent = next(app, PermissionsSettingActivity.class);
        // Once it hands over to the permission screen, the scan screen finishes itself.
        assertTrue(scan.isFinishing());
        ActivityController<PermissionsSettingActivity> gate =
                Robolectric.buildActivity(PermissionsSettingActivity.class, gateIntent).setup();
        // With contacts, phone state and the notification listener still missing, the screen
        // starts nothing until its button is tapped.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        gate.get().findViewById(R.id.permission_set).performClick();
        // The tap sends the user to the system's app details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // in the settings the user allows them, then comes back
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // The secure setting lists enabled listeners as package and service class. This entry
        // marks the app's notification service as allowed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.syvofen.multi.ui.services.IntelligentNotificationService");
        // The user's return is played as a pause and a resume. With everything now granted, the
        // screen goes on to the wizard, which next() then checks.
        gate.pause().resume();
        Intent wizardIntent = next(app, PersonInfoActivity.class);
        // The bound address is also kept under a temporary key while the profile is filled in.
        assertEquals(MAC, SPUtils.get("BIND_DEVICE_ADDR_TEMP", ""));

        // the profile wizard: sex, birthday, height, weight, targets
        PersonInfoActivity wizard = Robolectric.buildActivity(PersonInfoActivity.class, wizardIntent).setup().get();
        // Lets the pager create its fragments before page() looks up their views.
        idle(100);
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.person_info_pager);
        // Picks the girl option on page 0, and the bottom bar moves to the next page.
        page(pager, 0, R.id.person_sex_girl).performClick();
        page(pager, 0, R.id.sex_bottom_ll).performClick();
        idle(100);
        ((RulerView) page(pager, 1, R.id.person_info_birthday)).setData(1990);
        page(pager, 1, R.id.person_birthday_next).performClick();
        idle(100);
        ((WheelView) page(pager, 2, R.id.wvUnit_height)).setSeletion(1);          // cm
        ((BaseRulerNewView) page(pager, 2, R.id.person_info_height)).setData(170 - 30);
        page(pager, 2, R.id.person_height_next).performClick();
        idle(100);
        ((WheelView) page(pager, 3, R.id.wvUnit)).setSeletion(1);                 // kg
        ((BaseRulerNewView) page(pager, 3, R.id.brWeight)).setData(58 - 25);
        page(pager, 3, R.id.person_weight_next).performClick();
        idle(100);
        // Four next taps from page 0 leave the pager on index 4, the targets page.
        assertEquals(4, pager.getCurrentItem());
        ((RulerView) page(pager, 4, R.id.person_info_sport)).setData(12000);
        ((RulerView) page(pager, 4, R.id.person_info_sleep)).setData(420);
        ((RulerView) page(pager, 4, R.id.person_info_calorie)).setData(1500);
        // Lets the rulers' change handlers run before next reads the values.
        idle(100);
        page(pager, 4, R.id.person_target_next).performClick();
        idle(100);

        // The target page's next ends the wizard and starts the main screen.
        next(app, MainActivity.class);
        assertTrue(wizard.isFinishing());
        // The first-start flag is cleared, so a later launch skips this path.
        assertEquals(false, SPUtils.get("first_start_app", true));
        UserBean user = MineInfoHelper.getCurrentUserBean();
        assertEquals(2, user.gender);                                              // female
        assertEquals(1990, user.year);
        assertEquals(170, user.height);
        assertEquals(58, user.weight);
        assertEquals(12000, LocalDataManager.getGoal().sport_step);
        assertEquals(420, LocalDataManager.getGoal().sleep_time);
        assertEquals(1500, LocalDataManager.getCalorieAndDistanceGoal().calorie);
        // The step goal is also written to the pro database under today's date.
        ProDailyGoal goal = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        assertEquals(12000, goal.getStep());
    }

    @Test
    public void theSexPageKeepsAStoredMaleUserMale() {
        // Gender 1 is saved as the app's current user before the wizard is built, and no intent is
        // given.
        UserBean stored = new UserBean();
        stored.gender = 1;                                                         // male
        MineInfoHelper.saveUserInfo(stored);
        PersonInfoActivity wizard = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        idle(100);
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.person_info_pager);
        // The sex page preselects the stored gender.
        assertTrue(((RadioButton) page(pager, 0, R.id.person_sex_boy)).isChecked());
        // Next on the sex page writes the gender to both the band-side user info and the app
        // profile, which code it differently, as the two asserts show.
        page(pager, 0, R.id.sex_bottom_ll).performClick();
        idle(100);

        assertEquals(0, LocalDataManager.getUserInfo().gender);                    // the band's male
        assertEquals(1, MineInfoHelper.getCurrentUserBean().gender);
    }

    /** A band that asks its wearer, connected, with Bind pressed. */
    private static ScanDeviceActivity bindAskingTheWearer(StandInBand band) throws Exception {
        // The auth function flag and the NEED_AUTH policy together make the band wait for its
        // wearer instead of binding at once.
        band.functions.BindAuth = true;
        band.bindPolicy = StandInBand.BindPolicy.NEED_AUTH;
        ScanDeviceActivity scan = scanAndConnect(band);
        scan.findViewById(R.id.btn_bind).performClick();
        // It returns without idling, so each caller decides how long the wait runs.
        return scan;
    }

    @Test
    public void bindRefusedOnTheBandLeavesItUnboundAndOffersANewScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInBand band = new StandInBand("ID115 HR", MAC, 115);
        ScanDeviceActivity scan = bindAskingTheWearer(band);
        // After one second of looper time the countdown reads 9S, so it steps down once a second.
        idle(1000);
        // the bind dialog counts down while the band waits for its wearer
        assertEquals("9S", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTime)).getText().toString());
        // The wearer refuses on the band while the dialog is still counting.
        band.refuseBind();
        idle(1500);

        assertEquals(false, band.bound);
        assertEquals(false, BLEManager.isBind());
        // With no bind, the stored bind address stays empty.
        assertEquals("", LocalDataManager.getBindMacAddress());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The refusal clears the device list and shows the refresh button, so the user can scan
        // again.
        assertEquals(0, ((ListView) scan.findViewById(R.id.lv_device)).getAdapter().getCount());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_refresh).getVisibility());
    }

    @Test
    public void aBindConfirmedAfterTheWaitBindsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInBand band = new StandInBand("ID115 HR", MAC, 115);
        ScanDeviceActivity scan = bindAskingTheWearer(band);
        // Twelve seconds runs past the countdown that read 9S after one second.
        idle(12000);
        // the countdown ran out: the app gave up on the bind
        assertEquals(0, ((ListView) scan.findViewById(R.id.lv_device)).getAdapter().getCount());
        // A confirm that comes after the app gave up must not turn into a bind.
        band.confirmBind();
        idle(1500);

        assertEquals(false, band.bound);
        assertEquals(false, BLEManager.isBind());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
