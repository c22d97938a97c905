/*
 * File helpers for the SDK's data: writing a string to a fixed file under the app's files
 * directory, reading text from an asset path or a plain file, existence checks and deletion. A
 * path that begins with the assets prefix is read through the app's AssetManager once the prefix
 * is removed; any other path is treated as a file-system path. The async read and write methods
 * run the sync versions on a new thread and call back on that thread. Failures are logged and
 * become null or false results; they are not thrown.
 */
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.listener.ReadCallback;
import com.yolanda.health.qnblesdk.listener.WriteCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QNFileUtils {

    /**
     * 完整的assets文件路径的前缀
     */
    public static final String ASSETS_FILE_PATH_PREFIX = "file:///android_asset/";

    /**
     * Joined after getFilesDir(), giving the files directory followed by /qnSDK/sdk.txt.
     */
    static final String QN_SDK_DIR = "/qnSDK/";
    static final String QN_SDK_DATA_FILE = "sdk.txt";

    public static boolean writerDataToFile(Context context, String data) {
        String filePath = getSdkFilePath(context);
        return writerStringToFile(data, filePath);
    }

    public static boolean writerStringToFile(String data, String filePath) {
        boolean isSuccess = false;
        File sdkFile = new File(filePath);
        try {
            if (!sdkFile.exists()) {
                // Parent directories are created first because createNewFile fails when they are
                // missing. A bare file name with no parent makes this line throw, and the catch
                // turns that into false.
                File parentFile = new File(sdkFile.getParent());
                parentFile.mkdirs();
                sdkFile.createNewFile();
            }

            // Opened without append, so earlier content is replaced; getBytes uses the platform
            // default charset.
            FileOutputStream outputStream = new FileOutputStream(sdkFile);
            try {
                outputStream.write(data.getBytes());
            } finally {
                outputStream.close();
            }
            // Reached only after the write and the close have both succeeded.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("写数据到指定的文件异常:" + e.getLocalizedMessage());
        }
        return isSuccess;
    }

    public static boolean isSdkFileExist(Context context) {
        String filePath = getSdkFilePath(context);
        File sdkFile = new File(filePath);
        return isCanReadFile(sdkFile);
    }

    public static boolean isCanReadFile(File file) {
        return file.exists() && file.canRead();
    }

    /**
     * 判断文件是否存在。
     */
    public static boolean isFileExists(Context context, String filePath) {
        // 如果是存在与assets下的文件
        if (isAssetsFileExists(context, filePath)) {
            return true;
        }
        // 如果是可读的本地文件
        File file = new File(filePath);
        if (isCanReadFile(file)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是assets目录下的文件。
     */
    public static boolean isAssetsFile(String filePath) {
        return filePath != null && filePath.startsWith(ASSETS_FILE_PATH_PREFIX);
    }

    /**
     * 判断assets下面的文件是否存在。
     */
    public static boolean isAssetsFileExists(Context context, String filePath) {
        if (isAssetsFile(filePath)) {

            // Everything after the prefix is the asset name, subfolders included; opening and
            // closing the asset is the existence test.
            String fileName = filePath.substring(ASSETS_FILE_PATH_PREFIX.length());
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                if (inputStream != null) {
                    inputStream.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The result of delete is not checked, so a failed delete goes unreported.
            file.delete();
        }
    }

    public static String getStringFromFile(File file) {
        String result = null;
        try {
            if (file.exists() && file.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line file comes back as one joined
                // string. An empty file gives "", and a missing or unreadable file gives null.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                result = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("读取指定地址的文件数据异常:" + e.getLocalizedMessage());
        }
        return result;
    }

    public static String getStringFormAssets(Context context, String fileName) {
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // Closing the reader also closes the underlying asset stream; a missing asset leads to
            // the catch and a null result.
            inputStreamReader.close();
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("读取assets目录下文件数据异常:" + e.getLocalizedMessage());
        }
        return result;
    }

    public static String getDirectPath(Context context) {
        // The directory keeps its trailing slash; getSdkFilePath appends the file name to this
        // same prefix.
        return context.getFilesDir() + QN_SDK_DIR;
    }

    public static String getSdkFilePath(Context context) {
        return context.getFilesDir() + QN_SDK_DIR + QN_SDK_DATA_FILE;
    }


    /**
     * 异步读取
     */
    public static void readFileData(final Context context, final String filePath, final ReadCallback readCallback) {
        try {
            // Each call starts its own thread. readSuc runs on that thread, not the caller's, and
            // gets null when reading failed. The catch covers only creating and starting the
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = readSyncFileData(context, filePath);
                    readCallback.readSuc(result);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("读取文件数据异常：" + e.getLocalizedMessage());
        }
    }

    /**
     * 同步读取
     */
    public static String readSyncFileData(Context context, String filePath) {
        String result = null;
        try {
            if (isAssetsFile(filePath)) {
                // Like isAssetsFileExists, this keeps any subfolder path after the prefix.
                String fileName = filePath.replace(QNFileUtils.ASSETS_FILE_PATH_PREFIX, "");
                result = getStringFormAssets(context, fileName);
            } else {
                File file = new File(filePath);
                result = getStringFromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("同步读取文件数据异常：" + e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 异步写
     */
    public static void writeFileData(final Context context, final String result, final WriteCallback writeCallback) {
        // Like readFileData, this writes on a new thread and calls writeSuc there, passing false
        // when the write failed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean writerSuccess = writerDataToFile(context, result);
                writeCallback.writeSuc(writerSuccess);
            }
        }).start();

    }
}
