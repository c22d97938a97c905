/*
 * A profile record with public fields. clone copies it, equals compares it field by field, and
 * hashCode hashes a subset of those same fields, so the two stay consistent.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile as the app keeps it (stored as JSON under USER_INFO_KEY, and sent
 * by the server in the same shape). gender: 1 male, 2 female, 0 not set. Weights are whole kg,
 * lb and st; height is cm and heightLb inches.
 */
public class UserBean implements Serializable, Cloneable {

    public String id;
    public String account;
    public String username;
    public String pwd;
    public int gender;
    public int year;
    public int month;
    public int day;
    public String birthday;
    public int height;
    public int heightLb;
    public int weight;
    public int weightLb;
    public int weightSt;
    public String headerUrl;
    public String headerPath;
    public String city;
    public String dataUrl;
    public int accountStatus;

    /**
     * A shallow copy: the Strings are shared, which is harmless because they cannot change.
     * Returns Object, so callers cast to UserBean.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserBean)) return false;
        UserBean that = (UserBean) o;
        // Compares all nineteen fields. Ints are compared with ==, and Strings go through same, so
        // two nulls count as equal.
        return gender == that.gender && year == that.year && month == that.month && day == that.day
                && height == that.height && heightLb == that.heightLb && weight == that.weight
                && weightLb == that.weightLb && weightSt == that.weightSt
                && accountStatus == that.accountStatus
                && same(id, that.id) && same(account, that.account) && same(username, that.username)
                && same(pwd, that.pwd) && same(birthday, that.birthday)
                && same(headerUrl, that.headerUrl) && same(headerPath, that.headerPath)
                && same(city, that.city) && same(dataUrl, that.dataUrl);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses only id, username, year, month, day, height and weight, all of which equals also
        // compares, so equal profiles always hash alike. Example: year 1990, month 5 and day 20
        // add 740280 + 155 + 20 = 740455, and height 175 with weight 70 adds 175070. Int overflow
        // simply wraps.
        int h = id == null ? 0 : id.hashCode();
        h = 31 * h + (username == null ? 0 : username.hashCode());
        h = 31 * h + year * 372 + month * 31 + day;
        return 31 * h + height * 1000 + weight;
    }

    @Override
    public String toString() {
        // Leaves out pwd, headerPath and the birthday string. The birthday shown is built from
        // year, month and day without zero padding, for example 1990-5-20.
        return "UserBean{" +
                "id='" + id + '\'' +
                ", account='" + account + '\'' +
                ", username='" + username + '\'' +
                ", gender=" + gender +
                ", birthday=" + year + "-" + month + "-" + day +
                ", height=" + height +
                ", heightLb=" + heightLb +
                ", weight=" + weight +
                ", weightLb=" + weightLb +
                ", weightSt=" + weightSt +
                ", headerUrl='" + headerUrl + '\'' +
                ", city='" + city + '\'' +
                ", dataUrl='" + dataUrl + '\'' +
                ", accountStatus=" + accountStatus +
                '}';
    }
}
