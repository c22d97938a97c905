/*
 * Registers a device with a server in the background and reports the outcome through a
 * QNResultCallback. The three string params go to QNNetUtils.syncRegisterDevice, and the reply is
 * decrypted with EncryptUtils and parsed as JSON. The reply's "code" field chooses which callback
 * fires. On success the device id is appended to the list given to the constructor, which the
 * caller holds as well.
 */
package com.yolanda.health.qnblesdk.out;

import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.utils.QNNetUtils;
import com.yolanda.health.qnblesdk.utils.WeakAsyncTask;

import java.util.List;

import org.json.JSONObject;

class RegisterAsyncTask extends WeakAsyncTask<String, Integer, Void, QNBleApi> {

    private QNResultCallback qnResultCallback;
    /**
     * Caller-owned list: each device id the server accepts is appended here, so the caller sees
     * the new registration in the same list object.
     */
    private List<String> registerDevice;

    public RegisterAsyncTask(QNBleApi activity, QNResultCallback resultCallback, List<String> registerDevice) {
        super(activity);
        qnResultCallback = resultCallback;
        this.registerDevice = registerDevice;
    }

    @Override
    protected void onPreExecute(QNBleApi qnBleApi) {

    }

    /**
     * Expects params in the order dataSource, deviceId, resultUrl; fewer than three throws
     * ArrayIndexOutOfBoundsException. A null or empty value only writes a log line and ends the
     * task, so the callback is never called.
     */
    @Override
    protected Void doInBackground(QNBleApi qnBleApi, String... params) {
        String dataSource = params[0];
        String deviceId = params[1];
        String resultUrl = params[2];
        if (TextUtils.isEmpty(dataSource)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + dataSource);
            return null;
        }

        if (TextUtils.isEmpty(deviceId)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + deviceId);
            return null;
        }

        if (TextUtils.isEmpty(resultUrl)) {
            QNLogUtils.logAndWrite("RegisterAsyncTask", "doInBackground中数据异常:" + resultUrl);
            return null;
        }
        try {
            String result = QNNetUtils.syncRegisterDevice(dataSource, deviceId, resultUrl);
            String content = EncryptUtils.decrypt(result);
            // A null or empty decrypted reply counts as a failure. A reply with no "code" key
            // makes getString throw, and the catch below turns that into ERROR_REGISTER_DEVICE.
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonResult = new JSONObject(content);
                String code = jsonResult.getString("code");
                // Only "50000" and "20000" are handled; any other code reaches neither branch and
                // no callback fires.
                if (code.equalsIgnoreCase("50000")) {
                    QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器缺少参数");
                    qnResultCallback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
                } else if (code.equalsIgnoreCase("20000")) {
                    //注册成功
                    registerDevice.add(deviceId);
                    qnResultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                }
            } else {
                QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器数据返回数据为空");
                qnResultCallback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("RegisterAsyncTask", "注册设备服务器请求错误：" + e.getMessage());
            qnResultCallback.onResult(CheckStatus.ERROR_REGISTER_DEVICE.getCode(), CheckStatus.ERROR_REGISTER_DEVICE.getMsg());
        }
        return null;
    }

    @Override
    protected void onPostExecute(QNBleApi qnBleApi, Void aVoid) {
        // Dropping the callback once the run ends means the task no longer holds the listener
        // after it finishes.
        qnResultCallback = null;

    }
}
