/*
 * Builds the detail view model for one saved activity record and hands it to the attached view.
 * getRunHistoryDetail reads a ProHealthActivity and formats its type name, duration, distance (km
 * or miles, per the device unit setting), start time (24-hour or AM/PM), pace and calories. It
 * then calls completePace to split the GPS track into per-unit entries, comleteSpannableString for
 * the highlighted count text, and comleteData for the heart-rate chart. completePace sets the
 * quickSpeed field as a side effect, so it has to run before quickSpeed is formatted into the
 * bean.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.HistoryRecordDetailsData;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.SportRunHistoryBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryDetailPresenter extends BasePresenter<ISportRunHistoryView> {

    /**
     * Fastest pace in seconds per km, or per mile in mode 2. completePace first sets it to the
     * overall pace and then lowers it with each split it adds, so it only describes the current
     * record after completePace has run.
     */
    private int quickSpeed;

    /**
     * Fills a SportRunHistoryBean from sportDbData and delivers it through mWeak, with count as
     * the number shown in the highlighted count text. All the work, including the bitmap decode,
     * runs on the caller's thread.
     */
    public void getRunHistoryDetail(ProHealthActivity sportDbData, int count) {
        SportRunHistoryBean sportRunHistoryBean = new SportRunHistoryBean();
        sportRunHistoryBean.sportType = (SportDataHelper.getNameBySportType(sportDbData.getType(), IdoApp.getAppContext().getResources()));
        sportRunHistoryBean.sportDuration = DateUtil.computeTimeHMS(sportDbData.getDurations());
        // The stored distance is divided by 1000, so it is taken as metres; 5000 becomes 5 before
        // NumUtil.format2Point formats it.
        sportRunHistoryBean.distance = (NumUtil.format2Point(sportDbData.getDistance() / 1000f));
        if (!BleSdkWrapper.isDistUnitKm()) {
            sportRunHistoryBean.distance = (NumUtil.format2Point(UnitUtil.km2mile(sportDbData.getDistance() / 1000f)));
        }
        if (TimeUtil.is24Hour(null)) {
            sportRunHistoryBean.detailDate = TimeUtil.timeStamp2Date(sportDbData.getDate().getTime(), "yyyy-MM-dd HH:mm:ss");
        } else {
            // For 12-hour display the HH:mm:ss text is split to get minutes since midnight and
            // seconds. For example, 14:05:30 gives timeMin 845 and seconds 30, which timeFormatter
            // turns into text using the amOrpm labels.
            String temp = TimeUtil.timeStamp2Date(sportDbData.getDate().getTime(), "HH:mm:ss");
            String[] t = temp.split(":");
            int timeMin = Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
            String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
            sportRunHistoryBean.detailDate = TimeUtil.timeStamp2Date(sportDbData.getDate().getTime(), "yyyy-MM-dd ") + TimeUtil.timeFormatter(timeMin, Integer.parseInt(t[2]), TimeUtil.is24Hour(null), amOrpm, true);
        }
        sportRunHistoryBean.pace = UnitUtil.getPaceStr(sportDbData);
        int carloy = sportDbData.getCalories();
        // A stored calorie value of 0 is replaced by an estimate from sport type and duration; if
        // that estimate is also 0, the text shows --.
        if (carloy == 0) {
            carloy = SportDataHelper.getSportCarloy(sportDbData.getType(), sportDbData.getDurations());
        }
        sportRunHistoryBean.carloy = carloy == 0 ? "--" : carloy + "" ;
        sportRunHistoryBean.avgHeartRate = (SportDataHelper.getAvgHeartRate(sportDbData.getHr_data_vlaue_json()));
        sportRunHistoryBean.latLngBeans = (SportDataHelper.getLatLngBeans(sportDbData));
        // BitmapFactory returns null when the photo file is missing or cannot be decoded, and the
        // bundled default_header drawable is used in that case.
        Bitmap bit = BitmapFactory.decodeFile(Constants.PIC_PATH + PhotoHelper.photoPath);
        if (bit == null) {
            bit = BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
        }
        sportRunHistoryBean.header = (bit);
        sportRunHistoryBean.userName = ("User");
        // The splits use the track points together with the record's total duration and distance,
        // which feed the single entry for short runs and the closing partial entry.
        sportRunHistoryBean.recordDetailsDataList = completePace(sportRunHistoryBean.latLngBeans, sportDbData.getDurations(), sportDbData.getDistance());
        sportRunHistoryBean.sportCount = (comleteSpannableString(count));
        sportRunHistoryBean.limitMins = sportDbData.getLimit_mins();
        sportRunHistoryBean.aerobicMins = sportDbData.getAerobic_mins();
        sportRunHistoryBean.fatMins = sportDbData.getBurn_fat_mins();
        // maxValue is the largest of the three minute counts; for example, fat 10, limit 3 and
        // aerobic 25 give 25.
        sportRunHistoryBean.maxValue = Math.max(sportRunHistoryBean.fatMins, Math.max(sportRunHistoryBean.limitMins, sportRunHistoryBean.aerobicMins));
        sportRunHistoryBean.dataMode = (comleteData(sportDbData));
        sportRunHistoryBean.quickSpeed = (DateUtil.computeTimeMS(quickSpeed));
        // mWeak.get() is dereferenced directly, so the view must still be attached when this runs.
        mWeak.get().getRunHistoryDetail(sportRunHistoryBean);
    }

    /**
     * Builds the count text from the run_count string, then recolours the digits of count and
     * doubles their size. The digits are found with indexOf on the whole string, so an earlier
     * match in the template is the one styled. If there is no match, styling starts at index 0.
     */
    private SpannableString comleteSpannableString(int count) {
        String string = IdoApp.getAppContext().getResources().getString(R.string.run_count, count);
        SpannableString spannableString = new SpannableString(string);
        int index = string.indexOf(count + "");
        if (index < 0) {
            index = 0;
        }
        spannableString.setSpan(new ForegroundColorSpan(IdoApp.getAppContext().getResources().getColor(R.color.bg_color)), index, index + ("" + count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(2.0f), index, index + ("" + count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds chart data. The start label comes from the record's hour and minute. The end label
     * adds durations/60 minutes with integer division, so 125 s adds 2 minutes. It also adds the
     * cached heart-rate interval for the record's day and the points parsed from the heart-rate
     * JSON.
     */
    private HistroyRecordHrChartView.DataMode comleteData(ProHealthActivity proHealthActivity) {
        HistroyRecordHrChartView.DataMode dataMode = new HistroyRecordHrChartView.DataMode();
        String[] amOrpm = IdoApp.getAppContext().getResources().getStringArray(R.array.amOrpm);
        String startStr = TimeUtil.timeFormatterForTimeAxis(proHealthActivity.getHour() * 60 + proHealthActivity.getMinute(), TimeUtil.is24Hour(null), amOrpm, true);
        String endStr = TimeUtil.timeFormatterForTimeAxis((proHealthActivity.getHour() * 60 + proHealthActivity.getMinute()) + proHealthActivity.getDurations() / 60, TimeUtil.is24Hour(null), amOrpm, true);
        // The -1 shifts the stored month to the zero-based form passed to DateUtil.getDate.
        ProHealthHeartRate heartRate = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(proHealthActivity.getYear(), proHealthActivity.getMonth() - 1, proHealthActivity.getDay()));
        dataMode.setStartTime(startStr);
        dataMode.setEndTime(endStr);
        dataMode.setInterval(heartRate);
        dataMode.setItems(SportDataHelper.resovleHeartRate(proHealthActivity.getHr_data_vlaue_json()));
        return dataMode;
    }

    /**
     * Returns one entry for each whole km (or mile in mode 2) reached along the GPS points, plus
     * one closing entry at the last point when the final unit is partial. Each entry holds its
     * index as text, the average seconds per unit so far and the cumulative seconds. A run of one
     * unit or less gives a single entry built from the totals, and the track is not walked.
     */
    private List<HistoryRecordDetailsData> completePace(List<LatLngBean> latLngBeans, int allTime, int allDistance) {
        List<HistoryRecordDetailsData> recordDetailsDataList = new ArrayList<HistoryRecordDetailsData>();
        // mode 2: imperial units (miles)
        if (UnitUtil.getMode() == 2) {

            // Overall pace is allTime divided by units, e.g. 1800 s over 5000 m gives 360 s/km. A
            // distance of 0 gives a pace of 0.
            quickSpeed = allDistance == 0 ? 0 : (int) (allTime / UnitUtil.getKm2mile(allDistance / 1000f));
            if (UnitUtil.getKm2mile((allDistance / 1000f)) <= 1.0f) {
                int time = allDistance == 0 ? 0 : (int) (allTime / UnitUtil.getKm2mile(allDistance / 1000f));
                recordDetailsDataList.add(new HistoryRecordDetailsData("1", time, allTime));
                return recordDetailsDataList;
            }
        } else {
            // The same rule in metric units; this overall pace is the starting value that faster
            // splits lower.
            quickSpeed = allDistance == 0 ? 0 : (int) (allTime / (allDistance / 1000f));
            // A run of 1000 m or less returns a single entry; 300 s over 800 m gives 300 / 0.8 =
            // 375 s per km.
            if (allDistance <= 1000) {
                int time = allDistance == 0 ? 0 : (int) (allTime / (allDistance / 1000f));
                recordDetailsDataList.add(new HistoryRecordDetailsData("1", time, allTime));
                return recordDetailsDataList;
            }
        }

        // totalDistance is cumulative metres along the track, currTimes is cumulative whole
        // seconds, and lateTimes is the index of the next unit boundary to reach.
        float totalDistance = 0;
        long currTimes = 0;
        int lateTimes = 1;
        for (int i = 0; i < latLngBeans.size(); i++) {
            if (i > 0) {
                // Adds the straight-line distance in metres between consecutive points, as
                // computed by AMapUtils.
                totalDistance += (AMapUtils.calculateLineDistance(
                        new LatLng(latLngBeans.get(i - 1).latitude, latLngBeans.get(i - 1).longitude),
                        new LatLng(latLngBeans.get(i).latitude, latLngBeans.get(i).longitude)));
                try {
                    // Timestamps are parsed from strings, and the seconds between two points are
                    // truncated when added to the long, so 2.9 s adds 2. Any parse failure ends
                    // the walk and returns the entries built so far.
                    currTimes += ((DateUtil.getLongFromDateStr(latLngBeans.get(i).currentTimeMillis) - DateUtil.getLongFromDateStr(latLngBeans.get(i - 1).currentTimeMillis)) / 1000.0f);
                } catch (Exception e) {
                    return recordDetailsDataList;
                }
                if (UnitUtil.getMode() == 2) {
                    // At most one entry is added per GPS point. Its value is the cumulative time
                    // divided by units reached, an average over all units so far and not the time
                    // of that unit alone; 620 s at the second mile gives 310.
                    if (UnitUtil.getKm2mile(totalDistance / 1000.0f) >= lateTimes) {
                        HistoryRecordDetailsData detailsData = new HistoryRecordDetailsData(String.valueOf(lateTimes), (int) (currTimes / (lateTimes)), currTimes);
                        quickSpeed = Math.min(quickSpeed, (int) (currTimes / (lateTimes)));
                        recordDetailsDataList.add(detailsData);
                        ++lateTimes;
                    } else if (i == latLngBeans.size() - 1) {
                        // At the last point with a partial unit left, the closing entry uses the
                        // overall pace from allTime and allDistance rather than the track sums.
                        HistoryRecordDetailsData detailsData = new HistoryRecordDetailsData(String.valueOf(lateTimes), (int) (allTime / UnitUtil.getKm2mile(allDistance / 1000f)), allTime);
                        quickSpeed = Math.min(quickSpeed, (int) (allTime / UnitUtil.getKm2mile(allDistance / 1000f)));
                        recordDetailsDataList.add(detailsData);
                    }
                } else {
                    // Example: at 2000 m with currTimes 660 and lateTimes 2, this adds entry "2"
                    // with 330 s per km and 660 s total, and lateTimes becomes 3.
                    if (totalDistance / 1000.0f >= lateTimes) {
                        HistoryRecordDetailsData detailsData = new HistoryRecordDetailsData(String.valueOf(lateTimes), (int) (currTimes / lateTimes), currTimes);
                        DebugLog.d("添加的配速item-=-==>" + detailsData);
                        quickSpeed = Math.min(quickSpeed, (int) (currTimes / lateTimes));
                        recordDetailsDataList.add(detailsData);
                        ++lateTimes;
                    } else if (i == latLngBeans.size() - 1) {
                        // The closing metric entry likewise takes the overall pace and total time,
                        // so its index can be one past the last full km.
                        HistoryRecordDetailsData detailsData = new HistoryRecordDetailsData(String.valueOf(lateTimes), (int) (allTime / (allDistance / 1000f)), allTime);
                        DebugLog.d("添加的配速item-=-==>" + detailsData);
                        quickSpeed = Math.min(quickSpeed, (int) (allTime / (allDistance / 1000f)));
                        recordDetailsDataList.add(detailsData);
                    }
                }
            }
        }
        return recordDetailsDataList;
    }

}
