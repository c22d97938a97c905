/*
 * A plain Serializable record of one feedback category row, with a getter and setter for every
 * field. No value is checked or derived, so the category codes hold only as far as the code that
 * sets them keeps them.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * A feedback category row: a group header (type 10000) or a child (type 10086) that knows its
 * group's id and name.
 */
public class FeedbackTypeInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Tells a group header from a child by the codes named on the class. parentId and parentType
     * stay null unless set.
     */
    private int type;
    private String parentId;
    /**
     * Held as a String, although type itself is an int.
     */
    private String parentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    @Override
    public String toString() {
        // Prints all five fields.
        return "FeedbackTypeInfo{id='" + id + "', name='" + name + "', type=" + type
                + ", parentId='" + parentId + "', parentType='" + parentType + "'}";
    }
}
