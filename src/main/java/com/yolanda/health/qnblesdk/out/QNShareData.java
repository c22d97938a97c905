/*
 * Parcelable pair of a scale serial string and the QNScaleData decoded from a shared code, which
 * QNUtils.decodeShareData fills through the setters. Parceling writes sn and then the scale data,
 * and the Parcel constructor must read them back in that same order.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNShareData implements Parcelable {
    private String sn;
    private QNScaleData qnScaleData;

    /**
     * The constructor is package-private, so outside code gets instances only from this package or
     * through CREATOR.
     */
    QNShareData() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public QNScaleData getQNScaleData() {
        return qnScaleData;
    }

    public void setQNScaleData(QNScaleData qnScaleData) {
        this.qnScaleData = qnScaleData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeParcelable(this.qnScaleData, flags);
    }

    protected QNShareData(Parcel in) {
        this.sn = in.readString();
        // QNScaleData's class loader is passed so that the nested Parcelable class can be resolved
        // while unparcelling.
        this.qnScaleData = in.readParcelable(QNScaleData.class.getClassLoader());
    }

    public static final Parcelable.Creator<QNShareData> CREATOR = new Parcelable.Creator<QNShareData>() {
        @Override
        public QNShareData createFromParcel(Parcel source) {
            return new QNShareData(source);
        }

        @Override
        public QNShareData[] newArray(int size) {
            return new QNShareData[size];
        }
    };

    @Override
    public String toString() {
        return "QNShareData{" +
                "sn='" + sn + '\'' +
                ", qnScaleData=" + qnScaleData +
                '}';
    }
}
