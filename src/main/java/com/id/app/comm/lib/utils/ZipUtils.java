/*
 * Packs folders into zip archives and unpacks archives into folders. ZipFolder and zip both create
 * the output through open, which makes the archive's parent folders, and then walk the tree with
 * add. add writes a folder entry before each folder's children and streams each file in 8 KB
 * chunks. Both close the stream in finally, even after a failure. unzip works alone: it reads
 * entries in order and writes each one under the destination.
 */
package com.id.app.comm.lib.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of folders. A file being written is never put into itself.
 */
public class ZipUtils {

    /**
     * Zips the folder srcFolderPath, keeping its name as the top folder of the archive
     * ("log/sync/2026-12-17.txt"), into the file zipFilePath.
     */
    public void ZipFolder(String srcFolderPath, String zipFilePath) throws Exception {
        File src = new File(srcFolderPath);
        File zipFile = new File(zipFilePath);
        ZipOutputStream out = open(zipFile);
        try {
            add(out, src, src.getName(), zipFile);
        } finally {
            // Closing the stream also writes the zip's central directory; an archive that is never
            // closed cannot be read.
            out.close();
        }
    }

    /**
     * Zips what the folder srcFolderPath holds (its files and subfolders at the root of the
     * archive) into destFolderPath/zipFileName.
     */
    public static void zip(String srcFolderPath, String destFolderPath, String zipFileName) throws Exception {
        File src = new File(srcFolderPath);
        if (!src.exists()) {
            throw new IOException(srcFolderPath + " does not exist");
        }
        File zipFile = new File(destFolderPath, zipFileName);
        ZipOutputStream out = open(zipFile);
        try {
            if (src.isDirectory()) {
                // listFiles gives null when the folder cannot be listed; the source is then zipped
                // as an empty archive.
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        add(out, child, child.getName(), zipFile);
                    }
                }
            } else {
                // A plain file given as the source becomes a single entry named after it.
                add(out, src, src.getName(), zipFile);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Unpacks the archive into destFolderPath, making folders as needed. An entry that would land
     * outside destFolderPath stops it with an IOException.
     */
    public static void unzip(String zipFilePath, String destFolderPath) throws IOException {
        File dest = new File(destFolderPath);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot make " + destFolderPath);
        }
        // The separator is added so that a sibling such as "/data/out2" does not pass the prefix
        // check made for "/data/out".
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Folder entries only make folders; the archive may list them after files that
                    // are inside them.
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot make " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                // Parents are made here as well, because a file entry may come before its folder's
                // entry or have no folder entry at all.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot make " + parent);
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int n;
                    // read returns -1 at the end of the current entry, not the whole archive;
                    // getNextEntry then moves on to the next entry.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Only the extracted file is closed here; the zip stream stays open for the
                    // next entry.
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static ZipOutputStream open(File zipFile) throws IOException {
        File parent = zipFile.getParentFile();
        // A bare file name has no parent, and the archive is then created relative to the working
        // directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        return new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
    }

    private static void add(ZipOutputStream out, File file, String name, File zipFile) throws IOException {
        // Canonical paths are compared so that the archive being written is recognised even when
        // it is reached through a different path form.
        if (file.getCanonicalPath().equals(zipFile.getCanonicalPath())) {
            return;
        }
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry, which keeps empty folders in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName(), zipFile);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Ends this file's entry before the next entry is started.
        out.closeEntry();
    }
}
