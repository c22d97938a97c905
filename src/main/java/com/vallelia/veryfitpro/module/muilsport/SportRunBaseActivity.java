/*
 * Hosts a sport session screen and forwards user and Bluetooth events to the presenter. The static
 * launchers put either a SportTypeBean or an int sport type into the Intent, and initData reads
 * both back. Leaving through the title bar or the system back key is refused with a toast until
 * the presenter's isCompleteRun returns true. The dialog listeners send button presses to the
 * presenter (stopRun, continueOnPauseRun, startTime) or to the view hooks continueRun and
 * pauseRun. Those hooks do nothing here, so a subclass's overrides decide what happens, and
 * bleConnect resumes through continueRun(true).
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;

public abstract class SportRunBaseActivity<P extends BaseSportPresenter> extends BaseActivity<P> implements ISportRunView, UnlockView.UnLockListener, SlideUnLockView.SlideUnLockListener {

    protected static final String SPORT_TYPE = "SPORT_TYPE";
    protected static final String SPORT_TYPE_BEAN  = "SPORT_TYPE_BEAN";

    protected boolean isSaveData;
    protected int sportType;

    Dialog dialog;

    protected SportTypeBean sportTypeBean;

    /**
     * Starts the given subclass with the bean under SPORT_TYPE_BEAN, the key initData reads back.
     */
    public static void startActivity(Activity context, Class<? extends SportRunBaseActivity> mActivity, SportTypeBean sportTypeBean) {
        Intent it = new Intent(context, mActivity);
        it.putExtra(SPORT_TYPE_BEAN, sportTypeBean);
        context.startActivity(it);
    }

    /**
     * Always opens SportRunReadyActivity with only the int type, so no SPORT_TYPE_BEAN extra is
     * set and sportTypeBean is null in initData.
     */
    public static void startActivity(Activity context, int sportType) {
        Intent it = new Intent(context, SportRunReadyActivity.class);
        it.putExtra(SPORT_TYPE, sportType);
        context.startActivity(it);
    }

    @Override
    public void initData() {
        sportTypeBean = (SportTypeBean) getIntent().getSerializableExtra(SportRunBaseActivity.SPORT_TYPE_BEAN);
        // Falls back to 4 when the extra is absent, as it is after a launch through the bean
        // overload.
        sportType = getIntent().getIntExtra(SportRunBaseActivity.SPORT_TYPE, 4);

        // The title and the left-click handler are set only when a bean arrived; otherwise the
        // title bar keeps its defaults.
        if (sportTypeBean != null) {
            commonTitleBarHelper.setTitle(sportTypeBean.getNameRes()).setBarBackground(android.R.color.transparent);
            commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same guard as onBackPressed, so neither way out can close the
                    // screen during an unfinished run.
                    if (!mPersenter.isCompleteRun()) {
                        showToast(R.string.end_switch_stop_first);
                    } else {
                        SportRunBaseActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Dialog button listener that ends the run; the flag passed to the constructor tells the
     * presenter whether to save, and it shadows the outer isSaveData field.
     */
    public class EndSportClick implements DialogInterface.OnClickListener{

        protected boolean isSaveData;

        EndSportClick(boolean isSaveData){
            this.isSaveData = isSaveData;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            LogUtil.dAndSave("stopRun:"+isSaveData+"，，，", Constants.SPORT_PATH);
            mPersenter.stopRun(isSaveData);
        }
    }

    DialogInterface.OnClickListener continueSportClick=new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPersenter.continueOnPauseRun();
        }
    };

    DialogInterface.OnClickListener timeOutConutineClick=new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Timing restarts in the presenter before the continueRun hook is told that the resume
            // came from a timeout dialog.
            mPersenter.startTime();
            continueRun(true);
        }
    };

    DialogInterface.OnClickListener timeOutPauseClick=new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialog, int which) {
        pauseRun(true);
        }
    };

    @Override
    public void getRunData(SportRunningBean runningBean) {

    }

    @Override
    public void pauseRun(boolean isBleSportPause) {

    }

    @Override
    public void stopRun(boolean isDestroy) {

    }

    @Override
    public void continueRun(boolean isBleContinue) {

    }

    @Override
    public void lockSuccess() {

    }

    @Override
    public void unLock() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only once the presenter reports the run complete, so back never
        // finishes an active session.
        if (!mPersenter.isCompleteRun()) {
            showToast(R.string.end_switch_stop_first);
        } else {
            super.onBackPressed();
        }
    }

    protected boolean bleDisconnectTips = true;

    @Override
    public void bleDisconnect() {
        LogUtil.d("bleDisconnect...");
    }

    @Override
    public void bleConnect() {
        LogUtil.d("bleConnect...");
        // The dialog field may be null when no dialog was shown; any existing dialog is dismissed
        // before the run resumes.
        if(dialog != null){
            dialog.dismiss();
        }
        continueRun(true);
    }

    @Override
    public void connecetTimeOut() {
        LogUtil.d("connecetTimeOut...");
    }

}
