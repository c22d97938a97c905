/*
 * Fills two rows of summary figures on the detail page for sport, sleep or heart rate. initData
 * sets the colours, the week labels and the first values from the presenter. update picks the
 * presenter's list for the page type and the week, month or year period, and PageDataUtil turns
 * that list into an int array. A set* helper then writes the first entries of the array into
 * dataModels1 and the entries offset by SECOND_INDEX into dataModels2, each with its unit
 * resources and a colour for the page type. updateByTopScroll instead writes the six values of one
 * scrolled PageData, three to each row.
 */
package com.vallelia.veryfitpro.module.detail;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseViewPagerFragment;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class DetailBottomFragment extends BaseViewPagerFragment<DetailPresenterCard> {

    @Bind(R.id.dataModels1)
    DetailDataShowView dataModels1;
    @Bind(R.id.dataModels2)
    DetailDataShowView dataModels2;
    /**
     * Offset where the second row's labels and values start: with getCount() of 3, row one reads
     * indices 0-2 and row two reads 3-5.
     */
    private static final int SECOND_INDEX = 3;
    PageTypeEnum pageType = PageTypeEnum.SPORT;
    /**
     * Set by initData and update, then read by the set* helpers, so it must hold at least
     * getCount() + SECOND_INDEX entries.
     */
    private String[] lables;
    /**
     * String resource ids passed as units to updataDatas, chosen per page type.
     */
    Integer[] heartBmpUnit = {R.string.heart_rate_unit};
    Integer[] heartMinUnit = {R.string.unit_minute};
    Integer[] hourMinUnit = {R.string.unit_hour_zh,R.string.unit_minute_zh};
    /**
     * Indexed by column position i in setSportModleDate, so column 0 of both rows uses unit_km,
     * column 1 unit_step and column 2 unit_calory.
     */
    Integer[] sportUnit = {R.string.unit_km,R.string.unit_step,R.string.unit_calory};
    private int SPORT_LABLE_COLOR;
    private int SLEEP_LABLE_COLOR;
    private int HEART_LABLE_COLOR;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_detail_bottom;
    }

    @Override
    public void initData() {
        SPORT_LABLE_COLOR = getResources().getColor(R.color.details_sport_color);
        SLEEP_LABLE_COLOR = getResources().getColor(R.color.details_sleep_color);
        HEART_LABLE_COLOR = getResources().getColor(R.color.details_heart_color);
        // The first labels are for the WEEK period of whatever pageType holds at this point (SPORT
        // unless update has already run).
        lables = mPersenter.updateLables(pageType, WeekMonthYearEnum.WEEK);
        dataModels1.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels2.setTitleColor(getResources().getColor(R.color.details_title_color));
        dataModels1.initDatas(pageType, mPersenter.getInitmodleOneDate());
        dataModels2.initDatas(pageType, mPersenter.getInitmodleTwoDate());
    }

    /**
     * Row one shows values with the bpm unit from data[0..2]; row two shows data[3..5] with the
     * minute unit.
     */
    private void setHeartRateDate(int[] data) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(data[i]),heartBmpUnit);
            dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(data[i + SECOND_INDEX]),heartMinUnit);
        }
        dataModels1.setTextColor(HEART_LABLE_COLOR);
        dataModels2.setTextColor(HEART_LABLE_COLOR);
    }

    private void setSleepDate(int[] data) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(data[i]),hourMinUnit);
            // Only position 5 of the second row (i = 2) gets the hour/minute units; the other two
            // second-row values are passed without any unit.
            if ((i + SECOND_INDEX) == 5){
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(data[i + SECOND_INDEX]),hourMinUnit);
            }else{
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(data[i + SECOND_INDEX]));
            }

        }
        dataModels1.setTextColor(SLEEP_LABLE_COLOR);
        dataModels2.setTextColor(SLEEP_LABLE_COLOR);
    }

    private void setSportModleDate(int[] data) {
        for (int i = 0; i < dataModels1.getCount(); i++) {
            if (i == 0) {
                // The first sport column is divided by 1000 before display, so a data[0] of 2500
                // shows as "2.5" next to unit_km; data[3] is treated the same way for the second
                // row.
                float v = data[i] / 1000.0F;
                dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(v),sportUnit[i]);
                float w = data[i + SECOND_INDEX] / 1000.0F;
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(w),sportUnit[i]);
            } else {
                dataModels1.updataDatas(pageType, i, lables[i], String.valueOf(data[i]),sportUnit[i]);
                dataModels2.updataDatas(pageType, i, lables[i + SECOND_INDEX], String.valueOf(data[i + SECOND_INDEX]),sportUnit[i]);
            }
        }
        dataModels1.setTextColor(SPORT_LABLE_COLOR);
        dataModels2.setTextColor(SPORT_LABLE_COLOR);
    }

    /**
     * pageType is stored before the presenter check, so a call made before the presenter exists
     * still sets the type that initData later uses.
     */
    public void update(WeekMonthYearEnum wmye, PageTypeEnum modle, CopyOnWriteArrayList<DetailChart.PageData> list) {
        pageType = modle;
        // Without a presenter, the labels and the shown values stay as they were.
        if (mPersenter == null) {
            return;
        }
        // The labels are fetched before the helper runs, because each helper indexes lables by the
        // same positions as data.
        lables = mPersenter.updateLables(modle, wmye);
        int[] data;
        switch (modle) {
            case SPORT:
                switch (wmye) {
                    case WEEK://设置为周数据
                        data = PageDataUtil.getSportDetailData((mPersenter).getWeekHealthSport(0));
                        setSportModleDate(data);
                        break;
                    case MONTH://设置为月数据
                        data = PageDataUtil.getSportDetailData((mPersenter).getMonthHealthSprort(0));
                        setSportModleDate(data);
                        break;
                    case YEAR://设置为年数据
                        data = PageDataUtil.getSportDetailData((mPersenter).getYearHealthSport(0));
                        setSportModleDate(data);
                        break;
                }
                break;
            case SLEEP:
                switch (wmye) {
                    case WEEK:
                        data = PageDataUtil.getSleepDetailData((mPersenter).getWeekHealthSleep(0));
                        setSleepDate(data);
                        break;
                    case MONTH:
                        data = PageDataUtil.getSleepDetailData((mPersenter).getMonthHealthSleep(0));
                        setSleepDate(data);
                        break;
                    case YEAR:
                        data = PageDataUtil.getSleepDetailData((mPersenter).getYearHealthSleep(0));
                        setSleepDate(data);
                        break;
                }
                break;
            case HEARTRATE:
                switch (wmye) {
                    case WEEK:
                        data = PageDataUtil.getHeartRateDetailData(mPersenter.getWeekHealthHeartRate(0), wmye);
                        setHeartRateDate(data);
                        break;
                    case MONTH:
                        data = PageDataUtil.getHeartRateDetailData(mPersenter.getMonthHeartRate(0), wmye);
                        setHeartRateDate(data);
                        break;
                    case YEAR:
                        data = PageDataUtil.getHeartRateDetailData(mPersenter.getYearHealthHeartRate(0), wmye);
                        // For the yearly heart-rate view, any non-null result computed from the
                        // passed list replaces the first three summary values before display.
                        int[] avgMaxMinHeartValue = mPersenter.getAvgMaxMinHeartValue(list);
                        if (avgMaxMinHeartValue != null) {
                            data[0] = avgMaxMinHeartValue[0];
                            data[1] = avgMaxMinHeartValue[1];
                            data[2] = avgMaxMinHeartValue[2];
                        }
                        setHeartRateDate(data);
                        break;
                }
                break;
        }
    }

    /**
     * Positions 0-2 go to dataModels1 and positions 3-5 to dataModels2 at column i - 3; each call
     * also passes the full index i into data.datas. A null view, as happens after unbind, skips
     * its row.
     */
    public void updateByTopScroll(DetailChart.PageData data) {
        for (int i = 0; i < 6; i++) {
            if (i < 3){
                if (dataModels1 != null) {
                    dataModels1.updataDatas(i, data.datas, i);
                }
            }else {
                if (dataModels2 != null) {
                    dataModels2.updataDatas(i - 3, data.datas, i);
                }
            }

        }
    }
}
