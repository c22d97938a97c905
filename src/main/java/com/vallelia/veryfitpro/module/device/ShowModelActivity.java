/*
 * Lets the user pick one of two display modes, highlights the choice, and sends it to the device
 * when the title bar's right action is tapped. initData reads the stored mode, or uses mode 1 if
 * none is stored, and paints the matching button. onViewClicked writes 2 for the left view or 1
 * for the right one into the same mDisplayMode object that DeviceSetPresenter.setDisplayMode later
 * sends. On success the screen shows a toast and closes; on error it shows a toast and stays open.
 */
package com.vallelia.veryfitpro.module.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

public class ShowModelActivity extends BaseActivity {

    @Bind(R.id.mode_left)
    ImageView modeLeft;
    @Bind(R.id.mode_right)
    ImageView modeRight;

    DeviceSetPresenter devicePresenter;

    /**
     * initData sets this and onViewClicked writes into it, so it must not be null when either view
     * is tapped.
     */
    DisplayMode mDisplayMode;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_show_model;
    }

    @Override
    public void initData() {

        devicePresenter = new DeviceSetPresenter();

        commonTitleBarHelper.initLayout(1);

        commonTitleBarHelper.setTitle(R.string.show_model_select)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends whatever mode is in mDisplayMode at tap time, including the stored
                        // value if the user never clicked a view.
                        devicePresenter.setDisplayMode(mDisplayMode, new IDeviceSetView() {
                            @Override
                            public void success(Object obj) {
                                showToast(R.string.set_success);
                                finish();
                            }
                            @Override
                            public void error(Exception obj) {
                                showToast(R.string.set_fail);
                            }
                        });

                    }
                }, true, true);

        mDisplayMode = LocalDataManager.getDisplayMode();
        // With nothing stored, a new mode 1 is used, so the right view starts highlighted.
        if (mDisplayMode == null) {
            mDisplayMode = new DisplayMode();
            mDisplayMode.mode = 1;
        }

        // Mode -1, or any value other than 1 or 2, leaves both backgrounds as the layout sets
        // them.
        if (mDisplayMode.mode != -1) {
            if (mDisplayMode.mode == 1) {
                selectRight();
            } else if (mDisplayMode.mode == 2) {
                selectLeft();
            }

        }

    }


    @OnClick({R.id.mode_left, R.id.mode_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mode_left:
                mDisplayMode.mode = 2;
                selectLeft();
                break;
            case R.id.mode_right:
                mDisplayMode.mode = 1;
                selectRight();
                break;
        }
    }

    private void selectLeft() {
        modeLeft.setBackgroundResource(R.drawable.ver_sel);
        modeRight.setBackgroundResource(R.drawable.hor_unsel);
    }

    private void selectRight() {
        modeLeft.setBackgroundResource(R.drawable.ver_unsel);
        modeRight.setBackgroundResource(R.drawable.hor_sel);
    }


}
