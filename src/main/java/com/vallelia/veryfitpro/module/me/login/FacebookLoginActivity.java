/*
 * Signs a user in with Facebook and then logs them into the app's own backend with that Facebook
 * identity. The login button's result reaches the registered callback through the CallbackManager,
 * which onActivityResult feeds. On success the user id and token are saved to SPUtils, and login
 * fetches the Graph "me" data, builds a Profile and calls updateUI. updateUI needs a current
 * access token and some profile, then passes the open id, token, a 500x500 picture URI and the
 * name to the presenter, whose success finishes the activity. A ProfileTracker keeps the latest
 * reported profile in newProfile as a fallback and is stopped in onDestroy.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.accloud.cloudservice.VoidCallback;
import com.accloud.service.ACException;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook 第三方登陆
 */
public class FacebookLoginActivity extends BaseActivity<LoginOrRegisterPresenter> implements IBaseView {
    private Resources mResources;
    private Activity activity;
    private LoginButton mLoginButton;
    CallbackManager callbackManager;
    /**
     * SPUtils key under which the Facebook user id from a successful login is stored; TOKEN below
     * is the key for the access token string.
     */
    public static final String OPENID = "OPENID";
    public static final String TOKEN = "TOKEN";
    ProfileTracker profileTracker;
    /**
     * Profile built by login from the Graph response; updateUI prefers it over the SDK's current
     * profile and over newProfile.
     */
    private Profile currentProfile;
    /**
     * Last profile reported by profileTracker, the final fallback in updateUI.
     */
    private Profile newProfile;
    /**
     * userId, userHead and userName are filled by updateUI from the chosen profile just before the
     * backend login call.
     */
    String userId;
    Uri userHead;
    String userName;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_facebook_login;
    }

    @Override
    public void initViews() {

        // When the app has no signed-in user, any Facebook session left from before is dropped, so
        // the button starts from a logged-out state.
        if(!CacheHelper.getInstance().isLogin())LoginManager.getInstance().logOut();
        activity = this;
        mLoginButton = (LoginButton) findViewById(R.id.login_button);
        // Read permissions must be set before the button is clicked; here only email and
        // public_profile are requested.
        mLoginButton.setReadPermissions(Arrays.asList(
                "email","public_profile"));
        initHeader();
        // The manager must exist before registerCallback below and is what onActivityResult
        // forwards to; without that forwarding none of the callback methods would run.
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        mLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                DebugLog.i("success" +
                        "    getUserId:" + loginResult.getAccessToken().getUserId() +
                        ",getApplicationId:" + loginResult.getAccessToken().getApplicationId());

                DebugLog.i("success   " + loginResult.getAccessToken().toString());
                DebugLog.i("success   profile   " + currentProfile);
                LogUtil.dAndSave("facebook 登录了" + loginResult.toString(), Constants.SERVER_PATH);
                // The Facebook user id serves as the open id; both it and the token are persisted
                // before the Graph lookup, so they are kept even if that lookup fails.
                String openId = loginResult.getAccessToken().getUserId();
                String token = loginResult.getAccessToken().getToken();

                SPUtils.put(OPENID, openId);
                SPUtils.put(TOKEN, token);
                login(token);
            }

            @Override
            public void onCancel() {
                DebugLog.i("onCancel");
                // A cancelled dialog can still leave an older token; only then is a Graph me
                // request sent for id, name, email, gender and birthday, and its callback just
                // reads the response JSON without storing it.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                response.getJSONObject();
                            }
                        });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name,email,gender, birthday");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onError(FacebookException error) {
                DebugLog.i("onError");
                // Errors only show a toast and print the trace; no retry or backend call follows.
                showToast(R.string.login_error);
                error.printStackTrace();
            }
        });

        // In the Facebook SDK a ProfileTracker starts tracking when constructed, so from here on
        // every profile change lands in newProfile until onDestroy stops it.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
                DebugLog.i("   newProfile:" + newProfile);
                newProfile = currentProfile;

            }
        };

    }

    /**
     * Fetches the Graph me data for the given token through the SDK's cached request helper; on
     * success it replaces the SDK's current profile and continues in updateUI, while a failure is
     * dropped and the backend login is not started.
     */
    private void login(String accessToken){

        Utility.getGraphMeRequestWithCacheAsync(
                accessToken,
                new Utility.GraphMeRequestWithCacheCallback() {
                    @Override
                    public void onSuccess(JSONObject userInfo) {
                        String id = userInfo.optString("id");
                        if (id == null) {
                            return;
                        }
                        DebugLog.d(userInfo.toString());
                        String firstName = userInfo.optString("first_name");
                        String middleName = userInfo.optString("middle_name");
                        String lastName = userInfo.optString("last_name");
                        String name = userInfo.optString("name");
                        String link = userInfo.optString("link");
                        // The link field is turned into the Uri passed as the profile's last
                        // constructor argument.
                        Uri pictureUri = link != null ? Uri.parse(link) : null;
                        currentProfile = new Profile(id, firstName, middleName, lastName, name, pictureUri);

                        // Setting the SDK-wide current profile also makes later
                        // Profile.getCurrentProfile calls return it.
                        Profile.setCurrentProfile(currentProfile);
                        updateUI();
                    }

                    @Override
                    public void onFailure(FacebookException error) {
                    }
                });
    }
    @Override
    public void initData() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initHeader() {
        setTitle("facebook login");
    }
    private boolean isNetWork() {
        if (!NetworkUtil.checkNetworkConnect(this)) {
            showToast(getString(R.string.no_network));
            return false;
        }
        return true;
    }

    private void updateUI() {
        // Without a current token there is nothing to send to the backend, so the method does
        // nothing in that case.
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null;

        // Profile choice order: the one built by login, then the SDK's current profile, then the
        // tracker's newProfile; e.g. if login never produced a profile but the tracker fired,
        // newProfile is used.
        Profile profile = currentProfile != null ? currentProfile : Profile.getCurrentProfile();

        if (profile == null){
            profile = newProfile;
        }

        DebugLog.i("enableButtons:" + enableButtons + "     profile:" + profile);
        if (enableButtons && profile != null) {

            userId = profile.getId();
            String token = AccessToken.getCurrentAccessToken().getToken();
            String openId = AccessToken.getCurrentAccessToken().getUserId();
            userName = profile.getName();
            // The picture URI is requested at 500 by 500 pixels and sent to the backend as a
            // string.
            userHead = profile.getProfilePictureUri(500, 500);

            DebugLog.i("getUserId------------------" + AccessToken.getCurrentAccessToken().getUserId());
            DebugLog.i("getFirstName------------------" + profile.getFirstName());
            DebugLog.i("getId------------------" + profile.getId());
            DebugLog.i("getLastName------------------" + profile.getLastName());
            DebugLog.i("getMiddleName------------------" + profile.getMiddleName());
            DebugLog.i("getName------------------" + profile.getName());
            DebugLog.i("getProfilePictureUri(50, 50)------------------" + profile.getProfilePictureUri(500, 500));
            DebugLog.i("getCurrentProfile------------------" + Profile.getCurrentProfile().toString());

            // Backend login with the Facebook identity; success shows a tip and closes this
            // screen, while failure only shows an error toast so the user can try again.
            mPersenter.loginWithFacebookOpenId(openId,token,userHead.toString(),userName, new IHttpCallback<UserBean>() {
                @Override
                public void onFaild(HttpException e) {
                    showToast(R.string.login_error);
                }

                @Override
                public void onSuccess(UserBean userBean) {
                    showToast(R.string.login_success_tip);
                    finish();
                }
            });

        }


    }

    /**
     * VoidCallback that finishes the activity on success, and on error prints the trace and shows
     * a save-failure toast.
     */
    private class UpdateUserCallback extends VoidCallback {
        @Override
        public void success() {
            DebugLog.i("更新个人信息成功");
            finish();
        }

        @Override
        public void error(ACException e) {
            e.printStackTrace();
            DebugLog.i("更新个人信息失败");
            showToast(R.string.save_faild_tips);
        }
    }

    private void logMessage(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker before the activity is torn down so profile changes no longer write
        // into this instance.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        super.onDestroy();
    }
}
