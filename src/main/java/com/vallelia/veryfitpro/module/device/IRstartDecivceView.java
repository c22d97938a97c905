/*
 * Callbacks that report a sync's start, progress value, success and failure to a view.
 */
package com.vallelia.veryfitpro.module.device;

import com.vallelia.veryfitpro.base.IBaseView;

public interface IRstartDecivceView extends IBaseView {

    void synchStart();

    void synchSuccess();

    void synchProgress(int progress);

    void synchFaild();


}
