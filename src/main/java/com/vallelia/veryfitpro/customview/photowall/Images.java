package com.vallelia.veryfitpro.customview.photowall;

import com.id.app.comm.lib.utils.LogPath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 遥控拍照存下的照片 (LogPath.imageDir 下的 jpg), 最新的在前
 */
public class Images {
    /** 最近一次 getImages 的结果 */
    public static List<String> mCameraImgs = new ArrayList<>();

    /**
     * 重新扫描照片目录
     *
     * @return 照片路径, 按修改时间从新到旧
     */
    public static List<String> getImages() {
        List<String> list = new ArrayList<>();
        File[] files = new File(LogPath.imageDir).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        mCameraImgs = list;
        return list;
    }
}
