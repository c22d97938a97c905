package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A crash is written to the crash folder, then handed on; the handler ends nothing itself. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerUtilTest {

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashIsWrittenAndHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
        File dir = new File(app.getFilesDir(), "crash-test");
        FileUtil.deleteFile(dir.getPath());

        CrashHandlerUtil.getInstance().init(app);
        CrashHandlerUtil.getInstance().setCrashDir(dir.getPath());
        assertSame(CrashHandlerUtil.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        IllegalStateException crash = new IllegalStateException("boom in sync");
        CrashHandlerUtil.getInstance().uncaughtException(Thread.currentThread(), crash);

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        String text = FileUtil.readStringFromFile(files[0].getPath());
        assertTrue(text, text.contains("java.lang.IllegalStateException: boom in sync"));
        assertTrue(text, text.contains("at " + getClass().getName()));
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
    }
}
