package com.vallelia.veryfitpro.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;

/**
 * Hands a picture to the apps that can share it (ACTION_SEND through the system chooser).
 */
public class LocalShareUtil {

    /**
     * The authority of the app's FileProvider (see the manifest and res/xml/file_paths.xml).
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    private LocalShareUtil() {
    }

    /**
     * Offers the PNG at imagePath to sharing apps, with text as the message when given. Returns
     * without doing anything when the file does not exist.
     */
    public static void shareImg(Context context, String imagePath, String text) {
        File file = imagePath == null ? null : new File(imagePath);
        if (context == null || file == null || !file.exists()) {
            DebugLog.e("shareImg: no picture at " + imagePath);
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            DebugLog.e("shareImg: " + imagePath + " is outside the FileProvider paths: " + e.getMessage());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
