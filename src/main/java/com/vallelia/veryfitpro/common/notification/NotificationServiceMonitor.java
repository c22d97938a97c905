/*
 * Logs whether IntelligentNotificationService is running by checking on a Handler: startMonitor
 * cancels any pending check, records the start time and posts the task, which reposts itself each
 * second while the service is down; closeMonitor cancels the chain.
 */
package com.vallelia.veryfitpro.common.notification;

import android.os.Handler;

import com.syvofen.multi.ui.services.IntelligentNotificationService;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.Constants;

public class NotificationServiceMonitor {

    /**
     * Created without a Looper, so it binds to the constructing thread's looper, which must exist.
     */
    private Handler handler=new Handler();

    // Polls every second until the service is running, giving up after 30 seconds
    private Runnable monitorTask=new Runnable() {
        @Override
        public void run() {
            if(System.currentTimeMillis()-startTime>30000){
                closeMonitor();
                return;
            }

            if(!AppUtil.isServiceRunning(IdoApp.getAppContext(), IntelligentNotificationService.class.getName())){
                LogUtil.dAndSave("IntelligentNotificationService未开启",Constants.NOTIFICATION_PATH);
                // Reposting this same Runnable lets removeCallbacks in closeMonitor cancel it.
                handler.postDelayed(this,1000);
            }else{
                LogUtil.dAndSave("IntelligentNotificationService已开启",Constants.NOTIFICATION_PATH);
            }
        }
    };


    long startTime;

    public void startMonitor(){
        // Cancelling first keeps repeated starts from running two polling chains.
        closeMonitor();

        startTime=System.currentTimeMillis();

        LogUtil.dAndSave("startMonitor 开始检测 IntelligentNotificationService服务",Constants.NOTIFICATION_PATH);

        handler.post(monitorTask);
    }

    public void closeMonitor(){
        handler.removeCallbacks(monitorTask);
    }

    private void showTipsDialog(String str){
    }
}
