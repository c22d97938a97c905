/*
 * Compound title item that inflates bottom_change_item into itself and sets up its text and icon
 * from BottomChangeItem attributes, with setters that later change the text, its colour and the
 * icon's visibility.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

public class ButtomChangeView extends RelativeLayout {
    private TextView details_item_tv;
    private String titleStr;
    private int titleStrColor;
    private ImageView details_item_iv;
    private Drawable bottomIv;
    private Boolean isShow;


    public ButtomChangeView(Context context , AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.bottom_change_item,this,true);
        details_item_tv = findViewById(R.id.details_item_tv);
        details_item_iv = findViewById(R.id.details_item_iv);
        // Attributes are read by index in the styleable's order; the colour defaults to white, and
        // the icon starts hidden unless the boolean attribute is true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomChangeItem);
        titleStr = typedArray.getString(3);
        titleStrColor = typedArray.getColor(2, Color.WHITE);
        bottomIv = typedArray.getDrawable(1);
        isShow = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // An explicit colour of 0 is skipped, which leaves the layout's own text colour in place.
        if (titleStrColor != 0) {
            details_item_tv.setTextColor(titleStrColor);
        }

        details_item_tv.setText(titleStr);

        if (bottomIv != null) {
            details_item_iv.setImageDrawable(bottomIv);
        }

        if (isShow){
            details_item_iv.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, both here and in
            // setIconIsShow.
            details_item_iv.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置图片显示
     */
    public void setIconIsShow(boolean isShow){
        if (isShow){
            details_item_iv.setVisibility(VISIBLE);
        }else {
            details_item_iv.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置字体颜色
     */
    public void setTitleTextColor(int color){
        details_item_tv.setTextColor(color);
    }

    /**
     * 设置字体
     */
    public void setTitleText(int text){
        // TextView.setText(int) takes the int as a string resource id, not as a number to display.
        details_item_tv.setText(text);
    }

}
