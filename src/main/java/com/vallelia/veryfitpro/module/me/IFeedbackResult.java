/*
 * Feedback send outcome; sendFeedback passes preZip's Boolean result as isComplete.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

interface IFeedbackResult extends IBaseView {
    void sendFeedbackSuccess(boolean isComplete);

    void sendFeedbackFailed();

}
