/*
 * Fills protected fields for an upload and keeps the day's raw totals in private fields.
 * uploadSuccess persists those private totals, so it only makes sense after getUploadData on the
 * same instance. currentUploadTime is never set here, and whatever it holds when uploadSuccess
 * runs becomes the next lastUploadTime.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Works out what Google Fit has not had yet: today's step, distance and calorie totals less what
 * was uploaded earlier today, today's average heart rate, and the user's height and weight.
 * uploadSuccess records the totals and the time, so the next upload starts from there.
 */
public class GoogleFitDataHelper {
    /**
     * SPUtils keys. The stored day decides whether the other stored values still apply.
     */
    private static final String LAST_UPLOAD_TIME = "GOOGLE_FIT_LAST_UPLOAD_TIME";
    private static final String LAST_UPLOAD_DAY = "GOOGLE_FIT_LAST_UPLOAD_DAY";
    private static final String LAST_UPLOAD_STEPS = "GOOGLE_FIT_LAST_UPLOAD_STEPS";
    private static final String LAST_UPLOAD_DISTANCE = "GOOGLE_FIT_LAST_UPLOAD_DISTANCE";
    private static final String LAST_UPLOAD_CALORY = "GOOGLE_FIT_LAST_UPLOAD_CALORY";

    protected String log = "";
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Start and end of the interval the next data points cover, in ms. */
    protected long lastUploadTime;
    protected long currentUploadTime;
    /** True when there are new steps since the last upload. */
    protected boolean isUpload;

    protected int stepAllCount;
    /** Metres. */
    protected float allDistance;
    /** kcal. */
    protected float allCalory;
    /** Beats per minute, 0 when there is no reading today. */
    protected float avgRate;
    /** cm. */
    protected int height;
    /** kg. */
    protected float weight;

    private String today;
    private int todaySteps;
    private int todayDistance;
    private int todayCalory;

    protected void getUploadData() {
        int[] ymd = TimeUtil.getCurrentYearMonthDay();
        // Year, month and day joined without zero padding, so month 3 gives "-3-". The string is
        // only compared with what uploadSuccess stored in the same form.
        today = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
        boolean sameDay = today.equals(SPUtils.get(LAST_UPLOAD_DAY, ""));
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // On a new day, or with nothing stored, the interval starts at local midnight. Otherwise
        // it starts where the last successful upload ended.
        lastUploadTime = sameDay ? (long) SPUtils.get(LAST_UPLOAD_TIME, midnight.getTimeInMillis()) : midnight.getTimeInMillis();

        ProHealthSport sport = ProHealthDataManager.getProHealthSportByDay(ymd[0], ymd[1], ymd[2]);
        todaySteps = sport == null ? 0 : sport.getTotalStepCount();
        todayDistance = sport == null ? 0 : sport.getTotalDistance();
        todayCalory = sport == null ? 0 : sport.getTotalCalory();
        // What was sent counts only if it was sent today. On a new day the whole day's totals go
        // out.
        int sentSteps = sameDay ? (int) SPUtils.get(LAST_UPLOAD_STEPS, 0) : 0;
        int sentDistance = sameDay ? (int) SPUtils.get(LAST_UPLOAD_DISTANCE, 0) : 0;
        int sentCalory = sameDay ? (int) SPUtils.get(LAST_UPLOAD_CALORY, 0) : 0;
        // Only the part not yet sent: 5000 steps today with 3200 sent gives 1800. If the day's
        // total is below what was sent, the max makes it 0 rather than negative.
        stepAllCount = Math.max(0, todaySteps - sentSteps);
        allDistance = Math.max(0, todayDistance - sentDistance);
        allCalory = Math.max(0, todayCalory - sentCalory);
        // Only steps decide this, so distance or calories can be above 0 while isUpload is false.
        isUpload = stepAllCount > 0;

        int sum = 0;
        int count = 0;
        List<ProHealthHeartRateItem> rates = ProHealthDataManager.getProHealthHeartRateItemByDay(ymd[0], ymd[1], ymd[2]);
        if (rates != null) {
            for (ProHealthHeartRateItem item : rates) {
                // Readings of 0 or below are skipped, so 70, 0 and 80 average to 75, not 50.
                if (item.getHeartRaveValue() > 0) {
                    sum += item.getHeartRaveValue();
                    count++;
                }
            }
        }
        // With no positive reading the count is 0, and 0 is stored instead of dividing by zero.
        avgRate = count == 0 ? 0f : (float) sum / count;

        UserBean userBean = ProSpDataManager.getCurrentUserBean();
        height = userBean.height;
        weight = userBean.weight;
    }

    /**
     * Stores the day's full totals, not the differences, so the next getUploadData subtracts them
     * from the new totals.
     */
    protected void uploadSuccess() {
        SPUtils.put(LAST_UPLOAD_DAY, today);
        SPUtils.put(LAST_UPLOAD_TIME, currentUploadTime);
        SPUtils.put(LAST_UPLOAD_STEPS, todaySteps);
        SPUtils.put(LAST_UPLOAD_DISTANCE, todayDistance);
        SPUtils.put(LAST_UPLOAD_CALORY, todayCalory);
    }

    protected void dAndSave(String msg) {
        // Creates the log folder before LogUtil writes into it.
        File dir = new File(Constants.GOOGLEFIT_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        LogUtil.dAndSave(msg, Constants.GOOGLEFIT_PATH);
    }
}
