package com.vallelia.veryfitpro.module;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing. durationMs above 2000 shows it
 * long, anything else short.
 */
public class NormalToast {

    private static Toast toast;

    /**
     * Test figures that views show for UI automation; off in the app.
     */
    private static final boolean TEST_DATA_TOAST = false;

    private NormalToast() {
    }

    public static void showToast(Context context, CharSequence text, int durationMs) {
        if (context == null || text == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void testDataToast(Context context, CharSequence text, int durationMs) {
        if (TEST_DATA_TOAST) {
            showToast(context, text, durationMs);
        }
    }
}
