/*
 * A single shared object that holds at most one camera at a time and takes it through opening,
 * preview, flash, taking a picture and release. doStartPreview opens the camera for the current
 * cameraId if none is open, and starts preview. doStopCamera stops and releases the camera and
 * clears both flags, and it is also the way back to a clean state when opening fails. switchCamera
 * changes cameraId and then restarts the camera, because the new facing only takes effect on the
 * next open. The flash mode is remembered and applied whenever a camera is open.
 */
package com.vallelia.veryfitpro.customview.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.vallelia.veryfitpro.util.DebugLog;

import java.io.IOException;
import java.util.List;

/**
 * 相机的打开、预览、拍照和关闭。同一时间只开一个相机。
 */
@SuppressWarnings("deprecation")
public class CameraInterface {
    /**
     * Created on first use by getInstance and shared by every caller, so the open camera and the
     * flags are global state.
     */
    private static CameraInterface instance;
    private Camera mCamera;
    /**
     * Passed straight to Camera.open as the camera index; switchCamera toggles it between the back
     * and front facing constants.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isPreviewing;
    /**
     * True from a takePicture call until its picture callback runs or the call throws;
     * doStopCamera also clears it.
     */
    private boolean takingPhoto;
    /**
     * Kept so the chosen mode is applied again each time a camera is opened.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    public interface OnPictureTaken {
        void onPictureTaken(byte[] jpeg);
    }

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    /**
     * 打开当前朝向的相机并在 holder 上预览; 已在预览时不重复打开
     */
    void doStartPreview(SurfaceHolder holder) {
        if (isPreviewing) {
            return;
        }
        try {
            if (mCamera == null) {
                mCamera = Camera.open(cameraId);
            }
            if (mCamera == null) {
                return;
            }
            // Applied before preview starts so a newly opened camera uses the remembered mode.
            applyFlash();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            isPreviewing = true;
        } catch (IOException | RuntimeException e) {
            DebugLog.e("打开相机失败:" + e);
            // Releases a camera that opened but failed later, so the next doStartPreview starts
            // again with Camera.open.
            doStopCamera();
        }
    }

    /**
     * 停止预览并释放相机
     */
    public void doStopCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                DebugLog.e("停止预览失败:" + e);
            }
            // Runs even when stopPreview threw, so the camera is always released.
            mCamera.release();
            mCamera = null;
        }
        isPreviewing = false;
        takingPhoto = false;
    }

    /**
     * 换到另一个朝向的相机 (只有一个相机时不变)
     */
    void switchCamera(SurfaceHolder holder) {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Stopping first is required: doStartPreview returns at once while isPreviewing is true,
        // and the old camera must be released before the other one opens.
        doStopCamera();
        doStartPreview(holder);
    }

    /**
     * @param mode Camera.Parameters 的闪光灯模式, 如 "off"、"auto"、"on"
     */
    void setFlashMode(String mode) {
        flashMode = mode;
        // With no camera open this only stores the mode, and doStartPreview applies it later.
        applyFlash();
    }

    private void applyFlash() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // A null list or an unsupported mode changes nothing, and the camera keeps its current
            // flash setting.
            if (modes != null && modes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            DebugLog.e("设置闪光灯失败:" + e);
        }
    }

    /**
     * 拍一张; 上一张还没拍完时忽略
     */
    void takePicture(final OnPictureTaken callback) {
        if (mCamera == null || !isPreviewing || takingPhoto) {
            return;
        }
        takingPhoto = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    takingPhoto = false;
                    try {
                        // The Camera API stops preview after a capture, so preview is restarted
                        // here before the caller gets the bytes.
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        DebugLog.e("重新预览失败:" + e);
                    }
                    callback.onPictureTaken(data);
                }
            });
        } catch (RuntimeException e) {
            // Reset here so a capture that failed to start does not block later shots.
            takingPhoto = false;
            DebugLog.e("拍照失败:" + e);
        }
    }

    public boolean isTakingPhoto() {
        return takingPhoto;
    }
}
