/*
 * Inflates a settings-row layout into itself and keeps references to its title, description, value
 * and bottom-line views. XML attributes set the title and value text and can strip the value's
 * drawables. The setters change the text, hide the description when it is empty, or toggle the
 * line.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * 设置行: 左边标题 (标题下可有一行说明), 右边一个值 (默认带右箭头), 底部分割线。
 * 值的 TextView 的 id 是 R.id.value。
 */
public class ItemLableValue extends RelativeLayout {
    private TextView lableView;
    private TextView describeView;
    /**
     * This is the same TextView that getValueView returns, so callers can reach it either way.
     */
    public TextView valueView;
    private View bottomLine;

    public ItemLableValue(Context context) {
        this(context, null);
    }

    public ItemLableValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views become children of this
        // RelativeLayout, which is why findViewById on this row finds them.
        LayoutInflater.from(context).inflate(R.layout.view_item_lable_value, this, true);
        lableView = (TextView) findViewById(R.id.item_lable_text);
        describeView = (TextView) findViewById(R.id.item_lable_describe);
        valueView = (TextView) findViewById(R.id.value);
        bottomLine = findViewById(R.id.item_lable_bottom_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        // The arrow attribute defaults to true. Setting it to false clears all four compound
        // drawables of the value, not only the right one.
        if (!a.getBoolean(R.styleable.ItemLableValue_ilv_arrow, true)) {
            valueView.setCompoundDrawables(null, null, null, null);
        }
        // A missing attribute gives null, and the TextView then shows empty text.
        lableView.setText(a.getString(R.styleable.ItemLableValue_ilv_lable));
        valueView.setText(a.getString(R.styleable.ItemLableValue_ilv_value));
        a.recycle();
    }

    public void setLable(String lable) {
        lableView.setText(lable);
    }

    public void setLableColor(int color) {
        lableView.setTextColor(color);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * 标题下的说明; 空时隐藏
     */
    public void setDescribe(String describe) {
        describeView.setText(describe);
        // A null or empty description is set to GONE, so it takes no space in the row.
        describeView.setVisibility(describe == null || describe.length() == 0 ? GONE : VISIBLE);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        bottomLine.setVisibility(hasBottomLine ? VISIBLE : GONE);
    }

    /**
     * @return 标题的 TextView
     */
    public TextView getTextView() {
        return lableView;
    }

    /**
     * @return 值的 TextView
     */
    public TextView getValueView() {
        return valueView;
    }
}
