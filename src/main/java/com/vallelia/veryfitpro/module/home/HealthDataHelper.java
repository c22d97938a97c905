/*
 * Computes summary heart-rate figures from a list of items, giving 0 when ObjectUtil reports the
 * list empty.
 */
package com.vallelia.veryfitpro.module.home;

import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.List;

public class HealthDataHelper {

    public static int getAvHeartRate(List<ProHealthHeartRateItem> heartRateList) {
        boolean empty = ObjectUtil.isCollectionEmpty(heartRateList);
        if (empty) {
            return 0;
        }
        int v = 0;
        int count = 0;
        for (ProHealthHeartRateItem healthHeartRateItem : heartRateList) {
            if (healthHeartRateItem.getHeartRaveValue() > 0) {
                v += healthHeartRateItem.getHeartRaveValue();
                count++;
            }
        }
        // Only positive readings count, and integer division truncates: 70, 0 and 75 give 145 / 2
        // = 72.
        return count > 0 ? v / count : 0;
    }


    public static int getMaxHeartRate(List<ProHealthHeartRateItem> heartRateList) {
        boolean empty = ObjectUtil.isCollectionEmpty(heartRateList);
        if (empty) {
            return 0;
        }
        // Starting at 0 means a list with no positive reading also gives 0.
        int v = 0;
        for (ProHealthHeartRateItem healthHeartRateItem : heartRateList) {
            v = Math.max(v, healthHeartRateItem.getHeartRaveValue());
        }
        return v;
    }

}
