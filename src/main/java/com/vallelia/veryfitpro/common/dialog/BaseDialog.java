/*
 * Wraps an Android Dialog built with the MyDialog style. Subclasses set its content and then call
 * setDialogLocation to make it full-width at the bottom of the screen. show and dismiss check
 * isShowing, so repeated calls do nothing. The default onClick dismisses the dialog, so any view
 * registered with this listener closes it.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.vallelia.veryfitpro.R;

public class BaseDialog implements View.OnClickListener {

    protected Dialog dialog;
    protected Context mContext;

    protected BaseDialog(Context context){
        this.mContext=context;
        dialog=new Dialog(mContext, R.style.MyDialog);
    }

    /**
     * 设置dialog位置
     * @param mContext 上下文
     * @param dialog dialog
     */
    protected void setDialogLocation(Context mContext, Dialog dialog){
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        WindowManager wm=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        lp.x = 0; // 新位置X坐标
        // y is set to the full display height in pixels, moving the window toward the bottom edge.
        lp.y = wm.getDefaultDisplay().getHeight(); // 新位置Y坐标


        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are handed back to the dialog here.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 根据触摸对话框外围是否去掉对话框
    }

    public void show(){
        if (dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
