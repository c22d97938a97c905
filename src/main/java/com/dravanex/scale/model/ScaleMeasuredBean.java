package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;

/**
 * 一次测量：数据和测量用户。{@link #generate()} 由体重、电阻、身高、年龄、性别和运动员标记计算体成分。
 *
 * <p>All equations are published ones; the symbols are W weight in kg (less the clothes weight),
 * H height in cm, A age in years, R the 50 kHz resistance in ohm, male = 1 for men and 0 for women.
 * <ul>
 * <li>BMI = W / (H/100)² (WHO).</li>
 * <li>Fat-free mass (FFM), Sun et al., Am J Clin Nutr 2003;77:331-340 (NHANES III):
 * men FFM = −10.68 + 0.65·H²/R + 0.26·W + 0.02·R, women FFM = −9.53 + 0.69·H²/R + 0.17·W + 0.02·R.
 * Male athletes: Oppliger et al., Med Sci Sports Exerc 1991;23:247-253: FFM = 1.949 + 0.701·W + 0.186·H²/R.
 * Body fat % = (W − FFM) / W · 100, kept within 3..75 %.</li>
 * <li>Total body water (TBW), Sun et al. 2003: men TBW = 1.20 + 0.45·H²/R + 0.18·W,
 * women TBW = 3.75 + 0.45·H²/R + 0.11·W, kept within 65..80 % of FFM (FFM hydration, Wang et al.,
 * Am J Clin Nutr 1999;69:833-841). Water % = TBW / W · 100.</li>
 * <li>Protein and bone mineral split the dry fat-free mass FFM − TBW in the ratio of the reference
 * fat-free body (protein 19.4 %, mineral 6.8 %). Protein is given in %, bone in kg.</li>
 * <li>Skeletal muscle mass, Janssen et al., J Appl Physiol 2000;89:465-471:
 * SM = 0.401·H²/R + 3.825·male − 0.071·A + 5.102 (kg); muscle % = SM / W · 100.</li>
 * <li>BMR: Katch-McArdle 370 + 21.6·FFM (kcal/day); without impedance Mifflin-St Jeor
 * 10·W + 6.25·H − 5·A + 5 (men) or − 161 (women).</li>
 * <li>Metabolic (body) age: the age at which the Mifflin-St Jeor BMR for the same weight, height
 * and sex equals the Katch-McArdle BMR, kept within 3..80.</li>
 * <li>Visceral and subcutaneous fat: visceral fat is taken as 15 % (men) or 6.5 % (women) of fat
 * mass, the middle of the ranges reported by Wajchenberg, Endocr Rev 2000;21:697-738. No published
 * equation gives a visceral rating from foot-to-foot impedance, so the level is an index: one level
 * per 0.25 kg of visceral fat, within 1..59. Subcutaneous fat % = body fat % less the visceral
 * share.</li>
 * <li>Body shape 1..9: BMI class (below 18.5, 18.5-25, 25 and above; WHO) × 3 + fat class (below,
 * within, above 10-20 % for men or 20-30 % for women) + 1.</li>
 * <li>Score: 100 − 2·|BMI − 22| − |fat % − standard fat % (15 men, 22 women)|, within 50..100.
 * This is the SDK's own summary, not a published scale.</li>
 * <li>Heart index: with a heart rate, cardiac index = HR · 0.070 L / BSA (L/min/m²) for a
 * reference stroke volume of 70 ml; BSA after Mosteller, N Engl J Med 1987;317:1098:
 * √(H·W/3600).</li>
 * </ul>
 * Without a valid resistance only BMI and BMR are given; the other values are 0. The scale's
 * algorithm id (method) is kept with the data but does not change the equations.
 */
public class ScaleMeasuredBean implements Parcelable {

    private BleScaleData data;
    private BleUser user;

    public ScaleMeasuredBean() {
    }

