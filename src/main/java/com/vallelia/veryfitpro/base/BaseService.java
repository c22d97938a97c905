/*
 * Registers with the event bus on create and unregisters on destroy, and delivers every
 * BaseMessage on the main thread to the overridable handleMessage. The presenter is built from the
 * subclass's generic type argument, attached with this service as its view, and detached on
 * destroy.
 */
package com.vallelia.veryfitpro.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseService<P extends BasePresenter> extends Service {

    protected P mPersenter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        initPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    @SuppressWarnings("unchecked")
    private void initPresenter() {
        mPersenter = ObjectUtil.getParameterizedType(getClass());
        // The presenter is null when no type resolves; otherwise the subclass must implement
        // IBaseView, or this cast throws ClassCastException.
        if (mPersenter != null)
            mPersenter.attachView((IBaseView) this);
    }

    protected void handleMessage(BaseMessage message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPersenter != null)
            mPersenter.detachView();
        EventBusHelper.unregister(this);
    }
}
