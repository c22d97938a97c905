/*
 * Builder collects texts, colour resource ids, listeners and one cancel flag, and create inflates
 * dialog_common into a dialog styled R.style.MyDialog and fills its views from those fields.
 * Nothing is shown until the caller calls show on the returned dialog. The divider between the
 * buttons appears only when both buttons end up visible, and the single cancelable flag governs
 * both the back key and touches outside.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * The app's question dialog: a title (optional), a message and up to two buttons, built with
 * Builder. A button click dismisses the dialog and then calls the button's listener with
 * BUTTON_NEGATIVE (left) or BUTTON_POSITIVE (right). A button without text is hidden.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        // create builds every dialog through this constructor, so all of them share the MyDialog
        // style.
        super(context, R.style.MyDialog);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        /**
         * The three colour fields hold resource ids, not colour values, and 0 means the layout's
         * own colour is kept; resource ids are never 0, so 0 can mark "not set".
         */
        private int leftTextColor;
        private int rightTextColor;
        private int messageTextColor;
        /**
         * Defaults to true, so a built dialog closes on the back key or an outside touch unless
         * the caller turns this off.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            // The resource is resolved to a String at once, so the int and String overloads fill
            // the same field and the last call wins.
            return setTitle(context.getString(resId));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButton(int resId, OnClickListener listener) {
            return setLeftButton(context.getString(resId), listener);
        }

        /**
         * A second call replaces both text and listener; an empty or null text hides the button at
         * create, and a null listener still lets a click dismiss the dialog.
         */
        public Builder setLeftButton(String text, OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(int resId, OnClickListener listener) {
            return setRightButton(context.getString(resId), listener);
        }

        public Builder setRightButton(String text, OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * @param colorRes a colour resource
         */
        public Builder setLeftTextColor(int colorRes) {
            this.leftTextColor = colorRes;
            return this;
        }

        public Builder setRightTextColor(int colorRes) {
            this.rightTextColor = colorRes;
            return this;
        }

        public Builder setMessageTextColor(int colorRes) {
            this.messageTextColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current fields, so one builder can
         * produce several dialogs.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setContentView(R.layout.dialog_common);
            // Both follow the one flag, so a non-cancelable dialog closes only through a button
            // click or a dismiss call.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            TextView titleTv = dialog.findViewById(R.id.common_dialog_title);
            TextView messageTv = dialog.findViewById(R.id.common_dialog_message);
            TextView leftTv = dialog.findViewById(R.id.common_dialog_left);
            TextView rightTv = dialog.findViewById(R.id.common_dialog_right);
            View divider = dialog.findViewById(R.id.common_dialog_divider);

            // Only a non-empty title is set and made visible; otherwise the title view keeps
            // whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            }
            // A null message is passed as is, and TextView shows null as empty text.
            messageTv.setText(message);
            if (messageTextColor != 0) {
                messageTv.setTextColor(context.getResources().getColor(messageTextColor));
            }
            bindButton(dialog, leftTv, leftText, leftTextColor, leftListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, rightTv, rightText, rightTextColor, rightListener, DialogInterface.BUTTON_POSITIVE);
            // Read only after both bindButton calls, because those are what hide an empty button;
            // for example left "Cancel" and right empty give left VISIBLE, right GONE and a GONE
            // divider.
            boolean both = leftTv.getVisibility() == View.VISIBLE && rightTv.getVisibility() == View.VISIBLE;
            divider.setVisibility(both ? View.VISIBLE : View.GONE);
            return dialog;
        }

        /**
         * which is BUTTON_NEGATIVE or BUTTON_POSITIVE and reaches the listener unchanged, so one
         * listener can tell the two buttons apart.
         */
        private void bindButton(final CommonDialog dialog, TextView button, String text, int colorRes,
                                final OnClickListener listener, final int which) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (colorRes != 0) {
                button.setTextColor(context.getResources().getColor(colorRes));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener sees the dialog already
                    // closing and may open another one without overlap.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
