/*
 * Callbacks the forgotten-password screen receives: code-request, existence and password-reset
 * results.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IResetPwdView extends IBaseView {

    public void getCode(int result);

    public void checkExistResult(boolean exist);

    public void resetPwdResult(int result);

}
