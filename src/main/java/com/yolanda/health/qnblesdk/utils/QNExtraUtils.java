/*
 * Derives extra body-composition items from one scale reading and the user's gender and height.
 * buildItemData picks a formula by an integer type code and fills the name, value type and value
 * of a new item. The private helpers compute standard weight, standard fat rate, best visual
 * weight and a bone level. Three more helpers compute control amounts, and all three use the same
 * overweight and underweight tests. Each helper branches on the gender string, so the gender must
 * be non-null.
 */
package com.yolanda.health.qnblesdk.utils;

import com.dravanex.scale.model.BleScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;
import com.yolanda.health.qnblesdk.out.QNUser;

public class QNExtraUtils {

    // 获取数据
    public static QNScaleItemData buildItemData(QNUser qnUser, BleScaleData data, int type) {
        QNScaleItemData item = new QNScaleItemData();
        item.setType(type);
        // A code outside 21–31 matches no case and leaves the item with only its type set.
        switch (type) {
            case 21://脂肪量
                item.setName("fat mass");
                item.setValueType(0);
                // Percent readings become masses: weight 70 with body fat 20 gives 70 × 20 / 100 =
                // 14.
                item.setValue(data.getWeight() * data.getBodyfat() / 100d);
                break;
            case 23://水分量
                item.setName("water content");
                item.setValueType(0);
                item.setValue(data.getWeight() * data.getWater() / 100d);
                break;
            case 24://蛋白质量
                item.setName("protein mass");
                item.setValueType(0);
                item.setValue(data.getWeight() * data.getProtein() / 100d);
                break;
            case 25://无机盐
                item.setName("mineral salt");
                // Value type 1 marks this item's value as a level code rather than an amount.
                item.setValueType(1);
                item.setValue(fetchMineralSaltLevel(qnUser, data));
                break;
            case 26://最佳视觉体重
                item.setName("best visual weight");
                item.setValueType(0);
                item.setValue(calcBestWeight(qnUser));
                break;
            case 27://标准体重
                item.setName("stand weight");
                item.setValueType(0);
                item.setValue(fetchStandWeight(qnUser));
                break;
            case 28://体重控制量
                item.setName("weight control");
                item.setValueType(0);
                item.setValue(fetchWeightControl(qnUser, data));
                break;
            case 29://体脂控制量
                item.setName("fat control");
                item.setValueType(0);
                item.setValue(fetchFatControl(qnUser, data));
                break;
            case 30://肌肉量控制
                item.setName("muscle control");
                item.setValueType(0);
                item.setValue(fetchMuscleControl(qnUser, data));
                break;
            case 22://肥胖度，限制在0-100之间
                item.setName("obesity degree");
                item.setValueType(0);
                double standWeight = fetchStandWeight(qnUser);
                // Percent above standard weight: a 180 cm male has standard weight (180 − 80) ×
                // 0.7 = 70, so weight 77 gives 10. The value is clamped to 0–100, so an
                // underweight reading reports 0.
                double obesity = (data.getWeight() - standWeight) * 100 / standWeight;
                if (obesity > 100) {
                    obesity = 100;
                }
                if (obesity < 0) {
                    obesity = 0;
                }
                item.setValue(obesity);
                break;
            case 31://肌肉量率
                item.setName("muscle mass rate");
                item.setValueType(0);
                item.setValue(data.getMuscleMass() / data.getWeight() * 100);
                break;
        }

        // This runs after every case, so a zero body fat rate also zeroes items that never use it,
        // such as standard weight and best visual weight.
        if (data.getBodyfat() == 0) {
            //如果体脂率为0，则数值置为0
            item.setValue(0);
        }
        return item;
    }


