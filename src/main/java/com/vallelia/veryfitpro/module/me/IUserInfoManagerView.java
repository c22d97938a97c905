/*
 * Combines the user-info callback with the save and header-upload callbacks.
 */
package com.vallelia.veryfitpro.module.me;

public interface IUserInfoManagerView extends IGetUserInfoView, IUpdateUserInfoView {

}
