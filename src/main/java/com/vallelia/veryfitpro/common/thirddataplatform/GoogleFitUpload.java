/*
 * Pushes daily activity and body totals to Google Fit through a lazily created singleton that
 * wraps one GoogleApiClient. init connects the client, and on connection the recording API is
 * subscribed to six data types; a failed connection that has a resolution launches the consent
 * flow on the current activity, at most once while a flag is set. isUpload gates uploading on the
 * client's state, a stored on/off preference and network access. realUpload then builds one
 * single-point DataSet per metric from inherited totals and hands them to a background task that
 * inserts each into the history API. close tears the client down so the next init builds a fresh
 * one.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitUpload extends AbstractUploadDataManager {


    /**
     * Request code passed with the resolution intent, so the activity result for the consent
     * screen can be told apart from others.
     */
    private static final int REQUEST_OAUTH = 1;
    /**
     * Set once a resolution has been started and cleared by close or by a failed start, so
     * repeated connection failures do not open several consent screens.
     */
    private boolean authInProgress = false;
    /**
     * Null until init first runs and again after close; every other method checks or relies on it
     * being set and connected.
     */
    private GoogleApiClient client = null;

    GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            log = TAG + "GoogleApiClient  onConnected";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            subscriptionData();

        }

        @Override
        public void onConnectionSuspended(int i) {
            log = TAG + "onConnectionSuspended " + i;
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);


        }
    };
    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult result) {
            DebugLog.i("Connection failed. Cause: " + result.toString());
            log = TAG + "GoogleApiClient  onConnectionFailed :" + result.hasResolution();
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            if (!result.hasResolution()) {

                return;
            }
            // The flag is raised only after startResolutionForResult returns, and only when an
            // activity exists; with no activity nothing starts and a later failure may retry.
            if (!authInProgress) {
                try {
                    DebugLog.i("Attempting to resolve failed connection");
                    if (getActivity() != null) {
                        log = TAG + "startResolutionForResult";
                        LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                        result.startResolutionForResult(getActivity(), REQUEST_OAUTH);
                        authInProgress = true;
                    }

                } catch (IntentSender.SendIntentException e) {
                    // Clearing the flag lets the next connection failure try the resolution again.
                    authInProgress = false;
                    log = TAG + "SendIntentException " + e.getMessage();
                    LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                    DebugLog.i("Exception while starting resolution activity");
                }
            }
        }
    };

    /**
     * Process-wide instance; the context given to the first getInstance call is the one kept for
     * its lifetime.
     */
    private static GoogleFitUpload mGoogleFitUpload;

    private GoogleFitUpload(Context context) {
        super(context);
        TAG = "googlefit-->";
    }

    /**
     * Lazily creates the single instance; later calls ignore their context argument.
     */
    public static GoogleFitUpload getInstance(Context context) {


        if (mGoogleFitUpload == null) {

            mGoogleFitUpload = new GoogleFitUpload(context);
        }
        return mGoogleFitUpload;

    }

    @Override
    public void close() {
        // Callbacks are unregistered before disconnecting so a stale client cannot call back into
        // this instance, and client is nulled so the next init builds a new one instead of
        // reconnecting the old one.
        super.close();
        authInProgress = false;
        if (client != null) {
            client.unregisterConnectionCallbacks(connectionCallbacks);
            client.unregisterConnectionFailedListener(connectionFailedListener);
            client.disconnect();
            client = null;
        }


    }

    @Override
    public void init(Context context) {

        // Safe to call repeatedly: biuldClient does nothing if already connected.
        biuldClient(context);
    }

    /**
     * Handles three cases: a connected client is left alone, an existing but disconnected client
     * is reconnected with its callbacks still attached, and a missing client is built with the
     * sensors, config, recording and history APIs plus write scopes for activity, body and
     * location data.
     */
    private void biuldClient(Context context) {

        if (client != null) {
            if (client.isConnected()) {
                return;
            } else {
                client.connect();

            }
        } else {
            client = new GoogleApiClient.Builder(context)
                    .addApi(Fitness.SENSORS_API)
                    .addApi(Fitness.CONFIG_API)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .build();
            client.connect();
        }


    }

    private void subscriptionData() {

        // One subscribe call per data type; each checks permissions on its own, so a missing
        // permission skips all six the same way.
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);

    }


    /**
     * Both the fine-location and body-sensors permissions must already be granted; if either is
     * missing the type is left unsubscribed and only a log line records why.
     */
    private void subscribe(DataType dataType) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            log = TAG + " has no  ACCESS_FINE_LOCATION Permission";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.BODY_SENSORS)
                != PackageManager.PERMISSION_GRANTED) {
            log = TAG + " has no  BODY_SENSORS Permission";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return;
        }
        // Any previous subscription for this type is dropped first; the unsubscribe result is not
        // waited on before the new subscribe is sent.
        Fitness.RecordingApi.unsubscribe(client, dataType);
        Fitness.RecordingApi.subscribe(client, dataType).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                log = TAG + " subscribe isSuccess:" + status.isSuccess();
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                if (status.isSuccess()) {
                    log = TAG + " getStatusCode:" + status.getStatusCode();
                    LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                    DebugLog.i("status:" + status.getStatusCode());
                    // A success status may mean either a new subscription or one that already
                    // existed; both are treated as success and only logged differently.
                    if (status.getStatusCode() == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                        DebugLog.i("Existing subscription for activity detected.");
                    } else {
                        DebugLog.i("rate1 Successfully subscribed!");
                    }
                } else {
                    DebugLog.i("rate There was a problem subscribing.");
                }
            }
        });
    }


    /**
     * Checked in order: client present, client connected, the stored "googlefit" preference
     * non-zero, then network reachable; the first failing check logs its reason and returns false.
     * The preference defaults to 0, so a never-saved setting counts as off.
     */
    @Override
    protected boolean isUpload() {


        if (client == null) {
            log = TAG + " client is null";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;

        }
        if (!client.isConnected()) {
            log = TAG + " client is  not Connected";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;

        }

        int googleFit = (Integer) SPUtils.get("googlefit", 0);
        if (googleFit == 0){
            log = TAG + " googleFit state is  off";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            log = TAG + " checkNetworkConnect is false";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;

        }
        return true;
    }


    /**
     * Held as fields rather than locals because realUpload fills them and the background callback
     * doUpload reads them later.
     */
    private DataSet stepDataSet;
    private DataSet calorieDataSet;
    private DataSet distanceDataSet;
    private DataSet weightDataSet;
    private DataSet heightDataSet;
    //心率
    private DataSet rateDataSet;

    /**
     * Each metric becomes its own DataSet spanning the same startTime to endTime interval in
     * milliseconds, then the inserts run off the calling thread.
     */
    @Override
    protected void realUpload(long startTime, long endTime) {

        stepDataSet = createDataForRequest(
                DataType.TYPE_STEP_COUNT_DELTA,
                0,
                stepAllCount,
                startTime,
                endTime, TimeUnit.MILLISECONDS);
        distanceDataSet = createDataForRequest(
                DataType.TYPE_DISTANCE_DELTA,
                0,
                allDistance,
                startTime,
                endTime, TimeUnit.MILLISECONDS);
        // Height is divided by 100 before being boxed; the boxed type of the result decides
        // whether createDataForRequest stores it as an int or a float.
        heightDataSet = createDataForRequest(
                DataType.TYPE_HEIGHT,
                0,
                (height / 100),
                startTime,
                endTime, TimeUnit.MILLISECONDS);
        weightDataSet = createDataForRequest(
                DataType.TYPE_WEIGHT,
                0,
                (weight),
                startTime,
                endTime, TimeUnit.MILLISECONDS);
        // The heart-rate set is always built here, but doUpload inserts it only when avgRate is
        // positive.
        rateDataSet = createDataForRequest(
                DataType.TYPE_HEART_RATE_BPM,
                0,
                (avgRate),
                startTime,
                endTime, TimeUnit.MILLISECONDS);
        calorieDataSet = createDataForRequest(
                DataType.TYPE_CALORIES_EXPENDED,
                0,
                (allCalory),
                startTime,
                endTime, TimeUnit.MILLISECONDS);

        // The empty string argument only satisfies execute's signature; doUpload does not read it.
        AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(doUpload);
        asyncTaskUtil.execute("");

    }

    /**
     * Runs the history inserts one after another, each blocking up to one minute, so the whole
     * task can take several minutes when the service is slow.
     */
    AsyncTaskUtil.AsyncTaskCallBackAdapter doUpload = new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

        @Override
        public Object doInBackground(String... arg0) {

            // await blocks the worker thread until the insert finishes or the one-minute timeout
            // elapses, returning a Status either way.
            Status stepinsertStatus =
                    Fitness.HistoryApi.insertData(client, stepDataSet).await(1, TimeUnit.MINUTES);

            Status distanceinsertStatus =
                    Fitness.HistoryApi.insertData(client, distanceDataSet).await(1, TimeUnit.MINUTES);

            Status heightinsertStatus =
                    Fitness.HistoryApi.insertData(client, heightDataSet).await(1, TimeUnit.MINUTES);

            Status weightinsertStatus =
                    Fitness.HistoryApi.insertData(client, weightDataSet).await(1, TimeUnit.MINUTES);
            Status rateinsertStatus;
            // With no heart-rate reading (avgRate zero or below) this insert is skipped.
            if (avgRate > 0) {
                rateinsertStatus =
                        Fitness.HistoryApi.insertData(client, rateDataSet).await(1, TimeUnit.MINUTES);
            }
            Status calorieinsertStatus =
                    Fitness.HistoryApi.insertData(client, calorieDataSet).await(1, TimeUnit.MINUTES);
            DebugLog.i("上传运动步数结果：" + "   状态码：" + stepinsertStatus.getStatus() + "    " + stepinsertStatus.toString());

            // The heart-rate line reports the avgRate value, not an insert status.
            log = TAG
                    + simpleDateFormat.format(new Date(System.currentTimeMillis()))
                    + "   数据上传状态"
                    + "\n"
                    + "上传步数 :" + stepinsertStatus.isSuccess()
                    + "\n上传距离数据 :" + distanceinsertStatus.isSuccess()
                    + "\n上传体重数据 :" + weightinsertStatus.isSuccess()
                    + "\n上传身高数据 :" + heightinsertStatus.isSuccess()
                    + "\n上传心率数据 :" + avgRate
                    + "\n上传卡里路数据 :" + calorieinsertStatus.isSuccess()+ "\n";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);

            log = TAG + "stepinsertStatus.isSuccess():" + stepinsertStatus.isSuccess()
                    + "   distanceinsertStatus.isSuccess():" + distanceinsertStatus.isSuccess() + "   weightinsertStatus.isSuccess():" + weightinsertStatus.isSuccess() + "    calorieinsertStatus.isSuccess():" + calorieinsertStatus.isSuccess()
                    + "    heightinsertStatus.isSuccess():" + heightinsertStatus.isSuccess();
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            // Success requires five inserts, step, distance, weight, calorie and height; the
            // heart-rate insert does not affect the outcome. Only then is uploadSuccess called.
            if (stepinsertStatus.isSuccess() && distanceinsertStatus.isSuccess() && weightinsertStatus.isSuccess() && calorieinsertStatus.isSuccess() && heightinsertStatus.isSuccess()) {
                log = TAG + "插入数据成功";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                uploadSuccess();
                return super.doInBackground(arg0);
            } else {
                DebugLog.i("上传运动步数结果：" + "   状态码：" + stepinsertStatus.getStatus() + "    " + stepinsertStatus.toString());
                DebugLog.i("stepinsertStatus.isSuccess():" + stepinsertStatus.isSuccess()
                        + "   distanceinsertStatus.isSuccess():" + distanceinsertStatus.isSuccess() + "   weightinsertStatus.isSuccess():" + weightinsertStatus.isSuccess() + "    calorieinsertStatus.isSuccess():" + calorieinsertStatus.isSuccess()
                        + "    heightinsertStatus.isSuccess():" + heightinsertStatus.isSuccess());

                // A null result marks the failed upload; uploadSuccess is not called on this path.
                return null;
            }

        }

    };


    /**
     * Builds a data set tied to this app's package holding exactly one data point over the given
     * interval. The value's boxed type selects the setter: for example an Integer 1200 for steps
     * is stored with setIntValues, while a Float goes through setFloatValues.
     */
    private DataSet createDataForRequest(DataType dataType, int dataSourcetype, Object values, long startTime, long endTime, TimeUnit timeUnit) {
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(dataSourcetype)
                .build();
        DataSet dataSet = com.google.android.gms.fitness.data.DataSet.create(dataSource);
        // The point covers the whole upload interval, so each upload records one total per metric
        // rather than a series of samples.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, timeUnit);

        DebugLog.i("时间戳开始时间:" + dataType + simpleDateFormat.format(new Date(startTime)));
        DebugLog.i("时间戳结束时间:" + simpleDateFormat.format(new Date(endTime)));
        // Calories are written into the named calories field with a Float cast, whatever boxed
        // type was passed in.
        if (dataType == DataType.TYPE_CALORIES_EXPENDED) {
            dataPoint.getValue(com.google.android.gms.fitness.data.Field.FIELD_CALORIES).setFloat((Float) values);
        } else {
            // Integer and float fields must use the matching setter, so the runtime type of values
            // picks the branch; anything not an Integer is cast to Float.
            if (values instanceof Integer) {
                dataPoint = dataPoint.setIntValues((Integer) values);
            } else {
                dataPoint = dataPoint.setFloatValues((Float) values);
            }
        }
        dataSet.add(dataPoint);
        return dataSet;
    }


}
