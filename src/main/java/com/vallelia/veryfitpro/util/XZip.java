package com.vallelia.veryfitpro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder (or a single file) into one archive.
 */
public class XZip {

    /**
     * Writes every file under srcPath into the zip at zipPath, named by its path below srcPath's
     * parent (so "log/sync/a.txt" for srcPath ".../log"). The archive itself is skipped when it
     * lies inside the folder. Empty folders are kept as entries.
     */
    public void ZipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new FileNotFoundException(srcPath);
        }
        File zipFile = new File(zipPath);
        File parent = zipFile.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            addEntry(out, src, src.getName(), zipFile.getAbsoluteFile());
        } finally {
            out.close();
        }
    }

    private void addEntry(ZipOutputStream out, File file, String name, File skip) throws IOException {
        if (file.getAbsoluteFile().equals(skip)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                addEntry(out, child, name + "/" + child.getName(), skip);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
