/*
 * One ranking row: a user's id, name, header image URL and position in the ranking.
 */
package com.vallelia.veryfitpro.common.bean;

public class UserRankBean {
    public String headerUrl;
    public int userId;
    public String userName;
    public int rank;
}
