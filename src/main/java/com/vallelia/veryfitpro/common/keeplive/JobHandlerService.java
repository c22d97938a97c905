/*
 * A JobScheduler keep-alive. onStartCommand, reached by a plain service start, schedules a
 * periodic job on this same class. Each run of that job checks whether LocalService is running and
 * starts it again if not. The job is not persisted, so after a reboot it exists only once
 * onStartCommand runs again.
 */
package com.vallelia.veryfitpro.common.keeplive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * 保活任务: started once by VeryFitProApp (API 21 and up), it schedules a periodic job; each run
 * starts LocalService again when the system has stopped it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobHandlerService extends JobService {
    /**
     * A fixed id makes a repeated schedule replace the earlier job instead of adding a second one.
     */
    private static final int JOB_ID = 1001;
    /**
     * 15 minutes, which is JobScheduler's minimum period from API 24.
     */
    private static final long PERIOD = 15 * 60 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
                    .setPeriodic(PERIOD)
                    .setPersisted(false)
                    .build();
            // result is RESULT_SUCCESS (1) or RESULT_FAILURE (0); it is only logged.
            int result = scheduler.schedule(jobInfo);
            DebugLog.d("JobHandlerService schedule " + result);
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!AppUtil.isServiceRunning(this, LocalService.class.getName())) {
            DebugLog.d("JobHandlerService restart LocalService");
            Intent intent = new Intent(this, LocalService.class);
            // From API 26 a background start must use startForegroundService; LocalService calls
            // startForeground at once, as that start requires.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // false reports the work as finished on this thread, so no jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a stopped run is not retried; the periodic schedule still brings the next
        // run.
        return false;
    }
}
