/*
 * View callback that receives a target value as a JSON string.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;

public interface ISportDataView extends IBaseView{
    void getTargetValue(String jsonStr);
}
