/*
 * Groups a user record with its avatar bitmap and its weight, height and birthday as strings.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;

import com.vallelia.veryfitpro.common.bean.UserBean;

public class UserVO
{
	public UserBean userBean;

	public Bitmap headerBitmap;

	public String weightStr,heightStr ,birthday;

}
