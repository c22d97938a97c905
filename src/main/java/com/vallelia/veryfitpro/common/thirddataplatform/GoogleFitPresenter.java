/*
 * Pushes step, distance, height, weight, heart-rate and calorie values to Google Fit for the
 * signed-in Google account, through one shared instance bound to an Activity. connectGoogle checks
 * the stored switch and the network, then either starts sign-in, whose result the activity passes
 * to handleSignInResult, or goes straight to sunbscrerib. sunbscrerib requests write permission if
 * it is missing, or else subscribes the recording client to the six data types. A successful
 * calorie subscription triggers saveData, which reads values and the time window from the
 * inherited helper state, builds one DataSet per type with createDataForRequest and inserts them
 * all in a background callback. close drops the Activity, which stops uploads until
 * getInstance(Activity) binds another.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Values such as stepAllCount, lastUploadTime, log and isUpload, and the methods getUploadData,
 * dAndSave and uploadSuccess, are inherited from GoogleFitDataHelper; this class decides when they
 * are read and where the results go.
 */
public class GoogleFitPresenter extends GoogleFitDataHelper {
    public static final String TAG = "GoogleFitPresenter";
    /**
     * Request code passed to GoogleSignIn.requestPermissions; handleSignInResult has no case for
     * it.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    /**
     * Request code for the sign-in activity; handleSignInResult acts only when given this value.
     */
    public static final int GOOGLE_SIGN_IN = 3;
    private boolean authInProgress;
    private FitnessOptions fitnessOptions;
    private Activity activity;
    private boolean isSubscrib = false;
    /**
     * Holds each data type whose subscription succeeded; because it is a set, a repeated success
     * for the same type does not raise the count that decides isSubscrib.
     */
    private final Set<DataType> subscribedTypes = new HashSet<>();
    GoogleSignInAccount account;    //谷歌登录用户

    /**
     * Latest DataSets built by saveData, one per type; the background upload callback reads them
     * from these fields.
     */
    DataSet stepDataSet;
    DataSet distanceDataSet;
    DataSet heightDataSet;
    DataSet weightDataSet;
    DataSet rateDataSet;
    DataSet calorieDataSet;
    /**
     * Shared instance created by getInstance(Activity); it stays null until that call, so
     * getInstance() can return null.
     */
    public static GoogleFitPresenter modle;


