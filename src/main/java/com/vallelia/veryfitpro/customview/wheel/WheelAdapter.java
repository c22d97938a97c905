package com.vallelia.veryfitpro.customview.wheel;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {
    /**
     * @return 条目数
     */
    int getItemsCount();

    /**
     * @return 第 index 项要显示的文字, 越界时为 null
     */
    String getItem(int index);

    /**
     * @return 条目文字的最大长度, 不限时为 -1
     */
    int getMaximumLength();
}
