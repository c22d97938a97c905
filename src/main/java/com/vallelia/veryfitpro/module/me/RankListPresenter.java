/*
 * Loads the step and distance leaderboards from the server, hands them to the view page by page,
 * and uploads the user's own totals for today. getRank fetches both full ranking lists in one
 * request and stores them together with the user's own figures. getRankMore only widens the window
 * over the stored lists, so it depends on an earlier successful getRank. Each page is turned into
 * RankInfo entries appended to the shared rankInfoList. On success the view receives that whole
 * accumulated list plus a flag telling whether more entries remain. updateRankInfo is static and
 * works apart from any loaded ranking.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListPresenter extends GetUserInfoPresenter<IRankListView> {

    /**
     * Both page sizes are 20; a later page's start is computed as endRank minus SIZE_LOAD_MORE.
     */
    private static final int SIZE_FIRST_LOAD = 20;
    private static final int SIZE_LOAD_MORE = 20;

    /**
     * Exclusive end index of the entries shown so far: getRank resets it to 20 and each
     * getRankMore raises it by 20.
     */
    private int endRank;

    /**
     * The full server lists are kept between calls so that further pages need no request;
     * rankInfoList holds the entries already handed to the view.
     */
    public List<ACRankingValue.DistaceRank> userDistanceRankInfo = new ArrayList<>();
    public List<ACRankingValue.StepRank> userStepRankInfo = new ArrayList<>();
    public List<ACRankingValue.RankInfo> rankInfoList = new ArrayList<>();

    /**
     * The user's own step total and rank and distance total and rank from the last successful
     * fetch; the failure callback passes whatever they hold, which is 0 before any success.
     */
    public int stepRank;
    public int step;
    public int distance;
    public int distanceRank;

    public void getRank(boolean isStepRank) {
        endRank = SIZE_FIRST_LOAD;

        // A country code from preferences, defaulting to cn, is sent with the ranking request.
        String countryCode = (String) SPUtils.get("COUNTRY_CODE_KEY", "cn");

        HttpClient.getInstance().getRankInfo(userBean.id, countryCode, new IHttpCallback<ACRankingValue>() {
            @Override
            public void onSuccess(ACRankingValue acRankingValue) {
                // All three lists are cleared before refilling, so a repeated getRank restarts
                // paging from the first page instead of appending.
                userDistanceRankInfo.clear();
                userStepRankInfo.clear();
                rankInfoList.clear();

                if (!ObjectUtil.isCollectionEmpty(acRankingValue.userDistanceRankInfo)) {
                    userDistanceRankInfo.addAll(acRankingValue.userDistanceRankInfo);
                }

                if (!ObjectUtil.isCollectionEmpty(acRankingValue.userStepRankInfo)) {
                    userStepRankInfo.addAll(acRankingValue.userStepRankInfo);
                }

                stepRank = acRankingValue.stepRank;
                step = acRankingValue.steps;

                distanceRank = acRankingValue.distanceRank;
                distance = acRankingValue.distance;

                // Both lists are filled regardless of the kind asked for; only the matching one is
                // paged to the view.
                if (mWeak != null && mWeak.get() != null) {
                    if (isStepRank) {
                        callBackStepRank();
                    } else {
                        callBackDistanceRank();
                    }
                }
            }

            @Override
            public void onFaild(HttpException httpException) {
                httpException.printStackTrace();

                if (mWeak != null && mWeak.get() != null) {
                    // On failure the view gets a null list and false for more entries.
                    mWeak.get().getRank(null, step, stepRank, distance, distanceRank, false);
                }
            }
        });
    }

    /**
     * Makes no request and only pages further into the lists from the last getRank.
     */
    public void getRankMore(boolean isStepRank) {
        endRank = endRank + SIZE_LOAD_MORE;
        if (isStepRank) {
            callBackStepRank();
        } else {
            callBackDistanceRank();
        }
    }

    /**
     * When entries remain beyond endRank, the page from start up to endRank is appended and true
     * is passed; otherwise any unshown tail is appended and false is passed. With 45 entries, the
     * first call appends 0 to 20 with true. The next call, with endRank 40, appends 20 to 40 with
     * true. Then, with endRank 60, 45 is not above 60, so 40 to 45 is appended with false, and
     * later calls add nothing.
     */
    private void callBackDistanceRank() {
        if (userDistanceRankInfo.size() > endRank) {
            List<ACRankingValue.DistaceRank> distaceRanks;
            int start = 0;
            if (endRank > SIZE_FIRST_LOAD) {
                start = endRank - SIZE_LOAD_MORE;
            }
            distaceRanks = userDistanceRankInfo.subList(start, endRank);

            addFromDistaceRank(distaceRanks);
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, true);
            }
        } else {
            // The tail starts at rankInfoList.size(), the count already shown, so entries are not
            // added twice; with exactly 20 entries the first call lands here and shows all 20 with
            // false.
            if (userDistanceRankInfo.size() > rankInfoList.size()) {
                List<ACRankingValue.DistaceRank> distaceRanks = userDistanceRankInfo.subList(rankInfoList.size(), userDistanceRankInfo.size());
                addFromDistaceRank(distaceRanks);
            }
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, false);
            }
        }
    }

    /**
     * Same paging as callBackDistanceRank, reading userStepRankInfo and carrying step counts as
     * the values.
     */
    private void callBackStepRank() {
        if (userStepRankInfo.size() > endRank) {
            List<ACRankingValue.StepRank> stepRanks;
            int start = 0;
            if (endRank > SIZE_FIRST_LOAD) {
                start = endRank - SIZE_LOAD_MORE;
            }
            stepRanks = userStepRankInfo.subList(start, endRank);

            addFromStepRank(stepRanks);
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, true);
            }
        } else {
            if (userStepRankInfo.size() > rankInfoList.size()) {
                List<ACRankingValue.StepRank> stepRanks = userStepRankInfo.subList(rankInfoList.size(), userStepRankInfo.size());
                addFromStepRank(stepRanks);
            }
            if (isAttachView()) {
                mWeak.get().getRank(rankInfoList, step, stepRank, distance, distanceRank, false);
            }
        }
    }

    /**
     * Copies avatar URL, name and distance into new RankInfo entries, appended in server order.
     */
    private void addFromDistaceRank(List<ACRankingValue.DistaceRank> distaceRanks) {
        for (int i = 0; i < distaceRanks.size(); i++) {
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = distaceRanks.get(i).headerUrl;
            rankInfo.username = distaceRanks.get(i).username;
            rankInfo.value = distaceRanks.get(i).distance;
            rankInfoList.add(rankInfo);
        }
    }

    private void addFromStepRank(List<ACRankingValue.StepRank> stepRanks) {
        for (int i = 0; i < stepRanks.size(); i++) {
            ACRankingValue.RankInfo rankInfo = new ACRankingValue.RankInfo();
            rankInfo.headerUrl = stepRanks.get(i).headerUrl;
            rankInfo.username = stepRanks.get(i).username;
            rankInfo.value = stepRanks.get(i).steps;
            rankInfoList.add(rankInfo);
        }
    }

    /**
     * Uploads today's steps and activity distance for ranking. It does nothing when logged out,
     * when the record at date index 0 is missing, or when that record's step total is not
     * positive.
     */
    public static void updateRankInfo() {
        if(!CacheHelper.getInstance().isLogin()) {
            return;
        }

        ProHealthSport healthSport = CacheHelper.getInstance().getHealthSportByDateIndex(0);
        if (healthSport == null) return;

        int stepToday = healthSport.getTotalStepCount();
        if (stepToday <= 0) return;

        UserBean currentUserBean = ProSpDataManager.getCurrentUserBean();
        String countryCode = (String) SPUtils.get("COUNTRY_CODE_KEY", "cn");
        int[] dateToday = DateUtil.todayYearMonthDay();
        // Distance comes from today's stored activities, not from the sport record that supplies
        // the steps.
        List<ProHealthActivity> todayActivities = ProHealthDataManager.getProHealthActivityByDay(dateToday[0], dateToday[1], dateToday[2]);
        int distanceToday = 0;
        int distance = 0;

        // distances are rounded down to whole tens before summing
        for (ProHealthActivity activity : todayActivities) {
            // For activities of 1234 and 567, 1230 and 560 give a total of 1790.
            distance = activity.getDistance() / 10 * 10;
            distanceToday += distance;
        }


        HttpClient.getInstance().updateRankInfo(currentUserBean.id, countryCode, distanceToday, stepToday, new IHttpCallback<ResultBean<String>>() {
            @Override
            public void onSuccess(ResultBean<String> stringResultBean) {
                // The response is only logged; no view is notified and nothing is retried.
                LogUtil.d(stringResultBean);
            }

            @Override
            public void onFaild(HttpException httpException) {
                httpException.printStackTrace();
            }
        });
    }
}
