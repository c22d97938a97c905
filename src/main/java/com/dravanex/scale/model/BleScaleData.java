/*
 * Carries one measurement. BaseScaleDecoder fills weight, time, method and both resistance pairs,
 * then ScaleMeasuredBean.generate writes the body-composition fields. The object crosses component
 * boundaries as a Parcelable. Setters for the results are package-private, so only model-package
 * code such as generate can change them. The Parcel constructor and writeToParcel must list the
 * fields in the same order and with the same types.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 一次测量的数据。体重、左侧重量和骨量、肌肉量、去脂体重的单位是公斤（秤按什么单位显示都一样），
 * 电阻单位是欧姆，比率是百分比。体成分由 {@link ScaleMeasuredBean#generate()} 计算。
 */
public class BleScaleData implements Parcelable {

    private double weight;
    private double leftWeight;
    private Date measureTime;
    /**
     * Scale algorithm id copied from BleScale, or 0 without a scale; generate does not read it.
     */
    private int method;
    //参与计算的电阻（可能被 ResistanceAdjust 调整，阻抗无效时为 0）
    private int resistance50;
    private int resistance500;
    //秤测得的原始电阻
    private int trueResistance50;
    private int trueResistance500;
    //心率，-1 表示秤没有上报
    private int heartRate = -1;

    /**
     * Results written by generate, and every double among them is rounded to one decimal. All are
     * 0 when weight or height is not positive, and only bmi and bmr are set when resistance50 is
     * not positive.
     */
    private double bmi;
    private double bodyfat;
    /**
     * Body fat % less the visceral share (15 % for men, 6.5 % for women); for example, 20 % fat in
     * a man gives 17.0.
     */
    private double subfat;
    /**
     * Level 1..59, one level per 0.25 kg of visceral fat. Example: a man with 14 kg of fat mass
     * has 2.1 kg visceral fat, which is 8.4 and rounds to level 8.
     */
    private int visfat;
    /**
     * Total body water as a percentage of weight.
     */
    private double water;
    /**
     * Skeletal muscle as a percentage of weight; muscleMass holds the same amount in kg.
     */
    private double muscle;
    /**
     * Bone mineral in kg, not a percentage.
     */
    private double bone;
    /**
     * kcal per day: Katch-McArdle from lbm, or Mifflin-St Jeor when there is no impedance.
     */
    private int bmr;
    /**
     * Computed as BMI class × 3 + fat class + 1. Example: BMI 23 with 25 % fat for a man gives 1×3
     * + 2 + 1 = 6.
     */
    private int bodyShape;
    /**
     * A percentage of weight, taken as 19.4 of each 26.2 parts of dry fat-free mass.
     */
    private double protein;
    /**
     * Fat-free mass in kg, recomputed from the clamped body fat %.
     */
    private double lbm;
    private double muscleMass;
    /**
     * Clamped to 3..80.
     */
    private int bodyAge;
    /**
     * Clamped to 50..100.
     */
    private double score;
    /**
     * In L/min/m²; it stays 0 unless heartRate is positive and the impedance is valid.
     */
    private double heartIndex;

    public BleScaleData() {
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getBmi() {
        return bmi;
    }

    /**
     * Package-private, so code outside the model package can read the results but not set them.
     */
    void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public int getVisfat() {
        return visfat;
    }

    void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public double getWater() {
        return water;
    }

    void setWater(double water) {
        this.water = water;
    }

    public double getMuscle() {
        return muscle;
    }

    void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getBone() {
        return bone;
    }

    void setBone(double bone) {
        this.bone = bone;
    }

    public int getBmr() {
        return bmr;
    }

    void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public double getProtein() {
        return protein;
    }

    void setProtein(double protein) {
        this.protein = protein;
    }

    public double getLbm() {
        return lbm;
    }

    void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getScore() {
        return score;
    }

    void setScore(double score) {
        this.score = score;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected BleScaleData(Parcel in) {
        weight = in.readDouble();
        leftWeight = in.readDouble();
        long time = in.readLong();
        measureTime = time == -1 ? null : new Date(time);
        method = in.readInt();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        trueResistance50 = in.readInt();
        trueResistance500 = in.readInt();
        heartRate = in.readInt();
        bmi = in.readDouble();
        bodyfat = in.readDouble();
        subfat = in.readDouble();
        visfat = in.readInt();
        water = in.readDouble();
        muscle = in.readDouble();
        bone = in.readDouble();
        bmr = in.readInt();
        bodyShape = in.readInt();
        protein = in.readDouble();
        lbm = in.readDouble();
        muscleMass = in.readDouble();
        bodyAge = in.readInt();
        score = in.readDouble();
        heartIndex = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeDouble(leftWeight);
        // A null time is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(measureTime == null ? -1 : measureTime.getTime());
        dest.writeInt(method);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeInt(trueResistance50);
        dest.writeInt(trueResistance500);
        dest.writeInt(heartRate);
        dest.writeDouble(bmi);
        dest.writeDouble(bodyfat);
        dest.writeDouble(subfat);
        dest.writeInt(visfat);
        dest.writeDouble(water);
        dest.writeDouble(muscle);
        dest.writeDouble(bone);
        dest.writeInt(bmr);
        dest.writeInt(bodyShape);
        dest.writeDouble(protein);
        dest.writeDouble(lbm);
        dest.writeDouble(muscleMass);
        dest.writeInt(bodyAge);
        dest.writeDouble(score);
        dest.writeDouble(heartIndex);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, and arrays of them through newArray.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out leftWeight, the true resistances, subfat, muscle, muscleMass, lbm, bodyShape,
        // bodyAge, score and heartIndex.
        return "BleScaleData{" +
                "weight=" + weight +
                ", measureTime=" + measureTime +
                ", method=" + method +
                ", resistance50=" + resistance50 +
                ", resistance500=" + resistance500 +
                ", heartRate=" + heartRate +
                ", bmi=" + bmi +
                ", bodyfat=" + bodyfat +
                ", visfat=" + visfat +
                ", water=" + water +
                ", bone=" + bone +
                ", protein=" + protein +
                ", bmr=" + bmr +
                '}';
    }
}
