/*
 * A compound form field that pairs a label TextView with an EditText, both inflated from one
 * layout into this LinearLayout. The constructor inflates and attaches the layout, finds the two
 * children and caps the label's width; every later call relies on those lookups. Setters forward
 * text, style, hint, input type and length limit to the label or the field, getText reads the
 * field back as a string, and addTextChangedListener relays each edit to a callback tagged with
 * this view's id.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.R;

public class CustomEditText extends LinearLayout {
    private Context mContext;
    private TextView mTvLabel;
    private EditText mEtContent;

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is applied.
     */
    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_custom_edit_text, this, true);
        mTvLabel = findViewById(R.id.tv_label);
        mEtContent = findViewById(R.id.et_content);
        // Caps the label at half the screen's x size, so a 1080 px wide screen gives 540 px and a
        // long label still leaves room for the field.
        mTvLabel.setMaxWidth(ScreenUtil.getScreenMetrics().x / 2);
    }

    public String getText() {
        // Falls back to "" so callers never receive null when the field is missing.
        if (mEtContent != null)
            return mEtContent.getText().toString();
        else
            return "";
    }

    public void setLabelText(String text) {
        mTvLabel.setText(text);
    }

    public void setLabelText(int resId) {
        mTvLabel.setText(resId);
    }

    public void setLabelColor(int color) {
        mTvLabel.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public void setLabelSize(float size) {
        mTvLabel.setTextSize(size);
    }

    public void setContent(String text) {
        mEtContent.setText(text);
    }

    public void setContent(int resId) {
        mEtContent.setText(resId);
    }

    public void setContentColor(int color) {
        mEtContent.setTextColor(color);
    }

    public void setContentSize(float size) {
        mEtContent.setTextSize(size);
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    public void setHint(String text) {
        mEtContent.setHint(text);
    }

    public void setHint(int resId) {
        mEtContent.setHint(resId);
    }

    public void setMaxLength(int length) {
        // Replaces all existing filters, so a second call overrides the earlier limit.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void addTextChangedListener(final TextChangedListener listener) {
        // Each call adds a new watcher without removing earlier ones, so repeated calls deliver
        // each change once per registration.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Passes this view's id rather than the EditText's, so one listener can tell
                // several fields apart.
                if (listener != null)
                    listener.onTextChanged(getId(), charSequence, i, i1, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public interface TextChangedListener {
        /**
         * The last three ints are TextWatcher.onTextChanged's start, before and count.
         */
        void onTextChanged(int id, CharSequence charSequence, int i, int i1, int i2);
    }

}
