/*
 * View callback when clearing data succeeds; there is no failure callback.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IClearDataView extends IBaseView {

    void clearDataSuccess();

}
