package com.vallelia.veryfitpro.common.ble;

import android.content.res.Resources;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.SportCommonData;
import com.vallelia.veryfitpro.module.home.TimeLineDataHelper;
import com.vallelia.veryfitpro.module.muilsport.SportTypeDataHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：运动数据（卡路里、轨迹、心率）
 */
public class SportDataHelper {

    /** Heart rate samples of a sport are 5 minutes apart, as CacheHelper reads them. */
    private static final int HR_SAMPLE_MINUTES = 5;

    /**
     * Calories of a sport from its duration: the sport's intensity (MET) times the user's weight
     * in kg times the hours. For example intensity 6, 60 kg and 1800 s give 180.
     */
    public static int getSportCarloy(int type, int durationSeconds) {
        return (int) (TimeLineDataHelper.getSportTypeStrong(type) * getWeightKg() * durationSeconds / 3600f);
    }

    /**
     * Calories of a walk, run, ride or hike from its distance in km.
     */
    public static int getSportGpsCarloy(int type, double km) {
        return PageDataUtil.getAppCarloy(getWeightKg(), (float) (km * 1000), type);
    }

    private static int getWeightKg() {
        return ProSpDataManager.getCurrentUserBean().weight;
    }

    /**
     * Track of a sport: the phone's GPS trace for a sport timed by the app (dataFrom 1), else the
     * band's GPS points between its start and its end.
     */
    public static List<LatLngBean> getLatLngBeans(ProHealthActivity activity) {
        List<LatLngBean> latLngBeans = new ArrayList<>();
        if (activity == null || activity.getDate() == null) {
            return latLngBeans;
        }
        long start = activity.getDate().getTime();
        if (activity.getDataFrom() == 1) {
            List<ProAppGpsTrace> traces = ProHealthDataManager.getProAppGpsTraceDataByDate(start);
            if (traces != null) {
                for (ProAppGpsTrace trace : traces) {
                    LatLngBean bean = new LatLngBean();
                    bean.latitude = trace.getLatitude() == null ? 0 : trace.getLatitude();
                    bean.longitude = trace.getLongitude() == null ? 0 : trace.getLongitude();
                    bean.currentTimeMillis = trace.getCreateTimeString();
                    latLngBeans.add(bean);
                }
            }
        } else {
            long end = start + activity.getDurations() * 1000L;
            List<ProHealthGpsItem> items = ProHealthGpsItemDataPresenter.getPresenter().get(
                    ProHealthGpsItemDao.Properties.Date.between(start, end));
            if (items != null) {
                for (ProHealthGpsItem item : items) {
                    LatLngBean bean = new LatLngBean();
                    bean.latitude = item.getLatitude() == null ? 0 : item.getLatitude();
                    bean.longitude = item.getLongitude() == null ? 0 : item.getLongitude();
                    bean.isGps = true;
                    bean.currentTimeMillis = DateUtil.format(DateUtil.simpleDateFormat, new Date(item.getDate()));
                    latLngBeans.add(bean);
                }
            }
        }
        return latLngBeans;
    }

    public static String getNameBySportType(int type, Resources res) {
        return SportTypeDataHelper.getNameBySportType(type, res);
    }

    /**
     * True for the sports with a track (walk, run, ride, hike: types 1 to 4), shown as single
     * sports; the others are multi-sports.
     */
    public static boolean getTimeAxisType(ProHealthActivity activity) {
        int type = activity.getType();
        return type >= 1 && type <= 4;
    }

    public static int getSportImgByType(int type) {
        if (type >= 1 && type <= 4) {
            return SportCommonData.getImageByRunType(type, true);
        }
        return SportCommonData.getBigImagetBySportTypeBean(type);
    }

    /**
     * Average of the heart rate samples (a JSON int array), or "" when there are none.
     */
    public static String getAvgHeartRate(String hrJson) {
        int[] values = parse(hrJson);
        if (values == null || values.length == 0) {
            return "";
        }
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        int avg = sum / values.length;
        return avg > 0 ? String.valueOf(avg) : "";
    }

    /**
     * The heart rate samples (a JSON int array) as chart points, sample i at minute 5 * i.
     */
    public static List<TimeLineHeartRateItem> resovleHeartRate(String hrJson) {
        List<TimeLineHeartRateItem> items = new ArrayList<>();
        int[] values = parse(hrJson);
        if (values == null) {
            return items;
        }
        for (int i = 0; i < values.length; i++) {
            TimeLineHeartRateItem item = new TimeLineHeartRateItem();
            item.setHrTime(i * HR_SAMPLE_MINUTES);
            item.setHrValue(values[i]);
            items.add(item);
        }
        return items;
    }

    private static int[] parse(String hrJson) {
        if (hrJson == null || hrJson.trim().isEmpty()) {
            return null;
        }
        try {
            return GsonUtil.fromJson(hrJson, int[].class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
