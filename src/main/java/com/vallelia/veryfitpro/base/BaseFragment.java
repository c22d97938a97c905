package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutResID, binds the @Bind fields,
 * builds and attaches the presenter like BaseActivity, registers with EventBus (so @Subscribe
 * methods of subclasses get their events and BaseMessage reaches handleMessage), then calls
 * initView and initData.
 * <p>
 * onVisiable / oninVisiable tell the fragment it became shown to the user or stopped being
 * shown: on resume and pause while it is not hidden (so also on coming back from another
 * screen), on hide/show by the fragment manager, and when a pager changes the user-visible hint.
 * Each change reaches one hook once. BaseViewPagerFragment calls the hooks for hint changes
 * itself.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPersenter;
    protected Activity mActivity;
    protected View mRootView;

    private boolean shown;

    protected abstract int getLayoutResID();

    public void initData() {
    }

    protected void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, mRootView);
        mActivity = getActivity();
        initPresenter();
        EventBusHelper.register(this);
        initView();
        initData();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        if (mPersenter != null) {
            return;
        }
        Object presenter = ObjectUtil.getParameterizedType(getClass());
        if (presenter instanceof BasePresenter) {
            mPersenter = (P) presenter;
            if (this instanceof IBaseView) {
                mPersenter.attachView((IBaseView) this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(this instanceof BaseViewPagerFragment) && !isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this instanceof BaseViewPagerFragment || !isResumed()) {
            return;
        }
        dispatchVisible(isVisibleToUser && !isHidden());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == shown) {
            return;
        }
        shown = visible;
        if (visible) {
            onVisiable();
        } else {
            oninVisiable();
        }
    }

    protected void onVisiable() {
    }

    protected void oninVisiable() {
    }

    /**
     * EventBus delivers on the main thread; subclasses override handleMessage instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    protected void handleMessage(BaseMessage message) {
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Records a usage event (the statistics service is not part of this build: logged only).
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label + " (" + getClass().getSimpleName() + ")");
    }

    public boolean checkSelfPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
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
        requestPermissions(permissions, requestCode);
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
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.detachView();
        }
    }
}
