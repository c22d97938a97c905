/*
 * Callbacks reporting whether the user info save and the header upload succeeded.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IUpdateUserInfoView extends IBaseView {

    void saveUserInfo(boolean isSave);

    void uploadHeader(boolean isSave);

}
