/*
 * Builds, configures and usually shows the app's Android dialogs: confirmations, bottom sheets,
 * wheel pickers, update prompts and a shared wait spinner. Many methods follow the same pattern.
 * They inflate a layout into a Dialog or use CommonDialog.Builder or AlertDialog, then size the
 * window from the default display width. Next they wire buttons to caller callbacks, which often
 * receive a null View or a wheel index, and they dismiss on click. The number and date pickers all
 * go through showWheelViewDialog or initTimePicker. Static state is shared across calls:
 * START_YEAR and END_YEAR, tempYear and tempDay, and progressDialog. A second picker or spinner
 * opened before the first closes therefore changes what the first one reads.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.map.GoogleMap;
import com.vallelia.veryfitpro.common.map.MapHelper;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.customview.wheel.ArrayWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.NewWheelView;
import com.vallelia.veryfitpro.customview.wheel.NumericWheelAdapter;
import com.vallelia.veryfitpro.customview.wheel.OnWheelChangedNewListener;
import com.vallelia.veryfitpro.customview.wheel.WheelAdapter;
import com.vallelia.veryfitpro.module.muilsport.ShowRunSettingListener;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members, so every caller shares the static fields declared below rather than
 * getting its own copy.
 */
public class DialogUtil {

    /**
     * The wheel dialog's first wheel lists the R.array.unit_format strings, with three rows
     * visible and no wrap-around, and the caller's listener is fired from the dialog's own confirm
     * handling.
     */
    public static void showUnitSetDialog(Context mContext, int index, WheelViewDialog.OnSelectClick clickListener) {
        WheelViewDialog wheelViewDialog = new WheelViewDialog(mContext, R.style.MyDialog);
        NewWheelView wv = wheelViewDialog.getWv_1();
        wv.setVisibility(View.VISIBLE);
        wv.setVisibleItems(3); // 显示的item数量
        wv.setCyclic(false);
        String[] levelArr = mContext.getResources().getStringArray(R.array.unit_format);
        ArrayWheelAdapter<String> unitAdapter = new ArrayWheelAdapter<String>(levelArr, 25);
        wv.setAdapter(unitAdapter);
        // index is 1-based, so index 1 selects the first unit_format entry at wheel position 0.
        wv.setCurrentItem(index - 1);
        wheelViewDialog.setOnSelectClick(clickListener);
        wheelViewDialog.show();
    }

    /**
     * Receives 1 when the metric radio button is confirmed and 2 when the imperial one is, as sent
     * by showUnitFormatDialog.
     */
    public interface OnUnitFormatSelectListener {
        void onUnitFormat(int format);
    }

    /**
     * Same check as the two-argument form with isShowMap set to true, so the map source must also
     * be 2 before the dialog can appear.
     */
    public static boolean showGooglePlayServieIsEnable(Activity context){
        return showGooglePlayServieIsEnable(context,true);
    }

