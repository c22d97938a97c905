/*
 * Shows the feedback categories in a vertical list. The presenter fills typeList in place with
 * header entries (type 10000), each followed by its child entries (type 10086), then calls back so
 * the adapter can redraw. Only child entries can be opened: tapping one starts FeedbackActivity
 * with that entry as the "typeInfo" extra. When the device is offline or the request fails, the
 * reload layout appears, and tapping it repeats the request.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.veryfitpro.common.recycleview.MultiItemTypeAdapterForRV;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeListActivity extends BaseActivity<FeedbackPresenter> implements
        IFeedbackView, MultiItemTypeAdapterForRV.OnItemClickListener {

    private Activity mActivity;
    private Resources mRes;

    @Bind(R.id.rv_feed_type_container)
    RecyclerView mRecyclerView;

    @Bind(R.id.pb_feed_list)
    ProgressBar mProgressBar;

    /**
     * The presenter and the adapter share this same list instance. The presenter's additions
     * appear only after notifyDataSetChanged.
     */
    private List<FeedbackTypeInfo> typeList = new ArrayList<>();
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;


    /**
     * Loaded the first time a child row is drawn, then reused. setCompoundDrawables draws nothing
     * unless bounds are set, so the bounds are set once, at load time.
     */
    private Drawable drawableRight = null;
    private CommonRecyclerViewAdapter<FeedbackTypeInfo> mAdapter;


    @Override
    public void initData() {
        mActivity = this;
        mRes = mActivity.getResources();
        requestFeedbackAllTypes();
        initEvent();
    }

    public void initEvent() {
        CommonTitleBarUtil.setTitleLayoutAllBackground(mActivity, mRes.getDrawable(R.drawable.scan_device_bg));
        CommonTitleBarUtil.addTitleLeftAndMid(mActivity, 0, mRes.getString(R.string.feed_back), null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonRecyclerViewAdapter<FeedbackTypeInfo>(mActivity,
                R.layout.item_feedback_type, typeList) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, final FeedbackTypeInfo info, int position) {
                DebugLog.d(position + "   " + info.toString());

                // Rows are recycled, so each branch sets the background, label colour and right
                // drawable. Otherwise a header could keep a child row's arrow, or the reverse.
                final ItemLableValue view = (ItemLableValue) holder.getView(R.id.iv_feedback_item);
                view.setLable(info.getName());
                // group headers (10000) have no arrow, child types (10086) are clickable
                if (10000 == info.getType()) {
                    holder.setBackgroundColor(R.id.iv_feedback_item, mActivity.getResources()
                            .getColor(R.color.small_font_bg));
                    view.setLableColor(mActivity.getResources().getColor(R.color.small_font_color));
                    view.getValueView().setCompoundDrawables(null, null, null, null);
                } else {
                    holder.setBackgroundColor(R.id.iv_feedback_item, mActivity.getResources().getColor
                            (R.color.white));
                    view.setLableColor(mActivity.getResources().getColor(R.color.normal_font_color));
                    if (drawableRight == null) {
                        drawableRight = mRes.getDrawable(R.drawable.v_right_s);
                        drawableRight.setBounds(0, 0,
                                drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    }
                    view.getValueView().setCompoundDrawables(null, null, drawableRight, null);
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void requestFeedbackAllTypes() {
        // When offline, only the reload layout is shown and no request is sent.
        if (!NetUtils.isConnected()) {
            mLayoutReload.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mLayoutReload.setVisibility(View.GONE);
            // The request runs with the progress bar showing. One of the two callbacks below hides
            // it.
            mPersenter.getFeedbackTypeList(typeList);
        }
    }

    @Override
    public void handleMessage(BaseMessage baseMessage) {
        // Closes this screen when a message of type 800 arrives.
        if (baseMessage.getType() == 800){
            finish();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes typeList directly, because the adapter shows that list in the same
        // order. Taps on header entries do nothing.
        FeedbackTypeInfo info = typeList.get(position);
        if (info.getType() == 10086) {
            Intent intent = new Intent(mActivity, FeedbackActivity.class);
            intent.putExtra("typeInfo", info);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback_type;
    }

    @OnClick(R.id.layout_reload)
    public void onViewClicked() {
        requestFeedbackAllTypes();
    }

    @Override
    public void getFeedbackTypeListSuccess() {
        // The network callback may arrive after the activity has been destroyed, so the views are
        // touched only while it is alive.
        if (!this.isDestroyed()) {
            mProgressBar.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFeedbackTypeListFailed() {
        if (!this.isDestroyed()) {
            // On failure, typeList keeps whatever it held before, and the user can retry through
            // the reload layout.
            mLayoutReload.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
