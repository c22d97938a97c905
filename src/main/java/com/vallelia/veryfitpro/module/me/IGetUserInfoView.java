/*
 * Receives the UserVO that GetUserInfoPresenter.getUserBean builds for the user.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IGetUserInfoView extends IBaseView {

    void getUserInfo(UserVO vo);

}
