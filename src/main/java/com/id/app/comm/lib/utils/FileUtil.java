/*
 * Static helpers for the app's files: building an APK path, showing a byte count for people,
 * deleting files and folders recursively, and reading or writing a whole file as UTF-8 text.
 * deleteFile and cleanDirectory share the private recursive delete, and the read and write methods
 * share close, which drops errors from closing. Failures come back as false or null, except in
 * cleanDirectory, which throws IOException.
 */
package com.id.app.comm.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Files of the app.
 */
public class FileUtil {

    /**
     * One charset for both writing and reading, so text written here reads back unchanged.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Path of the downloaded APK of a version: dir + versionName + ".apk".
     */
    public static String getApkFilePath(String dir, String versionName) {
        // A null or empty dir gives just versionName + ".apk"; ("/sdcard/app", "1.2") gives
        // "/sdcard/app/1.2.apk", and a dir already ending in the separator does not get a second
        // one.
        String d = dir == null ? "" : dir;
        if (!d.isEmpty() && !d.endsWith(File.separator)) {
            d += File.separator;
        }
        return d + versionName + ".apk";
    }

    /**
     * A size in bytes for people: "512B", "1.50KB", "2.25MB", "1.00GB".
     */
    public static String sizeConverter(long size) {
        final long kb = 1024;
        final long mb = kb * 1024;
        final long gb = mb * 1024;
        // Units are tried largest first; 1536 is below a megabyte but at least a kilobyte, so it
        // gives 1536 / 1024 = "1.50KB", and anything under 1024, negatives included, is shown as
        // plain bytes.
        if (size >= gb) {
            return String.format(Locale.US, "%.2fGB", size / (float) gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.2fMB", size / (float) mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.2fKB", size / (float) kb);
        }
        return size + "B";
    }

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // A path that does not exist counts as deleted, so deleting the same path twice returns
        // true both times.
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles gives null when the folder cannot be listed; then nothing inside is
            // removed, and the folder's own delete below fails if it is not empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are not checked here: a child that stays behind makes
                    // the folder's own delete fail, so the return value still reports it.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Empties the folder, keeping the folder itself.
     */
    public static void cleanDirectory(File dir) throws IOException {
        if (!dir.isDirectory()) {
            throw new IOException(dir + " is not a folder");
        }
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + dir);
        }
        // Deleting goes on past a failure so one stuck entry does not keep the rest; only the last
        // failure is thrown at the end.
        IOException failure = null;
        for (File child : children) {
            if (!delete(child)) {
                failure = new IOException("cannot delete " + child);
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Writes the text as UTF-8, replacing the file and making its folders; true when written.
     */
    public static boolean writeStringToFile(String path, String text) {
        // A null path throws NullPointerException here rather than returning false.
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // Opening the stream replaces any existing content of the file.
            out = new FileOutputStream(file);
            // A null text writes an empty file.
            out.write((text == null ? "" : text).getBytes(UTF8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The file's UTF-8 text; null when it cannot be read.
     */
    public static String readStringFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks into memory, all of it before decoding.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding only after all the bytes are in keeps a multi-byte character split across
            // two chunks whole.
            return new String(bytes.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
