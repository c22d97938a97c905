/*
 * A serializable type and index pair that starts at 0 and 1.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * 自动检测频率的设置
 */
public class FrequencySetting implements Serializable {

    public int type = 0;
    public int index = 1;

}
