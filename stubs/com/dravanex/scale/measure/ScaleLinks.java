// Stands in for the scale SDK's link bookkeeping (part of the radio link that is not in the
// project): one GATT link and one broadcast link at most, each replaced by the next connect.
package com.dravanex.scale.measure;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

public class ScaleLinks {

    private static ScaleLink gattLink;
    private static ScaleLink broadcastLink;

    private ScaleLinks() {
    }

    public static synchronized void connect(Context context, BleScale scale, BleUser user, boolean gatt) {
        disconnect(gatt);
        ScaleLink link = new ScaleLink(context, scale, user, gatt);
        if (gatt) {
            gattLink = link;
        } else {
            broadcastLink = link;
        }
        link.open();
    }

    public static synchronized void disconnect(boolean gatt) {
        ScaleLink link = gatt ? gattLink : broadcastLink;
        if (gatt) {
            gattLink = null;
        } else {
            broadcastLink = null;
        }
        if (link != null) {
            link.close();
        }
    }
}
