package com.yolanda.health.qnblesdk.out;

/**
 * 测量数据中的一项指标
 */
public class QNScaleItemData {

    /**
     * 指标类型：1 体重，2 BMI，3 体脂率，4 皮下脂肪，5 内脏脂肪，6 水分，7 肌肉率，8 骨量，9 基础代谢，
     * 10 体型，11 蛋白质，12 去脂体重，13 肌肉量，14 代谢年龄，15 健康分，16 心率，17 心脉指数，21-31 附加指标
     */
    private int type;
    private double value;
    private String name;
    /**
     * 0：小数，1：整数或等级
     */
    private int valueType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    @Override
    public String toString() {
        return "QNScaleItemData{" +
                "type=" + type +
                ", value=" + value +
                ", name='" + name + '\'' +
                ", valueType=" + valueType +
                '}';
    }
}
