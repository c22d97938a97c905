package com.vallelia.veryfitpro.data.backup.recover;

/**
 * 恢复数据转换工厂
 */
class RecoverDataTransformFactory {

    /**
     * Both methods only forward to RecoverDataTransformFactory1.
     */
    static boolean isNotNeedHandle(String filePath) {
        return RecoverDataTransformFactory1.isNotNeedHandle(filePath);
    }

    static boolean produce(String zipFilePath) {
        return RecoverDataTransformFactory1.produce(zipFilePath);
    }
}
