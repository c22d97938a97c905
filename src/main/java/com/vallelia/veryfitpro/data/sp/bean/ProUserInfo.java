package com.vallelia.veryfitpro.data.sp.bean;

/**
 * The user profile carried over from the old app's database: name, birth date, gender, height
 * (cm) and the old step and sleep goals.
 */
public class ProUserInfo {

    public String userName;
    public int year;
    public int month;
    public int day;
    public int gender;
    public int height;
    public int sleepData;
    public int sportData;

    @Override
    public String toString() {
        return "ProUserInfo{userName='" + userName + "', birthday=" + year + "-" + month + "-" + day
                + ", gender=" + gender + ", height=" + height + ", sleepData=" + sleepData
                + ", sportData=" + sportData + '}';
    }
}
