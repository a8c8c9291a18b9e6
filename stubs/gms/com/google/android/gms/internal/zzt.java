// Stand-in for Play services' internal zzt: only the log tag the app logs with.
package com.google.android.gms.internal;

public class zzt {
    public static final String TAG = "Volley";
}
