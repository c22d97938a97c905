/*
 * One reading, held as a value and an offTime, both plain ints.
 */
package com.vallelia.veryfitpro.common.bean;

public class ItemBean {
    public int value;
    public int offTime;
}
