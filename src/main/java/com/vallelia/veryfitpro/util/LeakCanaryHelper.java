/*
 * Keeps one eagerly created shared instance that forwards objects to a LeakCanary RefWatcher;
 * watch logs and returns without doing anything while no watcher is held.
 */
package com.vallelia.veryfitpro.util;

import android.app.Application;

import com.id.app.comm.lib.log.LogUtil;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryHelper {

    private RefWatcher watcher;
    static LeakCanaryHelper helper = new LeakCanaryHelper();

    public static LeakCanaryHelper getInstance(){
        return helper;
    }

    public void install(Application application){
    }

    public void watch(Object object){
        if(watcher == null){
            LogUtil.d("install method not call !!!!!!");
            return;
        }

        watcher.watch(object);
    }

}
