/*
 * Always returns a new AMap-backed presenter; the type argument is ignored.
 */
package com.vallelia.veryfitpro.common.location;

import com.vallelia.veryfitpro.base.IBaseLocation;

public class LocationFactory {

    public static IBaseLocation getLocationPresenter(int type) {
        return new LocationGaodePresenter();
    }

}
