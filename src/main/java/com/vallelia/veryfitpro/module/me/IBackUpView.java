/*
 * View callback for a finished backup, given the backup path.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IBackUpView extends IBaseView {

    void backUpSuccess(String backUpPath);

}
