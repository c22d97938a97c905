package com.vallelia.veryfitpro.data.backup.recover;

/**
 * describe: 测试数据恢复功能的方法
 */
public class RecoverDataTestUtils {

    /**
     * 从zip路径中恢复数据
     *
     * @param filePath zip路径
     * @return 是否恢复成功
     */
    public static boolean recoverFromZipFile(String filePath) {
        // Skips download, the MD5 check and progress setup, unlike a normal recover().
        return RecoverDataTransformFactory.produce(filePath);
    }
}
