package com.vallelia.veryfitpro.data.database.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.StandInBand;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.veryfitpro.common.ble.BoundBand;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A band sync through SyncListenerDataHelper lands in the tables, and ProHealthDataManager reads it
 * back by day and by week.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSyncToDatabaseTest {

    private static final String MAC = "C1:00:00:00:00:01";
    /**
     * Records added to its sport, sleep and bloodPressure lists before sync() are what the band
     * hands over during that sync.
     */
    private StandInBand band;

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        ProHealthDataManager.deleteAllHealthData();
        band = new StandInBand("band", MAC, 1);
        BoundBand.connect(band);
    }

    @After
    public void tearDown() {
        StandInBand.switchOffAll();
    }

    /**
     * Runs every task queued on the Robolectric main looper; posted work does not run until then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reading the tables right after syncAllData without idle() would miss rows written by
     * main-thread work.
     */
    private void sync() {
        SyncPara para = new SyncPara();
        para.iSyncDataListener = new SyncListenerDataHelper();
        BLEManager.syncAllData(para);
        idle();
    }

    /**
     * Returns {year, month 1 to 12, day}; Calendar months start at 0, hence the + 1. Calendar.add
     * rolls across months and years, so on 20 June daysAgo(7) gives 13 June.
     */
    private static int[] daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Adds one day record with the given total and one item per itemSteps value, the i-th timed at
     * 08:00 plus 15 * i minutes: 400 and 500 become 08:00 and 08:15.
     */
    private void addSport(int[] d, int steps, int... itemSteps) {
        HealthSport sport = new HealthSport();
        sport.setYear(d[0]);
        sport.setMonth(d[1]);
        sport.setDay(d[2]);
        sport.setTotalStepCount(steps);
        sport.setDate(ProDbUtils.getDate(d[0], d[1], d[2]));
        List<HealthSportItem> items = new ArrayList<>();
        for (int i = 0; i < itemSteps.length; i++) {
            HealthSportItem item = new HealthSportItem();
            item.setYear(d[0]);
            item.setMonth(d[1]);
            item.setDay(d[2]);
            item.setStepCount(itemSteps[i]);
            item.setDate(ProDbUtils.getDate(d[0], d[1], d[2], 8, 15 * i, 0));
            items.add(item);
        }
        band.sport.add(new StandInBand.Record<>(sport, items));
    }

    /**
     * minute_offset is the minute of the day the readings start from; each item's offset is
     * counted on from the reading before it.
     */
    private static HealthBloodPressed bloodPressure(int[] d, int minuteOffset) {
        HealthBloodPressed bp = new HealthBloodPressed();
        bp.setYear(d[0]);
        bp.setMonth(d[1]);
        bp.setDay(d[2]);
        bp.setMinute_offset(minuteOffset);
        bp.setDate(ProDbUtils.getDate(d[0], d[1], d[2]));
        return bp;
    }

    /**
     * A systolic value of 0 also sets diastolic to 0, giving a step with no reading; any other
     * value gets a fixed diastolic of 80.
     */
    private static HealthBloodPressedItem bloodPressureItem(int[] d, int offset, int sys) {
        HealthBloodPressedItem item = new HealthBloodPressedItem();
        item.setYear(d[0]);
        item.setMonth(d[1]);
        item.setDay(d[2]);
        item.setOffset(offset);
        item.setSys_blood(sys);
        item.setDias_blood(sys == 0 ? 0 : 80);
        item.setDate(ProDbUtils.getDate(d[0], d[1], d[2]));
        return item;
    }

    @Test
    public void syncedRecordsAreReadBackByDayAndWeek() {
        int[] today = daysAgo(0);
        int[] lastWeek = daysAgo(7);
        addSport(today, 900, 400, 500);
        addSport(lastWeek, 300);

        HealthSleep sleep = new HealthSleep();
        sleep.setYear(today[0]);
        sleep.setMonth(today[1]);
        sleep.setDay(today[2]);
        sleep.setSleepEndedTimeH(7);
        sleep.setSleepEndedTimeM(30);
        sleep.setTotalSleepMinutes(420);
        sleep.setDate(ProDbUtils.getDate(today[0], today[1], today[2]));
        List<HealthSleepItem> sleepItems = new ArrayList<>();
        // Two items, both 60 minutes on, with statuses 2 then 3; the read-back expects the same
        // order.
        for (int status : new int[]{2, 3}) {
            HealthSleepItem item = new HealthSleepItem();
            item.setYear(today[0]);
            item.setMonth(today[1]);
            item.setDay(today[2]);
            item.setOffsetMinute(60);
            item.setSleepStatus(status);
            sleepItems.add(item);
        }
        band.sleep.add(new StandInBand.Record<>(sleep, sleepItems));

        // readings 30 and 15 minutes apart, counted from 08:00 (minute 480)
        HealthBloodPressed bp = bloodPressure(today, 480);
        // From minute 480 the offsets add up: 480 + 30 = 510, which is 08:30, then 510 + 15 = 525,
        // which is 08:45.
        band.bloodPressure.add(new StandInBand.Record<>(bp, Arrays.asList(bloodPressureItem(today, 30, 120),
                bloodPressureItem(today, 15, 120))));

        sync();

        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(today[0], today[1], today[2]);
        assertNotNull(sport);
        assertEquals(900, sport.getTotalStepCount());
        assertEquals(MAC, sport.getMacAddress());
        List<ProHealthSportItem> items = ProHealthDataManager.getProHealthSportItemByDay(today[0], today[1], today[2]);
        // Both items come back in time order, so index 0 is the 08:00 item of 400.
        assertEquals(2, items.size());
        assertEquals(400, items.get(0).getStepCount());

        // this week holds today only, the week before holds the day 7 days ago
        int firstDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        List<ProHealthSport> thisWeek = ProHealthDataManager.getProHealthSportWeekList(0, firstDay);
        assertEquals(1, thisWeek.size());
        assertEquals(900, thisWeek.get(0).getTotalStepCount());
        List<ProHealthSport> weekBefore = ProHealthDataManager.getProHealthSportWeekList(1, firstDay);
        assertEquals(1, weekBefore.size());
        assertEquals(300, weekBefore.get(0).getTotalStepCount());
        // all data comes newest first
        assertEquals(900, ProHealthDataManager.getProHealthSportAllData().get(0).getTotalStepCount());

        assertEquals(420, ProHealthDataManager.getProHealthSleepByDay(today[0], today[1], today[2]).get(0).getTotalSleepMinutes());
        // Sleep items are looked up by day together with the record's end time of 07:30.
        List<ProHealthSleepItem> sleepRead = ProHealthDataManager.getProHealthSleepItemByDayAndEndTime(today[0], today[1], today[2], 7, 30);
        assertEquals(2, sleepRead.size());
        assertEquals(2, sleepRead.get(0).getSleepStatus());
        assertEquals(3, sleepRead.get(1).getSleepStatus());

        List<ProHealthBloodPressedItem> bpRead = ProHealthDataManager.getProHealthBloodPressedItemByDay(today[0], today[1], today[2]);
        assertEquals(2, bpRead.size());
        // Compared as a list of times, so the check holds whichever order the rows come back in.
        List<Long> times = Arrays.asList(bpRead.get(0).getRecordDate().getTime(), bpRead.get(1).getRecordDate().getTime());
        assertTrue(times.contains(ProDbUtils.getDate(today[0], today[1], today[2], 8, 30, 0).getTime()));
        assertTrue(times.contains(ProDbUtils.getDate(today[0], today[1], today[2], 8, 45, 0).getTime()));
    }

    @Test
    public void aSecondFullSyncOfADayReplacesItsItems() {
        int[] today = daysAgo(0);
        addSport(today, 900, 400, 500);
        sync();
        // The same day is queued again with a new total of 1000 and three items.
        addSport(today, 1000, 400, 500, 100);
        sync();

        assertEquals(1000, ProHealthDataManager.getProHealthSportByDay(today[0], today[1], today[2]).getTotalStepCount());
        assertEquals(1, ProHealthDataManager.getProHealthSportAllData().size());
        assertEquals(3, ProHealthDataManager.getProHealthSportItemByDay(today[0], today[1], today[2]).size());
    }

    @Test
    public void aCurrentDaySyncAfterASkippedReadingCountsItsMinutes() {
        int[] today = daysAgo(0);
        // The day's readings start at minute 480, 08:00.
        HealthBloodPressed bp = bloodPressure(today, 480);
        // from 08:00, an empty 255-minute step the band sends without a value, then a reading
        // 30 minutes on: 12:45
        band.bloodPressure.add(new StandInBand.Record<>(bp, Arrays.asList(bloodPressureItem(today, 255, 0),
                bloodPressureItem(today, 30, 120))));
        // 480 + 255 = 735 and then + 30 = 765, which is 12:45; the 0 reading leaves no row but its
        // minutes still count.
        sync();
        // later the band sends only the day's new reading, 15 minutes on: 13:00
        new SyncListenerDataHelper().onGetBloodPressureData(bp, Arrays.asList(bloodPressureItem(today, 15, 118)), true);

        List<ProHealthBloodPressedItem> read = ProHealthDataManager.getProHealthBloodPressedItemByDay(today[0], today[1], today[2]);
        // Two rows: 12:45 and 13:00, with no row for the empty step.
        assertEquals(2, read.size());
        List<Long> times = Arrays.asList(read.get(0).getRecordDate().getTime(), read.get(1).getRecordDate().getTime());
        assertTrue(times.contains(ProDbUtils.getDate(today[0], today[1], today[2], 12, 45, 0).getTime()));
        assertTrue(times.contains(ProDbUtils.getDate(today[0], today[1], today[2], 13, 0, 0).getTime()));
    }
}
