/*
 * Checks GoogleFitPresenter end to end against the GoogleSignIn and Fitness classes used here. A
 * sport record for today is stored first, then sign-in is completed with the intent the presenter
 * started. The second connectGoogle subscribes and inserts data. Inserts finish off the main
 * thread, so awaitInserted polls while idling the looper. The test expects six data sets and six
 * subscriptions, and a later saveData with no new data must not add any more.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Google Fit upload: sign in, grant, subscribe, then today's totals go up once. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitPresenterTest {

    /**
     * Polls every 10 ms for up to 10 s and returns whatever has been inserted by then; the caller
     * asserts the size.
     */
    private static List<DataSet> awaitInserted(String accountId, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (Fitness.getInsertedDataSets(accountId).size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return Fitness.getInsertedDataSets(accountId);
    }

    @Test
    public void signsInThenUploadsTodaysStepsOnce() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), "");
        // Saved before the presenter is created.
        SPUtils.put("googlefit", 1);
        int[] today = TimeUtil.getCurrentYearMonthDay();
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress("");
        sport.setYear(today[0]);
        sport.setMonth(today[1]);
        sport.setDay(today[2]);
        // 4321 steps is the value later looked for in the uploaded step data set.
        sport.setTotalStepCount(4321);
        sport.setTotalDistance(3000);
        sport.setTotalCalory(150);
        ProHealthSportDataPresenter.getPresenter().add(sport);
        GoogleSignIn.setStandInAccount("g-1", "ann@mail.test", "Ann");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleFitPresenter presenter = GoogleFitPresenter.getInstance(activity);
        presenter.connectGoogle();
        // The sign-in intent the presenter started is passed back, as if the sign-in screen had
        // returned it.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        presenter.handleSignInResult(GoogleFitPresenter.GOOGLE_SIGN_IN, signIn);
        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));

        // permission was asked for on the first pass; the next connect subscribes and uploads
        presenter.connectGoogle();
        List<DataSet> sets = awaitInserted("g-1", 6);
        assertEquals(6, sets.size());
        assertEquals(6, Fitness.getSubscriptions("g-1").size());
        for (DataSet set : sets) {
            // Only the step data set has its value checked; it must carry the stored 4321.
            if (set.getDataType() == DataType.TYPE_STEP_COUNT_DELTA) {
                assertEquals(4321, set.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt());
            }
        }

        // nothing new since: no second upload
        Thread.sleep(500);
        presenter.saveData();
        // The sleeps give any upload started by saveData time to finish on its worker before the
        // count is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, Fitness.getInsertedDataSets("g-1").size());
    }
}
