/*
 * Lets the user tick which sport modes to show, up to a limit that depends on the device, and
 * returns the result to the caller. The incoming Intent carries two lists: list, every mode with
 * its checked flag, which backs the grid, and sortList, the checked modes in the order they were
 * picked. onItemClick flips an item's flag, keeps count and mSortList in step, and refreshes the
 * remaining-slots text, while onResume recounts the checked items from list. The title bar's right
 * action puts both lists into an Intent and finishes with RESULT_CODE.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.customview.CustomMyGridView;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;

public class SportModeAddActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public final static int RESULT_CODE = 0x2;

    @Bind(R.id.count_tv)
    TextView countTv;
    @Bind(R.id.gridview)
    CustomMyGridView gridView;

    private ArrayList<SportModelData> list = new ArrayList<SportModelData>();
    /**
     * A new check is appended at the end; a deselect removes the first entry with the same name.
     */
    private ArrayList<SportModelData> mSortList = new ArrayList<SportModelData>();

    private int count;//统计选中个数

    private LuAdapter adapter;

    /**
     * 8 by default, 4 when the device reports ex_gps, otherwise sport_show_num unless that is 0.
     */
    private int MAX_COUNT = 8;

    private int selColor = 0xFFFC8A1B;
    private int unSelColor = 0x4B000000;

    private SupportFunctionInfo mFunctionInfo;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model_add;
    }

    @Override
    public void initData() {
        selColor = getResources().getColor(R.color.data_color);
        unSelColor = getResources().getColor(R.color.dialog_sport_end_line_color);

        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();

        commonTitleBarHelper.initLayout(1);

        commonTitleBarHelper.setTitle(getResources().getString(R.string.add_sport_model))
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", list);
                        bundle.putSerializable("sortList", mSortList);
                        intent.putExtras(bundle);
                        //设置返回数据
                        setResult(RESULT_CODE, intent);

                        finish();
                    }
                }, true, true);

        // These replace the empty lists made at declaration, so the adapter below and the returned
        // Intent both use the caller's lists.
        list = (ArrayList) getIntent().getSerializableExtra("list");
        mSortList = (ArrayList) getIntent().getSerializableExtra("sortList");

        adapter = new LuAdapter<SportModelData>(mActivity, list, R.layout.sport_model_add_item) {

            @Override
            public void convert(ViewHolder helper, SportModelData item) {

                helper.setString(R.id.add_tv,mActivity.getString(item.getResId()));


                if (item.isChecked()) {
                    helper.setBackgroundResource(R.id.add_iv, item.getSelImageId());
                    ((TextView) helper.getView(R.id.add_tv)).setTextColor(selColor);
                } else {
                    helper.setBackgroundResource(R.id.add_iv, item.getUnselImageId());
                    ((TextView) helper.getView(R.id.add_tv)).setTextColor(unSelColor);
                }
            }

        };

        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null) {
            if (supportFunctionInfo.ex_gps) {
                MAX_COUNT = 4;
            } else {
                // For example, sport_show_num 6 gives MAX_COUNT 6, while 0 keeps 8.
                MAX_COUNT = supportFunctionInfo.sport_show_num == 0 ? 8 : supportFunctionInfo.sport_show_num;
            }
        }

        initEvent();
    }

    private void initEvent() {
        gridView.setOnItemClickListener(this);

    }


    /**
     * gridview item click listener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        //获取当前点击的数据项
        SportModelData sportModeData = (SportModelData) parent.getItemAtPosition(position);
        // Unchecking is refused when the device sorts sport modes and 4 or fewer items are
        // checked. It is also refused when only one item is checked, so the last checked item
        // cannot be cleared here.
        if (sportModeData.isChecked()) { //选中
            if (mFunctionInfo != null) {
                if (mFunctionInfo.sport_mode_sort) {
                    if (count <= 4) {
                        return;
                    }
                }
            }

            if (count > 1) {
                count--;
                sportModeData.setIsChecked(false);

                for (int i = 0; i < mSortList.size(); i++) {
                    SportModelData data = mSortList.get(i);
                    if (sportModeData.getName().equals(data.getName())) {
                        mSortList.remove(i);
                        break;
                    }
                }
            }

        } else {
            // Once count reaches MAX_COUNT, a tap on an unchecked item changes nothing; for
            // example, with MAX_COUNT 4 and 4 checked.
            if (count < MAX_COUNT) {
                sportModeData.setIsChecked(true);
                count++;
                mSortList.add(sportModeData);
            }

        }

        list.set(position, sportModeData);
        int sportCount = MAX_COUNT - count;
        // count can exceed MAX_COUNT if the incoming list already had more items checked, so the
        // value is clamped: MAX_COUNT 4 with 6 checked shows 0.
        if (sportCount < 0) {
            sportCount = 0;
        }
        countTv.setText(getResources().getString(R.string.add_sport_top_tip, sportCount));

        DebugLog.d("count==" + count);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt from the checked flags in list each time the screen resumes; for example, 3
        // checked with MAX_COUNT 8 shows 5 remaining.
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                count++;
            }
        }
        countTv.setText(getResources().getString(R.string.add_sport_top_tip, Math.max(0, MAX_COUNT - count)));

    }
}
