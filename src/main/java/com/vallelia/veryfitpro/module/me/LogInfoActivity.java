/*
 * Picker screen that lists feedback categories, with an advice row and an other footer, and
 * returns the choice to LogActivity. initData builds one LogBean per type and preselects the entry
 * whose name matches the incoming info extra, falling back to the footer. It then attaches a
 * LuAdapter that draws each bean's background, divider and check mark. Three click handlers keep a
 * single choice: each clears the previous choiLogBean, marks the new one, toggles the footer and
 * advice icons and sets selecteIndex. The value is the list position, -1 for advice or 100 for the
 * footer. The title bar's left button returns the name and index with result code 100.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.bean.LogBean;
import com.vallelia.veryfitpro.customview.TimeAxisListView;

import java.util.ArrayList;
import java.util.List;

public class LogInfoActivity extends BaseActivity  {


    @Bind(R.id.line)
    View line;
    @Bind(R.id.ivAdvice)
    ImageView ivAdvice;
    @Bind(R.id.rlAdvice)
    RelativeLayout rlAdvice;
    @Bind(R.id.listView)
    TimeAxisListView listView;
    private View footView;
    private View footImg;
    /**
     * Backs the adapter; a bean's position in this list is the selecteIndex sent back for list
     * choices.
     */
    List<LogBean> logBeanList = new ArrayList<>();
    /**
     * Exactly one bean is marked chosen at a time; this field points at it and is never null after
     * initData.
     */
    private LogBean choiLogBean;
    private LogBean footBean;
    private LogBean adviceBean;
    private int selecteIndex;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log_info;
    }

    @Override
    public void initData() {
        footView = View.inflate(this, R.layout.foot_log, null);
        footImg = footView.findViewById(R.id.ivFootChoice);
        listView.addFooterView(footView);
        String info = getIntent().getStringExtra("info");
        commonTitleBarHelper.setTitle(R.string.log_type)
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (choiLogBean != null) {
                            intent.putExtra("info", choiLogBean.getName());
                            intent.putExtra("selecteIndex", selecteIndex);
                        }
                        // LogActivity reads result code 100 and these extras, but it keys only on
                        // the request code. Leaving with the system back button sends no data.
                        LogInfoActivity.this.setResult(100, intent);
                        LogInfoActivity.this.finish();
                    }
                });
        // types has one slot, so the loop builds a single bean; the checks for 5, 6, 11, 12 and 18
        // only take effect with a longer array.
        String[] types = new String[1];
        footBean = new LogBean(getResources().getString(R.string.other), true, false);
        adviceBean = new LogBean(getResources().getString(R.string.log_advice), true, false);
        // The default choice is the footer with index 100, the value LogActivity maps to its other
        // label.
        choiLogBean = footBean;
        selecteIndex = 100;
        for (int i = 0; i < types.length; i++) {
            LogBean bean = new LogBean(types[i], true, false);
            if (i == 6 || i == 12) {
                bean.setClick(false);
            }
            if (i == 5 || i == 11 || i == 18 || i == 6 || i == 12) {
                bean.showLine = false;
            }
            // info is null when no earlier choice was made; the footer then stays chosen.
            if (info != null && info.equals(types[i])) {
                bean.setChoice(true);
                choiLogBean = bean;
                selecteIndex = i;
                footImg.setVisibility(View.GONE);
            }
            logBeanList.add(bean);
        }
        adapter = new LuAdapter<LogBean>(this, logBeanList, R.layout.item_log) {
            @Override
            public void convert(ViewHolder viewHolder, LogBean item) {
                // Unclickable beans get the muted background so they look different from
                // selectable rows.
                if (!item.isClick()) {
                    viewHolder.getView(R.id.rlBg).setBackgroundColor(getResources().getColor(R.color.small_font_bg));
                } else {
                    viewHolder.getView(R.id.rlBg).setBackgroundColor(getResources().getColor(R.color.white));
                }
                if (item.showLine) {
                    viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.line).setVisibility(View.GONE);
                }

                viewHolder.getView(R.id.ivChoice).setVisibility(item.isChoice() ? View.VISIBLE : View.INVISIBLE);
                viewHolder.setString(R.id.tvName, item.getName());
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Recomputed after the loop so the footer check mark matches the final choice.
        footImg.setVisibility(choiLogBean == footBean ? View.VISIBLE : View.GONE);
        listView.setFocusable(false);
        initEvent();
    }

    LuAdapter<LogBean> adapter;

    private void initEvent() {
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Footer pick: clear the old choice, mark footBean, hide the advice icon, then
                // redraw the list.
                footImg.setVisibility(View.VISIBLE);
                ivAdvice.setVisibility(View.GONE);
                if (choiLogBean != null) {
                    choiLogBean.setChoice(false);
                }
                choiLogBean = footBean;
                choiLogBean.setChoice(true);
                adapter.notifyDataSetChanged();
                selecteIndex = 100;
            }
        });
        findViewById(R.id.rlAdvice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The advice pick uses selecteIndex -1, which LogActivity maps to its advice
                // label.
                footImg.setVisibility(View.GONE);
                if (choiLogBean != null) {
                    choiLogBean.setChoice(false);
                }
                ivAdvice.setVisibility(View.VISIBLE);
                choiLogBean = adviceBean;
                choiLogBean.setChoice(true);
                adapter.notifyDataSetChanged();
                selecteIndex = -1;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                LogBean bean = logBeanList.get(pos);
                // Rows with click turned off are ignored and leave the current choice untouched.
                if (!bean.isClick()) {
                    return;
                }
                // No header view is added, so the list position indexes logBeanList directly.
                selecteIndex = pos;
                if (choiLogBean != null) {
                    choiLogBean.setChoice(false);
                }
                footImg.setVisibility(View.GONE);
                ivAdvice.setVisibility(View.GONE);
                bean.setChoice(true);
                choiLogBean = bean;
                adapter.notifyDataSetChanged();
            }
        });

    }

}
