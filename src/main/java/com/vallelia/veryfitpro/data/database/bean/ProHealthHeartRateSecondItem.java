/*
 * Holds one heart-rate reading as an offset and a value. A nested converter turns lists of these
 * readings into a single string through GsonUtil and back, so ProHealthHeartRateSecondDao can keep
 * a whole list in its ITEMS column.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthHeartRateSecondItem {

    public int offset;
    public int heartRateVal;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getHeartRateVal() {
        return heartRateVal;
    }

    public void setHeartRateVal(int heartRateVal) {
        this.heartRateVal = heartRateVal;
    }

    /**
     * The DAO checks for null before converting, so both methods are reached only with non-null
     * values.
     */
    public static class ProHealthHeartRateSecondItemConvert implements PropertyConverter<List<ProHealthHeartRateSecondItem>, String> {

        @Override
        public List<ProHealthHeartRateSecondItem> convertToEntityProperty(String databaseValue) {
           // Parses the stored string with the array type and returns the result as a List.
           return GsonUtil.analysisJsonArrayToList(databaseValue,ProHealthHeartRateSecondItem[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthHeartRateSecondItem> entityProperty) {
           // The returned string is what gets bound to the ITEMS column.
           return GsonUtil.toJson(entityProperty);
        }
    }
}
