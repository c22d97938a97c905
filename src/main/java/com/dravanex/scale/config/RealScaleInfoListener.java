/*
 * A one-method callback whose registration is held by RealScaleInfoManager.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleInfo;

/**
 * 连接后收到秤信息（版本等）时回调
 */
public interface RealScaleInfoListener {

    void onScaleInfo(ScaleInfo scaleInfo);
}
