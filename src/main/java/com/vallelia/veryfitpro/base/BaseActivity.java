package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutResID, binds the @Bind
 * fields, builds the presenter from the class's type argument and attaches this screen to it
 * (when the screen implements IBaseView), registers with EventBus, then calls setNavigationBar,
 * initViews and initData in that order. BaseMessage events reach handleMessage on the main
 * thread. onDestroy undoes all of it.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPersenter;
    protected Activity mActivity;
    protected AppSharedPreferencesUtils share;
    protected CommonTitleBarHelper commonTitleBarHelper;

    private ProgressDialog waitDialog;

    public abstract int getLayoutResID();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        share = AppSharedPreferencesUtils.getInstance();
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        commonTitleBarHelper = new CommonTitleBarHelper(this);
        initPresenter();
        EventBusHelper.register(this);
        setNavigationBar();
        initViews();
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        Object presenter = ObjectUtil.getParameterizedType(getClass());
        if (presenter instanceof BasePresenter) {
            mPersenter = (P) presenter;
            if (this instanceof IBaseView) {
                mPersenter.attachView((IBaseView) this);
            }
        }
    }

    public void initViews() {
    }

    /**
     * Status and navigation bar styling; screens with their own (full screen, immersive) override
     * it.
     */
    protected void setNavigationBar() {
    }

    /**
     * EventBus delivers on the main thread; subclasses override handleMessage instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    public void handleMessage(BaseMessage message) {
    }

    /**
     * Shows the title bar: 1 with an image action on the right, 2 with a text action.
     */
    public void initLayout(int type) {
        commonTitleBarHelper.initLayout(type);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (commonTitleBarHelper != null) {
            commonTitleBarHelper.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (commonTitleBarHelper != null) {
            commonTitleBarHelper.setTitle(title == null ? "" : title.toString());
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityAndSelfFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    /**
     * A spinner with the message; a second call only changes the message.
     */
    public void showWaitDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            waitDialog.setIndeterminate(true);
        }
        waitDialog.setMessage(msg);
        waitDialog.setCancelable(cancelable);
        waitDialog.setCanceledOnTouchOutside(false);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * True when a network is connected; otherwise shows a toast and returns false.
     */
    public boolean isNetWorkAndToast() {
        if (NetUtils.isConnected(this)) {
            return true;
        }
        showToast(R.string.no_network);
        return false;
    }

    /**
     * Whether the band is connected.
     */
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public String getEditTextStr(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Records a usage event (the statistics service is not part of this build: logged only).
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label + " (" + getClass().getSimpleName() + ")");
    }

    /**
     * True when every permission is granted.
     */
    public boolean checkSelfPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer comes to requestPermissionsSuccess when all are
     * granted, else to requestPermissionsFail, with this request code.
     */
    public void requestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            requestPermissionsSuccess(requestCode);
        } else {
            requestPermissionsFail(requestCode);
        }
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        dismissWaitDialog();
        if (commonTitleBarHelper != null) {
            commonTitleBarHelper.closeAnimation();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        EventBusHelper.unregister(this);
    }
}
