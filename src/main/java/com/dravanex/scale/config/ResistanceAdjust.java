/*
 * Implementations must change the given bean in place, because generate discards the return value.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * 计算体成分前调整电阻
 */
public interface ResistanceAdjust {

    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean scaleMeasuredData);
}
