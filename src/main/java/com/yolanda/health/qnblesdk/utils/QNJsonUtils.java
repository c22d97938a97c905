/*
 * Turns the configuration file's JSON text into a FileData with one ModelsBean per models entry.
 * Only appId and each model's internalModel are required. Other keys fall back to defaults, and
 * each model's method and flags fall back to the file-level defaults set earlier. Any
 * JSONException is logged and makes the whole result null.
 */
package com.yolanda.health.qnblesdk.utils;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.bean.FileData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QNJsonUtils {

    private static final String TAG = "QNJsonUtils";

    private QNJsonUtils() {
    }

    /**
     * 解析配置文件的JSON，内容为空、不是JSON或缺少 appId 时返回 null
     */
    public static FileData getFileDataByJsonStr(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            FileData data = new FileData();
            data.setAppId(json.getString("appId"));
            data.setPackageNameArray(json.optString("packageNameArray", ""));
            data.setServerType(json.optInt("serverType", 0));
            data.setConnectOther(json.optInt("connectOther", 0));
            data.setDefaultModel(json.optString("defaultModel", QNFileDataUtils.DEFAULT_SCALE_NAME));
            // Absent top-level defaults become method 4, index flag 7 and added flag 0; these are
            // set before the loop, so a model without its own method also gets 4.
            data.setDefaultMethod(json.optInt("defaultMethod", 4));
            data.setDefaultIndexFlag(json.optLong("defaultIndexFlag", 7));
            data.setDefaultAddedFlag(json.optInt("defaultAddedFlag", 0));
            data.setUpdateTimeStamp(json.optLong("updateTimeStamp", 0));
            List<FileData.ModelsBean> models = new ArrayList<>();
            JSONArray array = json.optJSONArray("models");
            // optJSONArray gives null when models is absent or not an array, which leaves an empty
            // but non-null list.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // One entry that is not an object throws here and discards the whole file, not
                    // just that model.
                    JSONObject item = array.getJSONObject(i);
                    FileData.ModelsBean bean = new FileData.ModelsBean();
                    bean.setModel(item.optString("model", QNFileDataUtils.DEFAULT_SCALE_NAME));
                    bean.setInternalModel(item.getString("internalModel"));
                    bean.setMethod(item.optInt("method", data.getDefaultMethod()));
                    bean.setBodyIndexFlag(item.optLong("bodyIndexFlag", data.getDefaultIndexFlag()));
                    bean.setAddedIndexFlag(item.optInt("addedIndexFlag", data.getDefaultAddedFlag()));
                    models.add(bean);
                }
            }
            data.setModels(models);
            return data;
        } catch (JSONException e) {
            QNLogUtils.logAndWrite(TAG, "getFileDataByJsonStr--解析异常:" + e.getMessage());
            return null;
        }
    }
}
