// Stand-in for Google Play services' location settings (play-services-location): the settings met.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
