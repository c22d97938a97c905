/*
 * Builds the pressure detail screen's data for the selected day, week, month or year from locally
 * stored pressure samples. getByDate picks the period from the inherited timeType and date fields.
 * Day mode uses the raw samples; week, month and year modes call get to reduce the samples to one
 * PressureOffset per day or, for a year, per month. Each sample's value falls into one of four
 * bands, and the offsets of a band's samples are summed as minutes. getByDate formats those
 * minutes as hours and minutes, next to the average value and the chart points.
 */
package com.vallelia.veryfitpro.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.DetailPressureBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PressureDetailPresenter extends BaseDetailPresenter<IBaseView, DetailPressureBean> {

    @Override
    public DetailPressureBean getByDate() {

        DetailPressureBean detailPressureBean = new DetailPressureBean();

        List<HealthPressureItem> items = new ArrayList<>();

        LogUtil.d("-------------getByDate ...start");

        HealthPressure healthPressure = null;
        PressureOffset avgItem = null;
        int detect_time = 0;

        List<PressureOffset> offsetsPressure = null;
        List<HealthPressureItem> healthPressureItems = new ArrayList<>();

        // Day mode leaves offsetsPressure null so that the raw-sample branch below runs; the other
        // modes fill it and set detect_time, the chart spacing between consecutive entries.
        switch (timeType) {
            case DAY:

                healthPressure = LocalDataManager.getHealthPressureByDay(year, month, day);
                healthPressureItems = LocalDataManager.getHealthPressureItemByDay(year, month, day);
                break;

            case WEEK: {

                Calendar all = Calendar.getInstance();
                all.setTime(weekStart);
                List<HealthPressureItem> weekPressureItems = LocalDataManager.getHealthPressureItemByWeek(index, getStartWeekDay());
                // A fresh calendar is used because get advances it one day per iteration.
                offsetsPressure = get(7, all, false, weekPressureItems);

                detect_time = 205;
            }
            break;
            case MONTH:
                Calendar monthAll = (Calendar) calendar.clone();
                monthAll.set(Calendar.DAY_OF_MONTH, 1);
                int days = TimeUtil.getDaysByYearMonth(year, month);
                List<HealthPressureItem> monthPressureItems = LocalDataManager.getHealthPressureItemByMonth(year, month);
                //  要获取的date : year month 每一个有数据的day
                offsetsPressure = get(days, monthAll, false, monthPressureItems);
                // Spreads the month's days so the last offset stays below 1440; for a 30-day month
                // the step is 48 and the offsets run from 0 to 1392.
                detect_time = 1440 / days;
                break;
            case YEAR:

                Calendar yearAll = (Calendar) calendar.clone();
                yearAll.set(Calendar.MONTH, 0);
                yearAll.set(Calendar.DAY_OF_MONTH, 1);

                int daysInYear = getDayInYear(yearAll.get(Calendar.YEAR));

                List<HealthPressureItem> yearPressureItems = LocalDataManager.getHealthPressureItemByYear(year);

                // Passing true makes get return twelve monthly entries instead of one per day, so
                // 120 is the step between months.
                offsetsPressure = get(daysInYear, yearAll, true, yearPressureItems);

                detect_time = 120;
                break;
        }

        // Period modes: each entry becomes a chart point at detect_time times its index, and the
        // band minutes are summed over the period. The average counts only entries with a positive
        // average, so 40, 0 and 60 give 100 / 2 = 50; the divisor falls back to 1 when none are
        // positive.
        if (offsetsPressure != null) {
            avgItem = new PressureOffset();
            int start_pressure = 0;
            int avgIndex = 0;
            for (int i = 0; i < offsetsPressure.size(); i++) {
                PressureOffset detailPressure = offsetsPressure.get(i);
                HealthPressureItem item = new HealthPressureItem();
                item.setOffset(detect_time * i);
                item.setValue(detailPressure.avgPressure);
                items.add(item);
                avgItem.maxPressure += detailPressure.maxPressure;
                avgItem.minPressure += detailPressure.minPressure;
                avgItem.midPressure += detailPressure.midPressure;
                avgItem.easyPressure += detailPressure.easyPressure;
                start_pressure += detailPressure.avgPressure;
                if (detailPressure.avgPressure > 0) {
                    avgIndex++;
                }
            }
            if (!offsetsPressure.isEmpty()) {
                avgItem.avgPressure = start_pressure / (avgIndex == 0 ? 1 : avgIndex);
            } else {
                avgItem.avgPressure = start_pressure;
            }
        } else {
            avgItem = getAvgItem(healthPressureItems);
            if (healthPressure != null) {
                detailPressureBean.pressure.startTime = healthPressure.startTime;
                int start_time = healthPressure.startTime;
                for (int i = 0; i < healthPressureItems.size(); i++) {
                    int offset = healthPressureItems.get(i).getOffset();
                    HealthPressureItem item = new HealthPressureItem();
                    item.setValue(healthPressureItems.get(i).getValue());
                    item.setOffset(healthPressureItems.get(i).getOffset() + start_time);
                    start_time += offset;
                    items.add(item);
                }
            }
        }

        int max = avgItem.maxPressure;
        int mid = avgItem.midPressure;
        int min = avgItem.minPressure;
        int easy = avgItem.easyPressure;
        int avg = avgItem.avgPressure;


        detailPressureBean.pressure.minPressure = min;
        detailPressureBean.pressure.maxPressure = max;
        detailPressureBean.pressure.easyPressure = easy;
        detailPressureBean.pressure.midPressure = mid;
        detailPressureBean.avgPressure = avg;
        // Band totals are minutes, so 135 becomes 2 hours 15 minutes with the localized unit
        // strings; dashes replace them only when all four bands are zero.
        if (max == 0 && mid == 0 && min == 0 && easy == 0) {
            detailPressureBean.maxPressure = "--";
            detailPressureBean.minPressure = "--";
            detailPressureBean.midPressure = "--";
            detailPressureBean.easyPressure = "--";
        } else {
            detailPressureBean.maxPressure = max / 60 + IdoApp.getString(R.string.unit_hour) + max % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.minPressure = min / 60 + IdoApp.getString(R.string.unit_hour) + min % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.midPressure = mid / 60 + IdoApp.getString(R.string.unit_hour) + mid % 60 + IdoApp.getString(R.string.unit_minute);
            detailPressureBean.easyPressure = easy / 60 + IdoApp.getString(R.string.unit_hour) + easy % 60 + IdoApp.getString(R.string.unit_minute);
        }
        detailPressureBean.xLables = xLables;
        detailPressureBean.date = dateLabel;
        detailPressureBean.items = items;

        return detailPressureBean;
    }

    /**
     * 根据start与日期跨度 => 每天有数据的天数(月)
     *
     * @param dateSize：天数（月的天数或周几天）.
     * @param all            : start, (包含当月第一天).
     */
    private List<PressureOffset> get(int dateSize, Calendar all, boolean isCalcMonth, List<HealthPressureItem> healthPressureItems) {

        // With no samples it returns zero-valued entries: twelve in year mode, otherwise dateSize.
        // The calendar passed in is advanced one day per loop, which is why callers hand in a
        // fresh or cloned one.
        List<PressureOffset> offsets = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(healthPressureItems)) {
            int daySize = isCalcMonth ? 12 : dateSize;
            for (int i = 0; i < daySize; i++) {
                offsets.add(new PressureOffset());
            }
            return offsets;
        }
        LogUtil.d("........size:" + healthPressureItems.size());

        long start = System.currentTimeMillis();
        SparseArray<List<PressureOffset>> sparseArray = new SparseArray<>();

        // Each day rescans the whole sample list, so the cost is days times samples; samples store
        // a 1-based month, hence the + 1 on Calendar.MONTH.
        for (int i = 0; i < dateSize; i++) {
            int filter_year = all.get(Calendar.YEAR);
            int filter_month = all.get(Calendar.MONTH) + 1;
            int filter_day = all.get(Calendar.DATE);

            List<HealthPressureItem> items = new ArrayList<>();

            for (HealthPressureItem heartRateItem : healthPressureItems) {
                int year = heartRateItem.getYear();
                int month = heartRateItem.getMonth();
                int day = heartRateItem.getDay();

                if (year == filter_year && filter_month == month && filter_day == day) {
                    items.add(heartRateItem);
                }
            }

            PressureOffset pressureOffset = getAvgItem(items);
            // In year mode, daily results are grouped under their 1-based month instead of being
            // appended, and each month's list is reduced after the loop.
            if (isCalcMonth) {
                if (sparseArray.get(filter_month) != null) {
                    sparseArray.get(filter_month).add(pressureOffset);
                } else {
                    List<PressureOffset> offsetList = new ArrayList<>();
                    offsetList.add(pressureOffset);
                    sparseArray.put(filter_month, offsetList);
                }
            }

            if (!isCalcMonth) {
                LogUtil.d("add offset");
                offsets.add(pressureOffset);
            }

            all.add(Calendar.DATE, 1);

        }

        //  月度特殊处理: 每月的平均,再分出12个月
        if (isCalcMonth) {

            // Each month key from 1 to 12 is combined by getAvgOffset, giving twelve entries in
            // calendar order.
            for (int i = 0; i < 12; i++) {
                PressureOffset pressureOffset = getAvgOffset(sparseArray.get(i + 1));
                offsets.add(pressureOffset);
            }
        }

        long during = System.currentTimeMillis() - start;
        LogUtil.d("......get speed time:" + during + "ms");
        return offsets;
    }


    /**
     * Combines several days into one entry. Band minutes are summed, not averaged, while the
     * average is taken over days with a positive average, so 40, 0 and 50 give 45; an empty list
     * yields an all-zero entry.
     */
    private PressureOffset getAvgOffset(List<PressureOffset> items) {
        PressureOffset pressureOffset = new PressureOffset();
        if (!ObjectUtil.isCollectionEmpty(items)) {
            int max = 0;
            int mid = 0;
            int min = 0;
            int easy = 0;
            int pressure = 0;
            int avgIndex = 0;
            for (PressureOffset detailPressure : items) {
                if (detailPressure.avgPressure > 0) {
                    avgIndex++;
                }
                max += detailPressure.maxPressure;
                mid += detailPressure.midPressure;
                min += detailPressure.minPressure;
                easy += detailPressure.easyPressure;
                pressure += detailPressure.avgPressure;
            }

            pressureOffset.maxPressure = max;
            pressureOffset.midPressure = mid;
            pressureOffset.minPressure = min;
            pressureOffset.easyPressure = easy;
            pressureOffset.avgPressure = pressure / (avgIndex == 0 ? 1 : avgIndex);
        }
        return pressureOffset;
    }


    /**
     * Per-period summary: the four band fields hold summed sample offsets, treated as minutes when
     * formatted, and avgPressure holds the integer average value.
     */
    static class PressureOffset {
        public HealthPressureItem item = new HealthPressureItem();
        public int maxPressure;
        public int midPressure;
        public int minPressure;
        public int easyPressure;
        public int avgPressure;
    }

    /**
     * Sorts samples into value bands: above 80 goes to max, 61 to 80 to mid, 31 to 60 to min and 1
     * to 30 to easy, each adding the sample's offset. Samples of 0 or below join no band and don't
     * raise the count. For values of 85 at offset 15 and 50 at offset 30, the result is max 15,
     * min 30 and an average of 135 / 2 = 67.
     */
    private PressureOffset getAvgItem(List<HealthPressureItem> healthpressureItems) {

        PressureOffset pressureOffset = new PressureOffset();

        int min = 0;
        int mid = 0;
        int max = 0;
        int easy = 0;
        int allpressure = 0;
        int avgIndex = 0;

        if (!ObjectUtil.isCollectionEmpty(healthpressureItems)) {

            for (HealthPressureItem healthPressureItem : healthpressureItems) {

                if (healthPressureItem.getValue() > 0) {
                    avgIndex++;
                }

                allpressure += healthPressureItem.getValue();

                if (healthPressureItem.getValue() > 80) {// 最大 80 之后
                    max += healthPressureItem.getOffset();
                } else if (healthPressureItem.getValue() > 60) {
                    mid += healthPressureItem.getOffset();
                } else if (healthPressureItem.getValue() > 30) {
                    min += healthPressureItem.getOffset();
                } else if (healthPressureItem.getValue() > 0) {  //   30 及以下
                    easy += healthPressureItem.getOffset();
                }
            }

            pressureOffset.maxPressure = max;
            pressureOffset.midPressure = mid;
            pressureOffset.minPressure = min;
            pressureOffset.easyPressure = easy;
            pressureOffset.avgPressure = allpressure / (avgIndex == 0 ? 1 : avgIndex);
        }
        return pressureOffset;
    }


}
