/*
 * Connects the update screen to FirmwareUpdatePresenter. It builds the local zip path from the
 * update info, starts fetches and updates, and relays the updater's listener callbacks to the
 * attached IUpdateView. The listeners are registered in attachView and removed in detachView, so
 * callbacks reach this presenter only between those calls. setUpdateInfo must run before update(),
 * either directly or through a successful fetch, so that filePath exists.
 */
package com.vallelia.veryfitpro.module.device;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.ble.FirmwareUpdatePresenter;

import java.io.File;

public class DeviceUpdatePresenter extends BasePresenter<IUpdateView> {


    //升级的封装类
    FirmwareUpdatePresenter updatePresenter=new FirmwareUpdatePresenter();


    private DeviceUpdateInfo updateInfo;
    public String filePath;


    public void setUpdateInfo(DeviceUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        // The path is FILE_PATH followed by update_<id>_<version>.zip; for id 12 and version 5 it
        // is FILE_PATH + "update_12_5.zip". The same path is handed to the updater.
        filePath=new StringBuffer().append(Constants.FILE_PATH).append("update_").append(updateInfo.getId()).append("_").append(updateInfo.version).append(".zip").toString();
        updatePresenter.setFilePath(filePath);
    }

    @Override
    public void attachView(IUpdateView mvpView) {
        super.attachView(mvpView);
        updatePresenter.setDeviceUpdateListener(deviceUpdateListener);
        updatePresenter.setIGetDeviceUpdateInfoListener(getDeviceUpdateInfoListener);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Closes the updater's resources and unregisters both listeners, so no later callbacks
        // reach this presenter.
        updatePresenter.closeResource();
        updatePresenter.setDeviceUpdateListener(null);
        updatePresenter.setIGetDeviceUpdateInfoListener(null);

    }


    FirmwareUpdatePresenter.IDeviceUpdateListener deviceUpdateListener=new FirmwareUpdatePresenter.IDeviceUpdateListener() {
        @Override
        public void updateFailed(int code, String message) {
            mWeak.get().updateFailed(code, message);
        }

        @Override
        public void updateProgressBar(int progress, boolean fromUpgrade) {
            if (isAttachView()){
                if (fromUpgrade){
                    mWeak.get().updateProgressBar(progress);

                }else {
                    mWeak.get().synProgress(progress);
                }
            }
        }

        @Override
        public void updateSuccess() {
            if (isAttachView()){
                mWeak.get().updateSuccess();
            }
            //升级完成将isDfuMode置为false
            LocalDataManager.getBindMacAddress();
            // This runs outside the attach check, so the flag is reset even when no screen is
            // attached.
            SPUtils.put("DFU_MODEL",false);
        }

        @Override
        public void retry(int code) {
            if (isAttachView()){
                mWeak.get().retry(code);
            }
        }

        @Override
        public void prepare() {
            if (isAttachView()){
                mWeak.get().prepare();
            }
        }

        @Override
        public void successAndNeedToPromptUser() {
            if (isAttachView()){
                mWeak.get().successAndNeedToPromptUser();
            }
            SPUtils.put("DFU_MODEL",false);
        }
    };

    FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener getDeviceUpdateInfoListener=new FirmwareUpdatePresenter.IGetDeviceUpdateInfoListener() {
        @Override
        public void getUpdateDeviceInfo(DeviceUpdateInfo info) {
            // The info is stored first, so filePath is already set when the view shows it and
            // enables its update button.
            setUpdateInfo(info);
            if (isAttachView()){
                mWeak.get().getUpdateDeviceInfo(info);
            }

        }

        @Override
        public void getUpdateDeviceFaild() {
            if (isAttachView()){
                mWeak.get().getUpdateDeviceInfo(null);
            }
        }
    };


    public void update(){
        // Uses the filePath built in setUpdateInfo; until info has been set, filePath is null.
        File updateFile =new File(filePath);
        updatePresenter.update(updateFile,updateInfo);
    }

    public void getUpdateInfo(int deviceId, String addr){

        // Puts the updater in DFU mode and gives it the device id and address before the fetch.
        // The result comes back through getDeviceUpdateInfoListener, or getUpdateDeviceFaild on
        // failure.
        updatePresenter.setIsDfuMode(true);
        updatePresenter.setDeviceId(deviceId);
        updatePresenter.setDeviceAdd(addr);
        updatePresenter.getDeviceUpdateInfoByDeviceId();
    }

    public boolean isUpdating() {
        return updatePresenter.isUpdating();
    }

    public void onDestroy() {
        updatePresenter.onDestroy();
    }
}
