/*
 * Builds the blood-oxygen detail bean for the period that BaseDetailPresenter has selected,
 * reading SpO2 records through LocalDataManager. Day mode keeps every sample as a point whose time
 * is the running sum of offsets, and it replaces the x labels with the start and end clock times.
 * Week, month and year modes first fold the records into one BloodOxygenOffset per day through get
 * and getAvgItemFroList. For a year those days are then merged into 12 monthly entries, and the
 * entries are spread evenly across a 1440-minute axis. In both paths the average, max and min skip
 * values that are not positive, which count as no reading.
 */
package com.vallelia.veryfitpro.module.home;

import android.util.SparseArray;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.DetailBloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodOxygenDetailPresenter extends BaseDetailPresenter<IBaseView, DetailBloodOxygen> {


    @Override
    public DetailBloodOxygen getByDate() {
        DetailBloodOxygen bloodOxygen = new DetailBloodOxygen();
        bloodOxygen.date = dateLabel;
        List<HealthSpO2Item> mInfoItems = new ArrayList<>();
        // Stays null in DAY mode, and that null is what selects getAvgItem below instead of the
        // per-day bucket path.
        List<BloodOxygenOffset> mInfoItemBySevenDay = null;
        // Spacing of bucket points on a 24*60 axis, using integer division: 205 for a week, 46 for
        // a 31-day month, 120 for the 12 months of a year.
        int second = 0;
        switch (timeType) {
            case DAY:
                HealthSpO2 bloodOxygenByDay = LocalDataManager.getHealthSpO2ByDay(year, month, day);
                mInfoItems = LocalDataManager.getHealthSpO2ItemByDay(year, month, day);
                // Replaces the base class's fixed 0/12/24 labels with real clock times.
                xLables.clear();
                int current = 0;
                // startTime is in minutes since midnight: 480 gives "08:00", and offsets summing
                // to 90 then make current 570, so the end label is "09:30". Without a start time
                // only the end label is added, counted from 0.
                if (bloodOxygenByDay != null && bloodOxygenByDay.startTime > 0) {
                    current = bloodOxygenByDay.startTime;
                    xLables.add(StringUtil.format("%02d", bloodOxygenByDay.startTime / 60) + ":" + StringUtil.format("%02d", bloodOxygenByDay.startTime % 60));
                }

                for (int i = 0; i < mInfoItems.size(); i++) {
                    current += mInfoItems.get(i).getOffset();
                }
                xLables.add(StringUtil.format("%02d", current / 60) + ":" + StringUtil.format("%02d", current % 60));
                break;
            case WEEK:
                // A fresh Calendar is used because get advances its argument one day per
                // iteration. MONTH and YEAR pass clones for the same reason, which keeps the
                // shared calendar unmoved.
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(weekStart);
                mInfoItems = LocalDataManager.getHealthSpO2ItemByWeek(index, getStartWeekDay());
                mInfoItemBySevenDay = get(7, calendarStart, false, mInfoItems);
                second = 24 * 60 / 7;
                break;

            case MONTH:
                Calendar calendarMonth = (Calendar) calendar.clone();
                calendarMonth.set(Calendar.DAY_OF_MONTH, 1);
                int days = TimeUtil.getDaysByYearMonth(year, month);
                mInfoItems = LocalDataManager.getHealthSpO2ItemByMonth(year, month);
                mInfoItemBySevenDay = get(days, calendarMonth, false, mInfoItems);
                second = 24 * 60 / days;
                break;

            case YEAR:
                Calendar calendarY = (Calendar) calendar.clone();
                calendarY.set(Calendar.MONTH, 0);
                calendarY.set(Calendar.DAY_OF_MONTH, 1);
                mInfoItems = LocalDataManager.getHealthSpO2ItemByYear(year);
                mInfoItemBySevenDay = get(getDayInYear(calendarY.get(Calendar.YEAR)), calendarY, true, mInfoItems);
                second = 24 * 60 / 12;
                break;
        }
        if (mInfoItemBySevenDay == null) {
            bloodOxygen.bloodOxygen = getAvgItem(mInfoItems);
        } else {
            bloodOxygen.bloodOxygen = getBloodOxygenBloodOxygenOffsetList(mInfoItemBySevenDay, second);
        }
        // The bean's range is fixed to a whole day, and xLabel holds the presenter's own list, so
        // the next getDateLabelByData clear also empties it.
        bloodOxygen.startTimeStr = "00:00";
        bloodOxygen.endTimeStr = "23:59";
        bloodOxygen.xLabel = xLables;

        return bloodOxygen;
    }

    /**
     * 转为折线图的数据
     */
    private BloodOxygen getAvgItem(List<HealthSpO2Item> infoItems) {
        // Each point's offTime is the cumulative offset, so points keep their real time order
        // within the day.
        BloodOxygen infoBPWeek = new BloodOxygen();
        if (ObjectUtil.isCollectionEmpty(infoItems)) {
            return infoBPWeek;
        }
        List<ItemBean> infos = new ArrayList<>();
        // max starts from the first value even when that value is 0. min starts from the first
        // value and is replaced by the first positive value when it is not positive. For values 0,
        // 95, 97 this gives max 97, min 95 and average 96.
        int maxHighBloodOxygen = infoItems.get(0).value;
        int minHighBloodOxygen = ObjectUtil.isCollectionEmpty(infoItems) ? 0 : infoItems.get(0).value;
        int totalBloodOxygen = 0, value = 0;
        int offSet = 0;
        for (HealthSpO2Item infoBPItem : infoItems) {
            offSet += infoBPItem.getOffset();
            ItemBean itemBean = new ItemBean();
            itemBean.offTime = offSet;
            itemBean.value = infoBPItem.getValue();
            infos.add(itemBean);
            if (itemBean.value > 0) {
                maxHighBloodOxygen = Math.max(maxHighBloodOxygen, itemBean.value);
                minHighBloodOxygen = minHighBloodOxygen <= 0 ? itemBean.value : Math.min(minHighBloodOxygen, itemBean.value);
                totalBloodOxygen += itemBean.value;
                value++;
            }

        }

        // A positive total means at least one positive value was counted, so value is at least 1
        // here.
        if (totalBloodOxygen > 0) {
            infoBPWeek.avgBloodOxygen = totalBloodOxygen / value;
        }
        infoBPWeek.maxBloodOxygen = maxHighBloodOxygen;
        infoBPWeek.minBloodOxygen = minHighBloodOxygen;
        infoBPWeek.itemBeanList = infos;
        return infoBPWeek;
    }

    /**
     * Bucket i is plotted at i*second. Buckets with avg 0 still become points with value 0 but are
     * left out of the average, max and min.
     */
    private BloodOxygen getBloodOxygenBloodOxygenOffsetList(List<BloodOxygenOffset> bloodOxygenOffsetList, int second) {
        BloodOxygen infoBPWeek = new BloodOxygen();
        if (ObjectUtil.isCollectionEmpty(bloodOxygenOffsetList)) {
            return infoBPWeek;
        }
        List<ItemBean> infos = new ArrayList<>();
        int maxHighBloodOxygen = bloodOxygenOffsetList.get(0).avg;
        int minHighBloodOxygen = bloodOxygenOffsetList.get(0).avg;
        int totalBloodOxygen = 0, offset = 0;
        for (int i = 0; i < bloodOxygenOffsetList.size(); i++) {
            BloodOxygenOffset highBloodOxygenOffset = bloodOxygenOffsetList.get(i);
            ItemBean itemBean = new ItemBean();
            itemBean.offTime = i * second;
            itemBean.value = highBloodOxygenOffset.avg;
            infos.add(itemBean);
            if (highBloodOxygenOffset.avg > 0) {
                maxHighBloodOxygen = Math.max(maxHighBloodOxygen, highBloodOxygenOffset.avg);
                minHighBloodOxygen = minHighBloodOxygen <= 0 ? highBloodOxygenOffset.avg : Math.min(minHighBloodOxygen, highBloodOxygenOffset.avg);
                totalBloodOxygen += itemBean.value;
                offset++;
            }

        }

        if (totalBloodOxygen > 0) {
            infoBPWeek.avgBloodOxygen = totalBloodOxygen / offset;
        }
        LogUtil.d("getBloodOxygenBloodOxygenOffsetList  --" + infoBPWeek.avgBloodOxygen);
        infoBPWeek.maxBloodOxygen = maxHighBloodOxygen;
        infoBPWeek.minBloodOxygen = minHighBloodOxygen;
        infoBPWeek.itemBeanList = infos;
        return infoBPWeek;
    }

    /**
     * Reduces one day's samples to avg, max and min. total sums every value while size counts only
     * positive ones; with 94 and 98 the average is 96.
     */
    private BloodOxygenOffset getAvgItemFroList(List<HealthSpO2Item> list) {
        BloodOxygenOffset bloodOxygenOffset = new BloodOxygenOffset();
        if (ObjectUtil.isCollectionEmpty(list)) return bloodOxygenOffset;
        int total = 0;
        int max = list.get(0).value;
        int min = max;
        int size = 0;
        for (HealthSpO2Item infoBloodOxygenOffset : list) {
            if (infoBloodOxygenOffset.getValue() > 0) {
                max = Math.max(max, infoBloodOxygenOffset.getValue());
                min = min <= 0 ? infoBloodOxygenOffset.getValue() : Math.min(min, infoBloodOxygenOffset.getValue());
                size++;
            }
            total += infoBloodOxygenOffset.getValue();
        }
        if (total > 0) {
            bloodOxygenOffset.avg = total / size;
        }
        bloodOxygenOffset.max = max;
        bloodOxygenOffset.min = min;
        return bloodOxygenOffset;
    }

    /**
     * Merges daily buckets into one month. avg is the plain mean of the daily averages, not
     * weighted by sample count. max and min come from the days' own max and min, and only days
     * with a positive avg take part.
     */
    private BloodOxygenOffset getAvgItemFroBloodOxygenOffsetList(List<BloodOxygenOffset> list) {
        BloodOxygenOffset bloodOxygenOffset = new BloodOxygenOffset();
        if (ObjectUtil.isCollectionEmpty(list)) return bloodOxygenOffset;
        int total = 0;
        int max = list.get(0).avg;
        int min = max;
        int size = 0;
        for (BloodOxygenOffset infoBloodOxygenOffset : list) {
            if (infoBloodOxygenOffset.avg > 0) {
                max = Math.max(max, infoBloodOxygenOffset.max);
                min = min <= 0 ? infoBloodOxygenOffset.min : Math.min(min, infoBloodOxygenOffset.min);
                total += infoBloodOxygenOffset.avg;
                size++;
            }
        }
        if (total > 0) {
            bloodOxygenOffset.avg = total / size;
        }
        bloodOxygenOffset.max = max;
        bloodOxygenOffset.min = min;
        return bloodOxygenOffset;
    }

    /**
     * Produces one entry per day starting at calendarStart, or 12 monthly entries when needMonth
     * is set, and advances calendarStart by days days. With no records it returns that many
     * all-zero entries without walking the dates.
     */
    private List<BloodOxygenOffset> get(int days, Calendar calendarStart, boolean needMonth, List<HealthSpO2Item> infoBloodOxygens) {
        List<BloodOxygenOffset> infos = new ArrayList<>();
        if (ObjectUtil.isCollectionEmpty(infoBloodOxygens)) {
            int size = days;
            if (needMonth) {
                size = 12;
            }
            for (int i = 0; i < size; i++) {
                infos.add(new BloodOxygenOffset());
            }
            return infos;
        }
        LogUtil.d("........size:" + infoBloodOxygens.size());
        long starT = System.currentTimeMillis();
        SparseArray<List<BloodOxygenOffset>> monthSAry = new SparseArray<>();
        // Every day scans the whole record list, so the work is days times records, e.g. 366
        // passes in a leap year.
        for (int i = 0; i < days; i++) {
            int year = calendarStart.get(Calendar.YEAR);
            int month = calendarStart.get(Calendar.MONTH) + 1;
            int day = calendarStart.get(Calendar.DAY_OF_MONTH);
            List<HealthSpO2Item> mInfoItems = new ArrayList<>();
            for (HealthSpO2Item infoBPItem : infoBloodOxygens) {
                if (infoBPItem.getYear() == year && month == infoBPItem.getMonth() && infoBPItem.getDay() == day) {
                    mInfoItems.add(infoBPItem);
                }
            }
            BloodOxygenOffset bloodOxygenOffset = getAvgItemFroList(mInfoItems);
            // Keyed by month 1-12. Year mode starts on 1 January and walks getDayInYear days, so
            // every day falls inside that year.
            if (needMonth) {
                //每个月算一个平均值
                if (monthSAry.get(month) != null) {
                    monthSAry.get(month).add(bloodOxygenOffset);
                } else {
                    List<BloodOxygenOffset> bloodOxygenOffsets = new ArrayList<>();
                    bloodOxygenOffsets.add(bloodOxygenOffset);
                    monthSAry.put(month, bloodOxygenOffsets);
                }
            }
            if (!needMonth) {
                infos.add(bloodOxygenOffset);
            }
            calendarStart.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (needMonth) {
            // Keys are read in order 1 to 12, so entry 0 of the result is January, matching the 12
            // points spaced by second.
            for (int i = 0; i < 12; i++) {
                infos.add(getAvgItemFroBloodOxygenOffsetList(monthSAry.get(i + 1)));
            }
        }
        long end = System.currentTimeMillis();
        LogUtil.d("......get speed time:" + (end - starT) + "ms");
        return infos;
    }

    /**
     * Statistics for one day or month bucket; all fields stay 0 when the bucket had no positive
     * reading.
     */
    static class BloodOxygenOffset {
        public int avg;
        public int min;
        public int max;

    }

}
