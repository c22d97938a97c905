/*
 * Holds one minute and threshold pair, and converts lists of such pairs to one string through
 * GsonUtil and back, for the HR_INTERVAL column of ProHealthHeartRateSecondDao.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthHeartRateSecond_Interval {

    public int minute;
    public int threshold;

    /**
     * The DAO calls this only for non-null lists and non-null column values.
     */
    public static class ProHealthHeartRateSecondIntervalConvert implements PropertyConverter<List<ProHealthHeartRateSecond_Interval>, String> {


        @Override
        public List<ProHealthHeartRateSecond_Interval> convertToEntityProperty(String databaseValue) {
           // Parses with the array type and returns the parsed entries as a List.
           return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthHeartRateSecond_Interval[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthHeartRateSecond_Interval> entityProperty) {
           return GsonUtil.toJson(entityProperty);
        }
    }
}
