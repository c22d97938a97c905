package com.vallelia.veryfitpro.common.photo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Gets a picture from the camera or the album and crops it. Request codes: CAMERA (1) for the
 * camera, PHOTOZOOM (2) for the album, PHOTO_CROP (4) for the crop; the camera permission is asked
 * with REQUEST_CODE_CAMERA (100). The camera writes to cacheImageUri; each crop writes a new file,
 * outPutFile.
 * <p>
 * For the user's header the screen passes its results to onActivityResult, which runs the steps
 * and returns the cropped picture once it is saved as the header file
 * (CacheHelper.getUserHeader(); PIC_PATH + photoPath while signed out).
 */
public class PhotoHelper {

    /**
     * The header picture of a signed-out user, below Constants.PIC_PATH.
     */
    public static final String photoPath = "/avatar.jpg";

    public static final int CAMERA = 1;
    public static final int PHOTOZOOM = 2;
    public static final int PHOTO_CROP = 4;
    public static final int REQUEST_CODE_CAMERA = 100;

    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
    private static final int CROP_SIZE = 300;

    private final Activity activity;
    public Uri cacheImageUri;
    public File outPutFile;
    private boolean headerSaved;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
        File dir = new File(Constants.PIC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheImageUri = toUri(activity, new File(dir, "capture_cache.jpg"));
    }

    /**
     * Opens the camera, which writes the picture to cacheImageUri; the result comes back with
     * requestCode.
     */
    public void jumpCaptureActivity(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheImageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void jump2CaptureActivity(int requestCode) {
        jumpCaptureActivity(requestCode);
    }

    /**
     * A square crop of the picture at uri, written to a new outPutFile.
     */
    public Intent getCropImageIntent(Context context, Uri uri) {
        outPutFile = new File(Constants.PIC_PATH, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(context, outPutFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Runs the header steps: a camera or album result starts the crop; a crop result is saved as
     * the header picture and returned. Anything else, a cancelled step or a failure gives null.
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        switch (requestCode) {
            case CAMERA:
                activity.startActivityForResult(getCropImageIntent(activity, cacheImageUri), PHOTO_CROP);
                return null;
            case PHOTOZOOM:
                if (data == null || data.getData() == null) {
                    return null;
                }
                activity.startActivityForResult(getCropImageIntent(activity, data.getData()), PHOTO_CROP);
                return null;
            case PHOTO_CROP:
                if (outPutFile == null || !outPutFile.exists()) {
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(outPutFile.getAbsolutePath());
                if (bitmap == null) {
                    return null;
                }
                saveHeader(bitmap);
                return headerSaved ? bitmap : null;
            default:
                return null;
        }
    }

    /**
     * The photo source sheet: camera (asks for the camera permission first, with
     * REQUEST_CODE_CAMERA), album, and, when removeCallBack is given, removing the header
     * picture, after which removeCallBack.onSuccess() is called. removeCallBack is the screen's
     * own callback type; any object with a public no-argument onSuccess method.
     */
    public void showPhotosDaiglog(final Activity context, final Object removeCallBack) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                } else {
                    jumpCaptureActivity(CAMERA);
                }
            }
        });
        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                context.startActivityForResult(intent, PHOTOZOOM);
            }
        });
        View remove = dialog.findViewById(R.id.photo_remove);
        if (removeCallBack != null) {
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    File header = CacheHelper.getInstance().getUserHeader();
                    if (header.exists() && !header.delete()) {
                        DebugLog.e("cannot remove header " + header);
                        return;
                    }
                    callOnSuccess(removeCallBack);
                }
            });
        }
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void callOnSuccess(Object callBack) {
        try {
            Method onSuccess = callBack.getClass().getMethod("onSuccess");
            onSuccess.setAccessible(true);
            onSuccess.invoke(callBack);
        } catch (Exception e) {
            DebugLog.e("remove photo callback failed: " + e);
        }
    }

    private void saveHeader(Bitmap bitmap) {
        headerSaved = false;
        File header = CacheHelper.getInstance().getUserHeader();
        File dir = header.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(header);
            try {
                headerSaved = bitmap.compress(header.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            headerSaved = false;
            DebugLog.e("cannot save header " + header + ": " + e);
        }
    }

    private static Uri toUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            // Outside the provider's paths (or no provider): a plain file Uri.
            return Uri.fromFile(file);
        }
    }
}
