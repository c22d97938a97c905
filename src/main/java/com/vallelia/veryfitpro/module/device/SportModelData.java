/*
 * Holds one sport mode: its device type id, a name string resource, a display name, three image
 * resources and whether it is selected. It is Serializable, so the lists holding these objects can
 * travel as Intent extras between SportModelActivity and its add and sort screens. No equals is
 * defined, so list lookups compare references, and SportModelActivity matches entries by name
 * instead.
 */
package com.vallelia.veryfitpro.module.device;

import java.io.Serializable;

public class SportModelData implements Serializable{
    private String name;
    private boolean isChecked;
    private int smallImageId;
    private int selImageId;
    private int unselImageId;
    /**
     * String resource the list row displays through getString; name is a separate display string,
     * and it is what removeSelect matches on.
     */
    private int resId;
    /**
     * Sent to the device as the sort item's type in SportModelActivity.back2PreviousPage.
     */
    private int id;

    public SportModelData(){}

    /**
     * Copies every field from the source except the selection state, which comes from the
     * argument, so a copy can carry a different selection than its source.
     */
    public SportModelData(SportModelData sportModelData, boolean isChecked) {
        this.id = sportModelData.id;
        this.resId = sportModelData.resId;
        this.name = sportModelData.name;
        this.smallImageId = sportModelData.smallImageId;
        this.selImageId = sportModelData.selImageId;
        this.unselImageId = sportModelData.unselImageId;
        this.isChecked = isChecked;
    }

    public SportModelData(int id, int resId, String string, int smallImageId,
                          int selImageId, int unselImageId, boolean isChecked) {
        this.id = id;
        this.resId = resId;
        this.name = string;
        this.smallImageId = smallImageId;
        this.selImageId = selImageId;
        this.unselImageId = unselImageId;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public int getSelImageId() {
        return selImageId;
    }

    public void setSelImageId(int selImageId) {
        this.selImageId = selImageId;
    }

    public int getUnselImageId() {
        return unselImageId;
    }

    public void setUnselImageId(int unselImageId) {
        this.unselImageId = unselImageId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SportModelData{" +
                "id=" + id +
                ", resId=" + resId +
                ", name='" + name + '\'' +
                ", smallImageId=" + smallImageId +
                ", selImageId=" + selImageId +
                ", unselImageId=" + unselImageId +
                ", isChecked=" + isChecked +
                '}';
    }
}
