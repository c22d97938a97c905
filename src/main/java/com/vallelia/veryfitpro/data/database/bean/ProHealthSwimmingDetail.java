/*
 * Holds one swimming detail record of three int fields, plus a converter that turns a list of
 * these records into a single string column and back through GsonUtil.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthSwimmingDetail {
    public int duration;
    public int strokesNumber;
    public int swolf;

    public static class ProHealthSwimmingDetailListConvert implements PropertyConverter<List<ProHealthSwimmingDetail>, String> {
        @Override
        public List<ProHealthSwimmingDetail> convertToEntityProperty(String databaseValue) {
            // Parses using the array type ProHealthSwimmingDetail[]; the DAO calls this method
            // only for non-NULL column values.
            return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthSwimmingDetail[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthSwimmingDetail> arrayList) {
            return GsonUtil.toJson(arrayList);
        }
    }
}
