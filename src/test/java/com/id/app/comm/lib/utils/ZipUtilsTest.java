package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Zip archives of the backup and the log mail, and the files around them. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    private File root;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        root = new File(app.getFilesDir(), "zip-test");
        FileUtil.deleteFile(root.getPath());
    }

    @Test
    public void zipAndUnzipRoundTrip() throws Exception {
        File json = new File(root, "json");
        assertTrue(FileUtil.writeStringToFile(json + "/health_sport_data.json", "[{\"steps\":1200}]"));
        assertTrue(FileUtil.writeStringToFile(json + "/detail/health_sleep_data.json", "[\"睡眠\"]"));

        ZipUtils.zip(json.getPath(), root.getPath(), "pro_health_data.zip");
        File zip = new File(root, "pro_health_data.zip");

        File out = new File(root, "out");
        ZipUtils.unzip(zip.getPath(), out.getPath());
        assertEquals("[{\"steps\":1200}]", FileUtil.readStringFromFile(out + "/health_sport_data.json"));
        assertEquals("[\"睡眠\"]", FileUtil.readStringFromFile(out + "/detail/health_sleep_data.json"));

        // Emptying the folder keeps it.
        FileUtil.cleanDirectory(out);
        assertTrue(out.isDirectory());
        assertEquals(0, out.list().length);
        assertNull(FileUtil.readStringFromFile(out + "/health_sport_data.json"));
    }

    @Test
    public void logFolderZipKeepsItsNameAndLeavesOutTheArchive() throws Exception {
        // Logs are written under the LogPath folders, one file a day.
        LogUtil.dAndSave("sync start", LogPath.SYCN_PATH);
        File log = new File(LogPath.LOG_PATH);
        File zip = new File(log, "log.zip");
        new ZipUtils().ZipFolder(log.getPath(), zip.getPath());

        List<String> names = new ArrayList<>();
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        } finally {
            zipFile.close();
        }
        String today = DateUtil.getDay() + ".txt";
        assertTrue(names.toString(), names.contains("log/sync/" + today));
        assertFalse(names.toString(), names.contains("log/log.zip"));
        assertTrue(FileUtil.readStringFromFile(LogPath.SYCN_PATH + today).trim().endsWith(" sync start"));
    }
}
