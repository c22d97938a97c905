/*
 * Holds the scale configuration as static state shared by all callers. initFileData copies every
 * field and the model list from a FileData. The lookup methods then search that list by internal
 * model. When nothing matches, getTargetDeviceData falls back to a bean built from the default
 * fields, which keep their initial values until initFileData runs.
 */
package com.yolanda.health.qnblesdk.utils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.bean.FileData;

import java.util.ArrayList;
import java.util.List;

public class QNFileDataUtils {

    // 默认的秤名
    public static String DEFAULT_SCALE_NAME = "Scale";

    public static String appId;

    public static int serverType;

    public static String packageNameArray;

    public static int connectOther;

    // 列表中未包含该型号的秤时, 会使用默认的秤规则
    public static String defaultModel = DEFAULT_SCALE_NAME;
    public static int defaultMethod = 4;
    public static long defaultIndexFlag = 7;
    public static int defaultAddedFlag = 0;
    public static long updateTimeStamp;

    /**
     * Only the contents change: initFileData clears the list and refills it. Lookups see an empty
     * list before the first init, or after an init with a null or empty model list.
     */
    public static final List<FileData.ModelsBean> dataList = new ArrayList<FileData.ModelsBean>();

    public static void initFileData(FileData data) {
        appId = data.getAppId();
        serverType = data.getServerType();
        packageNameArray = data.getPackageNameArray();
        connectOther = data.getConnectOther();
        // Copied as-is, so a null default model in the data replaces "Scale".
        defaultModel = data.getDefaultModel();
        defaultMethod = data.getDefaultMethod();
        defaultIndexFlag = data.getDefaultIndexFlag();
        defaultAddedFlag = data.getDefaultAddedFlag();
        updateTimeStamp = data.getUpdateTimeStamp();
        dataList.clear();
        if (data.getModels() != null && !data.getModels().isEmpty()) {
            dataList.addAll(data.getModels());
        }
    }

    /**
     * 根据内部型号获取秤的计算数据, 如果列表中有该型号, 使用列表中的数据,
     * 否则使用默认数据
     */
    public static FileData.ModelsBean getTargetDeviceData(String internalModel) {
        for (FileData.ModelsBean bean : dataList) {
            // The first entry with an equal internal model wins. An entry whose internal model is
            // null throws here, while a null argument simply matches nothing.
            if (bean.getInternalModel().equals(internalModel)) {
                QNLogUtils.log("QNFileDataUtils", "getTargetDeviceData--ddName:" + bean.getModel() + "dd:" + bean.getMethod()
                        + "internalModel:" + bean.getInternalModel() + "bodyFlag:" + bean.getBodyIndexFlag());
                return bean;
            }
        }
        return buildDefaultDeviceData();
    }


    // 使用默认秤数据, 用于返回默认体成分类型
    public static FileData.ModelsBean buildDefaultDeviceData() {
        FileData.ModelsBean modelsBean = new FileData.ModelsBean();
        modelsBean.setModel(defaultModel);
        modelsBean.setBodyIndexFlag(defaultIndexFlag);
        // The fixed internal model "0000" marks the fallback; each call builds a fresh bean from
        // the current default fields.
        modelsBean.setInternalModel("0000");
        modelsBean.setMethod(defaultMethod);
        modelsBean.setAddedIndexFlag(defaultAddedFlag);
        return modelsBean;
    }

    /**
     * 判断设备型号是否在获取到的设备列表中
     */
    public static boolean isContainModel(String internalModel) {
        for (FileData.ModelsBean bean : dataList) {
            // Same search as getTargetDeviceData, and it logs under that method's label.
            if (bean.getInternalModel().equals(internalModel)) {
                QNLogUtils.log("QNFileDataUtils", "getTargetDeviceData--ddName:" + bean.getModel() + "dd:" + bean.getMethod()
                        + "internalModel:" + bean.getInternalModel() + "bodyFlag:" + bean.getBodyIndexFlag());
                return true;
            }
        }
        return false;
    }
}
