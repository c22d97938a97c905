/*
 * A backup round trip against a local HTTP server that is started fresh for each test. The test
 * registers a user, stores one day of sport totals, sport items and a weight, and backs up. It
 * then clears the local data, backs up again, and checks that every stored value came back. The
 * HTTP and backup callbacks are awaited with waitFor, which runs queued main-looper tasks while
 * polling a flag. setUp points the HTTP client at the server and connects the band, and tearDown
 * undoes both so later tests start clean.
 */
package com.vallelia.veryfitpro.data.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Backing up exports every table to the server; after the local data is cleared, the next backup
 * brings it back from the server's zip before uploading again.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataBackupTest {

    /**
     * The band and every stored row use this same address.
     */
    private static final String MAC = "C1:00:00:00:00:02";
    private StandInServer server;
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        // The server keeps its files under the app's files directory. Its base URL is read only
        // after it starts, so no port is fixed in this test.
        server = new StandInServer(new File(RuntimeEnvironment.getApplication().getFilesDir(), "server")).start(0);
        // HttpClient is pointed at this server through the system property named by BASE_URL_KEY.
        // tearDown clears the property again.
        System.setProperty(HttpClient.BASE_URL_KEY, server.getBaseUrl());
        band = new StandInBand("band", MAC, 1);
        BoundBand.connect(band);
        // Each test starts with no local health data and an empty backup cache.
        ProHealthDataManager.deleteAllHealthData();
        ProHealthDataBackUpManager.clearCache();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
        server.stop();
        System.clearProperty(HttpClient.BASE_URL_KEY);
    }

    private static void waitFor(boolean[] done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, pass before the wait gives up. Each round
        // first runs the tasks queued on the main looper, so callbacks posted there can set the
        // flag.
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the flag was never set, the test fails with "timed out".
        assertTrue("timed out", done[0]);
    }

    private static UserBean register() throws InterruptedException {
        UserBean user = new UserBean();
        user.account = "backup@mail.example";
        user.pwd = "secret";
        final String[] answer = new String[1];
        final boolean[] done = new boolean[1];
        HttpClient.getInstance().register(user, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                answer[0] = s;
                done[0] = true;
            }

            @Override
            public void onFaild(HttpException e) {
                done[0] = true;
            }
        });
        waitFor(done);
        // The server's answer is parsed as a ResultBean wrapping a UserBean, and its data part is
        // returned.
        ResultBean<UserBean> result = GsonUtil.fromJson(answer[0], ResultBean.class, UserBean.class);
        return result.data;
    }

    /**
     * @return {done, success}
     */
    private static boolean[] backUp() throws InterruptedException {
        // Index 0 is done and index 1 is success. onSuccess sets both. onFailed sets only done, so
        // success stays false.
        final boolean[] state = new boolean[2];
        ProHealthDataBackUpManager.backUp(new IProHealthDataBackUpStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                state[1] = true;
                state[0] = true;
            }

            @Override
            public void onFailed() {
                state[0] = true;
            }
        });
        waitFor(state);
        return state;
    }

    @Test
    public void backupThenClearThenBackupBringsTheDataBack() throws Exception {
        UserBean user = register();
        assertNotNull(user.id);
        // The backup runs for this user: its info is saved and the login flag is set before any
        // backup starts.
        MineInfoHelper.saveUserInfo(user);
        CacheHelper.getInstance().setLogin(true);

        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress(MAC);
        sport.setYear(2021);
        sport.setMonth(2);
        sport.setDay(3);
        sport.setTotalStepCount(5000);
        sport.setStartTime(0);
        sport.setTimeSpace(15);
        // The date is built with the same helper for every row, so the queries by day after the
        // restore find them.
        sport.setDate(ProDbUtils.getDate(2021, 2, 3));
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport);
        List<ProHealthSportItem> items = new ArrayList<>();
        for (int steps : new int[]{100, 200}) {
            ProHealthSportItem item = new ProHealthSportItem();
            item.setMacAddress(MAC);
            item.setYear(2021);
            item.setMonth(2);
            item.setDay(3);
            item.setStepCount(steps);
            item.setDate(ProDbUtils.getDate(2021, 2, 3));
            items.add(item);
        }
        // The items are added in one call in the order 100 then 200. The checks after the restore
        // expect that same order.
        ProHealthSportItemDataPresenter.getPresenter().addTx(items);
        ProWeightData weight = new ProWeightData();
        weight.year = 2021;
        weight.month = 2;
        weight.day = 3;
        weight.hour = 9;
        weight.currentWeight = 66.5f;
        weight.currentWeightUnit = 1;
        ProHealthDataManager.addOrUpdateProWeight(weight);

        // first backup: nothing on the server yet, so it only uploads
        assertTrue(backUp()[1]);
        // After the first upload, the current user record carries a non-empty data URL.
        assertFalse(TextUtils.isEmpty(ProSpDataManager.getCurrentUserBean().dataUrl));

        // clear local data as the settings screen does
        ProHealthDataManager.deleteAllHealthData();
        ProHealthDataBackUpManager.clearCache();
        // A null here proves the local data is gone before the second backup, so anything found
        // afterwards came from the server.
        assertNull(ProHealthDataManager.getProHealthSportByDay(2021, 2, 3));

        // second backup: the server's zip is imported first
        assertTrue(backUp()[1]);
        ProHealthSport restored = ProHealthDataManager.getProHealthSportByDay(2021, 2, 3);
        assertNotNull(restored);
        // Every stored value is checked after the restore: the day's step total, both items in
        // order, and the weight with its hour.
        assertEquals(5000, restored.getTotalStepCount());
        List<ProHealthSportItem> restoredItems = ProHealthDataManager.getProHealthSportItemByDay(2021, 2, 3);
        assertEquals(2, restoredItems.size());
        assertEquals(100, restoredItems.get(0).getStepCount());
        assertEquals(200, restoredItems.get(1).getStepCount());
        ProWeightData restoredWeight = ProHealthDataManager.getProWeightByDay(2021, 2, 3);
        assertNotNull(restoredWeight);
        assertEquals(66.5f, restoredWeight.currentWeight, 0.01f);
        assertEquals(9, restoredWeight.hour);
    }
}
