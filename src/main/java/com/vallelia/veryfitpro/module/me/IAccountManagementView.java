/*
 * View callbacks for an account operation: success, or failure with a code.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

interface IAccountManagementView extends IBaseView {
    void onSuccess();

    void onFailed(int code);

}
