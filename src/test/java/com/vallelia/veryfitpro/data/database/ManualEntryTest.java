package com.vallelia.veryfitpro.data.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Readings the user enters in the app: blood pressure, weight and daily goals.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {

    private static final String MAC = "C1:00:00:00:00:03";

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        StandInBand band = new StandInBand("band", MAC, 1);
        BoundBand.connect(band);
        // Cleared after the band is connected and before any entry, so the sizes asserted below
        // count only this test's rows.
        ProHealthDataManager.deleteAllHealthData();
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
    }

    @Test
    public void bloodPressureEnteredTwiceInOneMinuteKeepsTheLastReading() {
        // From the assertions the arguments run year, month, day, hour, minute, diastolic,
        // systolic; the second call gives 85 diastolic and 130 systolic.
        ProHealthDataManager.addProHealthBloodPressedItemData(2022, 6, 1, 9, 5, 80, 120);
        ProHealthDataManager.addProHealthBloodPressedItemData(2022, 6, 1, 9, 5, 85, 130);
        ProHealthDataManager.addProHealthBloodPressedItemData(2022, 6, 1, 20, 0, 70, 110);

        List<ProHealthBloodPressedItem> items = ProHealthDataManager.getProHealthBloodPressedItemByDay(2022, 6, 1);
        // Three entries give two rows: the second 09:05 entry replaces the first, and the 20:00
        // one stays. Index 0 is the 09:05 row.
        assertEquals(2, items.size());
        assertEquals(ProDbUtils.getDate(2022, 6, 1, 9, 5, 0), items.get(0).getRecordDate());
        assertEquals(85, items.get(0).getDias_blood());
        assertEquals(130, items.get(0).getSys_blood());
        // A hand-entered row is expected to carry dataFrom 1 and the bound band's MAC.
        assertEquals(1, items.get(0).getDataFrom());
        assertEquals(MAC, items.get(0).getMacAddress());
    }

    @Test
    public void weightAndGoalsAreKeptOnePerDay() {
        ProWeightData morning = new ProWeightData();
        morning.year = 2022;
        morning.month = 6;
        morning.day = 1;
        morning.hour = 7;
        morning.currentWeight = 70f;
        ProHealthDataManager.addOrUpdateProWeight(morning);
        ProWeightData evening = new ProWeightData();
        evening.year = 2022;
        evening.month = 6;
        evening.day = 1;
        evening.hour = 21;
        evening.currentWeight = 71f;
        ProHealthDataManager.addOrUpdateProWeight(evening);
        ProWeightData nextDay = new ProWeightData();
        nextDay.year = 2022;
        nextDay.month = 6;
        nextDay.day = 2;
        // No hour is set here; the day alone decides which row an entry updates.
        nextDay.currentWeight = 69f;
        ProHealthDataManager.addOrUpdateProWeight(nextDay);

        // The 21:00 entry of 71 replaced the 07:00 entry of 70 for 1 June.
        assertEquals(71f, ProHealthDataManager.getProWeightByDay(2022, 6, 1).currentWeight, 0.01f);
        List<ProWeightData> upToFirst = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(2022, 6, 1);
        // One row: 2 June is after the given day, and 1 June holds only its replaced row.
        assertEquals(1, upToFirst.size());
        List<ProWeightData> all = ProHealthDataManager.getProWeightAllData();
        assertEquals(2, all.size());
        // The last element is the 2 June row of 69.
        assertEquals(69f, all.get(all.size() - 1).currentWeight, 0.01f);
        ProHealthDataManager.deleteProWeightByDay(2022, 6, 1);
        assertEquals(1, ProHealthDataManager.getProWeightAllData().size());

        // Two goals for the same day; the second, 9000 steps, replaces the first, leaving one row.
        for (int step : new int[]{8000, 9000}) {
            ProDailyGoal goal = new ProDailyGoal();
            goal.setYear(2022);
            goal.setMonth(6);
            goal.setDay(1);
            goal.setStep(step);
            ProHealthDataManager.addOrUpdateProDailyGoal(goal);
        }
        assertEquals(1, ProHealthDataManager.getProDailyGoalAllData().size());
        assertEquals(9000, ProHealthDataManager.getProDailyGoalByDay(2022, 6, 1).getStep());
    }
}
