// Stand-in for Google Play services' UiSettings: the map's control switches (the stand-in map has no controls).
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
