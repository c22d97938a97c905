package com.vallelia.veryfitpro.module.device;

/**
 * A sport mode as a sort-capable band holds it: the sport code (also kept as the id, which the
 * sort screen sends back as the type) and its 1-based place in the band's order.
 */
public class SportModelDataSupportSort extends SportModelData {
    private int type;
    private int index;

    public SportModelDataSupportSort(int type, int resId, String name, int smallImageId,
                                     int selImageId, int unselImageId, boolean isChecked) {
        super(type, resId, name, smallImageId, selImageId, unselImageId, isChecked);
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