    public BleScaleData getData() {
        return data;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    /**
     * 计算体成分，结果写回 data。先用 ResistanceAdjustManager 中的电阻调整器调整电阻。
     */
    public void generate() {
        if (data == null || user == null) {
            return;
        }
        ResistanceAdjust adjust = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        if (adjust != null) {
            adjust.adjustResistance(this);
        }
        boolean male = user.getGender() == 1;
        int age = user.calcAge();
        double height = user.getHeight();
        double weight = data.getWeight();
        double clothes = user.getClothesWeight();
        if (clothes > 0 && clothes < weight) {
            weight -= clothes;
        }
        int resistance = data.getResistance50();

        clear();
        if (weight <= 0 || height <= 0) {
            return;
        }
        double heightM = height / 100d;
        double bmi = weight / (heightM * heightM);
        data.setBmi(round1(bmi));

        double mifflin = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
        if (resistance <= 0) {
            data.setBmr((int) Math.round(mifflin));
            return;
        }

        double index = height * height / resistance;
        double ffm;
        if (male && user.getAthleteType() == 1) {
            ffm = 1.949 + 0.701 * weight + 0.186 * index;
        } else if (male) {
            ffm = -10.68 + 0.65 * index + 0.26 * weight + 0.02 * resistance;
        } else {
            ffm = -9.53 + 0.69 * index + 0.17 * weight + 0.02 * resistance;
        }
        double fat = clamp((weight - ffm) / weight * 100, 3, 75);
        ffm = weight * (1 - fat / 100);
        double fatMass = weight - ffm;

        double tbw = male ? 1.20 + 0.45 * index + 0.18 * weight
                : 3.75 + 0.45 * index + 0.11 * weight;
        tbw = clamp(tbw, 0.65 * ffm, 0.80 * ffm);
        double dry = ffm - tbw;
        double protein = dry * 19.4 / 26.2;
        double bone = dry * 6.8 / 26.2;

        double sm = 0.401 * index + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        sm = clamp(sm, 0, ffm);

        double bmr = 370 + 21.6 * ffm;
        double bodyAge = (10 * weight + 6.25 * height + (male ? 5 : -161) - bmr) / 5;

        double visceralShare = male ? 0.15 : 0.065;
        int visfat = (int) clamp(Math.round(fatMass * visceralShare / 0.25), 1, 59);

        int bmiClass = bmi < 18.5 ? 0 : (bmi < 25 ? 1 : 2);
        double fatLow = male ? 10 : 20;
        double fatHigh = male ? 20 : 30;
        int fatClass = fat < fatLow ? 0 : (fat <= fatHigh ? 1 : 2);

        double standardFat = male ? 15 : 22;
        double score = clamp(100 - 2 * Math.abs(bmi - 22) - Math.abs(fat - standardFat), 50, 100);

        data.setBodyfat(round1(fat));
        data.setSubfat(round1(fat * (1 - visceralShare)));
        data.setVisfat(visfat);
        data.setWater(round1(tbw / weight * 100));
        data.setProtein(round1(protein / weight * 100));
        data.setBone(round1(bone));
        data.setMuscleMass(round1(sm));
        data.setMuscle(round1(sm / weight * 100));
        data.setLbm(round1(ffm));
        data.setBmr((int) Math.round(bmr));
        data.setBodyAge((int) Math.round(clamp(bodyAge, 3, 80)));
        data.setBodyShape(bmiClass * 3 + fatClass + 1);
        data.setScore(round1(score));
        if (data.getHeartRate() > 0) {
            double bsa = Math.sqrt(height * weight / 3600);
            data.setHeartIndex(round1(data.getHeartRate() * 0.070 / bsa));
        }
    }

    private void clear() {
        data.setBmi(0);
        data.setBodyfat(0);
        data.setSubfat(0);
        data.setVisfat(0);
        data.setWater(0);
        data.setProtein(0);
        data.setBone(0);
        data.setMuscleMass(0);
        data.setMuscle(0);
        data.setLbm(0);
        data.setBmr(0);
        data.setBodyAge(0);
        data.setBodyShape(0);
        data.setScore(0);
        data.setHeartIndex(0);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10d;
    }

    protected ScaleMeasuredBean(Parcel in) {
        data = in.readParcelable(BleScaleData.class.getClassLoader());
        user = in.readParcelable(BleUser.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };

    @Override
    public String toString() {
        return "ScaleMeasuredBean{data=" + data + ", user=" + user + '}';
    }
}
