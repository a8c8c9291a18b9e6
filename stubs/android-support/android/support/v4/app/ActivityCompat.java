// Stand-in for the Android Support Library's ActivityCompat: hands permission requests on to the framework Activity.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions needs API 23; the library's ActivityCompat also serves lower
        // levels.
        activity.requestPermissions(permissions, requestCode);
    }
}
