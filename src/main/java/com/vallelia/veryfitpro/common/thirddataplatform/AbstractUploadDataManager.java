/*
 * Works out how many steps, how much distance and how many calories from today's quarter-hour
 * records are not yet uploaded, and hands a time window to a subclass's realUpload(). uploadData()
 * is the fixed sequence: the isUpload() gate, today's day record and item list, an increment based
 * on a resume point, the mean heart rate, the user's weight and height, a 30-minute minimum gap,
 * and then realUpload(). The resume point is read at the start of every run: the last item's
 * index, steps, distance and calories (in AppSharedPreferencesUtils) and the last sync time
 * (LAST_SYS_TIME in SPUtils). uploadSuccess() writes the resume point from mAllData and
 * lastUpdateItem, so it must follow the uploadData() run that filled them. An Activity can be
 * attached weakly for subclasses to use.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.app.Activity;
import android.content.Context;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class AbstractUploadDataManager {
    protected static String TAG = "";
    /**
     * SPUtils key for the quarter-hour-rounded time of the last successful upload; a missing value
     * reads as 0, meaning never synced.
     */
    protected static String LAST_SYS_TIME = "LAST_SYS_TIME";//SP缓存上一次同步时间
    /**
     * Set at construction and read again at each uploadData() call, so a run after midnight uses
     * the new day.
     */
    protected int[] yearMonthDays = TimeUtil.getCurrentYearMonthDay();
    /**
     * Mean of today's nonzero heart-rate readings; it keeps its previous value when today has no
     * nonzero reading.
     */
    protected int avgRate;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms; shorter gaps since the last sync skip the upload.
     */
    protected int minIntervalTime = 30 * 60 * 1000;//同步数据时间间隔
    /**
     * Totals passed to realUpload through these fields; reset to zero at the start of each counted
     * run.
     */
    protected float allDistance, allCalory;
    protected int stepAllCount;
    protected Context context;
    /**
     * Held weakly so that this manager does not keep an Activity reachable; getActivity() returns
     * null once it is cleared or collected.
     */
    protected WeakReference<Activity> mWeak;
    /**
     * Index of the last item with steps in the latest run. uploadSuccess() saves it as the resume
     * point.
     */
    int lastUpdateItem = 0;
    /**
     * Used only to format times for log text.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * weight and height are filled from the current user just before realUpload() is called.
     */
    protected int weight;
    protected int height;
    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();
    protected String log = "";
    /**
     * Today's items with steps above zero, in list order; rebuilt by uploadData() and read by
     * uploadSuccess().
     */
    private List<ProHealthSportItem> mAllData = new ArrayList<>();


    public AbstractUploadDataManager(Context context) {
        // Keeps the application context, which is not tied to any one Activity.
        this.context = context.getApplicationContext();
    }

    public abstract void init(Context context);

    public void attachActivity(Activity activity) {
        mWeak = new WeakReference<>(activity);
    }

    /**
     * After this, getActivity() returns null until attachActivity() is called again.
     */
    public void close() {
        if (mWeak != null) {
            mWeak.clear();
            mWeak = null;
        }
    }

    protected Activity getActivity() {
        if (mWeak == null || mWeak.get() == null) {
            return null;
        }
        return mWeak.get();
    }

    protected abstract boolean isUpload();

    /**
     * startTime is the start of the first quarter-hour slot being sent; endTime is now rounded up
     * by getNowTime(). The totals arrive in the fields.
     */
    protected abstract void realUpload(long startTime, long endTime);

    public final void uploadData() {
        if(!isUpload()){
            log = "isUpload() false";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        yearMonthDays = TimeUtil.getCurrentYearMonthDay();
        ProHealthSport proHealthSport = ProHealthDataManager.getProHealthSportByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
        if (proHealthSport == null) {
            log = "当天无数据不上传";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        long endTime = getNowTime();//当前的时间
        // Reset so that totals from an earlier call are never added again.
        stepAllCount = 0;
        allDistance = 0;
        allCalory = 0;

        long syncSuccessTime = (long) SPUtils.get(LAST_SYS_TIME, 0L);//上一个同步时间

        log = "上次同步时间syncSuccessTime：" + syncSuccessTime + "    转成日期格式：" + simpleDateFormat.format(new Date(syncSuccessTime));
        LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        List<ProHealthSportItem> list = ProHealthDataManager.getProHealthSportItemByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);//当天内的数据
        // Only items with steps are kept; an empty result stops the run, so mAllData.get(size - 1)
        // further down always has an element.
        mAllData.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStepCount() > 0) {
                mAllData.add(list.get(i));
            }
        }

        if (mAllData.isEmpty()) {
            log = "无详情数据，不上传";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        //统计幽灵步数
        int itemStepSum = 0;
        float itemDistanceSum = 0, itemCalSum = 0;
        // Sums of the item values; the day record's totals minus these give the remainder that the
        // items do not account for.
        for (int i = 0; i < mAllData.size(); i++) {
            itemStepSum = itemStepSum + mAllData.get(i).getStepCount();
            itemDistanceSum = itemDistanceSum + mAllData.get(i).getDistance();
            itemCalSum = itemCalSum + mAllData.get(i).getCalory();
        }

        int lastStepItem = share.getLastStepCount();//上次同步到平台时最后一条的步数
        int lastStepId = share.getLastStepItem();//上次同步到平台的item下标记录  可能是上一天的
        float lastStepDistance = share.getLastStepDistance();//最后同步步数时的距离
        float lastStepCal = share.getLastStepCal();//最后同步步数时的卡路里
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, giving
        // local midnight of the record's day.
        Date date = new Date(proHealthSport.getYear() - 1900, proHealthSport.getMonth() - 1, proHealthSport.getDay(), 0, 0, 0);
        long todayTime = date.getTime();
        LogUtil.dAndSave("todayTime:" + simpleDateFormat.format(new Date(todayTime)), Constants.THIRD_PLARTORM_PATH);
        // If the last sync was before today's midnight, or never, the resume point is cleared, so
        // counting starts from item 0.
        if (syncSuccessTime == 0 || syncSuccessTime < todayTime) {
            //跨天第一次同步（包括全新添加的）
            lastStepItem = 0;
            lastStepId = 0;
            lastStepDistance = 0;
            lastStepCal = 0;
        }
        // Minutes since midnight of item i, assuming items are consecutive 15-minute slots from
        // 00:00: at i = 5, timeInt is 75 before the increment, giving 01:15.
        int timeInt = 0;
        int addStepCount = 0;
        float addDistance = 0;
        float addCal = 0;
        long startTime = 0;
        for (int i = 0; i < list.size(); i++) {
            Date d = list.get(i).getDate();
            int year = d.getYear() + 1900;
            int month = d.getMonth();
            int day = d.getDate();
            //获取当前日期
            Calendar c = Calendar.getInstance();
            int hourInt = timeInt / 60;
            int minInt = timeInt % 60;
            timeInt += 15;
            //设置成数据间隔时间段的开始时间
            c.set(year, month, day, hourInt, minInt, 0);
            c.set(Calendar.HOUR_OF_DAY, hourInt);
            startTime = c.getTimeInMillis();

            // On the previously sent item, only its growth is added: sent at 50 steps and now 60
            // gives addStepCount 10. After a reset (index 0, values 0), item 0 is excluded by i >
            // lastStepId below, so its full counts enter through here.
            if (lastStepId == i) {
                if (list.get(i).getStepCount() > lastStepItem) {//比如上次同步到平台是50步，上次又统计了10步 一共60步，本次需要统计的就要至少是60-50步 当然因为数据库可以手动删除 所以本次同步不能全同步的时候需计算补差
                    addStepCount = list.get(i).getStepCount() - lastStepItem;
                    addDistance = list.get(i).getDistance() - lastStepDistance;
                    addCal = list.get(i).getCalory() - lastStepCal;
                }
            }

            // Counting starts at the first item past the resume index that has steps and whose
            // slot starts at or after the last sync; from there, every remaining item is added,
            // and zero-step items add nothing.
            if (list.get(i).getStepCount() > 0
                    && startTime >= syncSuccessTime
                    && i > lastStepId) {
                //从上次同步之后第一条有步数的数据开始累加
                for (int j = i; j < list.size(); j++) {
                    int useSteps = list.get(j).getStepCount();
                    int distance = list.get(j).getDistance();
                    int calory = list.get(j).getCalory();
                    stepAllCount = stepAllCount + useSteps;
                    allDistance = allDistance + distance;
                    allCalory = allCalory + calory;
                }
                stepAllCount = stepAllCount + addStepCount;
                allDistance = allDistance + addDistance;
                allCalory = allCalory + addCal;

                int total_step = proHealthSport.getTotalStepCount();//今日
                float total_distance = proHealthSport.getTotalDistance();
                float total_cal = proHealthSport.getTotalCalory();
                //幽灵步数
                // The day's uncounted remainder is added with the day's first upload only; later
                // uploads send item growth alone, so it is not sent again.
                if (total_step > itemStepSum && syncSuccessTime < todayTime) {//当天总步数 大于优化前所有item数据时
                    // Example: a day total of 1000 steps with items summing to 900 adds 100 steps;
                    // distance and calories follow the same rule.
                    stepAllCount = stepAllCount + total_step - itemStepSum;//幽灵步数
                    allDistance = allDistance + total_distance - itemDistanceSum;
                    allCalory = allCalory + total_cal - itemCalSum;
                }

                // Index in the unfiltered list, because the next run compares lastStepId with
                // positions in that list.
                lastUpdateItem = list.indexOf(mAllData.get(mAllData.size() - 1));
                // The inner loop already counted every later item, so the outer loop must stop
                // here.
                break;//执行后中断循环
            }
        }

        // If no item qualified, startTime holds the start of the last item's slot and the totals
        // stay at zero.
        log = "startTime:" + startTime + "," + simpleDateFormat.format(new Date(startTime));
        LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        LogUtil.d("startTime:" + startTime + ",nowTime:" + endTime + ",syncSuccessTime:" + syncSuccessTime);
        LogUtil.d("nowTime:" + simpleDateFormat.format(new Date(endTime)));
        LogUtil.d("syncSuccessTime:" + simpleDateFormat.format(new Date(syncSuccessTime)));

        LogUtil.d("startTime > 0:" + (startTime > 0) + ",startTime < endTime:" + (startTime < endTime) + ",endTime - syncSuccessTime >= 1799563:" + ((endTime - syncSuccessTime) >= 1799563));
        //获取心率数据 离散心率化成均值
        List<ProHealthHeartRateItem> listRate = ProHealthDataManager.getProHealthHeartRateItemByDay(yearMonthDays[0], yearMonthDays[1], yearMonthDays[2]);
        cal.setTime(new Date());
        LogUtil.d("rate.getDate()" + cal.getTimeInMillis());
        // Zeros add nothing to the sum and are not counted, so 70, 0, 80 gives 150 / 2 = 75; the
        // division is integer.
        if (listRate != null && listRate.size() > 0) {
            int all = 0;
            int count = 0;
            for (int i = 0; i < listRate.size(); i++) {
                int rave = listRate.get(i).getHeartRaveValue();
                all = all + rave;
                if (rave != 0) {
                    count++;
                }
            }
            if (count != 0) {
                avgRate = all / count;
            }
        }


        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE) - 15);
        cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));

        // Both times are quarter-hour-rounded: a last sync stored as 10:15 and now rounded to
        // 10:30 gives 15 minutes, under 30, so nothing is uploaded and nothing is saved.
        long outSpaseTime = endTime - syncSuccessTime;
        log = "距离上一次同步数据间隔:" + outSpaseTime;
        LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        if(outSpaseTime<minIntervalTime){
            log = "距离上一次同步间隔小于"+(minIntervalTime/1000/60)+"分钟，不同步 ";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }

        MineInfoPresenter mInFoPresenter = new MineInfoPresenter();
        UserBean userBean = mInFoPresenter.getCurrentUserBean();
        weight = userBean.weight;
        height = userBean.height;
        // realUpload() is only called when the window is positive and ends after it starts;
        // stepAllCount is not checked.
        if (startTime > 0 && startTime < endTime) {
            realUpload(startTime, endTime);//每隔30分钟上传一次
        }
    }

    /**
     * Saves the values of the last item with steps, its index and the rounded current
     * time. If mAllData is empty, only the index and time change.
     */
    protected final void uploadSuccess() {
        if(!mAllData.isEmpty()){
            share.setLastStepCount(mAllData.get(mAllData.size()-1).getStepCount());//最后一条的步数
            share.setLastStepDistance(mAllData.get(mAllData.size()-1).getDistance());
            share.setLastStepCal(mAllData.get(mAllData.size()-1).getCalory());
        }
        // lastUpdateItem keeps its earlier value if the latest run never reached the counting
        // branch.
        share.setLastStepItem(lastUpdateItem);//只有成功上传以后才可以
        long nowTime = getNowTime();
        com.vallelia.veryfitpro.util.DebugLog.i( "储存最后同步时间：" + nowTime + "    日期：" + simpleDateFormat.format(new Date(nowTime)));
        // The stored time is rounded up: a success at 10:07 stores 10:15:00, the reference for
        // both the interval check and the slot filter on the next run.
        SPUtils.put(LAST_SYS_TIME, nowTime);
    }

    /**
     * 获取当前时间所在15分钟时间段的结束时间数值
     */
    private long getNowTime() {
        long endTime;
        Date date = new Date();
        // Deprecated Date getters and setters work in the device's local time zone.
        int min = date.getMinutes();
        int setMin = 0;
        // Rounds up to the end of the quarter-hour: 10:07 becomes 10:15:00 and 10:50 becomes
        // 10:59:00, within the same hour. Milliseconds are cleared.
        if (min >= 0 && min < 15) {
            setMin = 15;
        } else if (min >= 15 && min < 30) {
            setMin = 30;
        } else if (min >= 30 && min < 45) {
            setMin = 45;
        } else {
            setMin = 59;
        }
        date.setYear(date.getYear());
        date.setMinutes(setMin);
        date.setSeconds(0);
        endTime = date.getTime() / 1000 * 1000;
        return endTime;
    }
}
