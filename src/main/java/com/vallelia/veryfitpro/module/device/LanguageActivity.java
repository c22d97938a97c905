/*
 * Lets the user choose the language sent to the device. It lists the languages that LanguageUtil
 * builds from the device's feature info, marks the saved position as selected, and sends the
 * chosen one when the title bar's right button is pressed. Saving stores the position in
 * preferences, turns it and its list text into a Units object through DeviceMorePresenter, and
 * passes that to DeviceSetPresenter.setUnit. The screen closes on both success and failure.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.deviceadapter.LanguageAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    private Activity activity;
    private DeviceSetPresenter devicePresenter;

    @Bind(R.id.list_language)
    ListView mListView;

    private List<String> langList;
    private Resources res;
    private LanguageAdapter adapter;
    private SupportFunctionInfo functionInfo;
    private DeviceMorePresenter morePresenter;
    /**
     * Starts from the saved preference and is replaced by each item tap. The save handler reads
     * it.
     */
    private int language;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_language;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(getResources().getString(R.string.setting_language))
                .setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language >= langList.size()) {
                    showToast(R.string.set_fail);
                    return;
                }
                // The position is stored before the device call, so it stays saved even if setUnit
                // later fails.
                AppSharedPreferencesUtils.getInstance().setLangeuage(language);

                // language is a list position, so it must be below langList.size(). A saved
                // position past the end of a shorter device list is turned away above, before it
                // is saved.
                String lan = langList.get(language);
                Units units = morePresenter.setLangeuageUnit(language, lan);
                DebugLog.d("发送单位:" + units.language);
                devicePresenter.setUnit(units, new IDeviceSetView() {
                    @Override
                    public void success(Object object) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                        // Failure also finishes the screen after the fail toast, so retrying means
                        // reopening it.
                        finish();
                    }
                });
            }
        }, true, true);
        langList = new ArrayList<>();
        functionInfo = LocalDataManager.getSupportFunctionInfo();
        // Built from the device's feature info, so its size can differ from one device to another.
        langList = LanguageUtil.getLanguageList(activity, functionInfo);
        adapter = new LanguageAdapter(activity, langList);
        mListView.setAdapter(adapter);
        language = AppSharedPreferencesUtils.getInstance().getLanguage();
        adapter.setSelectedPosition(language);
        initEvent();
    }

    /**
     * A tap only records and highlights the position. Nothing is saved or sent until the right
     * button is pressed.
     */
    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录 选择的语言
                language = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

}
