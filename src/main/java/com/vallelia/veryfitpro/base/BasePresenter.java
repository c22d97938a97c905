package com.vallelia.veryfitpro.base;

import com.vallelia.veryfitpro.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Holds its view weakly. mWeak is never null: before attachView and after detachView it holds
 * null, so mWeak.get() returns null instead of throwing.
 */
public class BasePresenter<V extends IBaseView> {

    protected WeakReference<V> mWeak = new WeakReference<V>(null);

    public void attachView(V view) {
        mWeak = new WeakReference<V>(view);
    }

    public void detachView() {
        mWeak.clear();
        mWeak = new WeakReference<V>(null);
    }

    public boolean isAttachView() {
        return mWeak.get() != null;
    }

    /**
     * Calls the view's public method of this name whose parameters take the given arguments
     * (boxed numbers and booleans match primitive parameters). Does nothing when no view is
     * attached or no such method exists.
     */
    protected void callBack(String methodName, Object... args) {
        V view = mWeak.get();
        if (view == null) {
            return;
        }
        if (args == null) {
            args = new Object[0];
        }
        for (Method method : view.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !accepts(method.getParameterTypes(), args)) {
                continue;
            }
            try {
                method.invoke(view, args);
            } catch (Exception e) {
                DebugLog.e("callBack " + methodName + " failed: " + e);
            }
            return;
        }
        DebugLog.e("callBack: no method " + methodName + " on " + view.getClass().getName());
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = wrap(types[i]);
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
