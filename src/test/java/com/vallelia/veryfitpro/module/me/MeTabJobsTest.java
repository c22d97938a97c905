package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The me tab's jobs through MainActivity: the stored profile, login from the tab, and system settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        CacheHelper.getInstance().loginOut();
        CacheHelper.getInstance().setLoginShowBackUp(false);
    }

    @After
    public void tearDown() {
        GlobalParas.isCustomization = true;
        GlobalParas.sAppVersionInfoBean = null;
        StandInBand.switchOffAll();
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done.call());
    }

    /** Starts the main screen and taps its "me" tab. */
    private MeFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.rb_tab_user).performClick();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment && f.isVisible()) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    /** Taps the tab's system settings row and opens the screen it starts. */
    private ActivityController<SysSettingsActivity> openSettings(MeFragment me) {
        me.sysSettingItem.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SysSettingsActivity.class.getName(), next.getComponent().getClassName());
        main.pause();
        ActivityController<SysSettingsActivity> settings = Robolectric.buildActivity(SysSettingsActivity.class, next).setup();
        idle();
        return settings;
    }

    private static void logIn(String name) {
        UserBean user = new UserBean();
        user.id = "1001";
        user.username = name;
        MineInfoHelper.saveUserInfo(user);
        SPUtils.put("IS_AUTO_LOGIN", true);
        CacheHelper.getInstance().setLogin(true);
    }

    @Test
    public void theTabShowsTheStoredProfile() {
        logIn("Ann");
        SPUtils.put("uploadTime", "2026-12-01 08:00");
        MeFragment me = openMeTab();
        assertEquals(View.VISIBLE, me.tvUserName.getVisibility());
        assertEquals("Ann", me.tvUserName.getText().toString());
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        assertEquals(app.getString(R.string.last_backup_date, "2026-12-01 08:00"), me.rlBackUp.getValueView().getText().toString());
    }

    @Test
    public void loginFromTheTabEndsLoggedInWithTheServersProfile() throws Exception {
        final String[] registered = new String[1];
        UserBean account = new UserBean();
        account.account = "bea@mail.test";
        account.pwd = "secret1";
        account.username = "Bea";
        HttpClient.getInstance().register(account, new IHttpCallback<String>() {
            public void onSuccess(String s) {
                registered[0] = s;
            }

            public void onFaild(HttpException e) {
                registered[0] = "failed";
            }
        });
        await(() -> registered[0] != null);

        MeFragment me = openMeTab();
        assertEquals(View.VISIBLE, me.btnRegister.getVisibility());
        me.btnRegister.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), next.getComponent().getClassName());
        final LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("bea@mail.test");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.rl_login).performClick();
        await(login::isFinishing);

        assertEquals(app.getString(R.string.login_success_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals("bea@mail.test", SPUtils.get("emailKey", ""));
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        assertEquals(View.VISIBLE, me.tvUserName.getVisibility());
        assertEquals("Bea", me.tvUserName.getText().toString());
    }

    @Test
    public void aStepGoalDraggedOnTheTargetsScreenIsSentToTheBandAndStored() {
        StandInBand band = new StandInBand("ID115", "C4:00:00:00:00:21", 115);
        band.functions.timeLine = true;
        BoundBand.bind(band);
        openMeTab().getView().findViewById(R.id.il_target_setting).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MeTargetSettingActivity.class.getName(), next.getComponent().getClassName());
        MeTargetSettingActivity targets = Robolectric.buildActivity(MeTargetSettingActivity.class, next).setup().get();
        idle();
        RulerView steps = targets.findViewById(R.id.person_info_sport);
        assertEquals(10000, steps.getCenterData());
        // the ruler starts 90 lines of 100 steps past 1000; drag it 25 lines further
        int dx = steps.getScrollX() / 90 * 25;
        long t = SystemClock.uptimeMillis();
        steps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 40, 0));
        steps.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 250 - dx, 40, 0));
        steps.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 250 - dx, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(12500, steps.getCenterData());

        targets.findViewById(R.id.layout_right).performClick();
        idle();
        assertEquals(12500, ((Goal) band.settings.get("GOAL")).sport_step);
        assertEquals(12500, ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay()).getStep());
        assertTrue(targets.isFinishing());
    }

    @Test
    public void clearDataFromSettingsDeletesTheStoredHealthData() throws Exception {
        ProHealthDataManager.deleteAllHealthData();
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress("C1:00:00:00:00:16");
        sport.setYear(2021);
        sport.setMonth(2);
        sport.setDay(3);
        sport.setTotalStepCount(5000);
        sport.setDate(ProDbUtils.getDate(2021, 2, 3));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        ProWeightData weight = new ProWeightData();
        weight.setYear(2021);
        weight.setMonth(2);
        weight.setDay(3);
        weight.setCurrentWeight(61.5f);
        weight.date = ProDbUtils.getDate(2021, 2, 3).getTime();
        ProHealthDataManager.addOrUpdateProWeight(weight);
        assertNotNull(ProHealthDataManager.getProWeightByDay(2021, 2, 3));

        final SysSettingsActivity settings = openSettings(openMeTab()).get();
        settings.findViewById(R.id.ilv_clear_data).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_right).performClick();
        await(() -> settings.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        assertNull(ProHealthDataManager.getProHealthSportByDay(2021, 2, 3));
        assertNull(ProHealthDataManager.getProWeightByDay(2021, 2, 3));
    }

    @Test
    public void signOutWithoutBackupReturnsToALoggedOutTab() {
        logIn("Ann");
        MeFragment me = openMeTab();
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        SysSettingsActivity settings = openSettings(me).get();
        View signOut = settings.findViewById(R.id.btnSingOut);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSynchroNo).performClick();

        assertTrue(settings.isFinishing());
        assertEquals(false, CacheHelper.getInstance().isLogin());
        assertEquals(false, SPUtils.get("IS_AUTO_LOGIN", true));
        // back on the tab: the register button again, no name, no backup row
        main.resume();
        idle();
        assertEquals(View.VISIBLE, me.btnRegister.getVisibility());
        assertEquals(View.GONE, me.tvUserName.getVisibility());
        assertEquals(View.GONE, me.rlBackUp.getVisibility());
    }

    @Test
    public void updateCheckPromptsOnlyForANewerVersionAndDownloadsIt() throws Exception {
        final SysSettingsActivity settings = openSettings(openMeTab()).get();
        // the check runs only in builds that are not customized
        GlobalParas.isCustomization = false;
        GlobalParas.sAppVersionInfoBean = null;
        server.setAppVersion("1.0", new byte[]{1}, false, "same");
        View version = settings.findViewById(R.id.device_update_setting);
        version.performClick();
        final String latest = app.getString(R.string.latest_version);
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        byte[] apk = "new app".getBytes("UTF-8");
        server.setAppVersion("2.0", apk, false, "Faster sync");
        version.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        final Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.new_version) + "V2.0",
                ((TextView) prompt.findViewById(R.id.tv_app_new_version)).getText().toString());

        // the update downloads the newer app and closes the prompt to install it. (The install
        // intent itself is not checked: LogPath's folders are fixed by the first test's application.)
        prompt.findViewById(R.id.btn_update).performClick();
        final File saved = new File(FileUtil.getApkFilePath(Constants.APK_PATH, "2.0"));
        await(() -> !prompt.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
