// Stand-in for Google Play services' Marker: the handle addMarker returns (nothing is called on it).
package com.google.android.gms.maps.model;

public class Marker {
}
