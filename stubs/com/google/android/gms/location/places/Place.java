/*
 * Stand-in for Place of Google Play services' places library (play-services-places), which is not
 * served: a place picked by the user, known by its point.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
