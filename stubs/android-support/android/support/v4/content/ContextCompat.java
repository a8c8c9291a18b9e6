// Stand-in for the Android Support Library's ContextCompat: hands the permission check on to the framework Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Context.checkSelfPermission needs API 23; the library's ContextCompat also works below
        // it.
        return context.checkSelfPermission(permission);
    }
}
