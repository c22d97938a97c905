package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.server.StandInServer;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.login.ForgetPwdPresenter;
import com.vallelia.veryfitpro.module.me.login.ILoginOrRegiserView;
import com.vallelia.veryfitpro.module.me.login.IResetPwdView;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The me tab's account, ranking and feedback jobs through their presenters, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;

    public static class LoginView implements ILoginOrRegiserView {
        public Integer login;
        public Integer register;

        public void loginResult(int result, HttpException e) {
            login = result;
        }

        public void registerResult(int result, HttpException e) {
            register = result;
        }
    }

    public static class RankView implements IRankListView {
        List<ACRankingValue.RankInfo> list;
        int myRank = -1;
        int mySteps;
        UserVO user;

        public void getRank(List<ACRankingValue.RankInfo> rankList, int todaySteps, int myRank, int friendNum, int friendRank, boolean isHasFriend) {
            list = rankList == null ? null : new ArrayList<>(rankList);
            this.myRank = myRank;
            mySteps = todaySteps;
        }

        public void getUserInfo(UserVO userVO) {
            user = userVO;
        }
    }

    public static class FeedbackView implements IFeedbackResult {
        Boolean ok;

        public void sendFeedbackSuccess(boolean isComplete) {
            ok = isComplete;
        }

        public void sendFeedbackFailed() {
            ok = false;
        }
    }

    public static class ResetView implements IResetPwdView {
        Integer code;
        Integer reset;

        public void getCode(int result) {
            code = result;
        }

        public void checkExistResult(boolean exist) {
        }

        public void resetPwdResult(int result) {
            reset = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        server = new StandInServer(tmp.newFolder("server")).start(0);
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done.call());
    }

    /** Registers through the login screen's presenter, which logs the new user in. */
    private String registerAndLogIn(LoginOrRegisterPresenter presenter, final LoginView view, String email, String pwd) throws Exception {
        view.register = null;
        presenter.register(email, pwd);
        await(() -> view.register != null);
        assertEquals(1, (int) view.register);
        return (String) SPUtils.get("userId", "");
    }

    @Test
    public void registerThenLogInAndAWrongPasswordIsRefused() throws Exception {
        LoginOrRegisterPresenter presenter = new LoginOrRegisterPresenter();
        final LoginView view = new LoginView();
        presenter.attachView(view);

        String id = registerAndLogIn(presenter, view, "ann@mail.test", "secret1");
        assertFalse(id.isEmpty());
        assertTrue(CacheHelper.getInstance().isLogin());
        assertEquals(id, ProSpDataManager.getCurrentUserBean().id);

        // the same address cannot be registered twice
        view.register = null;
        presenter.register("ann@mail.test", "other12");
        await(() -> view.register != null);
        assertEquals(10014, (int) view.register);

        presenter.login("ann@mail.test", "wrong12");
        await(() -> view.login != null);
        assertTrue(view.login != 1);

        view.login = null;
        presenter.login("ann@mail.test", "secret1");
        await(() -> view.login != null);
        assertEquals(1, (int) view.login);
        assertEquals("secret1", SPUtils.get("pwdKey", ""));
        assertEquals(id, SPUtils.get("userId", ""));
    }

    @Test
    public void rankListIsSortedWithTheUsersPlace() throws Exception {
        LoginOrRegisterPresenter login = new LoginOrRegisterPresenter();
        LoginView loginView = new LoginView();
        login.attachView(loginView);
        String[] ids = new String[3];
        int[] steps = {5000, 9000, 7000};
        // the last one registered stays logged in: that is the user of the list
        for (int i = 0; i < ids.length; i++) {
            ids[i] = registerAndLogIn(login, loginView, "r" + i + "@mail.test", "secret" + i);
        }
        for (int i = 0; i < ids.length; i++) {
            final ResultBean<?>[] up = new ResultBean<?>[1];
            HttpClient.getInstance().updateRankInfo(ids[i], "cn", 1000 * (i + 1), steps[i], new IHttpCallback<ResultBean<String>>() {
                public void onSuccess(ResultBean<String> r) {
                    up[0] = r;
                }

                public void onFaild(HttpException e) {
                }
            });
            await(() -> up[0] != null);
        }

        RankListPresenter presenter = new RankListPresenter();
        final RankView view = new RankView();
        presenter.attachView(view);
        presenter.getUserBean();
        assertNotNull(view.user.headerBitmap);
        assertEquals(ids[2], view.user.userBean.id);

        presenter.getRank(true);
        await(() -> view.list != null);
        assertEquals(3, view.list.size());
        assertEquals(9000, view.list.get(0).value);
        assertEquals(7000, view.list.get(1).value);
        assertEquals(5000, view.list.get(2).value);
        assertEquals(2, view.myRank);
        assertEquals(7000, view.mySteps);
    }

    @Test
    public void feedbackReachesTheServerWithTheChineseTypeNames() throws Exception {
        server.setFeedbackTypes("[{\"id\":\"1\",\"name\":\"Band\",\"chineseName\":\"手环\","
                + "\"childs\":[{\"id\":\"11\",\"name\":\"Steps\",\"chineseName\":\"计步\"}]}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackPresenter presenter = new FeedbackPresenter();
        final FeedbackView view = new FeedbackView();
        presenter.attachView(view);

        presenter.sendFeedback(activity, new ArrayList<>(Arrays.asList("")), false,
                "ann@mail.test", "The band stops counting", "Band", "1", "Steps", "11");
        await(() -> view.ok != null);
        assertTrue(view.ok);

        List<JsonObject> records = server.feedbackRecords();
        assertEquals(1, records.size());
        String record = records.get(0).toString();
        assertTrue(record, record.contains("The band stops counting"));
        assertTrue(record, record.contains("ann@mail.test"));
        assertTrue(record, record.contains("计步"));
    }

    @Test
    public void feedbackCategoriesFromTheServerOpenTheForm() throws Exception {
        server.setFeedbackTypes("[{\"id\":\"1\",\"name\":\"Band\",\"childs\":[{\"id\":\"11\",\"name\":\"Steps\"}]}]");
        FeedbackTypeListActivity activity = Robolectric.buildActivity(FeedbackTypeListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_feed_type_container);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // the group header opens nothing, the type under it opens the form with that type
        activity.onItemClick(null, null, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onItemClick(null, null, 1);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
        FeedbackTypeInfo type = (FeedbackTypeInfo) form.getSerializableExtra("typeInfo");
        assertEquals("Steps", type.getName());
        assertEquals("Band", type.getParentType());
        assertEquals("1", type.getParentId());
    }

    @Test
    public void aResetCodeFromTheMailboxSetsTheNewPassword() throws Exception {
        LoginOrRegisterPresenter login = new LoginOrRegisterPresenter();
        final LoginView loginView = new LoginView();
        login.attachView(loginView);
        registerAndLogIn(login, loginView, "bob@mail.test", "secret1");

        ForgetPwdPresenter presenter = new ForgetPwdPresenter();
        final ResetView view = new ResetView();
        presenter.attachView(view);
        presenter.sendCode("bob@mail.test");
        await(() -> view.code != null);
        assertEquals(1, (int) view.code);
        List<String> mail = server.mailbox("bob@mail.test");
        assertEquals(1, mail.size());

        String wrong = mail.get(0).equals("000000") ? "111111" : "000000";
        presenter.resetPassword("bob@mail.test", "newpwd1", wrong);
        await(() -> view.reset != null);
        assertEquals(10020, (int) view.reset);

        view.reset = null;
        presenter.resetPassword("bob@mail.test", "newpwd1", mail.get(0));
        await(() -> view.reset != null);
        assertEquals(1, (int) view.reset);

        loginView.login = null;
        login.login("bob@mail.test", "secret1");
        await(() -> loginView.login != null);
        assertTrue(loginView.login != 1);
        loginView.login = null;
        login.login("bob@mail.test", "newpwd1");
        await(() -> loginView.login != null);
        assertEquals(1, (int) loginView.login);
    }
}
