/*
 * A plain data holder: each FileData field has a getter and a setter with no checks, and both
 * toString methods print every field. The only logic is in ModelsBean, where isNeedShow reads one
 * bit of bodyIndexFlag per indicator type and isAddedShow tests addedIndexFlag. The models list is
 * stored and returned as given, so edits made through getModels change this object.
 */
package com.yolanda.health.qnblesdk.bean;

import java.util.List;

/**
 * 初始化配置文件（解密后的JSON）中的数据：授权的 appId、包名列表、校验方式和秤的型号表
 */
public class FileData {

    private String appId;
    /**
     * 逗号分隔的包名，为空时不限制包名
     */
    private String packageNameArray;
    /**
     * 0：需要在线校验，其他：只做离线校验
     */
    private int serverType;
    /**
     * 1：允许连接型号表之外的本公司秤
     */
    private int connectOther;
    private String defaultModel;
    private int defaultMethod;
    private long defaultIndexFlag;
    private int defaultAddedFlag;
    private long updateTimeStamp;
    /**
     * Null until setModels is called; the stored list is the caller's own, not a copy.
     */
    private List<ModelsBean> models;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public int getDefaultAddedFlag() {
        return defaultAddedFlag;
    }

    public void setDefaultAddedFlag(int defaultAddedFlag) {
        this.defaultAddedFlag = defaultAddedFlag;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    @Override
    public String toString() {
        // Null strings print as null inside the quotes, and models prints through List.toString,
        // which calls ModelsBean.toString for each entry.
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", serverType=" + serverType +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", defaultAddedFlag=" + defaultAddedFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", models=" + models +
                '}';
    }

    /**
     * 型号表中的一项
     */
    public static class ModelsBean {
        //对外的型号名
        private String model;
        //秤广播中的内部型号
        private String internalModel;
        //体脂算法
        private int method;
        /**
         * 显示哪些指标：第 (type-1) 位为 1 时显示 type 类型的指标
         */
        private long bodyIndexFlag;
        /**
         * 1：显示附加指标（类型 21-31）
         */
        private int addedIndexFlag;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        /**
         * There is no getter for this flag; isAddedShow is the only place it is read.
         */
        public void setAddedIndexFlag(int addedIndexFlag) {
            this.addedIndexFlag = addedIndexFlag;
        }

        /**
         * 该型号是否显示 type 类型的指标
         */
        public boolean isNeedShow(int type) {
            // Java uses only the low six bits of a long shift count, so without this check type 65
            // would shift by 0 and read the bit of type 1. Types outside 1-64 give false instead.
            if (type < 1 || type > 64) {
                return false;
            }
            // Type t reads bit t-1. With bodyIndexFlag 5 (binary 101), type 1 reads bit 0 and
            // gives true, type 2 reads bit 1 and gives false, and type 3 reads bit 2 and gives
            // true. For type 64 the shift by 63 leaves -1 or 0, and the mask still yields 1 or 0.
            return ((bodyIndexFlag >> (type - 1)) & 1L) == 1L;
        }

        /**
         * 该型号是否显示附加指标
         */
        public boolean isAddedShow() {
            // Only exactly 1 counts; 0, 2 or any other value gives false.
            return addedIndexFlag == 1;
        }

        @Override
        public String toString() {
            // The flags print as decimal numbers, not as bit patterns.
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", internalModel='" + internalModel + '\'' +
                    ", method=" + method +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    ", addedIndexFlag=" + addedIndexFlag +
                    '}';
        }
    }
}
