/*
 * Carries a person's profile (id, height, gender, birth date, athlete flag, shape, goal and
 * clothes weight) and converts it into the BleUser form that body-composition calculation takes.
 * buildUser fills all fields at once. getBleUser maps gender to 1 or 0 and decides the athlete
 * type from age, shape and goal, and the explicit flag. As a Parcelable it writes fields in a
 * fixed order, using -1 to mark a null date or enum.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.utils.QNDateUtils;
import com.yolanda.health.qnblesdk.utils.SelfMethodUtils;

import java.util.Date;

public class QNUser implements Parcelable {
    private String userId; // 用户标示
    private int height; // 身高
    private String gender; // 性别
    private Date birthDay; // 出生日期
    private int athleteType; // 运动员模式 0 普通模式 1运动员模式
    /**
     * Defaults to SHAPE_NONE and GOAL_NONE on a fresh object, but becomes null after unparcelling
     * a -1 ordinal or after buildUser receives null.
     */
    private UserShape userShape = UserShape.SHAPE_NONE; // 身材
    private UserGoal userGoal = UserGoal.GOAL_NONE; // 目标
    private double clothesWeight; // 着装重量


    /**
     * 创建用户的方式
     */
    QNUser buildUser(String id, int h, String gender, Date birthDay, int athleteType, UserShape shape, UserGoal goal, double clothesWeight) {
        // Overwrites every field, including shape and goal even when they are null, and returns
        // this for chaining.
        this.userId = id;
        this.height = h;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = shape;
        this.userGoal = goal;
        this.clothesWeight = clothesWeight;
        return this;
    }

    /**
     * 根据QNUser来组装蓝牙连接信息
     *
     * @return 性别异常或用户为null时返回null
     */
    BleUser getBleUser(@Nullable QNUser qnUser) {
        // Reads only the argument and never this instance, which is why QNUtils can call it on a
        // throwaway new QNUser().
        if (qnUser == null) {
            QNLogUtils.logAndWrite("QNUser", "getBleUser--传递的用户为null");
            return null;
        }
        BleUser user = new BleUser();
        user.setBirthday(qnUser.getBirthDay());
        int gender = -1;
        // Matching is exact and case-sensitive, so "Male" leaves gender at -1 and the method
        // returns null. A null gender throws NullPointerException here.
        if (qnUser.getGender().equals("male")) {
            gender = 1;
        } else if (qnUser.getGender().equals("female")) {
            gender = 0;
        }
        if (gender == -1) {
            QNLogUtils.error("QNUser", "设置的性别异常");
            return null;
        }
        user.setGender(gender);
        user.setHeight(qnUser.getHeight());
        user.setUserId(qnUser.getUserId());
        user.setClothesWeight(qnUser.getClothesWeight());

        // Athlete mode needs an age above 17 plus either an athletic shape/goal or athleteType 1.
        // For example, a 17-year-old with athleteType 1 still gets 0, while a 30-year-old with
        // athleteType 1 gets 1.
        if (QNDateUtils.calcAge(qnUser.getBirthDay()) > 17 && (SelfMethodUtils.isAthletic(qnUser.getUserShape(), qnUser.getUserGoal()) || qnUser.getAthleteType() == 1)) {
            user.setAthleteType(1);
        } else {
            user.setAthleteType(0);
        }
        return user;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and -1 in the date or enum
     * slots restores null.
     */
    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthDay = in.readLong();
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
        this.athleteType = in.readInt();
        int tmpUserShape = in.readInt();
        // Ordinals index into values(), so reordering the UserShape or UserGoal constants changes
        // what already-parcelled data decodes to.
        this.userShape = tmpUserShape == -1 ? null : UserShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        this.userGoal = tmpUserGoal == -1 ? null : UserGoal.values()[tmpUserGoal];
        this.clothesWeight = in.readDouble();
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public int getAthleteType() {
        return athleteType;
    }

    /**
     * This package-private constructor leaves fields at their defaults and is used by QNUtils only
     * as a receiver for getBleUser.
     */
    QNUser() {

    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    @Override
    public String toString() {
        return "QNUser{" +
                "userId='" + userId + '\'' +
                ", height=" + height +
                ", gender='" + gender + '\'' +
                ", birthDay=" + birthDay +
                ", athleteType=" + athleteType +
                ", userShape=" + userShape +
                ", userGoal=" + userGoal +
                ", clothesWeight=" + clothesWeight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field.
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        dest.writeLong(birthDay != null ? birthDay.getTime() : -1);
        dest.writeInt(this.athleteType);
        dest.writeInt(userShape == null ? -1 : this.userShape.ordinal());
        dest.writeInt(userGoal == null ? -1 : this.userGoal.ordinal());
        dest.writeDouble(this.clothesWeight);

    }
}
