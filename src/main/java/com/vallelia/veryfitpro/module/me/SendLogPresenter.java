/*
 * Gathers diagnostic data and hands it off either to an email app or to an HTTP feedback upload.
 * For email, sendLogToEmail or sendStrLogToEmail resets the shared deviceLog buffer, shows a
 * progress dialog and reconnects the band if needed. Meanwhile the BLE log listener registered in
 * the constructor keeps appending timestamped lines to that buffer. A 20-second timer then runs
 * preZip, which saves the buffer and a database copy under LOG_PATH, zips that folder to log.zip
 * and opens a mail chooser. For feedback, the public preZip overload runs a chain on a new thread:
 * resolve category names, zip pictures, optionally zip logs, then HttpClient.sendFeedback reports
 * to the caller's callback.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ZipUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.LanguageUtil;
import com.vallelia.veryfitpro.util.XZip;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendLogPresenter {
    private Activity mActivity;
    /**
     * The file is opened in append mode, so it grows with every email send rather than being
     * replaced.
     */
    private String deviceLogPath = Constants.LOG_PATH + File.separator + "deviceLog.txt";
    public boolean isCollectStrLog;
    public String problemTitle;
    Handler mHandler = new Handler();
    private BufferDialog progressDialog;
    /**
     * Filled by the BLE listener and read by the background zip task; StringBuffer's synchronized
     * appends let those threads share it.
     */
    private StringBuffer deviceLog;
    private Timer timerOut;
    /**
     * Drives the 20-second email window; timerOut is a separate timer, so cancelling one leaves
     * the other running.
     */
    private Timer timerStrLog;
    private String parentType;
    private String childType;

    private boolean isHaveLogData = true;
    /**
     * Stamps carry millisecond precision and use colons between the date fields as well as the
     * time fields.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss:SSS");
    private boolean isReConnect = false;
    private boolean isSendStrLog = true;

    private boolean isSendDecLog = false;

    Date date;
    /**
     * Both archives sit at fixed paths under APP_ROOT_PATH and are rebuilt on each run, so a later
     * run replaces the attachment of an earlier one.
     */
    File logZipFile;
    private File picZipFile;
    public SendLogPresenter(Activity mActivity) {
        this.mActivity = mActivity;

        logZipFile = new File(Constants.APP_ROOT_PATH, "log.zip");

        picZipFile = new File(Constants.APP_ROOT_PATH + "/pictures.zip");

        // From construction on, every BLE log line is buffered, even when no send is in progress.
        BLEManager.setLogListener(listener);
    }

    public void sendLogToEmail() {
        // The dialog is reused across calls here, while sendStrLogToEmail builds a new one each
        // time.
        if (null == progressDialog) {
            progressDialog = new BufferDialog(mActivity);
        }
        // A fresh buffer means only lines logged from now until the timer fires reach
        // deviceLog.txt.
        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }

        if (isDeviceConnected()) {
            byte[] bb = new byte[20];
            bb[0] = (byte) 0x21;
            bb[1] = (byte) 0x06;
            if (LogActivity.isSwitchOn) {
                bb[0] = (byte) 0x21;
                bb[1] = (byte) 0x01;
            }

            DebugLog.d("设备已连接。。。");
        } else {
            DebugLog.d("设备未连接。。。");

            // When disconnected, it reconnects to the last known device, or to a blank BLEDevice
            // if none is stored. The timer below starts either way, so the mail still opens after
            // 20 seconds even if the connection never comes up.
            isReConnect = true;
            BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
            if (null == bleDevice) {
                bleDevice = new BLEDevice();
            }

            BLEManager.connect(bleDevice);
        }
        setTimerOut();
    }

    public void sendStrLogToEmail() {
        // preZip dismisses whatever dialog this field holds when it runs, which is the one made by
        // the latest call.
        progressDialog = new BufferDialog(mActivity);

        deviceLog = new StringBuffer();
        isHaveLogData = true;
        isSendStrLog = true;
        isSendDecLog = false;
        if (!progressDialog.isShow()) {
            progressDialog.show();
        }

        if (isDeviceConnected()) {
            byte[] bb = new byte[20];
            bb[0] = (byte) 0x21;
            bb[1] = (byte) 0x0B;;

        } else {
            DebugLog.d("设备未连接");
            isReConnect = true;
            BLEDevice bleDevice = LocalDataManager.getLastConnectedDeviceInfo();
            if (null == bleDevice) {
                bleDevice = new BLEDevice();
            }
            BLEManager.connect(bleDevice);
        }
        setTimerOut();
    }

    /**
     * Restarts the 20-second countdown, so calling a send method again pushes preZip back by a
     * full window instead of running it twice.
     */
    private void setTimerOut() {
        if (null != timerStrLog) {
            timerStrLog.cancel();
            timerStrLog = null;
        }

        timerStrLog = new Timer();

        timerStrLog.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the work is posted to the
                // activity's UI thread before preZip starts its async task and later touches the
                // dialog.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preZip();
                    }
                });
            }
        },1000 * 20);
    }

    private void clearTimer() {
        if (null != timerStrLog) {
            timerStrLog.cancel();
            timerStrLog = null;
        }
    }

    /**
     * A 5-second variant on timerOut that calls preZip directly on the timer thread, without the
     * UI-thread hop used by setTimerOut.
     */
    private void setStrLogTimerOut() {
        if (null != timerOut) {
            timerOut.cancel();
            timerOut = null;
        }
        timerOut = new Timer();
        timerOut.schedule(new TimerTask() {
            @Override
            public void run() {
                preZip();
            }
        }, 1000 * 5);
    }

    /**
     * Copies the SDK database into LOG_PATH and writes the collected device log there before
     * zipping that folder, so the archive holds both next to the log files.
     */
    private void preZip() {
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                ZipUtils zipUtils = new ZipUtils();
                DebugLog.d("获取日志开始......");

                // The database copy and the device log file are both written into LOG_PATH before
                // ZipFolder runs, so the archive holds them next to the existing log files.
                String source_db_path = mActivity.getDatabasePath("blesdk_veryfit.db").getAbsolutePath();
                String target_db_path = Constants.LOG_PATH + "/blesdk_veryfit.db";
                cpDb2Sdcard2(source_db_path, target_db_path);
                cpDb2Sdcard2(source_db_path, target_db_path);
                writeDeviceLogToFile();

                try {
                    zipUtils.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.d("获取日志完成......");
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // The chooser opens even if zipping threw, attaching whatever log.zip is on disk
                // at that moment.
                if (progressDialog.isShow()) {
                    DebugLog.d("发送日志》。。......");
                    progressDialog.dismiss();
                }
                realSendToEmail(true);
            }
        }).execute("");
        // This runs right after the background task is launched, not after it finishes. It cancels
        // timerStrLog, so a direct call does not also fire later from a pending timer.
        clearTimer();
    }

    public void realSendToEmail(boolean isZip) {
        String[] recipients = new String[]{"support@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        // The default subject is stored back into problemTitle, so later sends reuse it unless a
        // caller sets a new title.
        if (TextUtils.isEmpty(problemTitle)) {
            problemTitle = mActivity.getResources().getString(R.string.log_title);
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, problemTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.log_msg));
        if (isZip) {
            // getUriForFile needs a provider declared with this authority whose paths cover
            // APP_ROOT_PATH; otherwise it throws and no chooser is shown.
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", logZipFile));
        }
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.select_application)));

    }

    private void writeDeviceLogToFile() {
        // With no buffer, the file is left untouched.
        if (null == deviceLog) {
            return;
        }
        BufferedWriter bf = null;
        try {
            bf = new BufferedWriter(new FileWriter(deviceLogPath, true));
            bf.write(deviceLog.toString());
            bf.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    LogTool.LogListener listener = new LogTool.LogListener() {
        @Override
        public void onLog(String log) {
            if (null == log) {
                return;
            }

            // Each line is logged to debug output before it is buffered.
            DebugLog.d("日志还没有收集完成，继续收集+        log:" + log);
            if (null == deviceLog) {
                deviceLog = new StringBuffer();
            }
            date = new Date(System.currentTimeMillis());
            // A raw line such as "  abc  " is stored as "[<timestamp>]:abc" followed by a newline;
            // trim removes the surrounding whitespace.
            deviceLog.append("[" + sdf.format(date) + "]:" + log.trim());
            deviceLog.append("\n");
        }
    };

    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public void removeLintener() {
    }

    private void cpDb2Sdcard2(String sourcePath, String targetPath) {
        File source_db = new File(sourcePath);
        File target_db = new File(targetPath);
        // The old copy is deleted first, so if the source database does not exist the target stays
        // absent rather than stale.
        if (target_db.exists()) {
            target_db.delete();
        }
        if (source_db.exists()) {
            FileChannel src;
            try (FileOutputStream dst = new FileOutputStream(target_db);
                 FileInputStream in = new FileInputStream(source_db)) {
                src = in.getChannel();
                FileChannel dstc = dst.getChannel();
                // Copies source_db.length() bytes starting at offset 0; exceptions are only
                // printed and leave a partial or empty target.
                src.transferTo(0, source_db.length(), dstc);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void preZip(List<String> photos, boolean isChecked, String contact, String content, String feedbackParentType, String parentId, String feedbackChildType, String id, IHttpCallback<Boolean> callback) {
        // Runs off the caller's thread because the chain below may start a network request before
        // any zipping.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getChineseNameByFeedbackId(photos, isChecked, contact, content, feedbackParentType, parentId, feedbackChildType, id, callback);

            }

        }).start();

    }

    private void getChineseNameByFeedbackId(List<String> mPhotos, boolean isLog, String contact, String problemDesc, String parentType, String parentId, String type, String id, IHttpCallback<Boolean> callback) {
        this.parentType = parentType;
        this.childType = type;
        // 1 is the Chinese language code; other languages fetch the Chinese names first
        if (1 != LanguageUtil.getLanguageCode()) {
            // On failure the names passed in are kept, so the upload goes ahead with the
            // untranslated categories.
            HttpClient.getInstance().getChineseNameByFeedbackId(parentId, id, new IHttpCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> chineseNames) {
                    // The response puts the parent category name at index 0 and the child name at
                    // index 1.
                    SendLogPresenter.this.parentType = chineseNames.get(0);
                    childType = chineseNames.get(1);

                    zipImages(mPhotos, isLog, contact, problemDesc, SendLogPresenter.this.parentType, childType, callback);
                }

                @Override
                public void onFaild(HttpException t) {
                    zipImages(mPhotos, isLog, contact, problemDesc, SendLogPresenter.this.parentType, childType, callback);
                }
            });
        } else {
            zipImages(mPhotos, isLog, contact,
                    problemDesc, this.parentType,
                    childType,
                    callback);
        }
    }

    /**
     * Unlike the email preZip, this neither writes the device log buffer nor touches the dialog;
     * it refreshes the database copy and zips LOG_PATH with XZip.
     */
    private void zipLogs(List<String> mPhotos, String contact, String problemDesc, String parentType, String choosedProblemDesc, IHttpCallback<Boolean> callback) {
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                XZip xZip = new XZip();
                DebugLog.d("获取日志开始......");

                String source_db_path = mActivity.getDatabasePath("blesdk_veryfit.db").getAbsolutePath();
                String target_db_path = Constants.LOG_PATH + "/blesdk_veryfit.db";
                cpDb2Sdcard2(source_db_path, target_db_path);

                try {
                    xZip.ZipFolder(Constants.LOG_PATH, logZipFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.d("获取日志完成......");

                return null;
            }

            @Override
            public void onPostExecute(Object o) {

                // The upload's result reaches the caller only through callback; zip errors here
                // are printed, not reported.
                HttpClient.getInstance().sendFeedback(logZipFile.getAbsolutePath(), mPhotos.size() > 1 ? picZipFile.getAbsolutePath() : "", contact, problemDesc, parentType, choosedProblemDesc, callback);
            }
        }).execute("");
    }

    private void zipImages(List<String> mPhotos, boolean isLog, String contact, String problemDesc, String parentType, String choosedProblemDesc, IHttpCallback<Boolean> callback) {
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                // Pictures are archived only when the list has more than one path. For example, a
                // list of one path builds no archive, and sendFeedback gets an empty picture path.
                if (mPhotos.size() > 1) {
                    copyImages2Folder(mPhotos, Constants.FEED_BACK_PATH);
                    XZip xZip = new XZip();
                    try {
                        xZip.ZipFolder(Constants.FEED_BACK_PATH, picZipFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                // Pictures are zipped before logs, so both archives exist by the time zipLogs
                // uploads them together.
                if (isLog) {
                    zipLogs(mPhotos, contact, problemDesc, parentType, choosedProblemDesc, callback);
                } else {
                    HttpClient.getInstance().sendFeedback("", mPhotos.size() > 1 ? picZipFile.getAbsolutePath() : "", contact, problemDesc, parentType, choosedProblemDesc, callback);
                }
            }
        }).execute("");
    }

    /**
     * Prepares FEED_BACK_PATH as a staging folder so pictures.zip holds only this request's
     * images.
     */
    private void copyImages2Folder(List<String> imagePaths, String filePathToZip) {
        File f1 = new File(filePathToZip);
        if (!f1.exists()) {
            // mkdir creates only the last folder level, so the parent directory must already
            // exist.
            f1.mkdir();
        } else {
            if (f1.isDirectory()) {
                // Leftover files from an earlier request are deleted before copying.
                if (f1.listFiles().length > 0) {
                    File[] files = f1.listFiles();
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
        for (String path : imagePaths) {
            File f = new File(path);
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                // The destination is always Constants.FEED_BACK_PATH under the source file's name,
                // so two photos with the same name leave only the last one copied.
                fileOutputStream = new FileOutputStream(new File(Constants.FEED_BACK_PATH, f.getName()));
                byte[] buff = new byte[1024];
                int len = 0;
                // Copies in 1 KB chunks until read returns -1 at end of file; a failing path is
                // printed and skipped, and the loop moves on to the next image.
                while ((len = fileInputStream.read(buff)) != -1) {
                    fileOutputStream.write(buff, 0, len);
                }
                fileInputStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
