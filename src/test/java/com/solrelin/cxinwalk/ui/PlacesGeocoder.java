/*
 * Robolectric shadow for Geocoder that answers name searches from a static list of addresses,
 * which tests fill with add, instead of calling a geocoding service; isPresent is always true, so
 * the search path is never skipped for lack of a backend.
 */
package com.solrelin.cxinwalk.ui;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stands for the geocoding service: knows the places a test adds and finds them by any word of their name. */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    static final List<Address> places = new ArrayList<>();

    static void add(String name, String city, double latitude, double longitude) {
        Address address = new Address(Locale.UK);
        // The city is part of the searched address line, so searching "York" finds every place
        // added in that city, as well as places whose names contain it.
        address.setAddressLine(0, name + ", " + city);
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address address : places) {
            // The match is a case-insensitive substring test, kept in the order places were added
            // and cut off at maxResults. The listener is called at once, before the method
            // returns, and with an empty list when nothing matches.
            if (found.size() < maxResults && address.getAddressLine(0).toLowerCase().contains(name.toLowerCase())) {
                found.add(address);
            }
        }
        listener.onGeocode(found);
    }
}
