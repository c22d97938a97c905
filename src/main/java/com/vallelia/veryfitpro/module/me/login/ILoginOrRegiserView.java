/*
 * Callbacks a login or registration screen receives, each carrying a result code and any HTTP
 * error.
 */
package com.vallelia.veryfitpro.module.me.login;

import com.id.app.comm.lib.http.HttpException;
import com.vallelia.veryfitpro.base.IBaseView;

public interface ILoginOrRegiserView  extends IBaseView {
    public void loginResult(int result, HttpException e);
    public void registerResult(int result, HttpException e);
}
