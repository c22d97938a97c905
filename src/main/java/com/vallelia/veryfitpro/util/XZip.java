package com.vallelia.veryfitpro.util;

import com.id.app.comm.lib.utils.ZipUtils;

/**
 * Zips a folder into one archive, keeping the folder's name as the archive's top folder.
 */
public class XZip {

    public void ZipFolder(String srcPath, String zipPath) throws Exception {
        new ZipUtils().ZipFolder(srcPath, zipPath);
    }
}