    /**
     * Returns true only when it actually shows the Play services notice. The activity must still
     * be live, the map source must be 2 or isShowMap must be false, and
     * GoogleMap.checkPlayServices must report false. Every other case returns false without
     * showing anything.
     */
    public static boolean showGooglePlayServieIsEnable(Activity context,boolean isShowMap) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return false;
        // 2: 谷歌地图
        if (isShowMap && MapHelper.getMapSource() != 2) return false;
        // The check runs against the application context, so it does not depend on the activity
        // passed in.
        if (GoogleMap.checkPlayServices(IdoApp.getAppContext())) return false;
        new CommonDialog.Builder(context)
                .setTitle(R.string.google_service)
                .setMessage(R.string.google_service_tips)
                .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
        // True tells the caller the notice is on screen; the dialog itself is not returned, and
        // its single button only dismisses it.
        return true;
    }

    /**
     * A bottom-anchored sheet 90% of the display width; for a 1080-pixel display that is
     * (int)(1080 × 0.9) = 972 pixels.
     */
    public static Dialog showUnbindDialog(Activity context, final View.OnClickListener listener) {
        // 先获取Dialog 的样式
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        // 给Dialog 设置自定义的布局
        dialog.setContentView(R.layout.dialog_unbound);
        // 设置Dialog显示在底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置按返回键dialog消失
        dialog.setCancelable(true);
        // The width is written into the window's attribute object before show(), so the dialog is
        // laid out at that width when it appears.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 设置Dialog的宽度
        layoutParams.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        // The delete row calls the caller's listener first, with the clicked view, and only then
        // dismisses the dialog.
        dialog.findViewById(R.id.unbund_dialog_delete_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();

                boolean isCustomization = GlobalParas.isCustomization;
            }
        });
        // The cancel row only dismisses; the caller's listener is not called.
        dialog.findViewById(R.id.unbund_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                boolean isCustomization = GlobalParas.isCustomization;
            }
        });
        dialog.show();
        // The dialog is already showing when returned, so callers only keep it to dismiss or
        // inspect it.
        return dialog;
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons; the right one opens the system
     * location settings screen.
     */
    public static void showOpenGpsDialog2(Activity context) {
        new CommonDialog.Builder(context)
                .setTitle(R.string.gps_switch_tip)
                .setMessage(R.string.gps_close)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.gps_open_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The intent is started from the activity passed in, which must still be
                        // alive when the button is tapped.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Unlike showOpenGpsDialog2 this one stays cancelable and notifies the caller after launching
     * the settings screen.
     */
    public static Dialog showOpenGpsDialog(final Context context, final View.OnClickListener listener) {
        Dialog dialog = new CommonDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(R.string.gps_tips)
                .setLeftTextColor(R.color.tips_grey_color)
                .setRightTextColor(R.color.tips_blue_color)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        if (listener != null) {
                            // The callback gets a null View, so it must not read the view
                            // argument.
                            listener.onClick(null);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }


    /**
     * Not cancelable; only the confirm button reaches the caller, and the cancel button just
     * closes.
     */
    public static void showBoundBleDialog(Context context, final View.OnClickListener okListener) {
        new CommonDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.dialog_bound)
                .setLeftTextColor(R.color.text_color)
                .setRightTextColor(R.color.text_color)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            // Called with a null View because the click comes from a
                            // DialogInterface rather than a View.
                            okListener.onClick(null);
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * @param widthRatio 值在0~1之间,设置1时将显示满屏;若设置为0,则屏幕的0.5
     */
    public static Dialog showBoundResultDialog(Activity context, int resId, float widthRatio, boolean setIcon) {
        // widthRatio scales the display width, with 0 mapped to half the width. For example, a
        // 1080-pixel display with 0.8 gives (int)(1080 × 0.8) = 864 pixels, and with 0 gives 540.
        // The dialog is not cancelable, so the caller must dismiss it.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.bound_result_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setCancelable(false);
        int width;
        // An exact float comparison with 0 picks the half-width default; any other value,
        // including values above 1, is used as given.
        if (widthRatio == 0){
            width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.5f);
        } else {
            width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * widthRatio);
        }
        dialog.getWindow().getAttributes().width = width;
        // 设置提示
        TextView tv = (TextView) dialog.findViewById(R.id.bound_result_dialog_tv);
        // Only positive resource ids are looked up; 0 or a negative id hides the message TextView
        // entirely.
        if (resId > 0){
            tv.setText(context.getResources().getString(resId));
        }else {
            tv.setVisibility(View.GONE);
        }

        ProgressBar pb = (ProgressBar)dialog.findViewById(R.id.bound_result_pb_progress);
        // setIcon decides whether the progress spinner is visible or removed from the layout.
        if (setIcon) {
           pb.setVisibility(View.VISIBLE);
        }else {
            pb.setVisibility(View.GONE);
        }

        // The dialog is shown only while the activity is alive, but it is returned either way;
        // after a destroyed activity the caller gets an unshown dialog.
        if (!context.isDestroyed() ) {
            dialog.show();
        }
        return dialog;
    }

    // 蓝牙绑定对话框
    public static AlertDialog showBindOkDialog(Context context) {
        // Reuses the shared bind layout and changes its text, background and time row into the
        // success state.
        final AlertDialog dialog = showBindDialog(context);
        // Null means showBindDialog found no live activity, so nothing was shown.
        if (dialog == null) {
            return null;
        }
        TextView tips = dialog.findViewById(R.id.tvBindTips);
        tips.setText(R.string.bind_success);
        dialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_success);
        dialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        return dialog;
    }

    // 蓝牙绑定对话框
    public static AlertDialog showBindDialog(Context context) {
        // Returns null unless context is a live Activity; otherwise the dialog is shown, not
        // cancelable, with the dialog_bind layout.
        if (!checkActivityisDestroyed(context)) return null;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() must come before window.setContentView: AlertDialog installs its own layout the
        // first time it is shown, which would replace a layout set earlier. Callers find the
        // layout's views only after this returns.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_bind);
        return dialog;
    }

    /**
     * Returns true only for a non-null Context that is an Activity and is not yet destroyed. A
     * null Context, an application Context or a destroyed Activity each give false, so callers use
     * true as "safe to show".
     */
    public static boolean checkActivityisDestroyed(Context context){
        if (context == null) return false;
        if (!(context instanceof Activity)) return false;
        Activity a = (Activity) context;
        return !a.isDestroyed();
    }

    /**
     * Builds the photo source sheet at full display width but does not show it; the caller must
     * call show(). The select and take rows use the caller's listeners, and cancel dismisses
     * through DismissListener.
     */
    public static Dialog showPhotosDaiglog(Activity context, final View.OnClickListener selectPhotos, final View.OnClickListener takePhotos) {
        // 先获取Dialog 的样式
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        // 给Dialog 设置自定义的布局
        dialog.setContentView(R.layout.dialog_take_photo);
        // 设置Dialog显示在底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置按返回键dialog消失
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 设置Dialog的宽度
        layoutParams.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 1f);


        // The picture directory is created up front so a photo taken from this sheet has a folder
        // to be written to; mkdirs also creates missing parent folders.
        File cameraDir = new File(Constants.PIC_PATH);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(selectPhotos);
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(takePhotos);
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new DismissListener(dialog));
        // Returned unshown, unlike showPhotosDialog which shows itself.
        return dialog;
    }

    /**
     * Same layout as showBindDialog, switched to the timeout text and failure background, and made
     * dismissible by back press and outside touch.
     */
    public static AlertDialog showBindOverTimeDialog(Context context) {
        final AlertDialog dialog = showBindDialog(context);
        if (dialog == null) {
            return null;
        }
        TextView tips = dialog.findViewById(R.id.tvBindTips);
        tips.setText(R.string.bind_over_time);
        // These calls override the non-cancelable settings made in showBindDialog, so only this
        // timeout state can be closed by the user.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_faild);
        dialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * context is cast to Activity to read the display width, so passing a non-Activity Context
     * throws ClassCastException. The sheet shows the sport type radios, a voice tip toggle, the
     * distance or time prompt frequency and the map source.
     */
    public static Dialog showRunSettingDialog(final Context context, int type, boolean isSwitchOn,
                                              final ShowRunSettingListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_show_run_setting);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Width is the full display width with no scaling factor.
        dialog.getWindow().getAttributes().width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        // 1:走路 2:跑步 3:骑行 4:徒步
        RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.run_setting_rg);
        // Type codes 1, 3 and 4 select walk, bicycle and on-foot; every other value, including 2,
        // falls back to the run button.
        if (type == 1) {
            rg.check(R.id.run_setting_walk_rb);
        } else if (type == 3) {
            rg.check(R.id.run_setting_bicycle_rb);
        }else if (type == 4) {
            rg.check(R.id.run_setting_onfoot_rb);
        } else {
            rg.check(R.id.run_setting_run_rb);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reverse mapping from the checked button to a type code defaults to 2, so the
                // run button and any unknown id both give 2.
                int type = 2;
                if (checkedId == R.id.run_setting_walk_rb) {
                    type = 1;
                } else if (checkedId == R.id.run_setting_bicycle_rb) {
                    type = 3;
                }else if (checkedId == R.id.run_setting_onfoot_rb) {
                    type = 4;
                }

                // The new type is persisted under RUN_CHANGE_TYPE before the caller is told, so
                // the preference already holds it when selectType runs.
                SharePreferenceUtils.putInt(IdoApp.getAppContext(), "RUN_CHANGE_TYPE", type);
                if (listener!=null){
                    listener.selectType(type);
                }
            }
        });

        // The toggle starts from the caller's isSwitchOn and writes every change straight to
        // SAVE_OPEN_TIPS_MUSIC; the caller is not notified.
        CustomToggleButton toggle = (CustomToggleButton) dialog.findViewById(R.id.toggle);
        toggle.setSwitchState(isSwitchOn);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwitchOn) {
                SharePreferenceUtils.putBool(IdoApp.getAppContext(), "SAVE_OPEN_TIPS_MUSIC", isSwitchOn);
            }
        });

        View viewFrequency = dialog.findViewById(R.id.rl_frequency_tip);
        TextView tvDistance = (TextView) dialog.findViewById(R.id.tv_distance);

        TextView tvMapSource = (TextView) dialog.findViewById(R.id.tv_map);

        // Map source 0 and 1 each have their own label string; any other value shows the
        // google_map label.
        int mapSource = MapHelper.getMapSource();

        if(mapSource == 0){
            tvMapSource.setText(context.getString(R.string.map_baidu));
        }else if(mapSource == 1){
            tvMapSource.setText(context.getString(R.string.gaode));
        }else{
            tvMapSource.setText(context.getString(R.string.google_map));
        }

        // An empty string means no frequency has been saved yet and drives the default label
        // below.
        String key = SharePreferenceUtils.getString(IdoApp.getAppContext(),
                "SAVE_FREQUENCY_SETTING", "");
        if (TextUtils.isEmpty(key)) {

            // With no saved setting the label is a fixed one-unit distance, chosen by the device
            // distance unit.
            if (!BleSdkWrapper.isDistUnitKm()){
                tvDistance.setText("1Mi");
            }else {
                tvDistance.setText("1km");
            }
        } else {
            // The saved JSON holds a type and an index; type 0 selects the distance prompt list
            // and any other type the time list.
            FrequencySetting frequency = GsonUtil.fromJson(key, FrequencySetting.class);
            if (frequency.type == 0) {
                // Arrays.asList returns a fixed-size list backed by the resource array, so set()
                // below works while add() or remove() would throw.
                List<String> tipHzList = Arrays.asList(context.getResources().getStringArray(R.array.tip_hz));


                // 2: 英制
                if(UnitUtil.getMode() == 2) {
                    // In mode 2 every entry containing the km unit string has it replaced with the
                    // mile unit string; for example, an entry holding the km string becomes the
                    // same text with the mi string.
                    for (int i = 0; i < tipHzList.size(); i++) {
                        if (tipHzList.get(i).contains(context.getString(R.string.unit_km))) {
                            tipHzList.set(i, tipHzList.get(i).replace(context.getString(R.string.unit_km), context.getString(R.string.unit_mi)));
                        }
                    }
                }

                // frequency.index must be a valid position in the list; an index past its end
                // throws IndexOutOfBoundsException.
                tvDistance.setText(tipHzList.get(frequency.index));
            } else {
                // Time entries are shown without any unit replacement.
                List<String> tipTimeList = Arrays.asList(context.getResources().getStringArray(R.array.tip_time));
                tvDistance.setText(tipTimeList.get(frequency.index));
            }
        }


        // The TextView itself is handed to the caller, so the caller updates the label after its
        // own picker closes.
        viewFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.selectText(tvDistance);
                }
            }
        });
        // The map label is passed the same way, so the caller's selector writes the new source
        // name into it.
        dialog.findViewById(R.id.rl_map_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.selectMapSouce(tvMapSource);
                }
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * 显示正在结束 提示
     */
    private static ProgressDialog progressDialog;

    /**
     * Returns an unshown, non-cancelable indeterminate spinner carrying the resId message; unlike
     * showWaitDialog it does not touch the shared progressDialog field.
     */
    public static Dialog endRunTipDialog(Activity context, int resId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(context.getResources().getString(resId));
        return dialog;
    }

    /**
     * 选择性别的弹窗
     *
     * @param context  Activity对象
     * @param gender   当前用户的性别
     * @param listener 点击确定的监听
     */
    public static Dialog showWheelSexDialog(final Activity context, final int gender,
                                            final WheelViewDialog.OnSelectClick listener) {
        // gender is used directly as the wheel position and the start offset is 0, so the value
        // reported back is the index into R.array.unit_sex.
        String[] wheel = IdoApp.getStringArray(R.array.unit_sex);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(wheel, 25);
        return showWheelViewDialog(context, gender, adapter, listener, 0);
    }


    /**
     * 显示身高弹窗(英制单位)
     */
    public static void showWheelHeightMileDialog(final Context context, final int height,
                                                 WheelViewDialog.OnSelectClick clickListener) {
        // Builds two wheels for feet and inches from the same WheelViewDialog, the feet wheel
        // listing 1' to 8' and the inch wheel 0" to 11", except at 8 feet where only 0" to 2" are
        // offered.
        WheelViewDialog wheelViewDialog = new WheelViewDialog(context, R.style.MyDialog);
        final NewWheelView wv_chi = (NewWheelView) wheelViewDialog.findViewById(R.id.wv_1);
        final NewWheelView wv_cun = (NewWheelView) wheelViewDialog.findViewById(R.id.wv_2);
        wv_chi.setVisibility(View.VISIBLE);
        wv_chi.setVisibleItems(3); // 显示的item数量
        wv_chi.setCyclic(false);
        wv_cun.setVisibility(View.VISIBLE);
        wv_cun.setVisibleItems(3); // 显示的item数量
        wv_cun.setCyclic(false);
        wheelViewDialog.setOnSelectClick(clickListener);

        // inchFoot[i] is (i + 1) followed by ', so positions 0 to 7 hold 1' to 8'.
        final String[] inchFoot = new String[8];
        for (int i = 0; i < inchFoot.length; i++) {
            inchFoot[i] = (i + 1) + "'";
        }

        // inch[i] is i followed by ", covering 0" to 11".
        final String[] inch = new String[12];
        for (int i = 0; i < inch.length; i++) {
            inch[i] = i + "\"";
        }

        // The short inch list 0" to 2" is used whenever the feet wheel sits on its last entry,
        // which caps the tallest choice at 8'2".
        final String[] inch_2 = new String[3];
        for (int i = 0; i < inch_2.length; i++) {
            inch_2[i] = i + "\"";
        }
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(inchFoot, 25);
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(inch, 25);

        wv_chi.setAdapter(adapter1);
        wv_cun.setAdapter(adapter2);

       // feetInch[0] is used as a 1-based foot count and feetInch[1] as an inch index.
       int feetInch[] = UnitFormat.inch2inch(height);
        // The foot count is 1-based, so 5 feet selects position 4.
        wv_chi.setCurrentItem(feetInch[0] - 1);
        // Starting on 8 feet swaps in the short inch list before the inch position is applied, so
        // an inch index above 2 is not offered.
        if (feetInch[0] == 8){
            ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(inch_2, 25);
            wv_cun.setAdapter(adapter3);
        }
        // feetInch[1] is applied as a 0-based index, so 0 inches selects 0".
        wv_cun.setCurrentItem(feetInch[1]);

        // On every foot change the inch wheel gets the short or full list and is reset to 0"; for
        // example, moving from 5'7" to 6' leaves 6'0".
        wv_chi.addChangingListener(new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // newValue 7 builds the string 8', which equals the last entry of inchFoot, so the
                // short list is chosen.
                if ((newValue + 1 + "'").equals(inchFoot[inchFoot.length - 1])) {
                    for (int i = 0; i < inch_2.length; i++) {
                        inch_2[i] = i + "\"";
                    }
                    wv_chi.setAdapter(new ArrayWheelAdapter<String>(inchFoot, 25));
                    ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(inch_2, 25);
                    wv_cun.setAdapter(adapter3);
                    wv_chi.setCurrentItem(newValue);

                    wv_cun.setCurrentItem(0);
                } else {
                    // Any foot value below 8 restores the full 0" to 11" list; the foot adapter is
                    // replaced as well and the new foot position is selected again afterwards.
                    wv_chi.setAdapter(new ArrayWheelAdapter<String>(inchFoot, 25));
                    wv_cun.setAdapter(new ArrayWheelAdapter<String>(inch, 25));
                    UnitFormat.cm2inch(height);
                    wv_chi.setCurrentItem(newValue);
                    wv_cun.setCurrentItem(0);
                }
            }
        });

        wheelViewDialog.show();
    }

    /**
     * 选择体重的弹窗
     */
    public static Dialog showWheelWeightDialog(final Activity context, int weight,
                                               WheelViewDialog.OnSelectClick listener) {

        // The range depends on the device weight unit code: 2 allows 55 to 452, 3 allows 4 to 32,
        // and any other code 25 to 205.
        int minWeight;
        int maxWeight;
        int currentPostion;
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                minWeight=55;
                maxWeight=452;
                break;
            case 3:
                minWeight=4;
                maxWeight=32;
                break;
            default:
                minWeight=25;
                maxWeight=205;
                break;
        }
        // The value from NumUtil.range, minus minWeight, becomes the wheel index. With the default
        // range and a weight of 70 that comes back unchanged, the index is 70 − 25 = 45.
        currentPostion = NumUtil.range(weight, maxWeight,minWeight) - minWeight;
        // The adapter runs from minWeight to maxWeight inclusive, and minWeight is also passed as
        // the start offset, so index plus offset gives the weight again.
        NumericWheelAdapter adapter = new NumericWheelAdapter(minWeight, maxWeight);
        return showWheelViewDialog(context, currentPostion, adapter, listener, minWeight);

    }

    /**
     * 年份选择范围,显示弹窗时重新设置
     */
    private static int START_YEAR = 1920;
    private static int END_YEAR = 2090;

    /**
     * birthday holds year, 1-based month and 1-based day, in that order.
     */
    public static void showWheelBirthDayDialog(Context mContext, int[] birthday, WheelViewDialog.OnSelectClick clickListener) {
        WheelViewDialog wheelViewDialog = new WheelViewDialog(mContext, R.style.MyDialog);
        final NewWheelView wv_year = wheelViewDialog.getWv_1();
        final NewWheelView wv_month = wheelViewDialog.getWv_2();
        final NewWheelView wv_day = wheelViewDialog.getWv_3();
        // The year range is recomputed on every call, so it always ends at the current year.
        END_YEAR = (Calendar.getInstance()).get(Calendar.YEAR);
        // The range spans 151 years; for a current year of 2030 it would run from 1880 to 2030.
        START_YEAR = END_YEAR - 150;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(mContext, birthday, wv_year, wv_month, wv_day);
        // These offsets match what the pickers subtract: START_YEAR for the year wheel and 1 for
        // month and day. The index plus its offset gives back the real value.
        wheelViewDialog.setStartOffset1(START_YEAR);
        wheelViewDialog.setStartOffset2(1);
        wheelViewDialog.setStartOffset3(1);
        wheelViewDialog.show();
        // The listener is attached after show(); this still happens before the user can tap, so
        // clicks reach it.
        wheelViewDialog.setOnSelectClick(clickListener);
    }


    /**
     * Static scratch values for the picker being shown; the year and day listeners write them and
     * the month listener reads them. Two date pickers open at once would share them.
     */
    private static int tempYear;
    private static int tempDay;

    /**
     * Fills the year, month and day wheels from birthday and keeps the day list consistent with
     * the chosen month and leap year. It also limits months and days to today when the current
     * year and month are chosen. START_YEAR must already be set, because indices are computed from
     * it here and again in the listeners.
     */
    private static void initTimePicker(Context mContext, int[] birthday, final NewWheelView wv_year,
                                       final NewWheelView wv_month, final NewWheelView wv_day) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January is 0 here, while the month wheel shows 1-based
        // numbers.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month numbers with 31 days and with 30 days are kept as strings because the lookups
        // below compare String.valueOf of the 1-based month; February is the month found in
        // neither list.
        final String[] month_big = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] month_little = {"4", "6", "9", "11"};
        final List<String> month_bigList = Arrays.asList(month_big);
        final List<String> month_littleList = Arrays.asList(month_little);

        // Years from START_YEAR to END_YEAR inclusive; for example, with START_YEAR 1880 the year
        // 1990 sits at index 110.
        NumericWheelAdapter adapter1 = new NumericWheelAdapter(START_YEAR, END_YEAR);

        wv_year.setAdapter(adapter1);// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不可循环滚动
        wv_year.setVisibleItems(3);
        // A birthday year before START_YEAR gives a negative index.
        wv_year.setCurrentItem(birthday[0] - START_YEAR);// 初始化时显示的数据

        final String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.format("%02d", i + 1);
        }

        // The scratch values start from the birthday so the first month change can clamp the
        // original day.
        tempDay = birthday[2];
        tempYear = birthday[0];
        // Months are limited before the birthday month is selected; in the current year this also
        // moves the wheel to index 0, which the next call then replaces.
        setYearsMonth(birthday[0],wv_month);
        wv_month.setCyclic(false);
        wv_month.setVisibleItems(3);
        // birthday[1] is 1-based, so March is index 2.
        wv_month.setCurrentItem(birthday[1] - 1);

        wv_day.setCyclic(false);
        wv_day.setVisibleItems(3);
        // Zero-padded day lists of 31, 30, 29 and 28 entries are built once and reused by the
        // listeners as adapters.
        final String[] days_big = new String[31];
        for (int i = 0; i < days_big.length; i++) {
            days_big[i] = String.format("%02d", i + 1);
        }
        final String[] days_little = new String[30];
        for (int i = 0; i < days_little.length; i++) {
            days_little[i] = String.format("%02d", i + 1);
        }
        final String[] days_rl_year = new String[29];
        for (int i = 0; i < days_rl_year.length; i++) {
            days_rl_year[i] = String.format("%02d", i + 1);
        }
        final String[] days_N_rl_year = new String[28];
        for (int i = 0; i < days_N_rl_year.length; i++) {
            days_N_rl_year[i] = String.format("%02d", i + 1);
        }


        //  判断大小月及是否闰年
        if (month == wv_month.getCurrentItem() && wv_year.getCurrentItem() + START_YEAR == (Calendar.getInstance()).get(Calendar.YEAR)) {
            // When the wheels show the current year and month, days run only up to today. A
            // birthday day after today falls back to the first day; for example, with today being
            // the 10th, a birthday on the 15th selects 01.
            wv_day.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
            int item  = birthday[2];
            if (item<=day){
                wv_day.setCurrentItem(item - 1);
            }else {
                wv_day.setCurrentItem(0);
            }
        } else {
            // The wheel index plus 1 is the month number; for example, index 3 gives "4", found in
            // the 30-day list.
            if (month_bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setAdapter(new ArrayWheelAdapter<String>(days_big, 25));
            } else if (month_littleList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setAdapter(new ArrayWheelAdapter<String>(days_little, 25));
            } else {
                // Only February reaches this branch, and its length depends on whether the
                // selected year is a leap year.
                int selYear = wv_year.getCurrentItem() + START_YEAR;
                // Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, while 1900 is
                // divisible by 100 but not 400 and gets 28.
                if ((selYear % 4 == 0 && selYear % 100 != 0) || selYear % 400 == 0) { // 闰年
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(days_rl_year, 25));
                } else {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(days_N_rl_year, 25));
                }
            }
            // The saved day is selected directly as a 0-based index, so day 1 is index 0.
            wv_day.setCurrentItem(birthday[2] - 1);
        }


        // 添加"年"监听
        OnWheelChangedNewListener wheelListener_year = new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Year change: records tempYear, re-limits the months and rebuilds the day list
                // for the month now shown.
                int year_num = newValue + START_YEAR;
                tempYear = newValue + START_YEAR;
                // 设置设置当年的最大月数
                setYearsMonth(year_num, wv_month);

                // 判断大小月及是否闰年,用来确定"日"的数据
                if (month + 1 == wv_month.getCurrentItem() + 1 && year_num == (Calendar.getInstance()).get(Calendar.YEAR)) {
                    // In the current year setYearsMonth has just moved the month wheel to index 0.
                    // This branch is therefore taken only when the current month is also January;
                    // it then limits days to today and selects the first day.
                    wv_day.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
                    DebugLog.i("设置当年当月天数："+day);
                    wv_day.setCurrentItem(0);
                } else {
                    // In other years the day list follows the month length, and the day position
                    // is left as it was.
                    if (month_bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setAdapter(new ArrayWheelAdapter<String>(days_big, 25));
                    } else if (month_littleList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setAdapter(new ArrayWheelAdapter<String>(days_little, 25));
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                            wv_day.setAdapter(new ArrayWheelAdapter<String>(days_rl_year, 25));
                        } else {
                            wv_day.setAdapter(new ArrayWheelAdapter<String>(days_N_rl_year, 25));
                        }
                    }
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedNewListener wheelListener_month = new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Month change: picks the day range for the new month and clamps tempDay so the
                // day stays inside it. For example, 31 moved to April becomes 30, and 31 moved to
                // February of a non-leap year becomes 28. Choosing today's month in the current
                // year caps the day at today.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (month + 1 == month_num && tempYear == year) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, day));
                    if (tempDay > day) {
                        tempDay = day;
                    }
                } else if (month_bigList.contains(String.valueOf(month_num))) {
                    // A 31-day month needs no clamp, since tempDay never exceeds 31.
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (month_littleList.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    // Clamping tempDay keeps the setCurrentItem call below within the 30 entries.
                    if (tempDay > 30) {
                        tempDay = 30;
                    }
                } else {
                    // Same leap rule as above, using the year wheel position plus START_YEAR as
                    // read when the listener runs.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        if (tempDay > 29) {
                            tempDay = 29;
                        }
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        if (tempDay > 28) {
                            tempDay = 28;
                        }
                    }
                }
                // tempDay is 1-based, so day 30 selects index 29.
                wv_day.setCurrentItem(tempDay - 1);
            }


        };

        //添加"日"监听
        OnWheelChangedNewListener wheelListener_day = new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Only the day listener records the user's own day choice; the month listener uses
                // it to keep the day while months change.
                tempDay = newValue + 1;
            }
        };
        // 添加监听
        wv_year.addChangingListener(wheelListener_year);
        // The listeners are added only after all initial positions are set.
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);
    }


    /**
     * Sets the month wheel to 1–12. If the given year is the current year, the list stops at the
     * current month instead and the wheel jumps to the first entry. For example, in May of the
     * current year only 01 to 05 are offered.
     */
    private static void setYearsMonth(int calendar,NewWheelView wheelMonth) {
        final Calendar calendarTime  = Calendar.getInstance();
        int currentYear = calendarTime.get(Calendar.YEAR);
        int month = 12;
        // The parameter named calendar holds a year number, compared against the current year.
        if (currentYear == calendar){
            //如果选中的是系统当前年份
            month = calendarTime.get(Calendar.MONTH) + 1;
        }
        NumericWheelAdapter adapter1 = new NumericWheelAdapter(1, month, "%02d");
        wheelMonth.setAdapter(adapter1);
        // The reset to index 0 keeps a previously selected later month from pointing past the
        // shortened list.
        if (currentYear == calendar){
            wheelMonth.setCurrentItem(0);
        }
    }

    /**
     * 选择身高的弹窗
     */
    public static Dialog showWheelHeightDialog(final Activity context, final int height,
                                               WheelViewDialog.OnSelectClick listener) {
        // Heights are clamped to 30–250 before use. For example, 175 gives index 145, and 10 is
        // raised to 30 and gives index 0.
        int minHeight=30;
        int maxHeight=250;
        int currentPostion= Math.max(minHeight, Math.min(maxHeight, height)) - minHeight;
        NumericWheelAdapter adapter = new NumericWheelAdapter(minHeight, maxHeight);
        return showWheelViewDialog(context, currentPostion, adapter, listener,minHeight);
    }

    /**
     * Shared single-wheel picker used by the sex, weight and height dialogs. currentPostion is the
     * wheel index, and startOffset is what must be added to that index to give the real value,
     * matching the adapter's minimum.
     */
    private static Dialog showWheelViewDialog(Activity context, int currentPostion,
                                              WheelAdapter adapter, WheelViewDialog.OnSelectClick listener, int startOffset) {
        WheelViewDialog wheelViewDialog = new WheelViewDialog(context, R.style.MyDialog);
        NewWheelView wv_height = wheelViewDialog.getWv_1();
        wv_height.setAddZero(false);
        wv_height.setVisibility(View.VISIBLE);
        wv_height.setVisibleItems(3); // 显示的item数量
        wv_height.setCyclic(false);
        wv_height.setAdapter(adapter);
        wv_height.setCurrentItem(currentPostion);
        wheelViewDialog.setOnSelectClick(listener);
        // The offset is handed to the dialog so its select callback can report values rather than
        // positions.
        wheelViewDialog.setStartOffset1(startOffset);
        wheelViewDialog.show();
        return wheelViewDialog;
    }


    /**
     * Returns null unless context is a live Activity; otherwise it shows a non-cancelable notice
     * with the given text and a confirm label. No click handler is attached here.
     */
    public static Dialog showUpdateTipsDialog(Context context, String content) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return null;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // As in showBindDialog, the layout goes in after show() so AlertDialog's own layout does
        // not replace it.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update_success);
        TextView confirm = dialog.findViewById(R.id.btn_update);
        confirm.setText(R.string.i_see);
        TextView tips = dialog.findViewById(R.id.tv_tips);
        tips.setText(content);
        return dialog;
    }

    /**
     * Two-button callback used by the save prompt and the privacy dialog; leftButton is the
     * negative or cancel side, rightButton the positive or confirm side.
     */
    public interface IOnclickListener{
        void leftButton();
        void rightButton();
    }
    /**
     * Shows a non-cancelable update dialog; the update button is the only way out, which dismisses
     * first and then calls updateClick. Returns null when context is not a live Activity.
     */
    public static AlertDialog showForceUpdateDialog(Context context, String updateContent, View.OnClickListener updateClick) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return null;
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_force_update);
        TextView tv = (TextView) alertDialog.findViewById(R.id.tv_update_content);
        // Html.fromHtml turns the update notes into styled text, which is then inserted into the
        // new_version_detial string format before StringUtil.format is applied.
        tv.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial, Html.fromHtml(updateContent))));
        alertDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback can open another screen or
                // dialog without this one still in front.
                alertDialog.dismiss();
                if (updateClick!=null){
                    updateClick.onClick(v);
                }
            }
        });
        return alertDialog;

    }

    /**
     * Like the three-argument version but without any update click handler, and with the notes
     * area height limited to half the screen.
     */
    public static Dialog showForceUpdateDialog(Context context, String updateContent) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return null;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_force_update);
        ScrollView mScrollView = (ScrollView) alertDialog.findViewById(R.id.scroll_view);
        TextView tv = (TextView) alertDialog.findViewById(R.id.tv_update_content);
        tv.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial, Html.fromHtml(updateContent))));
        // The scroll height is fixed only after layout, through initScrollView, because the text
        // height is not known before then.
        initScrollView(context, tv, mScrollView);
        return alertDialog;
    }

    /**
     * Same force update layout, but the later button and the no-remind row are made visible; no
     * click handlers are attached to them here.
     */
    public static Dialog showSpecialUpgradeDialog(Context context, String updateContent) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return null;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_force_update);
        TextView tv = (TextView) alertDialog.findViewById(R.id.tv_update_content);
        tv.setText(StringUtil.format(context.getResources().getString(R.string.new_version_detial, Html.fromHtml(updateContent))));
        // Both extra controls start hidden in dialog_force_update and are revealed only for this
        // variant.
        alertDialog.findViewById(R.id.tv_update_later).setVisibility(View.VISIBLE);
        alertDialog.findViewById(R.id.layout_no_remind).setVisibility(View.VISIBLE);
        ScrollView mScrollView = (ScrollView) alertDialog.findViewById(R.id.scroll_view);
        initScrollView(context, tv, mScrollView);
        return alertDialog;
    }

    /**
     * Callbacks for the two policy links in the privacy dialog, the first and second link
     * respectively.
     */
    public interface IOnNoticeClickListener{
        void onNoticeClickListener();
        void onNotice2ClickListener();
    }

    /**
     * Click listener that dismisses the dialog it was built with; a null dialog makes the click a
     * no-op.
     */
    static class DismissListener implements View.OnClickListener {
        Dialog dialog;

        public DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * Does nothing unless context is a live Activity. The left button calls loginClick and the
     * right calls retrievePwdClick, each with a null View.
     */
    public static void showRegisterError(Context context, final View.OnClickListener loginClick, final View.OnClickListener retrievePwdClick) {
        if (!DialogUtil.checkActivityisDestroyed(context)) return;
        new CommonDialog.Builder(context)
                .setTitle(R.string.register_error_title)
                .setMessage(R.string.register_error_msg)
                .setLeftButton(R.string.register_error_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginClick!=null){
                            loginClick.onClick(null);
                        }
                    }
                })
                .setRightButton(R.string.retrieve_pwd, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retrievePwdClick!=null){
                            retrievePwdClick.onClick(null);
                        }
                    }
                })
                .create()
                .show();

    }

    /**
     * Full-width bottom sheet whose yes and no rows both call the same synchroClick with the
     * tapped View, so the caller tells them apart by view id.
     */
    public static void showSynchro(Activity context, final View.OnClickListener synchroClick) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_syncho);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog closes only when synchroClick is non-null; with a null listener tapping this
        // row does nothing.
        dialog.getWindow().findViewById(R.id.tvSynchro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synchroClick != null) {
                    synchroClick.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        // Shares the behaviour of the row above, including not closing when synchroClick is null.
        dialog.getWindow().findViewById(R.id.tvSynchroNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synchroClick != null) {
                    synchroClick.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.tvSynchroCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Full-width bottom sheet: the backup row calls backupClick and then closes, and the no-backup
     * row only closes.
     */
    public static void showBackUp(Activity context, final View.OnClickListener backupClick) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_backup);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager().getDefaultDisplay().getWidth();
        // As in showSynchro, a null backupClick leaves the backup row inert and the sheet open.
        dialog.getWindow().findViewById(R.id.tvBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backupClick != null) {
                    backupClick.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.tvNoBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns an unshown, non-cancelable centred dialog 90% of the display width; the caller shows
     * and dismisses it.
     */
    public static Dialog showAgpsDialog(Activity context){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_agps);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
        return dialog;
    }

    /**
     * Shows a non-cancelable yes or no prompt. No maps to leftButton and yes to rightButton; both
     * are skipped when the listener is null.
     */
    public static Dialog showSaveDataTipDialog(final Activity activity, final IOnclickListener iOnclickListener) {
        Dialog dialog = new CommonDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.save_tip)
                .setLeftTextColor(R.color.black)
                .setRightTextColor(R.color.black)
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iOnclickListener!=null){
                            iOnclickListener.leftButton();
                        }
                    }
                })
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iOnclickListener!=null){
                            iOnclickListener.rightButton();
                        }
                    }
                })
                .create();

        dialog.show();

        return dialog;

    }

    /**
     * Builds an unshown, non-cancelable privacy dialog 80% of the display width. Both listener
     * arguments must be non-null, because every click handler calls them without a check. The
     * dialog is not dismissed here, so the callbacks decide when it closes.
     */
    public static Dialog showPrivacyDialog(Activity activity, final IOnNoticeClickListener iOnNoticeClickListener ,final IOnclickListener iOnclickListener){
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8f);

        TextView content_tv = (TextView) dialog.findViewById(R.id.tips_upgrade_message_tv);

        Button cancel_btn = (Button)dialog.findViewById(R.id.tips_cancel_btn);
        Button confirm_btn = (Button)dialog.findViewById(R.id.tips_confirm_btn);

        TextView privat_tv =  (TextView)dialog.findViewById(R.id.tips_upgrade_tv);

        TextView privat_tv2=  (TextView)dialog.findViewById(R.id.tips_upgrade_tv2);


        // Confirm maps to rightButton and cancel to leftButton, the same convention as
        // showSaveDataTipDialog.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.rightButton();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.leftButton();
            }
        });

        privat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNoticeClickListener();
            }
        });

        privat_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNotice2ClickListener();
            }
        });

        //设置内容可滚动
        ScrollView mScrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        // The message area is capped at half the screen height once laid out, so long text scrolls
        // instead of pushing the buttons off screen.
        initScrollView(activity, content_tv, mScrollView);

        return dialog;
    }

    /**
     * Fixes the ScrollView height after the TextView's first layout: the text's own height, or
     * half the display height when the text is at least that tall. For example, on a 1920-pixel
     * display a 1200-pixel text gets 960, and a 400-pixel text gets 400.
     */
    private static void initScrollView(final Context context, final TextView messageTv, final ScrollView mScrollView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int height_max = wm.getDefaultDisplay().getHeight();
        //动态设置内容高度
        messageTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the resize runs only once; otherwise
                // setLayoutParams would trigger another layout pass and call it again.
                messageTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height_current = messageTv.getHeight();
                ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
                // height_max / 2 is integer division; for example, 1921 gives 960.
                if (height_current >= height_max / 2) {//当内容超过屏幕一半时
                    params.height = height_max / 2;
                } else {//没超过则自适应
                    params.height = height_current;
                }
                mScrollView.setLayoutParams(params);
            }
        });
    }
    
    /**
     * Shows a non-cancelable metric or imperial choice with metric preselected; the confirm button
     * reports 1 or 2 and closes.
     */
    public static void showUnitFormatDialog(Context context, final OnUnitFormatSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_unit_format);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        RadioGroup rg = (RadioGroup)dialog.findViewById(R.id.rg_height_format);
        TextView sure = (TextView) dialog.findViewById(R.id.unit_sure);
        // Metric is checked before the listener is wired, so confirming without a change reports
        // 1.
        rg.check(R.id.unit_metric);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the handler returns before dismiss, so the dialog stays
                // open and cannot be cancelled.
                if(listener==null){
                    return;
                }
                // 1: 公制 2: 英制
                if(rg.getCheckedRadioButtonId() == R.id.unit_metric){
                    listener.onUnitFormat(1);
                }
                if(rg.getCheckedRadioButtonId() == R.id.unit_british){
                    listener.onUnitFormat(2);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * cancel reports the dismiss button; set receives the chosen rate as a boxed Integer.
     */
    public interface OnMaxHeartRateListener {
        void cancel();
        void set(Object object);
    }
    
    /**
     * context must be an Activity, since it is cast to read the display width. The wheel offers 30
     * to 225, and the initial value is clamped into that range.
     */
    public static void showMaxHeartRateDialog(final Context context, int maxHeartRate,
                                              final OnMaxHeartRateListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        // Full display width for a bottom sheet.
        dialog.getWindow().getAttributes().width =
                ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        final NewWheelView wv_height = dialog.findViewById(R.id.wv_1);
        TextView cancel = dialog.findViewById(R.id.cancle);
        TextView set = dialog.findViewById(R.id.set);
        wv_height.setVisibility(View.VISIBLE);
        wv_height.setVisibleItems(5); // 显示的item数量

        // Clamping keeps the index inside the adapter; for example, 250 becomes 225 at index 195,
        // and 20 becomes 30 at index 0.
        if (maxHeartRate > 225) {
            maxHeartRate = 225;
        }
        if (maxHeartRate < 30){
            maxHeartRate = 30;
        }
        NumericWheelAdapter adapter = new NumericWheelAdapter(30,225);
        wv_height.setAdapter(adapter);
        // The wheel index is the rate minus 30, so 180 sits at index 150.
        wv_height.setCurrentItem(maxHeartRate - 30);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) listener.cancel();
                dialog.dismiss();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding 30 turns the index back into the rate; for example, index 150 reports
                // 180.
                if (null != listener) listener.set(wv_height.getCurrentItem() + 30);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * obj is the chosen value, or an error message when isValid is false; the meaning of obj
     * depends on the dialog that fires it.
     */
    public interface OnWheelSelectorBackListener {
        void onWheelSelect(Object obj, Boolean isValid);
    }
    /**
     * @param context      context
     * @param type         type: 0:距离 1:时间 2:卡路里
     * @param res          多语言资源
     * @param listener     回调
     */
    public static void showTargetSettingDialog(final Context context, String title, final int type,
                                               final Resources res, final OnWheelSelectorBackListener listener) {
        // context must be an Activity because of the width cast. The dialog validates a typed
        // target against a range per type and reports the outcome through the listener in every
        // case, then closes.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_target_setting_other);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().width
                = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.9f);

        ((TextView)dialog.findViewById(R.id.dialog_target_setting_title)).setText(title);

        final EditText editText = dialog.findViewById(R.id.dialog_target_setting_edit);
        // A one-element array lets the anonymous TextWatcher store the text that the confirm
        // handler reads later.
        final String[] value = {""};
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length filter is set on each edit: three characters for type 0 and four for
                // types 1 and 2, matching the largest accepted values 100, 1440 and 1000.
                switch (type) {
                    case 0:
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        break;
                    case 1:
                    case 2:
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is kept trimmed, so leading or trailing spaces do not reach the parse
                // below.
                value[0] = editText.getText().toString().trim();
            }
        });

        dialog.findViewById(R.id.dialog_target_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_target_setting_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isValid stays false unless a range check passes, and temp then carries the
                // out-of-range message instead of the number.
                Boolean isValid = false;
                String temp = "";
                // Empty input counts as out of range.
                if (TextUtils.isEmpty(value[0])) {
                    temp = res.getString(R.string.beyond_the_set_range);
                } else {
                    // Accepted ranges are 2–100 for type 0, 1–1440 for type 1 and 50–1000 for type
                    // 2. For example, type 1 with 1500 reports the error text and false, and 90
                    // reports "90" and true. Any other type reports an empty string and false.
                    switch (type) {
                        case 0:
                            if (Integer.parseInt(value[0])<2||Integer.parseInt(value[0])>100){
                                temp = res.getString(R.string.beyond_the_set_range);
                            } else{
                                temp = value[0];
                                isValid = true;
                            }
                            break;
                        case 1:
                            if (Integer.parseInt(value[0])<1||Integer.parseInt(value[0])>1440){
                                temp = res.getString(R.string.beyond_the_set_range);
                            } else{
                                temp = value[0];
                                isValid = true;
                            }
                            break;
                        case 2:
                            if (Integer.parseInt(value[0])<50||Integer.parseInt(value[0])>1000){
                                temp = res.getString(R.string.beyond_the_set_range);
                            } else{
                                temp = value[0];
                                isValid = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // The listener is called for both valid and invalid input, and the dialog closes
                // either way, so an error leaves the user to reopen it.
                if (null != listener)
                    listener.onWheelSelect(temp, isValid);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Receives the real year, the 1-based month and the 1-based day.
     */
    public static interface OnDateSelectListener {

        void onDateSelect(int year, int month, int day);
    }

    /**
     * Receives the clock mode and raw wheel indices; see showWheelTimeDialog for how they map to
     * hours.
     */
    public static interface OnTimeSelectListener {

        void onTimeSelect(boolean format24, int AMorPM, int hour, int min);
    }

    /**
     * Shows a full-width photo sheet. Picking from the gallery is started here with request code
     * PHOTOZOOM, while taking a photo is delegated to takephoto.
     */
    public static void showPhotosDialog(Activity context, final Fragment f, final View.OnClickListener takephoto, final int PHOTOZOOM) {
        // 先获取Dialog 的样式
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        // 给Dialog 设置自定义的布局
        dialog.setContentView(R.layout.dialog_take_photo);
        // 设置Dialog显示在底部
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置按返回键dialog消失
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 设置Dialog的宽度
        layoutParams.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 1f);


        File cameraDir = new File(Constants.PIC_PATH);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external image store lets the user choose an existing picture
                // of any image MIME type.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Starting from the Fragment when one is given routes the result to that
                // fragment's onActivityResult; otherwise the activity receives it.
                if (f != null) {
                    f.startActivityForResult(intent, PHOTOZOOM);
                } else {
                    context.startActivityForResult(intent, PHOTOZOOM);
                }

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takephoto != null) {
                    takephoto.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The single confirm button calls okListener with a null View; the dialog is not given a
     * cancel button.
     */
    public static void showRetrievePwd(Context mContext, final View.OnClickListener okListener) {
        new CommonDialog.Builder(mContext)
                .setTitle(R.string.retrieve_pwd)
                .setMessage(R.string.retrieve_pwd_msg)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != okListener) okListener.onClick(null);
                    }
                })
                .create()
                .show();
    }


    /**
     * Shows the shared wait spinner with the given message, or the loading string when the message
     * is null or empty. The spinner is created on the first call with that call's context and
     * reused until dismissWaitDialog clears it.
     */
    public static void showWaitDialog(Context mContext, String message) {
        // A later call with a different context still reuses the spinner built on the first
        // context.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the loading
        // text.
        if (TextUtils.isEmpty(message)) {
            message = mContext.getString(R.string.loading);
        }
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Does nothing when no spinner exists; otherwise it dismisses the spinner and drops it.
     */
    public static void dismissWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showWaitDialog build a new spinner on its own
            // context.
            progressDialog = null;
        }
    }

    /**
     * Single-wheel list picker. It does nothing for a null array, and the set button reports the
     * selected index as an Integer with isValid always true.
     */
    public static void showWheelDialog(Activity context, String[] value, int current, int visibleSize,
                                       boolean cycle, final OnWheelSelectorBackListener listener) {
        // A null value array returns before any dialog is created.
        if (value == null) return;
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager().getDefaultDisplay().getWidth();
        final NewWheelView wv_1 = dialog.findViewById(R.id.wv_1);
        final NewWheelView wv_2 = dialog.findViewById(R.id.wv_2);
        TextView cancel = dialog.findViewById(R.id.cancle);
        TextView set = dialog.findViewById(R.id.set);
        wv_1.setCyclic(cycle);//可循环滚动
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(visibleSize); // 显示的item数量
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(value);
        wv_1.setAdapter(adapter);
        wv_1.setCurrentItem(current);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is reported, not the string, so the caller looks it up in its own
                // array.
                if (null != listener) listener.onWheelSelect(wv_1.getCurrentItem(), true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Date picker whose years run from startYear to the current year; date holds year, 1-based
     * month and 1-based day, like the birthday picker.
     */
    public static void showWheelDateDialog(final Activity context, int startYear, int[] date,
                                           final OnDateSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().width = context.getWindowManager().getDefaultDisplay().getWidth();
        final NewWheelView wv_year = dialog.findViewById(R.id.wv_1);
        final NewWheelView wv_month = dialog.findViewById(R.id.wv_2);
        final NewWheelView wv_day = dialog.findViewById(R.id.wv_3);
        // START_YEAR and END_YEAR are static and read again when the set button is tapped, so they
        // must still hold this dialog's values at that point.
        END_YEAR = (Calendar.getInstance()).get(Calendar.YEAR);
        // Setting START_YEAR before initTimePicker is required, since it converts the year into a
        // wheel index and builds the year range from it.
        START_YEAR = startYear;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(context, date, wv_year, wv_month, wv_day);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {//返回实际年份，实际月份，实际日期
                    // Adding START_YEAR and 1 turns the indices back into real values; for
                    // example, indices 30, 4 and 9 with START_YEAR 1990 give 2020, 5 and 10.
                    int _year = wv_year.getCurrentItem() + START_YEAR;
                    int _month = wv_month.getCurrentItem() + 1;
                    int _day = wv_day.getCurrentItem() + 1;
                    listener.onDateSelect(_year, _month, _day);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示时间选择弹窗
     *
     * @param context        Activity对象
     * @param time           要设置的初始时间，索引
     * @param wv_visibleSize 显示的item数量
     * @param listener       中点击确定的监听
     */
    public static void showWheelTimeDialog(Activity context, int[] time, int wv_visibleSize,
                                           final OnTimeSelectListener listener) {
        // Hour and minute picker that follows the system 12 or 24 hour setting. time holds the
        // hour in 0–23 and the minute, and the result is reported as raw wheel indices.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_time);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().width = context.getWindowManager().getDefaultDisplay().getWidth();
        final NewWheelView wv_ampm = dialog.findViewById(R.id.am_pm);
        final NewWheelView wv_hour = dialog.findViewById(R.id.hour);
        final NewWheelView wv_min = dialog.findViewById(R.id.min);
        String[] amORpm = context.getResources().getStringArray(R.array.amOrpm);
        wv_ampm.setVisibleItems(wv_visibleSize); // 显示的item数量
        wv_hour.setVisibleItems(wv_visibleSize);
        wv_min.setVisibleItems(wv_visibleSize);
        int _hour = time[0];
        // In 24-hour mode the AM/PM wheel is hidden and hours run 0–23; in 12-hour mode hours run
        // 1–12 beside an AM/PM wheel.
        if (TimeUtil.is24Hour(context)) {
            wv_ampm.setVisibility(View.GONE);
            wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
        } else {
            wv_ampm.setAdapter(new ArrayWheelAdapter<String>(amORpm, 30));
            wv_ampm.setCyclic(false);//不可循环滚动
            wv_ampm.setVisibility(View.VISIBLE);
            wv_hour.setAdapter(new NumericWheelAdapter(1, 12));
            // Hours before 12 select AM at index 0 and later hours select PM at index 1; for
            // example, hour 15 selects index 1.
            wv_ampm.setCurrentItem(_hour < 12 ? 0 : 1);
        }

        wv_min.setAdapter(new NumericWheelAdapter(0, 59));
        // In 12-hour mode the converted hour minus 1 is the index, because the wheel starts at 1;
        // for example, if format24To12 turns 15 into 3, the index is 2.
        wv_hour.setCurrentItem(TimeUtil.is24Hour(context) ? _hour : TimeUtil.format24To12(_hour)
                - 1);
        wv_min.setCurrentItem(time[1]);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The values sent are indices: in 12-hour mode an hour index of 0 means 1
                    // o'clock, and in 24-hour mode the hidden AM/PM wheel's index is still passed.
                    listener.onTimeSelect(TimeUtil.is24Hour(context), wv_ampm.getCurrentItem(),
                            wv_hour.getCurrentItem(), wv_min.getCurrentItem());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