    /**
     * Builds write-access options for the same six types that subscriptionData subscribes to;
     * sunbscrerib checks the account's permissions against exactly this set.
     */
    private GoogleFitPresenter(Activity activity) {
        this.activity = activity;


        //创建Fit拓展包，获取所需要的读写权限
        fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)     //步数数据
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)                  //距离数据
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)                  //心率数据
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)                          //体重数据
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)               //卡路里数据
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)                          //身高数据
                .build();

    }

    /**
     * The first call binds an activity. Later calls return the existing instance and ignore
     * the argument unless close has cleared it.
     */
    public static GoogleFitPresenter getInstance(Activity activity) {
        if (modle == null) {
            modle = new GoogleFitPresenter(activity);
        } else if (modle.activity == null) {
            modle.activity = activity;
        }
        return modle;
    }

    /**
     * Returns the shared instance without binding any activity; the result is null if
     * getInstance(Activity) has never run.
     */
    public static GoogleFitPresenter getInstance() {
        return modle;
    }


    /**
     * 登陆成功，用来接收activity回调的方法
     *
     * @param requestCode
     */
    public void handleSignInResult(int requestCode, Intent intent) {
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        switch (requestCode) {
            // Other request codes, including GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, match no case
            // and are ignored.
            case GOOGLE_SIGN_IN:
                try {
                    GoogleSignInResult signInResult = zzi.getSignInResultFromIntent(intent);
                    // Only a non-null, successful result reads the account; getResult throws
                    // ApiException when the sign-in task failed, and the catch logs that with its
                    // status code.
                    if (signInResult != null && signInResult.isSuccess()) {
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                        account = task.getResult(ApiException.class);
                        // sunbscrerib reads the last signed-in account again itself, so the value
                        // assigned here is replaced there.
                        sunbscrerib();
                    } else {
                        dAndSave("signInResult:failed ");
                    }
                } catch (ApiException e) {
                    dAndSave("signInResult:failed code=" + e.getStatusCode());
                }
                break;

        }

    }


    /**
     * 请求上传谷歌数据权限
     */
    public void connectGoogle() {
        // SPUtils returns the stored value as an Object that is cast to int; only 1 counts as the
        // Google Fit switch being on, and the default 0 when nothing is stored stops here.
        if ((int) SPUtils.get("googlefit", 0) != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        // Without a network connection the method returns without logging anything.
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            return;
        }
        //如果用户已经登录了某个google，就返回该用户。否者返回null
        try {
            // Any exception while reading the last account is treated like having no account and
            // leads to the sign-in screen.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {    //account为空
                log = "account is null,go to signIn";
                dAndSave(log);
                signIn();
            } else {//用户登陆了账号，请求达成读写权限
                log = "account is exist,go to sunbscrerib";
                dAndSave(log);
                sunbscrerib();
            }
        } catch (Exception e) {
            e.printStackTrace();
            signIn();
        }


    }

    /**
     * 拉起登录界面
     */
    private void signIn() {
        try {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // The client uses the application context, but the intent is started from the bound
            // activity, so the result arrives in that activity's onActivityResult with request
            // code GOOGLE_SIGN_IN.
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(IdoApp.getAppContext(), gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        } catch (Exception e) {
            // On failure the directory at Constants.GOOGLEFIT_PATH is created if it is missing or
            // not a directory, and the exception message is then logged to that path.
            File file = new File(Constants.GOOGLEFIT_PATH);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            LogUtil.dAndSave(e.getMessage(), Constants.GOOGLEFIT_PATH);
        }
    }


    /**
     * 判断账户是否有读写权限，如果没有请求权限
     */
    private void sunbscrerib() {
        try {
            // The account is re-read here rather than taken from the field; a null result or an
            // exception ends the call with nothing requested.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // When permissions are missing, requestPermissions starts the consent flow; since
        // handleSignInResult ignores its request code, this path subscribes nothing, and the
        // subscriptions happen on a later call that finds the permissions granted.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {        //判断访问权限
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            log = "是否订阅了.....isSubscrib:" + isSubscrib;
            dAndSave(log);
            // isSubscrib becomes true once all six subscriptions have succeeded, so after that every
            // later call skips all six.
            if (!isSubscrib) {
                subscriptionData();
            }

        }

    }

    /**
     * 请求订阅数据，如果存在不做处理
     */
    private void subscriptionData() {
        // The six subscriptions are started one after another without waiting, so their success
        // callbacks can arrive in any order.
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);
    }

    /**
     * 请求订阅指定的数据
     *
     * @param dataType
     */
    private void subscribe(DataType dataType) {
        //获取当前用户是否为空，刚刚登陆，可能还未获取到，所以此处判空
        try {
            // Each subscription checks the account again and returns without subscribing if none
            // is signed in or the lookup throws.
            if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Fitness.getRecordingClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .subscribe(dataType)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        log = "Successfully subscribed! " + dataType;

                        // Example: after step, distance and height succeed the set has 3 entries
                        // and isSubscrib stays false; the sixth distinct type makes it true.
                        subscribedTypes.add(dataType);
                        isSubscrib = subscribedTypes.size() == 6;
                        dAndSave(log);
                        // Only a successful calorie subscription starts saveData, whatever the
                        // state of the other five; if the calorie subscription fails, this path
                        // uploads nothing.
                        if (dataType == DataType.TYPE_CALORIES_EXPENDED) {      //订阅数据成功，准备上传数据
                            saveData();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures are only logged; the type stays out of subscribedTypes, so
                        // isSubscrib stays false and the next sunbscrerib call subscribes all six
                        // again.
                        log = "Successfully onFailure! " + dataType + "," + e.toString();
                        dAndSave(log);
                    }
                });
    }


    /**
     * 创建欲上传的数据
     */
    public void saveData() {
        // The switch and network checks repeat those in connectGoogle, as saveData is also entered
        // directly from the calorie subscription callback.
        if ((int) SPUtils.get("googlefit", 0) != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            return;
        }
        // A null activity, as left by close, stops the upload before any Google call is made with
        // it.
        if (activity == null) {
            log = "getLastSignedInAccount.....activity is null";
            dAndSave(log);
            return;
        }
        if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
            log = "getLastSignedInAccount.....is null";
            dAndSave(log);
            return;
        }
        // getUploadData runs before isUpload is read, and a false isUpload stops the upload before
        // any DataSet is built.
        getUploadData();
        if (!isUpload) {
            log = "数据未增加.....不上传";
            dAndSave(log);
            return;
        }
        // Every DataSet covers the same window, from the inherited lastUploadTime to this moment,
        // in milliseconds.
        currentUploadTime = System.currentTimeMillis();
        log = "lastUploadTime:" + simpleDateFormat.format(new Date(lastUploadTime)) + ",currentUploadTime:" + simpleDateFormat.format(
                new Date(currentUploadTime));
        dAndSave(log);

        stepDataSet = createDataForRequest(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, stepAllCount, lastUploadTime,
                currentUploadTime);
        distanceDataSet = createDataForRequest(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, allDistance, lastUploadTime,
                currentUploadTime);
        // Example: a height of 175 becomes 1.75f, boxed as a Float, so createDataForRequest stores
        // it with setFloatValues.
        heightDataSet = createDataForRequest(DataType.TYPE_HEIGHT, Field.FIELD_HEIGHT, ((float) height / 100f), lastUploadTime,  //身高的单位是cm，但是在google上做运动时就是m，所以要转换
                currentUploadTime);
        weightDataSet = createDataForRequest(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, weight, lastUploadTime,
                currentUploadTime);
        rateDataSet = createDataForRequest(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM, avgRate, lastUploadTime,
                currentUploadTime);
        calorieDataSet = createDataForRequest(DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, allCalory, lastUploadTime,
                currentUploadTime);

        log = "上传数据：stepAllCount:" + stepAllCount + "，allDistance:" + allDistance + ",height / 100:" + ((float) height / 100)
                + ",weight:" + weight + ",avgRate:" + avgRate + ",allCalory:" + allCalory;

        dAndSave(log);

        // The six inserts and the wait for them are handed to AsyncTaskUtil's doInBackground
        // callback; onPostExecute does nothing with the null it returns.
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                // Each insert gets its own history client for the current account, and the six
                // calls start without waiting for each other.
                Task<Void> stepTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(stepDataSet);

                Task<Void> distanceTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(distanceDataSet);

                Task<Void> calorieTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(calorieDataSet);
                Task<Void> heightTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(heightDataSet);
                Task<Void> weightTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(weightDataSet);
                Task<Void> rateTask =
                        Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(rateDataSet);

                // All six tasks are waited on before their results are logged.
                while (!(stepTask.isComplete() && distanceTask.isComplete() && calorieTask.isComplete()
                        && heightTask.isComplete() && weightTask.isComplete() && rateTask.isComplete())) {
                    // The loop rechecks every second until all six tasks are complete; an
                    // interrupt is printed and the polling goes on.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                log = "上传步数 :" + stepTask.isSuccessful() + "\n" +
                        "上传距离数据 :" + distanceTask.isSuccessful() + "\n" +
                        "上传体重数据 :" + weightTask.isSuccessful() + "\n" +
                        "上传身高数据 :" + heightTask.isSuccessful() + "\n" +
                        "上传心率数据 :" + rateTask.isSuccessful() + "\n" +
                        "上传卡里路数据 :" + calorieTask.isSuccessful() + "\n";
                dAndSave(log);

                // Only step, distance and calorie decide success; height, weight and heart-rate
                // results are logged but do not stop uploadSuccess from running.
                if (stepTask.isSuccessful() && distanceTask.isSuccessful() && calorieTask.isSuccessful()) {
                    log = "上传数据成功,";
                    dAndSave(log);
                    GoogleFitPresenter.this.uploadSuccess();

                } else {
                    log = "上传数据失败 step:";
                    dAndSave(log);
                }
                return null;
            }

            @Override
            public void onPostExecute(Object o) {

            }


        }).execute("");

    }

    /**
     * 创建谷歌数据类
     *
     * @param dataType
     * @param field
     * @param count
     * @param startTime
     * @param endTime
     * @return
     */
    private DataSet createDataForRequest(DataType dataType, Field field, Object count, long startTime, long endTime) {
        // Every type shares this raw data source, tied to the app's package and the stream name
        // given here; only the data type differs.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(activity)
                .setDataType(dataType)
                .setStreamName("VeryFitPro - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        // Change the timestamps for the DataPoints as needed.
        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = dataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);   //注意：请根据业务逻辑，填入数据的间隔，MILLISECONDS == 毫秒
        // For calories and heart rate, count is cast to float, which needs a Float object, and the
        // value is set on the named field.
        if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.TYPE_HEART_RATE_BPM) {        //卡路里和心率按字段设置浮点值
            dataPoint.getValue(field).setFloat((float) count);
        } else {
            // Other types take an Integer through setIntValues, and anything else is cast to
            // Float, so count must be an Integer or a Float; for example, a step total of 5000
            // passed as an Integer is written as an int value.
            if (count instanceof Integer) {
                dataPoint.setIntValues((int) count);
            } else {
                dataPoint = dataPoint.setFloatValues((Float) count);
            }
        }
        // The DataSet holds exactly one point, spanning startTime to endTime.
        dataSet.add(dataPoint);
        return dataSet;
    }

    public void close() {
        // After this, saveData returns early because activity is null. The singleton keeps the
        // null reference until getInstance(Activity) binds a new activity.
        activity = null;
    }

}
