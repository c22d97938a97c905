/*
 * A SurfaceView that ties its surface lifecycle and the host's resume and pause to the shared
 * CameraInterface. The camera opens only when the view is resumed and the surface is ready, and
 * whichever of the two happens second calls doStartPreview. Losing either one releases the camera.
 * takePicturePressed saves the JPEG bytes through savePicture and, only on success, sends a local
 * broadcast with the file path. updateFlash turns its own mode strings into Camera.Parameters
 * constants.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.veryfitpro.module.device.CameraActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机预览。拍下的照片存到 LogPath.imageDir, 然后发本地广播 CameraActivity.ACTION,
 * extra "fileName" 是照片路径。
 */
@SuppressWarnings("deprecation")
public class CameraPreView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    public CameraPreView(Context context) {
        this(context, null);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks never run and the camera never opens.
        getHolder().addCallback(this);
    }

    /**
     * 开始预览 (画面准备好之后才真正打开相机)
     */
    public void onResume() {
        resumed = true;
        // If the surface does not exist yet, surfaceCreated starts the preview when it does.
        if (surfaceReady) {
            CameraInterface.getInstance().doStartPreview(getHolder());
        }
    }

    /**
     * 停止预览并释放相机
     */
    public void onPause() {
        resumed = false;
        CameraInterface.getInstance().doStopCamera();
    }

    public void switchCamera() {
        CameraInterface.getInstance().switchCamera(getHolder());
    }

    /**
     * @param mode "flash_off"、"flash_auto" 或 "flash_on"
     */
    public void updateFlash(String mode) {
        // Any other string, null included, leaves the flash off.
        String flash = Camera.Parameters.FLASH_MODE_OFF;
        if ("flash_auto".equals(mode)) {
            flash = Camera.Parameters.FLASH_MODE_AUTO;
        } else if ("flash_on".equals(mode)) {
            flash = Camera.Parameters.FLASH_MODE_ON;
        }
        CameraInterface.getInstance().setFlashMode(flash);
    }

    /**
     * 拍照并保存
     */
    public void takePicturePressed() {
        CameraInterface.getInstance().takePicture(new CameraInterface.OnPictureTaken() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                String path = savePicture(jpeg);
                // A null path means saving failed, so nothing is broadcast.
                if (path != null) {
                    Intent intent = new Intent(CameraActivity.ACTION);
                    intent.putExtra("fileName", path);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * @return 保存的路径, 失败时为 null
     */
    static String savePicture(byte[] jpeg) {
        if (jpeg == null) {
            return null;
        }
        File dir = new File(LogPath.imageDir);
        // mkdirs runs only when the folder is missing; if it fails, null is returned before any
        // file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            DebugLog.e("无法创建照片目录:" + dir);
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(jpeg);
            // The path is returned after the bytes are written; the finally block still closes the
            // stream and ignores any error from close.
            return file.getAbsolutePath();
        } catch (IOException e) {
            DebugLog.e("保存照片失败:" + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Opens the camera only if the host is already resumed; otherwise onResume does it.
        if (resumed) {
            CameraInterface.getInstance().doStartPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Releases the camera even while the host is resumed; surfaceCreated opens it again when a
        // new surface arrives.
        CameraInterface.getInstance().doStopCamera();
    }
}
