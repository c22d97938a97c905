/*
 * Callbacks that BaseSportPresenter sends to a running-sport screen: live data, pause and resume
 * notices with a manual flag, stop notices, Bluetooth connection events and the start outcome.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;

public interface ISportRunView extends IBaseView{
    void getRunData(SportRunningBean sportRunningBean);

    void pauseRun(boolean isMy);

    void continueRun(boolean isMy);

    void stopRun(boolean isForce);

    void connecetTimeOut();
    void bleDisconnect();
    void bleConnect();

    //开始运动回调 0:成功， 1:失败 （电量低）   2:失败 （其他原因）
    void startRun(int type);
}
