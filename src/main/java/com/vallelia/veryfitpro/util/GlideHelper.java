/*
 * Loads an image URL into an ImageView with Glide, which shows placeholder while loading and
 * errorId if the load fails.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideHelper {

    public static void load(Context context, String imgUrl, int errorId, int placeholder, ImageView imageView){
        Glide.with(context).load(imgUrl).error(errorId).placeholder(placeholder).into(imageView);
    }
}
