/*
 * A location source: init with a context, startLocation with isContinue, results via
 * onLocationChanged, then stopLocation.
 */
package com.vallelia.veryfitpro.base;

import android.content.Context;

import com.vallelia.veryfitpro.common.location.LocationMessage;

public interface IBaseLocation {
    void init(Context _context);

    void startLocation(boolean isContinue);

    void stopLocation();

    void onLocationChanged(LocationMessage locationMessage);

    void onDestory();


}
