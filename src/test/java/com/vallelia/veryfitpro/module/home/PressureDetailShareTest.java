package com.vallelia.veryfitpro.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.share.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The stress detail's share button offers a shot of the screen, once the network is there. Native
 * graphics draw the shot for real, and put this test in a sandbox apart from the others (with
 * LogEmailTest): LogPath's folders are fixed by the first application of a sandbox, and the
 * FileProvider only hands out the folders of the first test that shared a file there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PressureDetailShareTest {

    @Test
    public void theShareButtonChecksTheNetworkThenSharesAShotOfTheScreen() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailPressureActivity.startActivity(host, String.valueOf(System.currentTimeMillis()));
        Intent open = shadowOf(host).getNextStartedActivity();
        DetailPressureActivity detail = Robolectric.buildActivity(DetailPressureActivity.class, open).setup().visible().get();
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        detail.findViewById(R.id.layout_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        detail.findViewById(R.id.layout_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File shot = new File(ShareHelper.tempPath);
        assertEquals(shot.getName(), image.getLastPathSegment());
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(shot)) {
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }
}
