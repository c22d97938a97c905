/*
 * Lets the user pick a watch face for the connected device and send it there. initData reads the
 * device id and the stored dial plate from LocalDataManager, chooses the preview images and
 * indicator radio buttons by device id or feature flag, then builds a ViewPager of preview pages.
 * Swiping to a page or tapping it sets watchDial.dial_id to the 1-based page number, and the
 * confirm button sends watchDial through DeviceSetPresenter and closes the screen on success. For
 * 115-plus series ids, fit_ID115_series swaps ids between device numbering and page order when the
 * screen loads, before each send and after a failed send. The page listener, the adapter and the
 * click listener all share selectedIndex, watchDial and viewList.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.ArrayUtils;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DialSettingActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb3)
    RadioButton rb3;
    @Bind(R.id.rb4)
    RadioButton rb4;
    @Bind(R.id.rb5)
    RadioButton rb5;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.mViewPagerContainer)
    RelativeLayout mViewPagerContainer;
    @Bind(R.id.btnSure)
    Button btnSure;

    private Activity activity;
    private Resources res;
    private MyPagerAdapter myPagerAdapter;

    private int deviceId;
    private DeviceMorePresenter morePresenter;

    private DeviceSetPresenter devicePresenter;

    /**
     * Preview images and matching radio button ids, one of each per page. Every branch of initData
     * gives both arrays the same length, 3 to 5, because the pager's page count comes from resImgs
     * while onPageSelected indexes resRbs by page position.
     */
    private int[] resImgs = null;
    private int[] resRbs;
    /**
     * 0-based index of the chosen page. It is set from the stored dial id at load and by page
     * taps, and instantiateItem reads it to mark the chosen page.
     */
    private int selectedIndex = 0;

    /**
     * Dial plate that is edited here and sent on confirm; after it has been read from storage it
     * is never null.
     */
    private DialPlate watchDial;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_biao_pan;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.setTitle(res.getString(R.string.biao_pan_setting));
        deviceId = LocalDataManager.getBasicInfo().deivceId;
        watchDial = LocalDataManager.getDialPlate();
        // Falls back to a fresh DialPlate so the dial_id reads and writes below need no null
        // checks.
        watchDial=watchDial==null?new DialPlate():watchDial;
        // Must run before initViewPager, which derives the start page from dial_id. For a 115-plus
        // id a stored 1 becomes 3, so the pager opens on page index 2.
        fit_ID115_series();//115+系列兼容
        // Branches are tested in order and the first match wins. An id named in an earlier branch
        // therefore ignores the ex_id107_l_dial flag, and the flag branch is checked before the
        // 6715 branch.
        if (deviceId == 577) {
            resImgs = new int[]{R.drawable.biao_pan577_1,
                    R.drawable.biao_pan577_2, R.drawable.biao_pan577_3,
                    R.drawable.biao_pan577_4,
                    R.drawable.biao_pan577_5};
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
            rb5.setVisibility(View.VISIBLE);
        } else if (deviceId == 649 || deviceId == 650 || deviceId == 647 || deviceId == 625 || deviceId == 6726) {
            resImgs = new int[]{R.drawable.biao_pan649_1, R.drawable.biao_pan649_2,
                    R.drawable.biao_pan649_3};
            if (deviceId == 650) {
                resImgs[0] = R.drawable.dial_650_1;
                resImgs[2] = R.drawable.biao_pan650_3;
            } else if (deviceId == 647 || deviceId == 625 || deviceId == 6726) {
                resImgs = new int[]{R.drawable.biao_pan647_1, R.drawable.biao_pan647_2,
                        R.drawable.biao_pan647_3,
                };
            }
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3};
            findViewById(R.id.rb5).setVisibility(View.GONE);
            findViewById(R.id.rb4).setVisibility(View.GONE);
        } else if (deviceId == 652) {
            resImgs = new int[]{R.drawable.biao_pan652_1, R.drawable.biao_pan652_2,
                    R.drawable.biao_pan652_3, R.drawable.biao_pan652_4
            };
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 616 || deviceId == 6717 || deviceId == 597 || deviceId == 598 || deviceId == 6735 || deviceId == 6740 || deviceId == 821) {
            if (deviceId == 6717) {
                resImgs = new int[]{R.drawable.biao_pan6717_1,
                        R.drawable.biao_pan6717_2, R.drawable.biao_pan6717_3,
                        R.drawable.biao_pan6717_4};
            } else if (deviceId == 597 || deviceId == 6740) {
                resImgs = new int[]{R.drawable.biao_pan6713_1,
                        R.drawable.biao_pan616_2, R.drawable.biao_pan616_3,
                        R.drawable.biao_pan616_4,};
            } else {
                resImgs = new int[]{R.drawable.biao_pan616_1,
                        R.drawable.biao_pan616_2, R.drawable.biao_pan616_3,
                        R.drawable.biao_pan616_4,};
            }
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 6713) {
            resImgs = new int[]{R.drawable.biao_pan6713_1,
                    R.drawable.biao_pan616_2,
                    R.drawable.biao_pan616_3};
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3};
            findViewById(R.id.rb4).setVisibility(View.GONE);
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 301) {
            //301,独有的表盘
            resImgs = new int[]{R.drawable.biao_pan301_1,
                    R.drawable.biao_pan301_2, R.drawable.biao_pan301_3,
            };
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3};
            findViewById(R.id.rb4).setVisibility(View.GONE);
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 302 || deviceId == 303) {
            if (deviceId == 302) {
                resImgs = new int[]{
                        R.drawable.biao_pan302_1, R.drawable.biao_pan302_2,
                        R.drawable.biao_pan302_3,
                        R.drawable.biao_pan302_4,};

            } else if (deviceId == 303) {
                resImgs = new int[]{
                        R.drawable.biao_pan303_1, R.drawable.biao_pan303_2,
                        R.drawable.biao_pan303_3,
                        R.drawable.biao_pan303_4,};
            }
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceId)) {
            resImgs = new int[]{
                    R.drawable.biao_pan_new_3,
                    R.drawable.biao_pan581_2,
                    R.drawable.biao_pan581_3,R.drawable.biao_pan581_4,};
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
            findViewById(R.id.rb5).setVisibility(View.GONE);
        } else if (deviceId == 6723) {

            resImgs = new int[]{R.drawable.biao_pan6723_1, R.drawable.biao_pan6723_2,
                    R.drawable.biao_pan6723_3,
                    R.drawable.biao_pan6723_4};
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
            findViewById(R.id.rb5).setVisibility(View.GONE);

        } else if (LocalDataManager.getSupportFunctionInfo().ex_id107_l_dial) {
            resImgs = new int[]{
                    R.drawable.biao_pan_new_1,
                    R.drawable.biao_pan_new_2,
                    R.drawable.biao_pan_new_3,
                    R.drawable.biao_pan_new_4,
                    R.drawable.biao_pan_new_5};
            findViewById(R.id.rb5).setVisibility(View.VISIBLE);
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
        } else if (deviceId == 6715) {
            resImgs = new int[]{
                    R.drawable.biao_pan6715_1,
                    R.drawable.biao_pan6715_2,
                    R.drawable.biao_pan6715_3,
                    R.drawable.biao_pan6715_4,
                    R.drawable.biao_pan6715_5
            };
            findViewById(R.id.rb5).setVisibility(View.VISIBLE);
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
        } else {
            resImgs = new int[]{
                    R.drawable.biao_pan_new_1,
                    R.drawable.biao_pan_new_2,
                    R.drawable.biao_pan_new_3,
                    R.drawable.biao_pan_new_4,
                    R.drawable.biao_pan_new_5};
            findViewById(R.id.rb5).setVisibility(View.VISIBLE);
            resRbs = new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
        }
        // Both read the arrays chosen above, so they run last.
        initViewPager();
        initEvent();
    }

    private void initEvent() {

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the device is not connected, nothing is sent: a toast shows for 2000 ms and
                // the screen closes.
                boolean connState = DeviceMorePresenter.isDeviceConnected();
                if (connState) {
                    // Maps page order back to device numbering. It runs on every tap, and a failed
                    // attempt maps dial_id back to page order so that a retry sends the same dial.
                    fit_ID115_series();
                    devicePresenter.setDailPlate(watchDial, new IDeviceSetView() {

                        @Override
                        public void success(Object o) {
                            // Closing only on success leaves the screen open after a failure so
                            // the user can retry.
                            showToast(R.string.set_success);
                            finish();
                        }

                        @Override
                        public void error(Exception e) {
                            fit_ID115_series();
                            showToast(R.string.set_fail);
                        }
                    });
                } else {
                    NormalToast.showToast(activity, getResources().getString(R.string.disConnected), 2000);
                    DialSettingActivity.this.finish();
                }

            }
        });
    }

    /**
     * Swaps dial ids 1 and 3, and 2 and 4, for 115-plus series ids only. The swap is its own
     * inverse, so a second call restores the value. Ids outside 1 to 4, and every other device,
     * are left unchanged.
     */
    private void fit_ID115_series() {
        if (ArrayUtils.get_115PlusHrSeriesDeviceId().contains(deviceId)) {
            // 1,2,3,4 => 3,4,1,2
            switch (watchDial.dial_id) {
                case 1:
                    watchDial.dial_id = 3;
                    break;
                case 2:
                    watchDial.dial_id = 4;
                    break;
                case 3:
                    watchDial.dial_id = 1;
                    break;
                case 4:
                    watchDial.dial_id = 2;
                    break;
            }
        }
    }

    private void initViewPager() {
        // Turning off clipping on the pager and its container lets the neighbouring pages draw
        // outside the pager's bounds, so the sides of the adjacent dials show.
        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);
        myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);

        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // With at most five pages, keeping two pages on each side alive means the middle page
        // holds every page in memory.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(100);

        // Touches on the visible side margins land on the container and are passed on to the
        // pager, so swipes there still move it.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        // The radio buttons only indicate the current page; they are checked from code and never
        // read.
        radioGroup.setEnabled(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //通过RadioButton选中的状态和ViewPager中图片的选中状态的一致
                DebugLog.d("onPageSelected...............position:" + position);
                // Safe because resRbs has one id per page.
                radioGroup.check(resRbs[position]);


                // Walks all five pre-built views, not just the pages in use. It gives the selected
                // page both the border and the tick and removes both from every other page.
                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (i == position) {
                        holder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
                        holder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivSelected.setVisibility(View.GONE);
                        holder.rlBg.setBackground(null);
                    }
                    view.setTag(holder);
                }
                myPagerAdapter.notifyDataSetChanged();

                // Page order is 1-based, so page index 0 sends dial 1 before any 115-plus swap.
                watchDial.dial_id = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A stored id outside the page range falls back to the first page, or to the last page for
        // device 650. For example, dial_id 0 gives -1, which becomes index 0, or index 2 on a
        // three-page 650.
        selectedIndex = watchDial.dial_id - 1;
        if (selectedIndex < 0 || selectedIndex > resRbs.length - 1) {
            selectedIndex = 0;
            if (deviceId == 650) {
                selectedIndex = resRbs.length - 1;
            }
        }
        radioGroup.check(resRbs[selectedIndex]);
        mViewPager.setCurrentItem(selectedIndex);

    }


    /**
     * Item views built once by the adapter and reused by position, so selection marks set here
     * persist as the pages are added to and removed from the pager.
     */
    private List<View> viewList = new ArrayList<>();

    /**
     * Serves pages from viewList rather than inflating them in instantiateItem.
     */
    class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
            // Five covers the largest image set, so any position below getCount has a view.
            for (int i = 0; i < 5; i++) {
                View view = View.inflate(DialSettingActivity.this, R.layout.item_biao_pan, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.ivBiaoPan);
                holder.ivSelected = view.findViewById(R.id.ivSelected);
                holder.rlBg = view.findViewById(R.id.rlBg);
                view.setTag(holder);
                viewList.add(view);
            }
        }

        @Override
        public int getCount() {
            // The page count follows the chosen image set, not the five views that were built.
            return resImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough here.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view for a position is always the same one. The selection marks are set from
            // selectedIndex each time the page is added back to the container.
            View view = viewList.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();

            holder.imageView.setImageResource(resImgs[position]);
            holder.ivSelected.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);

            if (selectedIndex == position) {
                holder.rlBg.setBackgroundResource(R.drawable.item_biao_pan_border);
            } else {
                holder.rlBg.setBackground(null);
            }


            // A new listener replaces the old one each time the page is added back.
            view.setOnClickListener(new MyClickListener(holder));

            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in viewList and is reused the next time this position is
            // shown.
            container.removeView((View) object);
        }


    }

    class MyClickListener implements View.OnClickListener {

        ViewHolder viewHolder;

        public MyClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {

            // Takes the pager's current page, not the tapped view's position.
            selectedIndex = mViewPager.getCurrentItem();
            watchDial.dial_id = selectedIndex + 1;
            DebugLog.d("onClick............selectedIndex:" + selectedIndex);
            // Only the tick is toggled here; the border is left as onPageSelected set it.
            for (int i = 0; i < viewList.size(); i++) {
                View view = viewList.get(i);
                ViewHolder holder = (ViewHolder) view.getTag();
                if (i == selectedIndex) {
                    holder.ivSelected.setVisibility(View.VISIBLE);

                } else {
                    holder.ivSelected.setVisibility(View.GONE);

                }
            }
            myPagerAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView imageView;
        View ivSelected;
        View rlBg;
    }

    /**
     * Enlarges the centred page and shrinks its neighbours back to normal size as they move off
     * centre.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 1.0F;
        private static final float MAX_SCALE = 1.1F;


        @Override
        public void transformPage(View page, float position) {
            if (position < -1.0F) {
                page.setScaleX(1.0F);
                page.setScaleY(1.0F);
            } else if (position <= 1.0F) {

                // Scale falls linearly from MAX_SCALE at the centre to MIN_SCALE one page away.
                // For example, position 0.5 gives 0.5 * 0.1 + 1.0 = 1.05.
                float scale = (1.0F - Math.abs(position)) * ((MAX_SCALE - MIN_SCALE)) + MIN_SCALE;
                page.setScaleX(scale);
                // Pages to the right shift left, and pages to the left shift right, by about 2 px,
                // so they move a little toward the centre. The centred page, at position 0, keeps
                // its translation.
                if (position >0.0F) {
                    page.setTranslationX(-2 * scale);
                } else if (position < 0.0F) {
                    page.setTranslationX(2 * scale);
                }
                page.setScaleY(scale);


            } else {
                // Pages more than one page away stay at normal size.
                page.setScaleX(1.0F);
                page.setScaleY(1.0F);
            }
        }
    }
}
