/*
 * Shows the sport modes currently selected for the device, lets the user delete, add and reorder
 * them, and sends the final choice to the device on leaving. Two lists are kept: list is the full
 * catalog with checked flags, and newLists is the selection shown in the ListView. The add screen
 * returns both lists, the sort screen returns only newLists, and every result is applied through
 * refreshData. initData must run first, since it builds the adapter and loads the
 * SupportFunctionInfo that gates sorting, deletion and the editor icons. back2PreviousPage,
 * reached from both the title bar's back button and the system back key, writes either an ordered
 * list or quick-mode flags to the device before finishing.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.SystemStateUtil;

import java.util.ArrayList;

public class SportModelActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
    @Bind(R.id.lv)
    ListView mListView;
    @Bind(R.id.sport_bottom_tip)
    TextView sportBottomTip;
    @Bind(R.id.iv_editor)
    ImageView mIvEditor;
    @Bind(R.id.iv_editor2)
    ImageView mIvEditor2;
    @Bind(R.id.layout_list)
    LinearLayout mLayoutList;

    private LuAdapter adapter;
    /**
     * Full catalog of sport modes, each carrying an isChecked flag; removeSelect clears flags
     * here, and back2PreviousPage derives quick-mode flags from it when sorting is unsupported.
     */
    private ArrayList<SportModelData> list = new ArrayList<>();
    /**
     * The selected modes in display order; the adapter, tip text, editor icons and sort payload
     * all read this list, and results from the child screens replace it wholesale.
     */
    ArrayList<SportModelData> newLists = new ArrayList<>();
    private DeviceMorePresenter morePresenter;
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_SORT_CODE = 2;

    /**
     * Capacity used for the tip text and passed to the sort screen as max_length; stays 8 if no
     * device info is stored.
     */
    private int len = 8;
    /**
     * Loaded in initSportNum; while it is null, every sorting branch is skipped and the quick-mode
     * path is used.
     */
    private SupportFunctionInfo mFunctionInfo;

    private Resources mResources;

    @Override
    public void initData() {
        mResources = mActivity.getResources();

        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setRightImg(R.drawable.add_sport_model);
        commonTitleBarHelper.setTitle(getString(R.string.add_sport_model))
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mActivity, SportModeAddActivity.class);

                        Bundle bundle = new Bundle();
                        // Both lists go to the add screen as Serializable extras. onActivityResult
                        // reads both back when result code SportModeAddActivity.RESULT_CODE arrives.
                        bundle.putSerializable("list", list);
                        bundle.putSerializable("sortList", newLists);

                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back2PreviousPage();
                    }
                });
        // The full catalog comes from the presenter first and the selection is derived from it, so
        // newLists starts as the checked subset of list.
        morePresenter = new DeviceMorePresenter();
        list = morePresenter.getSportDataLists(getResources());
        newLists = morePresenter.getSelectDataLists(list);
        // Localized names of the four modes whose rows show a GPS status label; matching is by
        // display string, so it follows the current locale's resources.
        final String[] names = {mResources.getString(R.string.walk),
                mResources.getString(R.string.run),
                mResources.getString(R.string.sport_type0_by_bike),
                mResources.getString(R.string.onfoot_str)};

        //运动模式列表
        adapter = new LuAdapter<SportModelData>(mActivity, newLists, R.layout.sport_model_item) {
            @Override
            public void convert(ViewHolder helper, SportModelData item) {
                ImageView typeIv = (ImageView) helper.getView(R.id.type_iv);
                typeIv.setImageResource(item.getSmallImageId());

                String str = mActivity.getString(item.getResId());
                TextView typeTv = (TextView) helper.getView(R.id.type_tv);
                typeTv.setText(str);

                // Only rows whose text equals one of names get the GPS label; its wording reflects
                // whether GPS is on when the row is bound, so it changes only when the list
                // redraws.
                if (SportCommonData.isContains(names, str)) {
                    helper.getView(R.id.type_gps).setVisibility(View.VISIBLE);
                    if (SystemStateUtil.isOpenGPS(SportModelActivity.this)) {
                        TextView textView = (TextView) helper.getView(R.id.type_gps);
                        String loc = getResources().getString(R.string.gps_open);
                        textView.setText(loc);
                    } else {
                        TextView textView = (TextView) helper.getView(R.id.type_gps);
                        String loc = getResources().getString(R.string.gps_close);
                        textView.setText(loc);
                    }
                } else {
                    helper.getView(R.id.type_gps).setVisibility(View.GONE);
                }
            }
        };
        mListView.setAdapter(adapter);
        // initSportNum must run before setBottomTipText and initEvent, since both read len or
        // mFunctionInfo.
        initSportNum();
        setBottomTipText(newLists);
        initEvent();
    }

    private void back2PreviousPage() {
        // Sorting devices receive the ordered selection, so the order of newLists matters there;
        // other devices receive flags derived from list, so only the checked flags matter.
        if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            SportModeSort sportModeSort = new SportModeSort();
            sportModeSort.items = new SportModeSort.SportModeSortItem[newLists.size()];
            for (int i = 0; i < newLists.size(); i++) {
                sportModeSort.items[i] = new SportModeSort.SportModeSortItem();
                // Positions are 1-based: newLists [A id 3, B id 7] becomes items {index 1, type 3}
                // and {index 2, type 7}.
                sportModeSort.items[i].index = i + 1;
                sportModeSort.items[i].type = newLists.get(i).getId();
            }
            BLEManager.setSportModeSortInfo(sportModeSort);
        } else {
            BLEManager.setQuickSportMode(morePresenter.getSportModeSelectBool(list, getResources()));
        }
        finish();
    }

    private void initSportNum() {
        mFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (mFunctionInfo != null) {
            DebugLog.d("sport_show_num====> " + mFunctionInfo.sport_show_num);
            // GPS-capable devices are capped at 4 regardless of sport_show_num; otherwise a
            // reported 0 falls back to 8, and for example sport_show_num 6 gives len 6.
            if (mFunctionInfo.ex_gps) {
                len = 4;
            } else {
                len = mFunctionInfo.sport_show_num == 0 ? 8 : mFunctionInfo.sport_show_num;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch keys on the result code each child screen sets. SportModeAddActivity.RESULT_CODE
        // (2) carries both lists. RESULT_SORT_CODE (100) carries only the reordered sortList.
        switch (resultCode) {
            case SportModeAddActivity.RESULT_CODE:
                // The add screen's list replaces the catalog; the selection is taken from sortList
                // only on sorting devices, and elsewhere it is recomputed from the new flags.
                list = (ArrayList<SportModelData>) data.getSerializableExtra("list");
                if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
                    newLists = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
                } else {
                    newLists = morePresenter.getSelectDataLists(list);
                }
                refreshData();
                break;
            case SportModelSortActivity.RESULT_SORT_CODE:
                newLists = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
                refreshData();
                break;
        }
    }

    private void initEvent() {
        mListView.setOnItemLongClickListener(this);

        setEditorButtonShowStatus();
        if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            final ViewTreeObserver viewTreeObserver = mLayoutList.getViewTreeObserver();
            final int screenHeight = ScreenUtil.getScreenHeight();
            // The listener stays registered and runs on every layout pass; once the list container
            // is taller than three quarters of the screen, for example above 1440 px on a 1920 px
            // screen, the icon switches to mIvEditor2.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLayoutList.getHeight() > (screenHeight * 3 / 4)) {
                        mIvEditor.setVisibility(View.GONE);
                        mIvEditor2.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    private void setBottomTipText(ArrayList<SportModelData> list) {
        // While the selection size differs from len, this shows len minus the size, for example 3
        // for len 8 with 5 selected; at exactly len it shows the full-list tip.
        if (list == null || list.size() != len) {
            sportBottomTip.setText(getString(R.string.add_sport_top_tip, len - list.size()));
        } else {
            sportBottomTip.setText(getString(R.string.sport_model_bottom_tip));
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Sorting devices keep at least 4 modes: with 4 or fewer selected, the long press is
        // consumed with no dialog, so deletion from 5 stops at 4.
        if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort && (newLists.size() <= 4)) {
            return true;
        }

        // On other devices the last remaining mode cannot be deleted; with one item the press is
        // consumed silently.
        if (newLists.size() > 1) {
            new CommonDialog.Builder(mActivity).setCancelable(false)
                    .setMessage(R.string.delete_item)
                    .setLeftButton(R.string.no, null)
                    .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // removeSelect reads the name from newLists at position, so it must
                            // run before the removal shifts the indexes.
                            removeSelect(position);
                            newLists.remove(position);
                            refreshData();
                        }
                    })
                    .create().show();
        }
        // Returning true consumes the long press, so the ListView does not also deliver a normal
        // item click.
        return true;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Posts to a handler on the calling thread, so the update runs after the current dialog or
        // result callback has returned; adapter must already exist, which initData ensures.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setDatas(newLists);
                setBottomTipText(newLists);
                adapter.notifyDataSetChanged();
                setEditorButtonShowStatus();

            }
        });

    }

    /**
     * Matches by name, so every catalog entry with that name is unchecked; shrinking the selection
     * itself is left to the caller.
     */
    public void removeSelect(int position) {
        String name = newLists.get(position).getName();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(name)) {
                list.get(i).setIsChecked(false);
            }
        }
    }

    private void setEditorButtonShowStatus() {
        // Only sorting devices manage the icons here: more than one selected mode shows mIvEditor,
        // and otherwise both icons are hidden; on other devices visibility stays as the layout set
        // it.
        if (mFunctionInfo != null && mFunctionInfo.sport_mode_sort) {
            if (newLists != null && newLists.size() > 1) {
                mIvEditor.setVisibility(View.VISIBLE);
                mIvEditor2.setVisibility(View.GONE);
            } else {
                mIvEditor.setVisibility(View.GONE);
                mIvEditor2.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_editor, R.id.iv_editor2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_editor:
            case R.id.iv_editor2:
                // Both icons open the sort screen with the current selection and len; its result
                // comes back with RESULT_SORT_CODE.
                Intent intent = new Intent(mActivity, SportModelSortActivity.class);
                intent.putExtra("sortList", newLists);
                intent.putExtra("max_length", len);
                startActivityForResult(intent, REQUEST_SORT_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same device write as the title bar's back button instead
        // of simply finishing.
        back2PreviousPage();
    }
}
