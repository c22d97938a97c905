/*
 * Shows a zoomable pager over the image paths in Images.mCameraImgs, opening at the
 * "image_position" extra and keeping an "n/total" counter in step with the selected page. initData
 * builds the inner pager adapter, which owns a background HandlerThread. Each page's bitmap is
 * decoded on that thread and posted back to its ZoomImageView, and pages leaving the pager have
 * their bitmaps recycled. onResume closes the screen with a toast when Images.getImages() returns
 * null or an empty list. onDestroy stops the background thread.
 */
package com.vallelia.veryfitpro.module.device.takephoto;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.photowall.Images;
import com.vallelia.veryfitpro.customview.zoomview.ZoomImageView;

import java.util.List;

public class ImageDetailsOtherActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.view_pager)
    public ViewPager viewPager;
    @Bind(R.id.page_text)
    public TextView pageText;
    @Bind(R.id.tv_cancel)
    public TextView tv_cancel;
    private SamplePagerAdapter adapter;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_image_other_details;
    }

    @Override
    public void initData() {

        // A missing extra opens the first image. The counter is 1-based, so index 2 with five
        // paths reads "3/5".
        int index = getIntent().getIntExtra("image_position",0);
        viewPager.setFitsSystemWindows(true);
        Images.getImages();
        adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        pageText.setText((index+1) + "/" + Images.mCameraImgs.size());
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> list = Images.getImages();
        if(list==null||list.size()<=0){
            showToast(R.string.no_image);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Quitting the looper ends the adapter's HandlerThread and drops decodes still queued;
            // without it the thread keeps running after the activity is gone.
            adapter.backgroundHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.pageText.setText((position + 1) + "/" + Images.mCameraImgs.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class SamplePagerAdapter extends PagerAdapter {

        private Handler backgroundHandler;
        public SamplePagerAdapter(){
            // One thread per adapter runs decodes one at a time, in the order instantiateItem
            // queued them.
            HandlerThread thread = new HandlerThread("backgroundThread");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }

        @Override
        public int getCount() {
            return Images.mCameraImgs != null ? Images.mCameraImgs.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final ZoomImageView zoomImageView = new ZoomImageView(container.getContext());
            final String imagePath = Images.mCameraImgs.get(position);
            // decode off the UI thread, then hand the bitmap back to the view
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The decode is sized to the screen width and height. The bitmap is applied
                    // through the view's post, which also waits if the view is not yet attached.
                    final Bitmap bitmap = BitmapUtil.readBitmapFromFile(imagePath, ScreenUtil.getScreenW(), ScreenUtil.getScreenH());
                    zoomImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            zoomImageView.setImageBitmap(bitmap);
                        }
                    });
                }
            });
            // The page is added before its bitmap exists, so it shows empty until the decode
            // finishes.
            container.addView(zoomImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            return zoomImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Recycling frees the bitmap memory at once. A page destroyed before its decode
            // finished has no BitmapDrawable, and the resulting exception is swallowed, so removal
            // still completes.
            try {
                ImageView imageView = (ImageView) object;
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                imageView.setImageBitmap(null);
                bitmap.recycle();
            } catch (Exception e) {
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check pairs
            // them.
            return view == object;
        }
    }
}