    /**
     * 肌肉控制量
     */
    private static double fetchMuscleControl(QNUser qnUser, BleScaleData data) {

        double standWeight = fetchStandWeight(qnUser);
        double weight = data.getWeight();
        double fat = data.getBodyfat();
        double standFat = fetchStandFat(qnUser);
        double result = 0;
        // These are the same two tests as in fetchFatControl and fetchWeightControl: over standard
        // weight with fat more than one point above standard, or more than 1 below standard weight
        // with fat below standard. Anything else yields 0.
        if (weight > standWeight && fat > standFat + 1) {
            // Muscle gets plus one third of the excess fat mass: weight 80, fat 25 and standard
            // fat 15 give 0.10 × 80 / 3 ≈ 2.67.
            result = (fat - standFat) / 100 * weight * 1 / 3;
        } else {
            if (weight < standWeight - 1 && fat < standFat) {
                // The underweight case adds two thirds of the weight gap: standard 70 and weight
                // 64 give 4.
                result = (standWeight - weight) * 2 / 3;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * 体脂控制量
     * <p>
     * 体脂控制量：
     * 体重＜标准体重－1 且 体脂率＜标准体脂率….[Z为正，表示应增加体脂量]	（标准体重－体重）×1/3
     * 标准体重－1＜体重＜标准体重＋1 且 体脂率＜标准体脂率….[Z为正，表示应增加体脂量]	0
     * 标准体重＋1＜体重 且 体脂率＜标准体脂率＋1	0
     */
    private static double fetchFatControl(QNUser qnUser, BleScaleData data) {

        double result = 0;

        double standWeight = fetchStandWeight(qnUser);
        double weight = data.getWeight();
        double fat = data.getBodyfat();
        double standFat = fetchStandFat(qnUser);

        if (weight > standWeight && fat > standFat + 1) {
            // This is the full excess fat mass, negated: weight 80, fat 25 and standard 15 give
            // −8. The same reading gives a weight control of −5.33 and a muscle control of +2.67,
            // so weight control equals fat control plus muscle control.
            result = -(fat - standFat) / 100 * weight;
        } else {
            if (weight < standWeight - 1 && fat < standFat) {
                // The underweight case adds one third of the gap: standard 70 and weight 64 give
                // 2, next to a weight control of 6 and a muscle control of 4.
                result = (standWeight - weight) * 1 / 3;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * 体重控制量
     */
    private static double fetchWeightControl(QNUser qnUser, BleScaleData data) {

        double standWeight = fetchStandWeight(qnUser);
        double weight = data.getWeight();
        double fat = data.getBodyfat();
        double standFat = fetchStandFat(qnUser);
        double result = 0;
        if (weight > standWeight && fat > standFat + 1) {
            // Two thirds of the excess fat mass, negated.
            result = -((fat - standFat) / 100 * weight) * 2 / 3;
        } else {
            if (weight < standWeight - 1 && fat < standFat) {
                result = standWeight - weight;
            } else {
                result = 0;
            }
        }
        return result;
    }


    private static double fetchStandFat(QNUser user) {
        double standFat = 0;
        // Only the exact string "male" gets 15; every other gender value, "female" included, falls
        // through to 22.
        if (user.getGender().equals("male")) {
            standFat = 15;
        } else {
            standFat = 22;
        }
        return standFat;
    }

    /**
     * 最佳视觉体重  男：（身高厘米-100）×0.9
     * 女：（身高厘米-100）×0.8
     */
    private static double calcBestWeight(QNUser qnUser) {
        double result;
        if (qnUser.getGender().equals("male")) {
            // 0.9f and 0.8f are float constants, so the product carries float rounding; a 170 cm
            // male gives about 63.
            result = (qnUser.getHeight() - 100) * 0.9f;
        } else {
            result = (qnUser.getHeight() - 100) * 0.8f;
        }

        return result;
    }

    /**
     * 无机盐(骨量)水平
     */
    // 2:偏低 1:标准 0:偏高
    private static int fetchMineralSaltLevel(QNUser qnUser, BleScaleData data) {

        // The raw bone value is divided by 10 before any comparison. The result is 2 below the
        // band, 1 inside it with both ends inclusive, and 0 above it.
        double bone = data.getBone() / 10d;
        double weight = data.getWeight();
        // Male bands by weight: up to 60 gives 2.3–2.7, above 60 and below 75 gives 2.7–3.1, and
        // 75 or more gives 3.0–3.4. At weight 70 a raw bone of 29 becomes 2.9, which is level 1.
        if (qnUser.getGender().equals("male")) {
            //<=60KG (BNE＜骨量lower) low,
            //(骨量lower＜BNE≤骨量upper) standard
            //(骨量upper＜BNE) strong
            if (weight <= 60) {
                // The float 2.3f sits just below 2.3, so a bone of exactly 2.3 counts as standard.
                // The float 2.7f sits just above 2.7, so exactly 2.7 is standard too.
                if (bone < 2.3f) {
                    return 2;
                } else if (bone >= 2.3f && bone <= 2.7f) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (weight < 75) {
                if (bone < 2.7) {
                    return 2;
                } else if (bone >= 2.7 && bone <= 3.1) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                if (bone < 3) {
                    return 2;
                } else if (bone >= 3 && bone <= 3.4f) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else {
            // Female bands by weight: up to 45 gives 1.6–2.0, above 45 and below 60 gives 2.0–2.4,
            // and 60 or more gives 2.3–2.7.
            if (weight <= 45) {
                if (bone < 1.6) {
                    return 2;
                } else if (bone >= 1.6 && bone <= 2) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (weight < 60) {
                if (bone < 2) {
                    return 2;
                } else if (bone >= 2 && bone <= 2.4f) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                if (bone < 2.3f) {
                    return 2;
                } else if (bone >= 2.3f && bone <= 2.7f) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * 标准体重  女：（身高cm×1.37-110）×45％
     * 男：（身高cm-80）×0.7
     */
    private static double fetchStandWeight(QNUser qnUser) {
        double result = 0;
        // Only "female" takes the first formula; a 160 cm woman gives (219.2 − 110) × 0.45 ≈ 49.1.
        // Any other value uses the male formula, while fetchStandFat and calcBestWeight test for
        // "male". An unrecognised gender therefore mixes the male standard weight with the female
        // fat rate and female best weight.
        if (qnUser.getGender().equals("female")) {
            result = (1.37f * qnUser.getHeight() - 110) * 0.45f;
        } else {
            result = (qnUser.getHeight() - 80) * 0.7f;
        }

        return result;
    }
}
