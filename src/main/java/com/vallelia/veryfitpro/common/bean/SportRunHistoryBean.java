/*
 * Holds one finished sport record for display: its figures as preformatted text, the track points
 * and detail rows, a heart-rate chart mode with its maximum, a header bitmap, a styled count
 * string and minute counts for three heart-rate ranges.
 */
package com.vallelia.veryfitpro.common.bean;

import android.graphics.Bitmap;
import android.text.SpannableString;

import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryBean {
    public String distance;
    public String pace;
    public String quickSpeed;
    public String avgHeartRate;
    public String carloy;
    public String sportDuration;
    public String detailDate;
    public String sportType;
    /**
     * Both lists start empty rather than null, so readers can iterate before anything is added.
     */
    public List<LatLngBean> latLngBeans = new ArrayList();
    public List<HistoryRecordDetailsData> recordDetailsDataList = new ArrayList<>();
    public HistroyRecordHrChartView.DataMode dataMode;
    public int maxValue;
    public Bitmap header;
    public SpannableString sportCount;
    public String run_count;
    public String userName;
    public int aerobicMins;
    public int fatMins;
    public int limitMins;
}
