/*
 * Exercises the band settings screens, DeviceMorePresenter and AssistService against a
 * StandInBand. setUp switches the band on but leaves it unconnected, so tests that need a link
 * call connect() first. A setting is saved by tapping the title bar's right layout and idling. The
 * test then reads what reached the band from its settings map, keyed by command name, and what the
 * app kept from LocalDataManager or preferences. Other tests call the presenter directly, register
 * an audio player entry with the package manager, and drive the vibrator through the band's
 * find-phone command.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.keeplive.AssistService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The band settings screens and services against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private static final String MAC = "C0:11:22:33:44:66";
    private Application app;
    private StandInBand band;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The library is initialised with an empty string before any screen or band call.
        IdoApp.init(app, "");
        band = new StandInBand("ID115", MAC, 115);
        // Switched on only, so the band is in range but not linked. The disconnected test relies
        // on this.
        StandInBand.switchOn(band);
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        // Runs work that the switch-off posted before the next test begins.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() {
        BoundBand.connect(band);
        // Fails at once if the link did not come up, before any screen is opened.
        assertTrue(BLEManager.isConnected());
    }

    static void save(Activity activity) {
        // Clicks the screen's save in the title bar. The idle runs the send and any reply before
        // the test checks.
        activity.findViewById(R.id.layout_right).performClick();
        idle();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The row is built from the adapter, and its position is passed as both the position and
        // the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void longSitReachesTheBandAndReadsBack() {
        connect();
        Activity activity = Robolectric.buildActivity(RemindSportSetActivity.class).setup().get();
        activity.findViewById(R.id.remind_sport_switch).performClick();
        save(activity);

        // The band holds the long-sit setting under LONG_SIT, and the app keeps its own copy as
        // well.
        assertTrue(((LongSit) band.settings.get("LONG_SIT")).isOnOff());
        assertTrue(LocalDataManager.getLongSit().isOnOff());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDisconnectedBandKeepsTheScreenOpenAndSaysSo() {
        // No connect() here, so the save has no band to reach.
        Activity activity = Robolectric.buildActivity(RemindSportSetActivity.class).setup().get();
        activity.findViewById(R.id.remind_sport_switch).performClick();
        save(activity);

        // The failure shows the set_fail toast. Nothing is sent, nothing is stored locally, and
        // the screen stays open.
        assertEquals(app.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(band.commands.isEmpty());
        assertNull(LocalDataManager.getLongSit());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void heartRateModeManualIsSent() {
        connect();
        Activity activity = Robolectric.buildActivity(HeartRateAutoDetectActivity.class).setup().get();
        // Row 1 of the detect list is sent as mode 0xaa, both to the band and to the local copy.
        clickRow(activity, R.id.auto_detect_lv, 1);
        save(activity);

        assertEquals(0xaa, ((HeartRateMeasureMode) band.settings.get("HEART_RATE_MODE")).mode);
        assertEquals(0xaa, LocalDataManager.getHeartRateMode().mode);
    }

    @Test
    public void brightnessLevelIsSent() {
        connect();
        Activity activity = Robolectric.buildActivity(BrightnessModelActivity.class).setup().get();
        // Row 2 of the level list is sent as brightness 60.
        clickRow(activity, R.id.list_level, 2);
        save(activity);

        assertEquals(60, band.settings.get("SCREEN_BRIGHTNESS"));
    }

    @Test
    public void romanianMapsToItsLanguageCode() {
        connect();
        // A default Units is sent first, so the band holds a unit setting.
        BLEManager.setUnit(new Units());
        idle();

        // List index 9 with this name gives language code 10, not 9.
        assertEquals(10, new DeviceMorePresenter().setLangeuageUnit(9, "România").language);
    }

    @Test
    public void aLanguageKeptFromALongerListIsTurnedAwayAndAPickIsSent() {
        // The band supports only these two languages, and it is bound rather than just connected.
        band.functions.lang_ch = true;
        band.functions.lang_eng = true;
        BoundBand.bind(band);
        Units units = new Units();
        units.timeMode = 1;
        BLEManager.setUnit(units);
        idle();
        // 5 lies beyond what this band lists. The first save below is turned away with set_fail.
        // Picking row 2 then sends and keeps language 2.
        AppSharedPreferencesUtils.getInstance().setLangeuage(5); // chosen on a band with more languages
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.setting_language).performClick();
        // The language screen is built from the intent that the tap on the more screen started.
        Activity language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        save(language);
        assertEquals(app.getString(R.string.set_fail), ShadowToast.getTextOfLatestToast());
        clickRow(language, R.id.list_language, 2);
        save(language);

        assertEquals(2, AppSharedPreferencesUtils.getInstance().getLanguage());
        assertEquals(2, ((Units) band.settings.get("UNIT")).language);
        assertTrue(language.isFinishing());
    }

    @Test
    public void everyChosenSportIsKeptForBandsWithoutSort() {
        DeviceMorePresenter presenter = new DeviceMorePresenter();
        ArrayList<SportModelData> list = new ArrayList<>();
        // The last constructor argument marks a sport as chosen: walk false, swim and golf true.
        // The mode's fields follow those flags.
        list.add(new SportModelData(1, R.string.walk, app.getString(R.string.walk), 0, 0, 0, false));
        list.add(new SportModelData(5, R.string.sport_type0_swim, app.getString(R.string.sport_type0_swim), 0, 0, 0, true));
        list.add(new SportModelData(25, R.string.sport_type3_golf, app.getString(R.string.sport_type3_golf), 0, 0, 0, true));
        QuickSportMode mode = presenter.getSportModeSelectBool(list, app.getResources());

        assertTrue(mode.sport_type0_swim);
        assertTrue(mode.sport_type3_golf);
        assertFalse(mode.sport_type0_walk);
    }

    @Test
    public void agpsModeIsStored() {
        Activity activity = Robolectric.buildActivity(AGPSUpdateModeSettingActivity.class).setup().get();
        clickRow(activity, R.id.auto_detect_lv, 1);
        save(activity);
        // An extra second of looper time before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, SPUtils.get("agps_update_mode", 0));
        assertTrue(activity.isFinishing());
    }

    /** A player on the phone that opens audio files, as the music screen looks them up. */
    static void installPlayer(Application app, String packageName, String label) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package manager returns this entry only for a query matching this intent. Action,
        // category, data and type are therefore set the way the music screen looks players up.
        intent.setDataAndType(Uri.fromFile(new File("")), MusicControlHelper.TYPE_AUDIO);
        ResolveInfo info = new ResolveInfo();
        // nonLocalizedLabel gives the label the entry reports.
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Player";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void findPhoneRingsUntilTheBandStops() {
        connect();
        // The service is only created, not started, and it is destroyed at the end.
        ServiceController<AssistService> controller = Robolectric.buildService(AssistService.class).create();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The vibrator runs while the band's find-phone is on, and it stops when the band turns it
        // off.
        band.findPhone(true, 30000);
        idle();
        assertTrue(vibrator.isVibrating());

        band.findPhone(false, 0);
        idle();
        assertFalse(vibrator.isVibrating());
        controller.destroy();
    }

    @Test
    public void displayModeVerticalIsSent() {
        connect();
        Activity activity = Robolectric.buildActivity(ShowModelActivity.class).setup().get();
        // The left option is sent as display mode 2, both to the band and to the local copy.
        activity.findViewById(R.id.mode_left).performClick();
        save(activity);

        assertEquals(2, ((DisplayMode) band.settings.get("DISPLAY_MODE")).mode);
        assertEquals(2, LocalDataManager.getDisplayMode().mode);
    }

    @Test
    public void twelveHourTimeIsSentAsTwoAndKeptAsItsRow() {
        connect();
        Activity activity = Robolectric.buildActivity(TimeSettingActivity.class).setup().get();
        // Row 1 is sent to the band as timeMode 2, while preferences keep the row index 1.
        clickRow(activity, R.id.list_time_mode, 1);
        save(activity);

        assertEquals(2, ((Units) band.settings.get("UNIT")).timeMode);
        assertEquals(1, AppSharedPreferencesUtils.getInstance().getTimemode());
    }
}
