/*
 * Supplies profile display data: the name is always an empty string, and the avatar is the
 * default_header drawable decoded from the app's resources.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;

/**
 * 个人信息显示
 */
public class UserInfoPresenter extends BasePresenter {

    public static String getUserName(){
        return "";
    }

    public static Bitmap getHeader(){
        return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
    }
}
