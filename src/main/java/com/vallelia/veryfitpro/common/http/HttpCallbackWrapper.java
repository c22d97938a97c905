package com.vallelia.veryfitpro.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;

import java.lang.ref.WeakReference;

/**
 * Hands a reply on to the source callback set with setSource. The presenter's view reference is
 * kept alongside, but the reply is forwarded whether or not a view is attached: presenters made
 * without a view (auto-login, the cloud helper) rely on their callbacks running.
 */
public class HttpCallbackWrapper<T> implements IHttpCallback<T> {

    private final WeakReference<?> mWeak;
    private IHttpCallback<T> source;

    public HttpCallbackWrapper(WeakReference<?> weak) {
        this.mWeak = weak;
    }

    public void setSource(IHttpCallback<T> source) {
        this.source = source;
    }

    @Override
    public void onSuccess(T t) {
        if (source != null) {
            source.onSuccess(t);
        }
    }

    @Override
    public void onFaild(HttpException e) {
        if (source != null) {
            source.onFaild(e);
        }
    }
}
