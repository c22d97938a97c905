/*
 * Runs the me tab's jobs from end to end. Each test opens MainActivity and taps the me tab, then
 * builds by hand every screen the app starts, from the intent that next pops, and drives it with
 * clicks, while HttpClient talks to a StandInServer kept in a temporary folder. Server answers
 * come asynchronously, so await polls a condition for up to 10 s, idling the main looper between
 * tries. ask and register use await to make direct server calls, both to prepare accounts and to
 * check results. setUp leaves every test logged out, and tearDown restores the GlobalParas values
 * that the update test changes.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.customview.CustomEditText;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.login.FacebookLoginActivity;
import com.vallelia.veryfitpro.module.me.login.ForgetPwdActivity;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

/**
 * The me tab's jobs through MainActivity: the stored profile, register, login and password reset
 * from the tab, ranking, and system settings with password change, account closing and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {
    /**
     * A fresh folder per test; the feedback test reads the uploaded log archive from its server
     * subfolder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Application app;
    /**
     * Kept so openSettings can pause the main screen and the sign-out test can resume it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        // Started and its base URL set before any screen or direct request uses HttpClient.
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        // Logs out whatever state an earlier test left, so the tab opens in its logged-out form
        // unless the test calls logIn first.
        CacheHelper.getInstance().loginOut();
        CacheHelper.getInstance().setLoginShowBackUp(false);
    }

    @After
    public void tearDown() {
        // Undoes the update test's settings; isCustomization goes back to true and the cached
        // version info to null.
        GlobalParas.isCustomization = true;
        GlobalParas.sAppVersionInfoBean = null;
        StandInBand.switchOffAll();
        server.stop();
        // Cleared after the server stops, so the next setUp sets its own URL.
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checks every 5 ms, idling the main looper each time, until the condition holds or 10 s
        // have passed.
        while (!done.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        // The condition is checked once more, so one met at the deadline still passes; otherwise
        // the test fails with "no answer".
        assertTrue("no answer", done.call());
    }

    /** Starts the main screen and taps its "me" tab. */
    private MeFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The tab click is followed by an idle so the fragment switch has run before fragments are
        // looked up.
        main.get().findViewById(R.id.rb_tab_user).performClick();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Only a MeFragment that is currently visible counts; if none is shown, the helper
            // throws an AssertionError.
            if (f instanceof MeFragment && f.isVisible()) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    /** The screen the app started last, which must be the given one. */
    private Intent next(Class<?> screen) {
        // Each call removes the oldest started intent, so calls must follow the order in which
        // screens were started; with none started, the getComponent call fails with a
        // NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the tab's system settings row and opens the screen it starts. */
    private ActivityController<SysSettingsActivity> openSettings(MeFragment me) {
        me.sysSettingItem.performClick();
        Intent next = next(SysSettingsActivity.class);
        // The main screen is paused as it would be when the settings screen covers it; the
        // sign-out test later resumes it.
        main.pause();
        ActivityController<SysSettingsActivity> settings = Robolectric.buildActivity(SysSettingsActivity.class, next).setup();
        idle();
        return settings;
    }

    /** Taps the logged-out tab's register button and opens the login/register screen. */
    private LoginOrRegisterActivity openLogin(MeFragment me) {
        // The register button shows only while logged out, so the helper asserts it before
        // clicking.
        assertEquals(View.VISIBLE, me.btnRegister.getVisibility());
        me.btnRegister.performClick();
        return Robolectric.buildActivity(LoginOrRegisterActivity.class, next(LoginOrRegisterActivity.class)).setup().get();
    }

    /** Sends a request through the app's client, as another phone would, and waits for the answer. */
    private static <T> T ask(Consumer<IHttpCallback<T>> request) throws Exception {
        // The callback adds the answer to this list; await below watches it, and the first entry
        // is returned.
        final List<T> answer = new ArrayList<>();
        request.accept(new IHttpCallback<T>() {
            public void onSuccess(T t) {
                answer.add(t);
            }

            public void onFaild(HttpException e) {
                // A failed request becomes an AssertionError carrying the HttpException.
                throw new AssertionError(e);
            }
        });
        await(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Registers an account on the server and returns its id. */
    private static String register(String email, String pwd, String name) throws Exception {
        UserBean account = new UserBean();
        account.account = email;
        account.pwd = pwd;
        account.username = name;
        String answer = ask(cb -> HttpClient.getInstance().register(account, cb));
        // The answer string is parsed as a ResultBean holding a UserBean, and the new account's id
        // is taken from its data.
        return ((ResultBean<UserBean>) GsonUtil.fromJson(answer, ResultBean.class, UserBean.class)).data.id;
    }

    private static void logIn(String id, String name) {
        // Sets the logged-in state only on the phone: stored profile, userId, auto login and the
        // login flag. No server call is made, so tests that need the server pass an id returned by
        // register.
        UserBean user = new UserBean();
        user.id = id;
        user.username = name;
        MineInfoHelper.saveUserInfo(user);
        SPUtils.put("userId", id);
        SPUtils.put("IS_AUTO_LOGIN", true);
        CacheHelper.getInstance().setLogin(true);
    }

    @Test
    public void theTabShowsTheStoredProfile() {
        logIn("1001", "Ann");
        // The stored upload time is shown on the backup row through the last_backup_date string.
        SPUtils.put("uploadTime", "2026-12-01 08:00");
        MeFragment me = openMeTab();
        assertEquals(View.VISIBLE, me.tvUserName.getVisibility());
        assertEquals("Ann", me.tvUserName.getText().toString());
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        // The row's value is last_backup_date formatted with exactly the stored upload time.
        assertEquals(app.getString(R.string.last_backup_date, "2026-12-01 08:00"), me.rlBackUp.getValueView().getText().toString());
    }

    @Test
    public void loginFromTheTabEndsLoggedInWithTheServersProfile() throws Exception {
        // The account exists on the server before the app's login screen is used.
        register("bea@mail.test", "secret1", "Bea");

        MeFragment me = openMeTab();
        final LoginOrRegisterActivity login = openLogin(me);
        ((EditText) login.findViewById(R.id.et_username)).setText("bea@mail.test");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.rl_login).performClick();
        // The login screen finishes only after the server has answered.
        await(login::isFinishing);

        assertEquals(app.getString(R.string.login_success_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(CacheHelper.getInstance().isLogin());
        // The address typed on the login screen is stored under emailKey.
        assertEquals("bea@mail.test", SPUtils.get("emailKey", ""));
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        assertEquals(View.VISIBLE, me.tvUserName.getVisibility());
        // The MeFragment opened before the login now shows the name the server holds for the
        // account.
        assertEquals("Bea", me.tvUserName.getText().toString());
    }

    @Test
    public void facebookLoginFromTheLoginScreenClosesItLoggedIn() throws Exception {
        // The user given to the Facebook login; the part before the first '|' ends up stored as
        // OPENID, as checked below. The finally block clears the property so later tests do not
        // see it.
        System.setProperty(FacebookSdk.USER_KEY, "fb-7|Cal Dee|");
        try {
            openLogin(openMeTab()).findViewById(R.id.ll_fackbook).performClick();
            final FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class,
                    next(FacebookLoginActivity.class)).setup().get();
            facebook.findViewById(R.id.login_button).performClick();
            // The Facebook screen finishes once the login has gone through.
            await(facebook::isFinishing);

            assertEquals(app.getString(R.string.login_success_tip), ShadowToast.getTextOfLatestToast());
            assertTrue(CacheHelper.getInstance().isLogin());
            assertEquals("fb-7", SPUtils.get("OPENID", ""));
        } finally {
            System.clearProperty(FacebookSdk.USER_KEY);
        }
    }

    @Test
    public void aStepGoalDraggedOnTheTargetsScreenIsSentToTheBandAndStored() {
        StandInBand band = new StandInBand("ID115", "C4:00:00:00:00:21", 115);   // no timeLine: the weight ruler is gone
        // Turning this function on is what makes the calorie ruler part of the screen.
        band.functions.ex_main3_calorie_goal = true;
        BoundBand.bind(band);
        // The target row on the me tab starts MeTargetSettingActivity.
        openMeTab().getView().findViewById(R.id.il_target_setting).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MeTargetSettingActivity.class.getName(), next.getComponent().getClassName());
        MeTargetSettingActivity targets = Robolectric.buildActivity(MeTargetSettingActivity.class, next).setup().get();
        idle();
        assertEquals(View.GONE, targets.findViewById(R.id.person_info_weight).getVisibility());
        RulerView steps = targets.findViewById(R.id.person_info_sport);
        RulerView calories = targets.findViewById(R.id.person_info_calorie);
        // The rulers open centred on 10000 steps and 1000 kcal.
        assertEquals(10000, steps.getCenterData());
        assertEquals(1000, calories.getCenterData());
        // each ruler starts 90 lines past its lowest value (1000 steps, 100 kcal); drag each 25 lines further
        drag(steps, steps.getScrollX() / 90 * 25);
        drag(calories, calories.getScrollX() / 90 * 25);
        // Steps: 90 lines from 1000 to 10000 make 100 per line, so 25 lines add 2500, giving
        // 12500. Calories: 90 lines from 100 to 1000 make 10 per line, so 25 lines add 250, giving
        // 1250.
        assertEquals(12500, steps.getCenterData());
        assertEquals(1250, calories.getCenterData());

        // Saving sends both goals to the band, stores the day's goal and finishes the screen, as
        // the next checks show.
        targets.findViewById(R.id.layout_right).performClick();
        idle();
        assertEquals(12500, ((Goal) band.settings.get("GOAL")).sport_step);
        assertEquals(1250, ((CalorieAndDistanceGoal) band.settings.get("CALORIE_DISTANCE_GOAL")).calorie);
        // Today's stored daily goal now holds the new step goal.
        assertEquals(12500, ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay()).getStep());
        assertTrue(targets.isFinishing());
    }

    private static void drag(View ruler, int dx) {
        long t = SystemClock.uptimeMillis();
        // Down at x = 250, a move to 250 - dx after 500 ms and up at 1000 ms: the finger goes left
        // by dx pixels, which raises the ruler's centre value, as the 10000 to 12500 change shows.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 250 - dx, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 250 - dx, 40, 0));
        // Advances the main-looper clock by 500 ms and runs the ruler work posted within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void registerFromTheTabLogsTheNewUserInAndOpensTheProfile() throws Exception {
        final LoginOrRegisterActivity login = openLogin(openMeTab());
        // Switches the login screen to its register form.
        login.findViewById(R.id.tvRegister).performClick();
        idle();   // lets ButterKnife take the next click
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@mail.test");
        ((EditText) login.findViewById(R.id.et_pwd2)).setText("secret1");
        login.findViewById(R.id.rl_register).performClick();
        // The login screen finishes only after the server has answered the registration.
        await(login::isFinishing);

        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // A successful registration opens the profile screen next.
        next(MineInfoActivity.class);
        assertTrue(CacheHelper.getInstance().isLogin());
        // The registered address is stored under emailKey, as after a login.
        assertEquals("ann@mail.test", SPUtils.get("emailKey", ""));
    }

    @Test
    public void aCodeFromTheMailboxResetsThePasswordFromTheLoginScreen() throws Exception {
        // The account whose password is reset below.
        register("bob@mail.test", "secret1", "Bob");
        openLogin(openMeTab()).findViewById(R.id.tv_forget_pwd).performClick();
        final ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, next(ForgetPwdActivity.class)).setup().get();
        ((EditText) reset.findViewById(R.id.et_account)).setText("bob@mail.test");
        reset.findViewById(R.id.rl_retrieve).performClick();
        // The server's answer to the retrieve request shows a dialog; confirming it reveals the
        // reset form.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_reset_pwd).getVisibility());
        ((EditText) reset.findViewById(R.id.et_code)).setText(server.mailbox("bob@mail.test").get(0));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("newpwd1");
        // The code typed above is the first mail the server holds for that address.
        reset.findViewById(R.id.btn_reset_pwd).performClick();
        await(reset::isFinishing);

        assertEquals(app.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        String answer = ask(cb -> HttpClient.getInstance().login("bob@mail.test", EncryptUtil.stringToSHA("newpwd1"), cb));
        // The server answers code 1 to a direct login with the SHA of the new password.
        assertEquals(1, GsonUtil.fromJson(answer, ResultBean.class).code);
    }

    @Test
    public void changePasswordFromSettingsTakesTheNewPasswordOnTheServer() throws Exception {
        // Logs in locally as the account just registered, so the settings requests run as that
        // account.
        logIn(register("ann@mail.test", "secret1", "Ann"), "Ann");
        // Settings, then account management, then change password: each screen is built from the
        // intent the previous click started.
        openSettings(openMeTab()).get().findViewById(R.id.ilv_account_management).performClick();
        Robolectric.buildActivity(AccountManagementActivity.class, next(AccountManagementActivity.class)).setup().get()
                .findViewById(R.id.ilv_change_psw).performClick();
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next(ChangePasswordActivity.class)).setup().get();
        ((CustomEditText) change.findViewById(R.id.cet_old_psw)).setContent("secret1");
        ((CustomEditText) change.findViewById(R.id.cet_new_psw)).setContent("secret2");
        ((CustomEditText) change.findViewById(R.id.cet_psw_confirm)).setContent("secret2");
        change.findViewById(R.id.btn_commit).performClick();
        // The change screen finishes only after the server has answered.
        await(change::isFinishing);

        assertEquals(app.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        String answer = ask(cb -> HttpClient.getInstance().login("ann@mail.test", EncryptUtil.stringToSHA("secret2"), cb));
        // A direct login with the SHA of secret2 gets code 1 from the server.
        assertEquals(1, GsonUtil.fromJson(answer, ResultBean.class).code);
    }

    @Test
    public void closeAccountFromSettingsOpensTheLoginWhereTheAccountNoLongerExists() throws Exception {
        // The account is registered on the server so there is something to close.
        logIn(register("ann@mail.test", "secret1", "Ann"), "Ann");
        openSettings(openMeTab()).get().findViewById(R.id.ilv_account_management).performClick();
        final AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class, next(AccountManagementActivity.class)).setup().get();
        account.findViewById(R.id.ilv_close_account).performClick();
        // Confirming the dialog sends the close request; the account screen finishes once it has
        // gone through.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        await(account::isFinishing);

        // Closing the account also logs the phone out.
        assertFalse(CacheHelper.getInstance().isLogin());
        // The next started screen is the login screen.
        final LoginOrRegisterActivity login = Robolectric.buildActivity(LoginOrRegisterActivity.class, next(LoginOrRegisterActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("ann@mail.test");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.rl_login).performClick();
        final String gone = app.getString(R.string.accout_not_exist);
        // Logging in with the old details now gets the accout_not_exist toast.
        await(() -> gone.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheHelper.getInstance().isLogin());
    }

    @Test
    public void rankingFromTheTabListsTodaysStepsWithTheUsersPlace() throws Exception {
        final String ann = register("ann@mail.test", "secret1", "Ann");
        final String cat = register("cat@mail.test", "secret2", "Cat");
        // Cat's ranking entry is uploaded directly; the 9000 passed here is the number shown for
        // Cat in the list.
        ask((IHttpCallback<ResultBean<String>> cb) -> HttpClient.getInstance().updateRankInfo(cat, "cn", 6000, 9000, cb));
        logIn(ann, "Ann");
        Calendar today = Calendar.getInstance();
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress("");   // no band was ever connected
        sport.setYear(today.get(Calendar.YEAR));
        sport.setMonth(today.get(Calendar.MONTH) + 1);
        sport.setDay(today.get(Calendar.DAY_OF_MONTH));
        // Ann's 7000 steps for today, below Cat's 9000.
        sport.setTotalStepCount(7000);
        sport.setDate(ProDbUtils.getDate(sport.getYear(), sport.getMonth(), sport.getDay()));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);

        // a visit to the tab uploads today's steps
        MeFragment me = openMeTab();
        // Each try is a full direct request for Ann's ranking entry, repeated until the server
        // holds the 7000 steps the tab's visit uploaded.
        await(() -> ask((IHttpCallback<ACRankingValue> cb) -> HttpClient.getInstance().getRankInfo(ann, "cn", cb)).steps == 7000);
        me.ilRankingList.performClick();
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, next(RankingListActivity.class)).setup().get();
        ListView list = (ListView) ranking.findViewById(R.id.listview);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        int top = rows.getHeadersCount();   // the user's own block is the last header
        // The row at index top - 1 is the last header, the user's own block.
        final View head = rows.getView(top - 1, null, list);
        // Waits until the block shows place 2: Cat's 9000 steps rank above Ann's 7000.
        await(() -> "2".equals(((TextView) head.findViewById(R.id.tv_rank)).getText().toString()));

        // The block shows the user's own 7000 steps.
        assertEquals("7000", ((TextView) head.findViewById(R.id.tv_distance)).getText().toString());
        View first = rows.getView(top, null, list);
        assertEquals("Cat", ((TextView) first.findViewById(R.id.tv_iusername)).getText().toString());
        // The first row after the headers is Cat with 9000.
        assertEquals("9000", ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
        View second = rows.getView(top + 1, null, list);
        // Ann comes second.
        assertEquals("Ann", ((TextView) second.findViewById(R.id.tv_iusername)).getText().toString());
    }

    @Test
    public void feedbackFromSettingsReachesTheServerWithTheChineseTypeNames() throws Exception {
        // One group with one child type; the child's chineseName is the text the server record
        // must contain.
        server.setFeedbackTypes("[{\"id\":\"1\",\"name\":\"Band\",\"chineseName\":\"手环\","
                + "\"childs\":[{\"id\":\"11\",\"name\":\"Steps\",\"chineseName\":\"计步\"}]}]");
        // The settings row with id log opens the feedback type list.
        openSettings(openMeTab()).get().findViewById(R.id.log).performClick();
        FeedbackTypeListActivity types = Robolectric.buildActivity(FeedbackTypeListActivity.class, next(FeedbackTypeListActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) types.findViewById(R.id.rv_feed_type_container);
        // Two items: the group header and its one child.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // The RecyclerView creates its child views only when laid out; measure with spec 0
        // (UNSPECIFIED) and a 480 × 800 layout make getChildAt(1) return a view.
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();   // the type under the group header
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, next(FeedbackActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_feed_content)).setText("The band stops counting");
        ((EditText) form.findViewById(R.id.et_email)).setText("ann@mail.test");
        form.findViewById(R.id.layout_right).performClick();
        // Waits until the server has stored the feedback.
        await(() -> !server.feedbackRecords().isEmpty());

        String record = server.feedbackRecords().get(0).toString();
        assertTrue(record, record.contains("The band stops counting"));
        assertTrue(record, record.contains("ann@mail.test"));
        // The server record holds the child type's chineseName, not its English name.
        assertTrue(record, record.contains("计步"));
        // the log archive sent with it holds the app's log folder, today's sync log among it
        String logZip = server.feedbackRecords().get(0).get("logUrl").getAsString();
        // The substring keeps the last slash, so a URL ending in /a.zip becomes server/a.zip under
        // the temporary root, the folder the server was given.
        try (ZipFile zip = new ZipFile(new File(tmp.getRoot(), "server" + logZip.substring(logZip.lastIndexOf('/'))))) {
            // The archive holds today's sync log under log/sync, named by DateUtil.getDay().
            assertNotNull(zip.getEntry("log/sync/" + DateUtil.getDay() + ".txt"));
        }
    }

    @Test
    public void clearDataFromSettingsDeletesTheStoredHealthData() throws Exception {
        // Clears rows left by earlier tests, so the later checks depend only on the rows stored
        // here.
        ProHealthDataManager.deleteAllHealthData();
        ProHealthSport sport = new ProHealthSport();
        // the app reads the last connected band's rows: no band here, so the address it looks up is ""
        sport.setMacAddress(ProHealthSportDataPresenter.getPresenter().getDeviceMacAddress());
        sport.setYear(2021);
        sport.setMonth(2);
        sport.setDay(3);
        sport.setTotalStepCount(5000);
        sport.setDate(ProDbUtils.getDate(2021, 2, 3));
        // A sport row under the looked-up address for a fixed past day.
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        ProWeightData weight = new ProWeightData();
        weight.setYear(2021);
        weight.setMonth(2);
        weight.setDay(3);
        weight.setCurrentWeight(61.5f);
        // The weight row's date is stored as epoch milliseconds.
        weight.date = ProDbUtils.getDate(2021, 2, 3).getTime();
        ProHealthDataManager.addOrUpdateProWeight(weight);
        assertNotNull(ProHealthDataManager.getProHealthSportByDay(2021, 2, 3));
        // Both rows exist before the clear, so the null checks below show the clear removed them.
        assertNotNull(ProHealthDataManager.getProWeightByDay(2021, 2, 3));

        final SysSettingsActivity settings = openSettings(openMeTab()).get();
        settings.findViewById(R.id.ilv_clear_data).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_right).performClick();
        // The settings screen's progress bar hides once the clear has run.
        await(() -> settings.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        assertNull(ProHealthDataManager.getProHealthSportByDay(2021, 2, 3));
        // The weight row is gone as well as the sport row.
        assertNull(ProHealthDataManager.getProWeightByDay(2021, 2, 3));
    }

    @Test
    public void signOutWithoutBackupReturnsToALoggedOutTab() {
        // Logged in locally only; no server request is needed to sign out.
        logIn("1001", "Ann");
        MeFragment me = openMeTab();
        assertEquals(View.GONE, me.btnRegister.getVisibility());
        SysSettingsActivity settings = openSettings(me).get();
        View signOut = settings.findViewById(R.id.btnSingOut);
        // The sign-out button shows while logged in.
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        // This dialog button leaves without backing up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSynchroNo).performClick();

        assertTrue(settings.isFinishing());
        assertEquals(false, CacheHelper.getInstance().isLogin());
        // The default passed is true, so this passes only if false was stored.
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
        // Drops any version info an earlier check stored, so the check asks the server again.
        GlobalParas.sAppVersionInfoBean = null;
        // With the server offering version 1.0, the check gives the latest_version toast and opens
        // no dialog.
        server.setAppVersion("1.0", new byte[]{1}, false, "same");
        View version = settings.findViewById(R.id.device_update_setting);
        version.performClick();
        final String latest = app.getString(R.string.latest_version);
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        byte[] apk = "new app".getBytes("UTF-8");
        // Version 2.0, served with these bytes as the app file.
        server.setAppVersion("2.0", apk, false, "Sync uses 20% less battery");
        version.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        final Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's title is new_version followed by "V2.0".
        assertEquals(app.getString(R.string.new_version) + "V2.0",
                ((TextView) prompt.findViewById(R.id.tv_app_new_version)).getText().toString());
        // The detail line is new_version_detial formatted with the server's release note.
        assertEquals(app.getString(R.string.new_version_detial, "Sync uses 20% less battery"),
                ((TextView) prompt.findViewById(R.id.tv_app_update_detail)).getText().toString());

        // the update downloads the newer app and closes the prompt to install it. (The install
        // intent itself is not checked: LogPath's folders are fixed by the first test's application.)
        prompt.findViewById(R.id.btn_update).performClick();
        // The file the app saves version 2.0 under, from FileUtil.getApkFilePath.
        final File saved = new File(FileUtil.getApkFilePath(Constants.APK_PATH, "2.0"));
        await(() -> !prompt.isShowing());
        // After the prompt closes, the saved file holds exactly the bytes the server served.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
