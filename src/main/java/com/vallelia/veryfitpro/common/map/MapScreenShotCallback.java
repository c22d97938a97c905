package com.vallelia.veryfitpro.common.map;

import android.graphics.Bitmap;

/**
 * Receives the captured map image once a screenshot finishes.
 */
public interface MapScreenShotCallback {
    void shotComplet(Bitmap bitmap);
}
