/*
 * Checks the server for a newer app version, decides whether to prompt, and runs the download and
 * install from a reusable dialog. checkAppVersion stores the context and the home flag and then
 * calls upgradeApp, either directly or after fetching version info into
 * GlobalParas.sAppVersionInfoBean. upgradeApp sets the global new-version flag and decides whether
 * to show the dialog: a forced update always prompts, while an optional one from the home screen
 * is limited per day and per version through SPUtils. The update button either installs an already
 * complete APK or downloads it on a new thread. The progress callback switches the dialog between
 * its detail and download layouts and starts the install at 100%.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.home.MainFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpgradeAppVersionUtil {

    /**
     * Default prompt budget for a version with no stored count. Each optional prompt from home
     * decrements it, so a version stops prompting after five prompts.
     */
    private static final int TIP_COUNT_MAX = 5;
    /**
     * Set by checkAppVersion and used for the dialog, toasts and install. The dialog is only built
     * when this is a live Activity.
     */
    private Context mCon;

    /**
     * Day-level format, so two calls on the same day produce equal strings, which the once-per-day
     * prompt check relies on.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Created on the constructing thread; downloadFailed uses it to delay restoring the detail
     * layout.
     */
    Handler mHandler = new Handler();

    /**
     * Does nothing in customization builds or without a network connection, and then no callback
     * is made. A fresh request is made when called from home or when nothing is cached; otherwise
     * the cached info is reused.
     */
    public void checkAppVersion(Context context, IAppUpdateCallBack iAppUpdateCallBack, boolean isDfuUpdating, boolean isShowHome) {
        if (GlobalParas.isCustomization) {
            return;
        }
        // Both fields are stored before the asynchronous request because upgradeApp and the dialog
        // read them later.
        this.mCon = context;
        this.isShowHome = isShowHome;
        Context context1 = context;
        if (NetworkUtil.checkNetworkConnect(context1)) {
            //进入首页还是从APP下载界面调用的检查版本更新，如果是从APP下载界面进入的检查版本，不走下面的这里，直接走下载的流程。
            if (isShowHome || GlobalParas.sAppVersionInfoBean == null) {
                HttpClient.getInstance().getAppVersion(new IHttpCallback<AppVersionInfoBean>() {
                    @Override
                    public void onSuccess(AppVersionInfoBean data) {
                        // Cached globally so the non-home path, the click listener and the
                        // progress callback can read the same info.
                        GlobalParas.sAppVersionInfoBean = data;
                        upgradeApp(iAppUpdateCallBack, isDfuUpdating);
                    }

                    @Override
                    public void onFaild(HttpException exp) {
                        // On HTTP failure only updateView(false) is reported; noUpdate is not
                        // called on this path.
                        GlobalParas.has_new_version_app = false;
                        if (iAppUpdateCallBack != null) {
                            iAppUpdateCallBack.updateView(false);
                        }
                    }
                });
            } else {
                upgradeApp(iAppUpdateCallBack, isDfuUpdating);
            }
        }
    }

    private void upgradeApp(IAppUpdateCallBack iAppUpdateCallBack, boolean isDfuUpdating) {
        AppVersionInfoBean appVersionInfoBean = GlobalParas.sAppVersionInfoBean;
        // Missing info or an empty download URL counts as no update.
        if (appVersionInfoBean == null || TextUtils.isEmpty(appVersionInfoBean.getUrl())) {
            GlobalParas.has_new_version_app = false;
            if (iAppUpdateCallBack != null) {
                iAppUpdateCallBack.updateView(false);
                iAppUpdateCallBack.noUpdate();
            }
            return;
        }
        if (iAppUpdateCallBack != null) {
            iAppUpdateCallBack.updateView(true);
        }
        GlobalParas.sAppVersionInfoBean = appVersionInfoBean;
        GlobalParas.has_new_version_app = true;
        Date dates = new Date();
        String curDate = dateFormat.format(dates);
        String tempSaveDate = (String) SPUtils.get("date", "");
        String fileSize = FileUtil.sizeConverter(appVersionInfoBean.getFileSize());
        boolean isForceUpdate = appVersionInfoBean.isForceUpdate();
        // A forced update skips the daily and per-version limits and the firmware-update check,
        // and it hides cancel.
        if (isForceUpdate) {
            initAppUpdateDialog(appVersionInfoBean, fileSize);
            // initAppUpdateDialog can return without building a dialog (OTA dialog showing, or the
            // Activity is destroyed), hence the null check.
            if (mAppNewVersionDialog != null) {
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }
        } else {
            if (isShowHome) {
                // The count is keyed by version name, so each new version starts again at
                // TIP_COUNT_MAX.
                int tipCount = (int) SPUtils.get(appVersionInfoBean.getVersionName(), TIP_COUNT_MAX);
                // Example: the first call today with a count of 5 prompts, then stores today's
                // date and 4. A second call on the same day matches the date and does not prompt.
                // After prompts on five separate days the count is 0 and the version never prompts
                // from home again.
                if (!curDate.equals(tempSaveDate) && tipCount > 0) {
                    // During a firmware update no prompt is shown and the date and count are left
                    // unchanged, so that day's prompt is not used up.
                    if (!isDfuUpdating) {
                        //非强制升级
                        //每个版本最多弹出的升级提示次数为TIP_COUNT_MAX次
                        //默认为5次
                        //每天最多弹出的升级提示次数为1次
                        SPUtils.put("date", curDate);
                        SPUtils.put(appVersionInfoBean.getVersionName(), --tipCount);
                        initAppUpdateDialog(appVersionInfoBean, fileSize);
                    }
                }
            } else {
                // When not called from home, the prompt is always shown, without the limits.
                initAppUpdateDialog(appVersionInfoBean, fileSize);
            }
        }
    }

    /**
     * Gives way to the OTA dialog. The dialog is built only once; later calls re-show the same
     * instance, so its version, size and description text stay as first set.
     */
    private void initAppUpdateDialog(AppVersionInfoBean appVersionInfoBean, String fileSize) {
        if (MainFragment.isOtaUpdateDialogShowing()) {
            return;
        }
        if (mAppNewVersionDialog == null) {
            mAppNewVersionDialog = showAppNewVersionDialog(mCon, appVersionInfoBean.getVersionName(), fileSize, appVersionInfoBean.getDescription());
            if (mAppNewVersionDialog == null) {
                return;
            }
            mAppNewVersionDialog.findViewById(R.id.btn_update).setOnClickListener(clickListener);
            // Cached for the progress callback and initDownloadProgressViews.
            mProgressTv = mAppNewVersionDialog.findViewById(R.id.tv_progress);
            mDownloadSizeTv = mAppNewVersionDialog.findViewById(R.id.tv_download_size);
            mProgress = mAppNewVersionDialog.findViewById(R.id.update_progress_pb);

        } else {
            mAppNewVersionDialog.show();
        }
    }

    TextView mProgressTv, mDownloadSizeTv;
    ProgressBar mProgress;
    Dialog mAppNewVersionDialog;
    boolean isShowHome;


    /**
     * If the APK for this version already exists with exactly the expected size, it is installed
     * at once. Otherwise connectivity is required, the dialog switches to its download state, and
     * the file is downloaded on a new thread to the same path, so a later click can reuse it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.btn_update) {//下载更新
                final String apkFilePath = FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName());
                File apkFile = new File(apkFilePath);
                // The size check treats a partially written file from an interrupted download as
                // absent.
                if (apkFile.exists() && apkFile.length() == GlobalParas.sAppVersionInfoBean.getFileSize()) {
                    AppUtil.installApp(mCon, apkFilePath);
                } else {
                    if (!NetUtils.isConnected()) {
                        NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), 0);
                        return;
                    }
                    // down apk file and show progress
                    initDownloadProgressViews();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpClient.getInstance().downFile(GlobalParas.sAppVersionInfoBean.getUrl(), apkFilePath, callback);
                        }
                    }).start();

                }
            }
        }
    };

    /**
     * Updates the bar and percent text. Only a value of exactly 100 dismisses the dialog, resets
     * it to the detail layout for any later re-show, and installs from the path the download wrote
     * to.
     */
    private IHttpProgressCallback callback = new IHttpProgressCallback() {
        @Override
        public void onProgress(int progress) {
            mProgress.setProgress(progress);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), progress));
            if (progress == 100) {
                if (mAppNewVersionDialog != null) {
                    mAppNewVersionDialog.dismiss();
                    initAppUpdateDetail();
                }
                String fileName = FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName());
                AppUtil.installApp(mCon, fileName);
            }
        }

        @Override
        public void onError(HttpException e) {
            downloadFailed();
        }

        @Override
        public void onDownloadFileSize(long fileSize) {
            // Shows the downloaded and total sizes, both converted for display.
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size),
                    FileUtil.sizeConverter(fileSize),
                    FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));
        }
    };

    /**
     * Hides the details and the cancel button so the dialog cannot be dismissed during a download,
     * and resets the text to 0 out of the total size.
     */
    private void initDownloadProgressViews() {
        if (mAppNewVersionDialog != null) {
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.VISIBLE);
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            TextView tvTitle = mAppNewVersionDialog.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.downLoading);
            mProgressTv.setText(String.format(mCon.getString(R.string.updating), 0));
            mDownloadSizeTv.setText(String.format(mCon.getString(R.string.download_size), "0",
                    FileUtil.sizeConverter(GlobalParas.sAppVersionInfoBean.getFileSize())));
        }
    }

    /**
     * Shows a toast at once and deletes the partial APK so the next attempt starts fresh; the
     * detail layout is restored after one second.
     */
    private void downloadFailed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppUpdateDetail();
            }
        }, 1000);
        NormalToast.showToast(mCon, mCon.getText(R.string.httpConnError), 0);
        FileUtil.deleteFile(FileUtil.getApkFilePath(Constants.APK_PATH, GlobalParas.sAppVersionInfoBean.getVersionName()));
    }

    private void initAppUpdateDetail() {
        if (mAppNewVersionDialog != null) {
            mAppNewVersionDialog.findViewById(R.id.layout_detail).setVisibility(View.VISIBLE);
            mAppNewVersionDialog.findViewById(R.id.layout_download).setVisibility(View.GONE);
            mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);

            TextView tvTitle = mAppNewVersionDialog.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.find_new_version);
            // A forced update hides the cancel button that was just made visible.
            boolean isForceUpdate = GlobalParas.sAppVersionInfoBean.isForceUpdate();
            if (isForceUpdate) {
                mAppNewVersionDialog.findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            }
        }
    }


    public boolean isAppNewVersionDialogShowing() {
        return (mAppNewVersionDialog != null) && mAppNewVersionDialog.isShowing();
    }

    /**
     * Returns null unless the context is a live Activity. Otherwise it builds, shows and returns a
     * non-cancelable dialog whose cancel button only dismisses it.
     */
    private Dialog showAppNewVersionDialog(Context context, String appVersion, String appSize, String description) {
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        String appDetail = "";
        if (TextUtils.isEmpty(description)) {
            appDetail = "";
        } else {
            appDetail = description;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_app_have_new_version);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_app_new_version)).setText(context.getResources().getString(R.string.new_version) + "V" + appVersion);
        ((TextView) dialog.findViewById(R.id.tv_app_new_version_size)).setText(String.format(context.getResources().getString(R.string.new_version_size), appSize));
        TextView tvDetail = dialog.findViewById(R.id.tv_app_update_detail);
        ScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        // Passing "^1" as the format argument leaves a template marker in the formatted string.
        // expandTemplate then replaces it with the HTML-styled description and keeps spans that
        // String.format would lose.
        tvDetail.setText(TextUtils.expandTemplate(context.getResources().getString(R.string.new_version_detial, "^1"), Html.fromHtml(appDetail)));
        UpgradeAppVersionUtil.initScrollView(context, tvDetail, scrollView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Brings back a forced-update dialog that exists but is hidden, after first resetting it to
     * the detail layout. Optional updates are ignored.
     */
    public void againShowAppUpgradeDialog() {
        if (GlobalParas.sAppVersionInfoBean != null && GlobalParas.sAppVersionInfoBean.isForceUpdate() &&
                mAppNewVersionDialog != null && !mAppNewVersionDialog.isShowing()) {
            initAppUpdateDetail();
            mAppNewVersionDialog.show();
        }
    }

    /**
     * Runs once after the first layout, since the listener removes itself. It sets the container
     * height to the text height, capped at a third of the display height: with a 1920 display the
     * cap is 640, so text of height 400 gives 400 and text of height 900 gives 640.
     */
    private static void initScrollView(Context context, final View view, final ViewGroup container) {
        WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        final int height = manager.getDefaultDisplay().getHeight();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int h = view.getHeight();
                //这里是要布局parent改变它的layoutparams属性
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                if (h >= height / 3) {
                    layoutParams.height = height / 3;
                } else {
                    layoutParams.height = h;
                }
                container.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Returns true only for a non-null Activity that is not destroyed. A null or non-Activity
     * context returns false, and showAppNewVersionDialog then shows nothing.
     */
    private boolean checkActivityisDestroyed(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        return !((Activity) context).isDestroyed();
    }

    /**
     * updateView reports whether a new version exists. noUpdate fires only when the version info
     * is missing or has no URL.
     */
    public interface IAppUpdateCallBack {
        void updateView(boolean isNewVersion);

        void noUpdate();

    }
}
