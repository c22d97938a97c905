/*
 * View callback that receives the per-sport totals built by SportMainPresenter.
 */
package com.vallelia.veryfitpro.module.muilsport;

import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.SportMainData;

public interface ISportMainView extends IBaseView{
    void getSportMainData(SportMainData sportMainData);
}
