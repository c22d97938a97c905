package com.vallelia.veryfitpro.base;

import com.vallelia.veryfitpro.util.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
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
     * (boxed numbers and booleans match primitive parameters) and returns what it returns. Does
     * nothing and returns null when no view is attached or no such method exists.
     */
    public Object callBack(String methodName, Object... args) {
        V view = mWeak.get();
        if (view == null) {
            return null;
        }
        if (args == null) {
            args = new Object[0];
        }
        for (Method method : view.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !accepts(method.getParameterTypes(), args)) {
                continue;
            }
            try {
                return method.invoke(view, args);
            } catch (InvocationTargetException e) {
                // The view's own failure is not hidden.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                DebugLog.e("callBack " + methodName + " failed: " + e);
                return null;
            }
        }
        DebugLog.e("callBack: no method " + methodName + " on " + view.getClass().getName());
        return null;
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
