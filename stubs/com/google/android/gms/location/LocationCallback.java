// Stand-in for Google Play services' location callback (play-services-location): told of new fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
