/*
 * Describes the person being measured. generate reads gender, height, clothesWeight, athleteType
 * and calcAge from it, and the object travels between components as a Parcelable. fat and bmi have
 * setters but no getters in this class and are kept only through the Parcel.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * 测量用户：性别 1 男 0 女，身高厘米，运动员类型 0 普通 1 运动员
 */
public class BleUser implements Parcelable {

    private String userId;
    private String scaleUserId;
    private Date birthday;
    /**
     * generate treats only 1 as male; every other value, not just 0, is computed as female.
     */
    private int gender;
    /**
     * A height of 0 or below makes generate leave every result at 0.
     */
    private int height;
    /**
     * generate subtracts it only when it is positive and below the scale weight.
     */
    private double clothesWeight;
    /**
     * A value of 1 switches only men to the athlete fat-free-mass equation; women keep the normal
     * one.
     */
    private int athleteType;
    //秤端保存的体脂率和BMI（心率秤）
    private double fat;
    private double bmi;

    public BleUser() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * 周岁：生日还没到时减一，没有生日时为 0
     */
    public int calcAge() {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: if the birthday falls five days from now in the current month, the year
        // difference drops by one, for example from 34 to 33.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    /**
     * 按年龄倒推生日，保留原生日的月日（没有生日时取今天）
     */
    public Date getDataByAge(int age) {
        // Only the year is replaced. The result keeps the birthday's month, day and time of day,
        // or today's date and the current time when there is no birthday.
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        if (birthday != null) {
            calendar.setTime(birthday);
        }
        // Example: age 30 gives the current year minus 30. A leap-day birthday moved into a
        // non-leap year rolls to the first of March under Calendar's lenient default.
        calendar.set(Calendar.YEAR, thisYear - age);
        return calendar.getTime();
    }

    /**
     * Reads in writeToParcel's order; a time of -1 restores a null birthday.
     */
    protected BleUser(Parcel in) {
        userId = in.readString();
        scaleUserId = in.readString();
        long time = in.readLong();
        birthday = time == -1 ? null : new Date(time);
        gender = in.readInt();
        height = in.readInt();
        clothesWeight = in.readDouble();
        athleteType = in.readInt();
        fat = in.readDouble();
        bmi = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(scaleUserId);
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeDouble(clothesWeight);
        dest.writeInt(athleteType);
        dest.writeDouble(fat);
        dest.writeDouble(bmi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            return new BleUser(in);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out fat and bmi.
        return "BleUser{" +
                "userId='" + userId + '\'' +
                ", scaleUserId='" + scaleUserId + '\'' +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", height=" + height +
                ", clothesWeight=" + clothesWeight +
                ", athleteType=" + athleteType +
                '}';
    }
}
