/*
 * Shows a leaderboard that switches between a steps ranking and a running-distance ranking, with
 * the user's own name, avatar, rank and score in a header view above the list. The activity asks
 * its presenter for data (getRank for the first page, getRankMore for the next) and the presenter
 * answers through the getRank and getUserInfo callbacks, which refill the shared rankingValueList
 * that RankAdapter draws. The isWalk flag picks the metric for both requests and rendering, and
 * the isLoadMore flag from each getRank callback gates further paging. Requests first pass
 * checkNetWork, which swaps the ranking area for a no-network panel with a reload button when
 * offline. Pull-to-refresh and pull-to-load-more each run after a 2-second delay, and the
 * isRefrshing and isLoading flags block repeat pulls until the next getRank callback clears them.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.ACRankingValue.RankInfo;
import com.vallelia.veryfitpro.common.bean.UserRankBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.freshview.XListView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.GlideHelper;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity<RankListPresenter>
        implements View.OnClickListener, XListView.IXListViewListener, IRankListView {


    /**
     * Selects the metric for requests, the tab underline and the units shown; only the two tab
     * clicks flip it, and each flip reloads the list.
     */
    private boolean isWalk = true;// false为跑步
    private Handler            mHandler;
    private RelativeLayout     mTotle;
    /**
     * Given rank 1 in initData and the user's name in getUserInfo.
     */
    private UserRankBean       userBean       = new UserRankBean();//自己的等级
    /**
     * getRank clears and refills this same instance rather than replacing it, because it is the
     * list handed to rankAdapter at construction.
     */
    private List<RankInfo>     rankingValueList     = new ArrayList<>();


    private ImageView mine_header;//自己的头像
    private TextView  tv_rank;    //自己的排名
    private TextView  tv_distance;//跑步或步数的成绩
    private int       endRank  = 20;
    /**
     * Starts true so the first paging attempt is allowed; afterwards every getRank callback
     * overwrites it, even one with a null list.
     */
    private boolean   isLoadMore = true;
    private XListView xListView;

    private TextView tv_loadmore;
    private RankAdapter rankAdapter;

    private View ll_no_network;
    private View rank_have_network;

    private Bitmap headerBitmap;//头像bitmap
    private Activity activity;

    private Resources res;

    private static final int SIZE_LOAD_MORE  = 20;
    private static final int SIZE_FIRST_LOAD = 20;

    private TextView    tv_flag;//公里或者步数的标志
    private TextView    tv_username;
    private View        v_walk;
    private View        v_run;
    /**
     * Created with the activity, so its delayed refresh and load-more tasks run on the main
     * thread.
     */
    private Handler     handler = new Handler();
    /**
     * Read once in initData; the adapter treats 2 as miles and any other value as kilometres.
     */
    private int  unitType;
    private String unit;//单位
    private View ll_rank_info;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initViews() {
        xListView = (XListView) findViewById(R.id.listview);
        mTotle = (RelativeLayout) findViewById(R.id.totle);
        // The user's rank card is a list header, so it scrolls with the rows; its child views are
        // looked up on head, not on the activity.
        View head = View.inflate(this, R.layout.llayout_istview_head, null);
        xListView.addHeaderView(head, null, true);
        xListView.setHeaderDividersEnabled(false);
        xListView.setDivider(null);
        mHandler = new Handler();
        tv_rank = (TextView) head.findViewById(R.id.tv_rank);
        mine_header = (ImageView) head.findViewById(R.id.iv_header);
        findViewById(R.id.tv_walk).setOnClickListener(this);
        findViewById(R.id.tv_run).setOnClickListener(this);
        v_walk = findViewById(R.id.v_walk);
        v_run = findViewById(R.id.v_run);

        ll_no_network = findViewById(R.id.ll_no_network);
        ll_rank_info = head.findViewById(R.id.ll_rank_info);
        rank_have_network = findViewById(R.id.rank_have_network);
        findViewById(R.id.btn_reload).setOnClickListener(this);



        tv_distance = (TextView) head.findViewById(R.id.tv_distance);
        tv_flag = (TextView) head.findViewById(R.id.tv_flag);
        tv_username = (TextView) head.findViewById(R.id.tv_username);

        // The footer starts hidden; walkOrRun hides it again on each reload and getRank sets its
        // text.
        tv_loadmore = (TextView) View.inflate(this, R.layout.layout_loadmore, null);
        tv_loadmore.setVisibility(View.GONE);
        rankAdapter = new RankAdapter(RankingListActivity.this, rankingValueList, R.layout.item_listview_rank);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(rankAdapter);
        tv_loadmore.setOnClickListener(this);
        tv_no_data =findViewById(R.id.tv_no_data);
        checkNetWork();
        mPersenter.getUserBean();
        ThreadUtil.delayTask(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                mTotle.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    private View tv_no_data;

    /**
     * Returns whether a connection exists and also swaps the visible panel, so callers use it both
     * as a guard and to refresh the offline view.
     */
    private boolean checkNetWork() {
        if (!NetworkUtil.checkNetworkConnect(RankingListActivity.this)) {
            rank_have_network.setVisibility(View.GONE);
            ll_no_network.setVisibility(View.VISIBLE);
            return false;
        }
        rank_have_network.setVisibility(View.VISIBLE);
        ll_no_network.setVisibility(View.GONE);
        return true;
    }

    /**
     * Ends both pull animations and always shows the user's rank card; true shows the empty-list
     * message, false hides it and the load-more footer.
     */
    private void noDataShow(boolean visible){
        xListView.stopRefresh();
        xListView.stopLoadMore();
        ll_rank_info.setVisibility(View.VISIBLE);
        if (!visible){
            tv_no_data.setVisibility(View.GONE);
            tv_loadmore.setVisibility(View.GONE);
        }else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks reload only when the tab actually changes, so tapping the active tab does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_walk:
                if (!isWalk) {
                    isWalk = true;
                    walkOrRun();
                }
                break;
            case R.id.tv_run:
                if (isWalk) {
                    isWalk = false;
                    walkOrRun();
                }
                break;
            case R.id.tv_loadmore:
                if (checkNetWork()) {
                    if (isLoadMore) {
                        loadMore();
                    }
                }
                break;
            // While still offline this only shows a toast; once online it re-requests the current
            // tab from the first page.
            case R.id.btn_reload:
                if (!checkNetWork()) {
                    showToast(getString(R.string.no_network_tips));
                } else {
                    walkOrRun();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Footer-driven paging: requests the next page for the current metric and shows the blocking
     * dialog, or, when isLoadMore is false, marks the footer and list as exhausted.
     */
    private void loadMore() {
        tv_loadmore.setText(getString(R.string.loading));
        if (isLoadMore) {
            mPersenter.getRankMore(isWalk);
            tv_loadmore.setText(getString(R.string.load_more));
            xListView.setIsLoadmore(true);
            showWaitDialog(null);
        }else {
            tv_loadmore.setText(getString(R.string.no_more));
            xListView.setIsLoadmore(false);
        }
    }

    //  load more 不显示loading
    private void loadMore2() {
        if (isLoadMore){
            // The request is asynchronous; its result comes back through getRank, which also
            // clears isLoading.
            mPersenter.getRankMore(isWalk);
            xListView.setIsLoadmore(true);
        }else {
            xListView.setIsLoadmore(false);
        }

    }

    @Override
    public void handleMessage(BaseMessage baseMessage) {
        super.handleMessage(baseMessage);
        switch (baseMessage.getType()) {
            case 500:
                mPersenter.getUserBean();
                break;
        }
    }

    /**
     * Resets paging to the first page and updates the tab indicator and header unit label (steps
     * for walking; km for running, or miles when UnitUtil mode is 2). Offline it stops after the
     * label update; online it shows the loading dialog and requests the first page.
     */
    private void walkOrRun() {
        tv_loadmore.setVisibility(View.GONE);
        endRank = SIZE_FIRST_LOAD;
        if (isWalk) {
            v_walk.setVisibility(View.VISIBLE);
            v_run.setVisibility(View.INVISIBLE);
            tv_flag.setText(getString(R.string.unit_step));
        } else {
            v_walk.setVisibility(View.INVISIBLE);
            v_run.setVisibility(View.VISIBLE);
            tv_flag.setText(getString(R.string.unit_km));
            if (UnitUtil.getMode() == 2) {
                tv_flag.setText(R.string.unit_mi);
            }
        }
        if (!checkNetWork()) return;
        showWaitDialog(getString(R.string.loading));
        // request net data
        mPersenter.getRank(isWalk);
    }

    /**
     * Same tab and label update as walkOrRun, but with the detail_steps label and, instead of a
     * request, only a redraw of the current rows when online.
     */
    private void walkOrRun2() {
        tv_loadmore.setVisibility(View.GONE);
        endRank = SIZE_FIRST_LOAD;
        if (isWalk) {
            v_walk.setVisibility(View.VISIBLE);
            v_run.setVisibility(View.INVISIBLE);
            tv_flag.setText(getString(R.string.detail_steps));
        } else {
            v_walk.setVisibility(View.INVISIBLE);
            v_run.setVisibility(View.VISIBLE);
            tv_flag.setText(getString(R.string.unit_km));
            if (UnitUtil.getMode() == 2) {
                tv_flag.setText(R.string.unit_mi);
            }
        }
        if (!checkNetWork()) return;
        rankAdapter.notifyDataSetChanged();
    }

    private ProgressDialog progressDialog;

    /**
     * Lazily creates one ProgressDialog and reuses it on later calls; it does nothing while the
     * activity is finishing, so no dialog is attached to a closing window. A null or empty message
     * falls back to the loading text.
     */
    private void showWaitDialog(String msg){
        if(isFinishing()) {
            return;
        }
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }
        if (TextUtils.isEmpty(msg)){
            msg = getString(R.string.loading);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    public void initData() {
        unitType = BleSdkWrapper.getDistanceUnit();
        unit = UnitUtil.getUnitByType(this,unitType);
        if (!CacheHelper.getInstance().isLogin()) {
            showToast(getString(R.string.suggest_login));
            startActivityAndSelfFinish(LoginOrRegisterActivity.class);
            return;
        }

        activity = RankingListActivity.this;
        res = activity.getResources();
        setTitle(R.string.rank_activity_title);

        userBean.rank = 1;
        walkOrRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissWaitDialog();
        dismissMyWaitDialog();
    }

    private void logDebug(String msg) {
        LogUtil.d(msg);
    }

    private void dismissMyWaitDialog(){
        if(progressDialog!=null){
            progressDialog.dismiss();
            // Nulling the field makes the next showWaitDialog build a fresh dialog.
            progressDialog = null;
        }

    }

    @Override
    public void getUserInfo(UserVO userVO) {
        headerBitmap = userVO.headerBitmap;
        tv_username.setText(userVO.userBean.username);
        mine_header.setImageBitmap(userVO.headerBitmap);
        userBean.userName = userVO.userBean.username;
    }

    @Override
    public void getRank(List<RankInfo> rankInfoList, int walkNum, int walkRank, int runNum, int runRank, boolean isLoadMore) {
        // Callbacks that arrive after the user leaves are dropped.
        if(isFinishing()) return;
        mTotle.setVisibility(View.VISIBLE);
        dismissMyWaitDialog();
        this.isLoadMore = isLoadMore;
        isRefrshing = false;
        isLoading = false;
        if (rankInfoList == null) {
            noDataShow(false);
            return;
        }
        // runNum is treated as metres: 12345 becomes 12.345 before formatting, and when UnitUtil
        // mode is 2 that kilometre value is converted to miles first.
        tv_distance.setText(isWalk ? walkNum + "" : NumUtil.format2Point(runNum / 1000.0f));
        if (UnitUtil.getMode() == 2) {
            tv_distance.setText(isWalk ? walkNum + "" : NumUtil.format2Point(UnitUtil.getKm2mile(runNum / 1000.0f)));
        }

        if (isWalk) {
            // A zero total shows "--" even with a positive rank, for example walkRank 5 with
            // walkNum 0.
            tv_rank.setText((walkRank > 0 && walkNum != 0) ? walkRank + "" : "--");
        } else {
            tv_rank.setText((runRank > 0 && runNum != 0) ? runRank + "" : "--");
        }

        rankingValueList.clear();
        rankingValueList.addAll(rankInfoList);

        if (rankingValueList.isEmpty()){
            noDataShow(true);
            rankAdapter.notifyDataSetChanged();
            return;
        }
        noDataShow(false);
        // The footer text and the list's paging state both follow the flag from this callback.
        xListView.setIsLoadmore(isLoadMore);
        tv_loadmore.setText(isLoadMore ? R.string.load_more : R.string.no_more);
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * Re-entry guards for the delayed pull actions; only getRank sets them back to false.
     */
    private boolean isRefrshing = false;
    private boolean isLoading = false;

    @Override
    public void onRefresh() {
        if(isRefrshing)
            return;
        isRefrshing = true;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                walkOrRun();
                xListView.stopRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        if(isLoading)
            return;
        isLoading = true;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (checkNetWork() && isLoadMore) {
                    loadMore2();
                    xListView.stopLoadMore();
                    return;
                }
                xListView.stopLoadMore();
                xListView.setIsLoadmore(isLoadMore);
            }
        }, 2000);
    }



    /**
     * Draws one leaderboard row per RankInfo and reads the outer isWalk and unitType at bind time,
     * so notifyDataSetChanged after a tab switch redraws rows in the new units.
     */
    private class RankAdapter extends LuAdapter<RankInfo> {

        public RankAdapter(Context context, List<RankInfo> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, RankInfo rankInfo) {
            // The index comes from searching datas, so medals and numbers follow list order; for
            // equal entries indexOf returns the first match.
            int position = datas.indexOf(rankInfo);
            String name = rankInfo.username;
            // A null or empty name displays as "user".
            if (TextUtils.isEmpty(name)) {
                name = "user";
            }
            ImageView headeriv = (ImageView) holder.getView(R.id.iv_header);
            String headUrl = rankInfo.headerUrl;
            logDebug("position=" + position + ",headUrl:" + headUrl);
            DebugLog.d(headeriv.toString());
            if (!TextUtils.isEmpty(headUrl)) {
                GlideHelper.load(RankingListActivity.this, headUrl, R.drawable.default_header, R.drawable.default_header,headeriv);
            } else {
                headeriv.setImageResource(R.drawable.default_header);
            }
            final ImageView rankicon = (ImageView) holder.getView(R.id.iv_rank);
            final TextView rank = (TextView) holder.getView(R.id.tv_rank);
            TextView value = (TextView) holder.getView(R.id.tv_number);
            TextView tv_iflag = (TextView) holder.getView(R.id.tv_iflag);
            // For running, value is in metres: 5000 becomes 5.0 km, then converted to miles when
            // unitType is 2; step counts are shown unchanged.
            if (unitType == 2) {
                String mileValue= NumUtil.format2Point(UnitUtil.getKm2mile(NumUtil.parseFloat("" + rankInfo.value / 1000.0F)));
                value.setText(isWalk ?rankInfo.value + "": mileValue+"");
            }else {
                value.setText(isWalk ? rankInfo.value + "" : NumUtil.format2Point(rankInfo.value / 1000.0F));
            }

            holder.setString(R.id.tv_iusername, name);
            if (unitType == 2){
                tv_iflag.setText(isWalk ?getString(R.string.unit_step) :getString(R.string.unit_mi));
            }else {
                tv_iflag.setText(isWalk ?getString(R.string.unit_step) :getString(R.string.unit_km));
            }
            // The first three positions get medal images and hide the number; later rows hide the
            // icon and show position + 1, so index 3 shows 4. Visibility is set in both branches
            // because a ListView can reuse a row view for another position.
            if(position==0){
                rankicon.setImageResource(R.drawable.rank_first);
            }
            if(position==1){
                rankicon.setImageResource(R.drawable.rank_second);
            }
            if(position==2){
                rankicon.setImageResource(R.drawable.rank_third);
            }
            if(position>2){
                rankicon.setVisibility(View.INVISIBLE);
                rank.setVisibility(View.VISIBLE);
            }else {
                rankicon.setVisibility(View.VISIBLE);
                rank.setVisibility(View.INVISIBLE);

            }
            rank.setText(String.valueOf(position + 1));
        }
    }

}
