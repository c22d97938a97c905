/*
 * Load result for feedback types; the entries arrive in the caller's list.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.base.IBaseView;

interface IFeedbackView extends IBaseView {
     void getFeedbackTypeListSuccess();
     void getFeedbackTypeListFailed();

}
