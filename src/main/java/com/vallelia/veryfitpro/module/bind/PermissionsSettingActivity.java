/*
 * Bind-flow screen that sends the user to the app's system settings page to grant permissions and
 * notification access. Its button opens that page. onResume rechecks on every return: once the
 * contacts and phone-state permissions pass checkSelfPermission and this app's notification
 * listener is enabled, it opens PersonInfoActivity, passes the device address to
 * share.setBindDeviceAddrTemp and finishes. The address has to come in through startActivity,
 * which stores it under the DEVICE_MAC extra key that initData reads back.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.util.DebugLog;

public class PermissionsSettingActivity extends BaseActivity {

    /**
     * Extra key shared by startActivity and initData; both must use it for the address to arrive.
     */
    private static final String DEVICE_MAC = "mDeviceAddr";
    @Bind(R.id.permission_set)
    Button permissionSet;

    private Activity activity;
    private Resources res;
    private String mDeviceAddr;

    public static void startActivity(Activity activity, String mDeviceAddr) {
        Intent intent = new Intent(activity, PermissionsSettingActivity.class);
        intent.putExtra(DEVICE_MAC, mDeviceAddr);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_permissionsseting;
    }

    /**
     * True when a listener of this app's package is listed as an enabled notification listener;
     * empty or null means none.
     */
    private boolean isNotificationEnabled() {
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        DebugLog.d("enabledListeners:" + flat);
        // The trailing slash limits the match to a listener component whose package part ends with
        // this app's package name, since entries take the package/class form.
        if (!TextUtils.isEmpty(flat) && flat.contains(getPackageName() + "/")) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // Null when the screen was started without the extra; it is passed on unchanged.
        mDeviceAddr = getIntent().getStringExtra(DEVICE_MAC);
        CommonTitleBarUtil.addTitleLeftAndMid(activity, 0, res.getString(R.string.add_device), null);
        CommonTitleBarUtil.setTitleLayoutAllBackground(activity, res.getDrawable(R.drawable.scan_device_bg));
        initListener();
    }

    private void initListener() {
        permissionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI opens this app's own details page; the check in onResume picks up
                // the outcome, not a returned result.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(localIntent, 0);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen moves on as soon as
        // checkSelfPermission passes for both permissions and this app's listener is enabled.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE) && isNotificationEnabled()) {
            Intent intent = new Intent(this, PersonInfoActivity.class);
            startActivity(intent);
            final NoticeOnOff noticeOnOff = new NoticeOnOff();
            noticeOnOff.setCallonOff(true);
            noticeOnOff.setQQonOff(true);
            noticeOnOff.setMsgonOff(true);
            noticeOnOff.setWxonOff(true);
            share.setBindDeviceAddrTemp(mDeviceAddr);
            // Finishing removes this screen from the back stack, so backing out of
            // PersonInfoActivity does not return here.
            finish();
        }
    }
}
