/*
 * Combines the user-info, backup and clear-data callbacks for one view.
 */
package com.vallelia.veryfitpro.module.me;

public interface IUserInfoMainView extends IGetUserInfoView, IBackUpView, IClearDataView {

}
