// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient). The phone's
// location is the device: the client listens to Android's LocationManager (GPS and network
// providers) and hands each fix on, on the main looper, as an AMapLocation with its error code,
// city and country (from Android's Geocoder when there is one) and GPS accuracy status. Fixes are
// passed on as the providers give them (WGS-84).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** A GPS fix within this many metres counts as good. */
    private static final float GOOD_GPS_ACCURACY = 50f;
    /** The city and country are looked up again after moving this far. */
    private static final float GEOCODE_DISTANCE = 1000f;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Location geocodedAt;
    private String city;
    private String country;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        List<String> providers = locationManager.getAllProviders();
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (providers.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0f, androidListener, Looper.getMainLooper());
                }
            }
            started = true;
        } catch (SecurityException e) {
            // A SecurityException on the second provider would otherwise leave the GPS request
            // registered, so all requests are removed. The error fix is posted rather than given
            // at once, so a listener set right after startLocation still receives it.
            locationManager.removeUpdates(androidListener);
            AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_NO_PERMISSION);
            deliverLater(failed);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(androidListener);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @SuppressWarnings("deprecation")
    private AMapLocation toAMapLocation(Location location) {
        AMapLocation fix = new AMapLocation(location);
        if (!option.mockEnable && location.isFromMockProvider()) {
            fix.setErrorCode(AMapLocation.ERROR_MOCK_FIX);
            return fix;
        }
        if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            fix.setGpsAccuracyStatus(location.hasAccuracy() && location.getAccuracy() <= GOOD_GPS_ACCURACY
                    ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_BAD);
        }
        lookUpPlace(location);
        fix.setCity(city);
        fix.setCountry(country);
        return fix;
    }

    @SuppressWarnings("deprecation")
    private void lookUpPlace(Location location) {
        // Geocoder lookups run on the main looper and repeat only once a fix lies 1000 m or more
        // from the last successful one. Closer fixes, and fixes whose lookup fails, reuse the
        // stored city and country, which stay null until a lookup succeeds.
        if (!Geocoder.isPresent() || (geocodedAt != null && geocodedAt.distanceTo(location) < GEOCODE_DISTANCE)) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                country = a.getCountryName();
                geocodedAt = new Location(location);
            }
        } catch (Exception e) {
            // No place for this fix; the last one found is kept.
        }
    }

    private void deliver(AMapLocation fix) {
        AMapLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(fix);
        }
    }

    private void deliverLater(final AMapLocation fix) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(fix);
            }
        });
    }
}
