/*
 * Lets the user reorder the selected sport modes by dragging and hands the new order back.
 * initData reads sortList and max_length from the starting Intent. initEvent then builds a
 * drag-enabled, swipe-disabled list over that data, and the adapter calls back onStartDrag, which
 * forwards to the touch helper. The title bar's right button collects the adapter's current data
 * and returns it as sortList with RESULT_SORT_CODE, the code SportModelActivity switches on.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelper;
import com.vallelia.veryfitpro.customview.recycle.DefaultItemTouchHelperCallback;
import com.vallelia.veryfitpro.customview.recycle.DragRecyclerListAdapter;
import com.vallelia.veryfitpro.customview.recycle.OnStartDragListener;
import com.vallelia.veryfitpro.customview.recycle.SwipeItemLayout;

import java.util.ArrayList;

public class SportModelSortActivity extends BaseActivity implements OnStartDragListener {
    @Bind(R.id.recyclerViewSport)
    RecyclerView mRecyclerView;
    @Bind(R.id.sport_bottom_tip)
    TextView mTvTips;

    private DefaultItemTouchHelper mItemTouchHelper;
    private ArrayList<SportModelData> mSortList;
    private DragRecyclerListAdapter mAdapter;
    private SportModelSortActivity mActivity;
    /**
     * A result code, not a request code; SportModelActivity's onActivityResult matches on it and
     * reads back only sortList.
     */
    public static final int RESULT_SORT_CODE = 100;
    /**
     * Localized names of the four GPS-related modes, passed to the adapter and built the same way
     * as in SportModelActivity.
     */
    private String[] mNames;
    private int mMaxLength;

    @Override
    public void initData() {
        mActivity = this;
        mNames = new String[]{
                mActivity.getString(R.string.walk),
                mActivity.getString(R.string.run),
                mActivity.getString(R.string.sport_type0_by_bike),
                mActivity.getString(R.string.onfoot_str)
        };
        mSortList = (ArrayList<SportModelData>) getIntent().getSerializableExtra("sortList");
        // Falls back to 8 when the caller sends no max_length, matching SportModelActivity's
        // default capacity.
        mMaxLength = getIntent().getIntExtra("max_length", 8);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.add_sport_model)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the order from the adapter, whose data reflects the drags the user
                        // made.
                        mSortList = mAdapter.getDatas();
                        Intent intent = new Intent();
                        intent.putExtra("sortList", mSortList);
                        setResult(RESULT_SORT_CODE, intent);
                        finish();
                    }
                }, true, true);
        initEvent();
    }

    public void initEvent() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DragRecyclerListAdapter(this, mSortList, mNames);
        mAdapter.setSortStatue(true);
        mRecyclerView.setAdapter(mAdapter);

        DefaultItemTouchHelperCallback callback = new DefaultItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new DefaultItemTouchHelper(callback);
        // Only drag reordering is enabled; with swiping off, rows cannot be dismissed on this
        // screen.
        mItemTouchHelper.setDragEnable(true);
        mItemTouchHelper.setSwipeEnable(false);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        setBottomTipText(mSortList);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_sort;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // initEvent assigns mItemTouchHelper right after setting the adapter, before any touch can
        // arrive.
        mItemTouchHelper.onStartDrag(viewHolder);
    }

    private void setBottomTipText(ArrayList<SportModelData> list) {
        if (list == null || list.size() != mMaxLength) {
            // A null list counts as zero items: mMaxLength 8 with 5 items shows 3, and with no
            // list it shows 8.
            mTvTips.setText(getString(R.string.add_sport_top_tip, mMaxLength - (list == null ? 0 : list.size())));
        } else {
            mTvTips.setText(getString(R.string.sport_model_bottom_tip));
        }
    }
}
