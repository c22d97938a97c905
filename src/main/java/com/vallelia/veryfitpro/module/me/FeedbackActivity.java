/*
 * Collects a feedback message, an email address, up to five cropped photos and a toggle, then
 * hands them to the presenter for sending. initData reads the feedback type from the intent's
 * typeInfo extra and builds the photo adapter, then wires up the title bar's send button and the
 * listeners. Pictures come from the camera or the gallery, pass through a crop activity and end up
 * in the photos list, which the adapter shows in a three-column grid. The presenter answers
 * through sendFeedbackSuccess or sendFeedbackFailed, and both close the progress dialog opened
 * when sending starts.
 */
package com.vallelia.veryfitpro.module.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.veryfitpro.common.recycleview.SpacingItemDecoration;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements TextWatcher,View.OnClickListener,IFeedbackResult {

    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult matches against
     * it.
     */
    private static final int REQUEST_CODE_CAMERA = 100;

    @Bind(R.id.tv_feed_type)
    TextView mTvFeedType;
    @Bind(R.id.et_feed_content)
    EditText mEtContent;
    @Bind(R.id.tv_content_length)
    TextView mTvContentLen;
    @Bind(R.id.et_email)
    EditText mEtEmail;
    @Bind(R.id.tv_img_count)
    TextView mTvImgCount;
    @Bind(R.id.rv_feed_img_container)
    RecyclerView mRvImgContainer;
    @Bind(R.id.tv_check)
    TextView mTvCheck;

    //相机
    private static final int CAMERA = 1;
    //相册
    private static final int PHOTOZOOM = 2;
    //截取结果
    private static final int PHOTO_CROP_RESOULT = 4;

    /**
     * These four values are filled from FeedbackTypeInfo in initData and passed unchanged to the
     * presenter with the message.
     */
    private String feedbackParentType;
    private String feedbackChildType;
    private String mId;
    private String mParentId;

    private PhotoHelper mPhotoHelper;
    private Resources mRes;
    private BufferDialog progressDialog;

    private CommonRecyclerViewAdapter<String> photoAdapter;
    /**
     * Image paths shown in the grid, where an empty string marks the trailing add-picture tile.
     * The list holds at most five entries. The tile is missing only when all five are photos, so
     * the photo count is the size minus one unless the list is full.
     */
    private List<String> photos = new ArrayList<>();

    /**
     * Toggled by tv_check and forwarded to the presenter. It starts true, matching the
     * feed_checked background set in initData.
     */
    private boolean isChecked = true;

    private static final int PHOTO_COUNT_MAX = 5;
    private Handler mHandler = new Handler();

    @Override
    public void initData() {
        // mRes must be set first because the counter texts below are formatted from its strings.
        mRes = mActivity.getResources();
        mTvContentLen.setText(String.format(mRes.getString(R.string.feed_content_length), 0));
        mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), 0));

        // initPhotos must run before initEvent, which attaches photoAdapter to the RecyclerView
        // and so needs it built.
        initPhotos();

        mTvCheck.setBackground(mRes.getDrawable(R.drawable.feed_checked));
        mPhotoHelper = new PhotoHelper(mActivity);
        Intent intent = getIntent();
        // The starting intent must carry a FeedbackTypeInfo under typeInfo, because the next line
        // reads from it without a null check.
        FeedbackTypeInfo typeInfo = (FeedbackTypeInfo) intent.getSerializableExtra("typeInfo");
        feedbackParentType = typeInfo.getParentType();
        feedbackChildType = typeInfo.getName();
        mId = typeInfo.getId();
        mParentId = typeInfo.getParentId();
        mTvFeedType.setText(feedbackChildType);
        initEvent();
    }

    public void initEvent() {
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.feed_back).setRightText(R.string.log_send).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        mRvImgContainer.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvImgContainer.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.size5dp), 3, true));
        mRvImgContainer.setAdapter(photoAdapter);
        mEtContent.addTextChangedListener(this);
        mTvCheck.setOnClickListener(this);
    }

    /**
     * Checks the input in order and stops at the first failure. Blank content (after trimming)
     * shows a tip. An email that DataVaildUtil rejects returns here with no toast of its own. A
     * missing network shows a toast. Only after all three pass is the progress dialog opened.
     */
    private void sendFeedback() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feed_content_tip);
            return;
        }
        String email = mEtEmail.getText().toString().trim();
        if (!DataVaildUtil.validEmail(mActivity, email)) {
            return;
        }
        if (!NetUtils.isConnected()) {
            showToast(R.string.no_network);
            return;
        }
        collectLogsAndImages(email, content);
    }

    private void collectLogsAndImages(String email, String content) {

        // The dialog is created once and reused, so each send shows the same instance that the
        // result callbacks later dismiss.
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity, mActivity.getString(R.string.sending));
        }
        progressDialog.show();
        DebugLog.d("photos.size()===> " + photos.size());

        // The whole photos list goes to the presenter, including the trailing empty entry whenever
        // fewer than five pictures are chosen.
        mPersenter.sendFeedback(mActivity, photos, isChecked, email, content, feedbackParentType, mParentId, feedbackChildType, mId);

    }

    private void initPhotos() {
        // Seeds the add tile so the grid starts with a single add-picture cell.
        photos.add("");
        photoAdapter = new CommonRecyclerViewAdapter<String>(mActivity, R.layout.item_feedback_pic, photos) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, final String item, final int position) {
                // An empty item is the add tile, shown with the add icon and no delete button.
                if (TextUtils.isEmpty(item)) {
                    holder.setVisible(R.id.tv_delete, false);
                    holder.setImageResource(R.id.iv_feed_image, R.drawable.ic_add_pic);
                    holder.setOnClickListener(R.id.iv_feed_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens only while the list still ends with the add tile
                            // and this holder's bound position is that last index.
                            if ("".equals(photos.get(photos.size() - 1))) {
                                if (position == photos.size() - 1) {
                                    showDialog();
                                }
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.tv_delete, true);
                    // The thumbnail is decoded straight from the stored file path.
                    holder.setImageDrawable(R.id.iv_feed_image, BitmapDrawable.createFromPath(item));
                }

                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting from a full list of five photos first appends an add tile, so
                        // the grid gets one back. For example, with five paths, deleting one grows
                        // the list to six and then shrinks it to five: four photos plus the tile,
                        // and the counter reads 4.
                        if (photos.size() == 5) {
                            if (!TextUtils.isEmpty(photos.get(photos.size() - 1))) {
                                photos.add("");
                            }
                        }
                        notifyItemRemoved(position);
                        // remove(item) drops the first entry equal to this path, not the entry at
                        // the captured position. The counter shows the size minus one because an
                        // add tile remains after a photo is deleted.
                        photos.remove(item);
                        mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), photos.size() - 1));
                        // Rebinding every holder refreshes the positions captured by the click
                        // listeners, so they match the shortened list.
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw text length, including any spaces that sendFeedback later trims away.
        mTvContentLen.setText(String.format(mRes.getString(R.string.feed_content_length), s.length()));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    /**
     * The listener given here handles the camera choice. Without the CAMERA permission it asks
     * first, and capture resumes in onRequestPermissionsResult. PHOTOZOOM is passed along as the
     * request code that onActivityResult treats as a gallery pick with a data Uri.
     */
    private void showDialog() {
        DialogUtil.showPhotosDialog(mActivity, null, new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                boolean needRequestPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                if (needRequestPermission) {
                    mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                } else {
                    mPhotoHelper.jump2CaptureActivity(CAMERA);
                }
            }
        }, PHOTOZOOM);
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since CAMERA is the only permission requested.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPhotoHelper.jump2CaptureActivity(CAMERA);
        }
    }

    /**
     * Receive the result from a previous call to {@link #startActivityForResult(Intent, int)}.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param data        An Intent, which can return result data to the caller
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture or crop, leaves the list
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case CAMERA:
                        // The captured picture is read from mPhotoHelper.cacheImageUri and sent to
                        // the crop activity, whose result returns as PHOTO_CROP_RESOULT.
                        startActivityForResult(mPhotoHelper.getCropImageIntent(this, mPhotoHelper.cacheImageUri), PHOTO_CROP_RESOULT);
                        break;
                    case PHOTOZOOM:
                        // A gallery result without data is ignored, so nothing is cropped or
                        // added.
                        if (data == null) {
                            return;
                        }
                        Uri uri = data.getData();
                        startActivityForResult(mPhotoHelper.getCropImageIntent(this, uri), PHOTO_CROP_RESOULT);
                        break;
                    case PHOTO_CROP_RESOULT:
                        // Replaces the trailing add tile with the cropped file's path, and the
                        // counter uses the size before a tile is re-added. For example, [a, ""]
                        // becomes [a, b] with a counter of 2, then [a, b, ""]. At five photos no
                        // tile is appended, so the grid offers no further add cell.
                        photos.remove(photos.size() - 1);
                        photos.add(mPhotoHelper.outPutFile.getPath());
                        mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), photos.size()));
                        if (photos.size() != 5) {
                            photos.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Flips the flag and swaps the background so the two always agree.
                isChecked = !isChecked;
                mTvCheck.setBackground(isChecked ? mRes.getDrawable(R.drawable.feed_checked) : mRes.getDrawable(R.drawable.feed_unchecked));
                break;
        }
    }

    @Override
    public void sendFeedbackSuccess(boolean ok) {
        // On success the dialog shows its success state. 1000 ms later the dialog is dismissed if
        // it is still showing, the value 800 is posted through EventBusHelper, and the screen
        // closes. On false, a server-error toast appears and the dialog closes, leaving the form
        // filled in.
        if (ok) {
            progressDialog.feedbackSuccess();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShow()) {
                        progressDialog.dismiss();
                    }
                    EventBusHelper.post(800);
                    mActivity.finish();
                }
            }, 1000);
        } else {
            showToast(R.string.server_error);
            if (progressDialog.isShow()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void sendFeedbackFailed() {
        // A connection failure keeps the screen and its content open, so the user can press send
        // again.
        showToast(R.string.httpConnError);
        if (progressDialog.isShow()) {
            progressDialog.dismiss();
        }
    }
}
