/*
 * Runs a full-screen camera that can be driven both by on-screen buttons and by a connected BLE
 * wearable. On start it keeps the screen on, optionally switches the wearable into camera mode,
 * and registers a device callback and a local broadcast receiver. A device TAKE_ONE_PHOTO event
 * fires the same shutter as the on-screen button, and a CLOSE_CAMERA event takes the same exit
 * path as the close button. Each saved photo's path arrives by broadcast and refreshes the album
 * thumbnail. Closing tells the wearable to leave camera mode and finishes after a delay; onDestroy
 * removes the registrations and pending delayed tasks and stops the camera.
 */
package com.vallelia.veryfitpro.module.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.camera.CameraInterface;
import com.vallelia.veryfitpro.customview.camera.CameraPreView;
import com.vallelia.veryfitpro.customview.camera.SDCardImageLoader;
import com.vallelia.veryfitpro.customview.photowall.Images;
import com.vallelia.veryfitpro.module.device.takephoto.ImageDetailsOtherActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnTouchListener {

    @Bind(R.id.camera_surfaceview)
    CameraPreView cameraSurfaceview;
    @Bind(R.id.ivFocus)
    ImageView ivFocus;
    @Bind(R.id.photo_close)
    Button photoClose;
    @Bind(R.id.photo_image_album)
    ImageView photoImageAlbum;
    @Bind(R.id.top_view)
    ImageView flashImageView;

    /**
     * Set in onPause and cleared at the end of onResume, so the preview is restarted in onResume
     * only after a real pause and not on the first resume.
     */
    boolean isPause;
    static final int REQUEST_CODE_CAMER_PERMISSION = 1;
    private Handler mHandler = new Handler();

    /**
     * Time of the last shutter command from the device; cancelTakePhoto uses it to ignore close
     * requests that come within 1200 ms of it.
     */
    private long mReceiveCmdTime = 0;
    /**
     * Defaults to true; a caller can pass the "isSendCmd" extra as false to open the camera
     * without putting the device into camera mode.
     */
    private boolean isSendCmd = true;

    /**
     * Registered in initData and unregistered in onDestroy. Only the photo and close-camera events
     * are handled; the other device events are ignored on this screen.
     */
    private DeviceControlAppCallBack.ICallBack callBack = new DeviceControlAppCallBack.ICallBack() {
        @Override
        public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
            if (eventType == DeviceControlAppCallBack.DeviceControlEventType.TAKE_ONE_PHOTO) {
                DebugLog.d("单拍照");
                // The time is taken before the shutter is pressed, so a CLOSE_CAMERA event that
                // follows right after a photo command is ignored by cancelTakePhoto.
                mReceiveCmdTime = System.currentTimeMillis();
                if (mActivity != null && cameraSurfaceview != null) {
                    cameraSurfaceview.takePicturePressed();
                }
            } else if (eventType == DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA) {
                cancelTakePhoto();
            }
        }

        @Override
        public void onFindPhone(boolean isFind, long receiveTime) {

        }

        @Override
        public void onOneKeySOS(boolean isSOS, long receiveTime) {

        }

        @Override
        public void onAntiLostNotice(boolean isLost, long receiveTime) {

        }
    };

    /**
     * Receives the path of each newly saved picture under ACTION; a missing "fileName" extra gives
     * null, which shows the default album icon.
     */
    private BroadcastReceiver takePictureReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                String dataPath = intent.getStringExtra("fileName");
                setDefaultIcon(dataPath);
            }
        }
    };

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The close and album buttons become visible one second after start; this task is dropped
        // by removeCallbacksAndMessages if the screen is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                photoClose.setVisibility(View.VISIBLE);
                photoImageAlbum.setVisibility(View.VISIBLE);
            }
        }, 1000);
        setAnimation();
        cameraSurfaceview.setOnTouchListener(this);
        initBle();

        BLEManager.registerDeviceControlAppCallBack(callBack);

        IntentFilter filter = new IntentFilter(ACTION);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(takePictureReceiver, filter);

        // Without the camera permission a request is made, and the preview starts in
        // requestPermissionsSuccess once it is granted.
        if (!PermissionUtil.checkSelfPermission(Manifest.permission.CAMERA)) {
            PermissionUtil.requestPermissions(mActivity, REQUEST_CODE_CAMER_PERMISSION, Manifest.permission.CAMERA);
        }

    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        cameraSurfaceview.onResume();
    }

    /**
     * Handles every button on the screen; the flash button advances mFlashState, so starting from
     * FLASH_AUTO the first tap turns the flash on.
     */
    @OnClick({R.id.change_webcam, R.id.photo_close, R.id.photo_image_album, R.id.top_view, R.id.take_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_webcam:
                cameraSurfaceview.switchCamera();
                break;
            case R.id.photo_close:
                cancelTakePhoto();
                break;
            case R.id.top_view:
                // Cycle the flash mode: on -> off -> auto -> on
                switch (mFlashState) {
                    case FLASH_ON:
                        mFlashState = FlashState.FLASH_OFF;
                        String flashModeOff = "flash_off";
                        cameraSurfaceview.updateFlash(flashModeOff);
                        flashImageView.setImageResource(R.drawable.flash_off);
                        break;
                    case FLASH_OFF:
                        mFlashState = FlashState.FLASH_AUTO;
                        String flashModeAuto = "flash_auto";
                        cameraSurfaceview.updateFlash(flashModeAuto);
                        flashImageView.setImageResource(R.drawable.flash_auto);
                        break;
                    case FLASH_AUTO:
                    default:
                        mFlashState = FlashState.FLASH_ON;
                        String flashModeOn = "flash_on";
                        cameraSurfaceview.updateFlash(flashModeOn);
                        flashImageView.setImageResource(R.drawable.flash_on);
                        break;
                }
                break;
            case R.id.photo_image_album:
                startActivity(new Intent(mActivity, ImageDetailsOtherActivity.class));
                break;
            case R.id.take_picture:
                cameraSurfaceview.takePicturePressed();
                break;
        }
    }

    /**
     * Shows a 100 by 100 thumbnail of the picture at path, or the default album drawable when path
     * is null.
     */
    private void setDefaultIcon(String path) {
        if (path == null) {
            photoImageAlbum.setImageDrawable(getResources().getDrawable(R.drawable.album));
        } else {
            int imageWidth = 100;
            int imageHeight = 100;
            // The image is first compressed and then centre-cropped by extractThumbnail to exactly
            // 100 by 100, so non-square pictures lose their edges.
            Bitmap bp = SDCardImageLoader.getInstance().compressBitmap(path);
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(bp, imageWidth, imageHeight);
            photoImageAlbum.setImageBitmap(bitmap);
        }
    }

    private void setAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Scales the focus ring from 3x down to 1.5x about its own centre (relative type 1, pivot
        // 0.5) over 500 ms.
        ScaleAnimation scale = new ScaleAnimation(3.0F, 1.5F, 3.0F, 1.5F, 1, 0.5F, 1, 0.5F);
        scale.setDuration(500L);
        // Alpha stays at 1.0, so this only stretches the set's run to 2000 ms without any visible
        // fade.
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
        alpha.setDuration(2000L);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        this.ivFocus.startAnimation(set);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();
            int w = View.MeasureSpec.makeMeasureSpec(0, 0);
            int h = View.MeasureSpec.makeMeasureSpec(0, 0);
            this.ivFocus.measure(w, h);
            int ivHeight = this.ivFocus.getHeight();
            // This is half the indicator width, while ivHeight is the full height, so the clamps
            // below use ivWidth and ivHeight / 2 as the two half-sizes.
            int ivWidth = this.ivFocus.getWidth() / 2;

            float processedX = touchX;
            float processedY = touchY;

            // Keep the focus indicator fully on screen
            if (processedX < ivWidth)
                processedX = ivWidth;
            // Example: an indicator 100 px wide gives ivWidth 50; on a 1080 px wide screen a touch
            // at x=1070 is clamped to 1030, so the box spans 980 to 1080.
            if (processedX > ScreenUtil.getScreenMetrics(mActivity).x - ivWidth)
                processedX = ScreenUtil.getScreenMetrics(mActivity).x - ivWidth;
            if (processedY < ivHeight / 2)
                processedY = ivHeight / 2;
            if (processedY > ScreenUtil.getScreenMetrics(mActivity).y - ivHeight / 2)
                processedY = ScreenUtil.getScreenMetrics(mActivity).y - ivHeight / 2;

            // The box is centred on the clamped point; a touch at x=20 becomes 50, giving left 0
            // and right 100.
            int left = (int) (processedX - ivWidth);
            int top = (int) (processedY - ivHeight / 2);
            int right = (int) (processedX + ivWidth);
            int bottom = (int) (processedY + ivHeight / 2);
            this.ivFocus.layout(left, top, right, bottom);
            setAnimation();
        }
        // Returning false leaves the touch unconsumed, so the view's own handling of the event
        // still runs.
        return false;
    }

    private void initBle() {
        if (getIntent().getExtras() != null) {
            // Read only when the launching intent carries extras; otherwise the default true is
            // kept.
            isSendCmd = getIntent().getBooleanExtra("isSendCmd", true);
        }
        if (isDeviceConnected()) {
            if (isSendCmd) {
                BLEManager.enterCameraMode();
            }
        } else {
            showToast(R.string.disConnected);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed finish and the delayed button reveal so neither runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        CameraInterface.getInstance().doStopCamera();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(takePictureReceiver);
        BLEManager.unregisterDeviceControlAppCallBack(callBack);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelTakePhoto();
    }

    private void cancelTakePhoto() {
        // Closing is ignored while a photo is being taken or within 1200 ms of a device shutter
        // command; for example a close 800 ms after the command is dropped, while one at 1500 ms
        // goes through.
        if (CameraInterface.getInstance().isTakingPhoto() || System.currentTimeMillis() - mReceiveCmdTime < 1200) {
            return;
        }
        if (isDeviceConnected()) {
            BLEManager.exitCameraMode();
            // The finish is delayed by 2000 ms after asking the device to leave camera mode;
            // without a connection the screen finishes at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        cameraSurfaceview.onPause();
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // The first image in the list is used for the album thumbnail; an empty or null list falls
        // back to the default album drawable.
        List<String> images = Images.getImages();
        if (images != null && images.size() > 0) {
            setDefaultIcon(images.get(0));
        } else {
            photoImageAlbum.setImageDrawable(getResources().getDrawable(R.drawable.album));
        }
        // The preview is restarted only if the screen was paused before and the camera permission
        // is now granted.
        if (isPause) {
            if (PermissionUtil.checkSelfPermission(Manifest.permission.CAMERA)) {
                cameraSurfaceview.onResume();
            }
        }
        isPause = false;
        super.onResume();
    }

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.action_camera_actvity;
    }

    /**
     * Action name shared by the receiver's filter and the check in takePictureReceiver; a
     * broadcast must use this exact string to refresh the thumbnail.
     */
    public static final String ACTION = "com.guodoo.multi.takepicture_receiver";

    enum FlashState {
        FLASH_AUTO, FLASH_OFF, FLASH_ON;
    }

    /**
     * Starts at FLASH_AUTO; onViewClicked is the only place it is changed, with the matching flash
     * mode and icon.
     */
    private FlashState mFlashState = FlashState.FLASH_AUTO;
}
