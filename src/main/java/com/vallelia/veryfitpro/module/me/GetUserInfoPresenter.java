/*
 * Builds a UserVO from the stored current user and gives it to the attached view. The UserVO holds
 * the formatted height, weight and birthday, plus an avatar bitmap. For a logged-in user with a
 * headerUrl, the avatar comes from a cached file named by the SHA of the user id. If that file is
 * missing, a download starts in the background, the default image is returned for now, and event
 * 500 is posted when progress reaches 100. For a user who is not logged in, the image at the local
 * photo path is used if the is_set_headimg flag allows it; otherwise the default image is used.
 * Bitmaps are decoded on the thread that calls getUserBean.
 */
package com.vallelia.veryfitpro.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;
import java.net.URLDecoder;

public class GetUserInfoPresenter<T extends IGetUserInfoView> extends BasePresenter<T> {

    /**
     * Set by getUserBean and read by getHeaderBitmap and the download callback, so getUserBean
     * must run before them.
     */
    UserBean userBean;

    public void getUserBean() {
        userBean = getCurrentUserBean();
        UserVO userVO = new UserVO();
        userVO.heightStr = MineInfoHelper.compluteHeight(userBean.height);
        userVO.weightStr = MineInfoHelper.compluteWeight(userBean.weight);
        userVO.userBean = userBean;
        // The person_birth string resource formats year, month and day.
        userVO.birthday = IdoApp.getString(R.string.person_birth, userBean.year, userBean.month, userBean.day);
        // This path is used only when the user is not logged in. Logged-in users get a file named
        // from their id.
        userVO.headerBitmap = getHeaderBitmap(Constants.PIC_PATH + PhotoHelper.photoPath);
        if (isAttachView()) {
            mWeak.get().getUserInfo(userVO);
        }
    }

    public UserBean getCurrentUserBean() {
        return ProSpDataManager.getCurrentUserBean();
    }

    private Bitmap getHeaderBitmap(String filePath) {
        LogUtil.d("是否登录:" + CacheHelper.getInstance().isLogin());
        if (CacheHelper.getInstance().isLogin()) {
            //登录的头像逻辑
            if (!TextUtils.isEmpty(userBean.headerUrl)) {
                //如果已经下载下来了就直接用,否则就下载下来
                String fileName = EncryptUtil.stringToSHA(userBean.id) + ".png";
                File file = new File(Constants.PIC_PATH, fileName);
                if (file.exists()) {
                    LogUtil.d(file.getName() + "是否存在:" + file.exists());
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    String src = userBean.headerUrl;
                    // A URL that contains % is decoded once with the single-argument
                    // URLDecoder.decode, which uses the platform default charset.
                    if (src.contains("%")) {//facebook登陆的用户,比较特殊
                        src = URLDecoder.decode(src);
                        LogUtil.d("facebook登陆的用户");
                    }
                    LogUtil.d("下载先，" + src);
                    // The download runs asynchronously. Errors and the file size are ignored; only
                    // progress reaching 100 is acted on.
                    HttpClient.getInstance().downFile(src, file.getAbsolutePath(), new IHttpProgressCallback() {
                        @Override
                        public void onError(HttpException e) {
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (progress == 100) {
                                LogUtil.d("下载完成..." + userBean.headerUrl);
                                EventBusHelper.post(500);
                            }
                        }

                        @Override
                        public void onDownloadFileSize(long fileSize) {

                        }

                    });
                }
                // Returned while the download is still running. The view shows the default image
                // until getUserBean runs again.
                return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
            } else {
                return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
            }
        } else {
            //没登录的用户头像逻辑是如果以前设置过就加载手机里面，否则用默认的
            boolean safeBoolean = (boolean) SPUtils.get("is_set_headimg", true);
            if (safeBoolean) {
                if (TextUtils.isEmpty(filePath)) {
                    return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                } else {
                    // If the file cannot be read (null bitmap), the default image is used instead.
                    Bitmap bitmap = BitmapUtil.readBitmapFromFile(filePath);
                    if (bitmap != null) {
                        return bitmap;
                    } else {
                        return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
                    }
                }
            } else {
                return BitmapFactory.decodeResource(IdoApp.getAppContext().getResources(), R.drawable.default_header);
            }
        }
    }
}
