/*
 * Shows migration progress while OldDataManager.startMigrateLocalData runs on a new background
 * thread started from initData. Progress callbacks are posted to the UI thread to update the bar
 * and the percentage text. Success and failure both go through finished, which shows 100%, a
 * toast, refreshes the cache, starts the app's launch activity and closes this screen. Back is
 * ignored, so the screen ends only through finished.
 */
package com.vallelia.veryfitpro.data.migration.ui;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.OldDataManager;

/**
 * 迁移本地旧数据界面：显示进度，完成后回到启动页，由启动页继续跳转。
 */
public class MigrateLocalDataActivity extends BaseActivity {

    private ProgressBar pbMigrate;
    private TextView tvProgress;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_migrate_local_data;
    }

    @Override
    public void initViews() {
        pbMigrate = (ProgressBar) findViewById(R.id.pb_migrate);
        tvProgress = (TextView) findViewById(R.id.tv_migrate_progress);
    }

    @Override
    public void initData() {
        // The migration runs off the UI thread, so the listener's callbacks arrive there too and
        // must post any view work with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OldDataManager.startMigrateLocalData(new IMigrateStateListener() {
                    @Override
                    public void onProgress(final int progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        // onSuccess and onFailed call finished directly because finished posts its
                        // own work to the UI thread.
                        finished(true);
                    }

                    @Override
                    public void onFailed() {
                        finished(false);
                    }
                });
            }
        }).start();
    }

    /**
     * Must run on the UI thread; progress 42, for example, sets the bar to 42 and the text to
     * "42%".
     */
    private void showProgress(int progress) {
        pbMigrate.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    private void finished(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set to 100 on failure as well, so the bar reads complete before the screen
                // leaves.
                showProgress(100);
                showToast(success ? R.string.migrate_local_data_success : R.string.migrate_local_data_failed);
                // the migrated data is loaded again for the home screen
                CacheHelper.getInstance().refreshCache();
                // getLaunchIntentForPackage can return null; then nothing is started and the
                // screen only finishes.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 迁移过程中不能退出
    }
}
