/*
 * Sport type picker. A grid lists the sport types that the presenter reports as supported. Tapping
 * one opens SportTypeRunActivity for that type, but only while the device is connected. The title
 * bar's right button opens the run history instead.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class SportTypeActivity extends BaseActivity<SportTypePresenter> implements ISportTypeView {
    List<SportTypeBean> sportTypes = new ArrayList<>();
    LuAdapter<SportTypeBean> adapter;

    @Bind(R.id.gridview)
    GridViewInScrollView gridViewInScrollView;
    @Bind(R.id.divider)
    View mDivider;


    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.sport_type).
                setRightText(R.string.record).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportRunHistoryActivity.startActivity(SportTypeActivity.this, true);
            }
        }).setBarBackground(android.R.color.transparent);
        // Each cell shows the type's name resource as text and its image resource as the
        // background.
        adapter = new LuAdapter<SportTypeBean>(this, sportTypes, R.layout.item_sport_type) {
            @Override
            public void convert(ViewHolder holder, SportTypeBean t) {
                holder.setString(R.id.tv, t.getNameRes());
                holder.setBackgroundResource(R.id.iv, t.getImageRes());
            }
        };
        gridViewInScrollView.setAdapter(adapter);
        gridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The connection is checked when the cell is tapped. When disconnected, only a
                // toast is shown and no screen opens.
                if (BleSdkWrapper.isConnected()) {
                    SportTypeRunActivity.startActivity(SportTypeActivity.this, SportTypeRunActivity.class, sportTypes.get(position));
                } else {
                    showToast(R.string.dialog_disconnect_cant_use);
                }
            }
        });

        // The grid starts empty. The presenter's answer arrives through getSupportSportType.
        mPersenter.getSupportSportTypeBean();

        if(GlobalParas.isCustomization) mDivider.setVisibility(View.GONE);
    }


    @Override
    public void getSupportSportType(List<SportTypeBean> sportTypes) {
        adapter.addAllAndClear(sportTypes);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type;
    }
}
