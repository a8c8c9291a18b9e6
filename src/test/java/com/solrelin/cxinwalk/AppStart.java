/*
 * Boots the app the way a device launch would, then saves what the first visible screen draws as a
 * PNG. start first calls Backend.server, so requests made while the activity is created go to the
 * local server. It then resolves the launcher activity from the package manager's launch intent
 * and drives it through setup. If the launcher has started another activity, that one is built
 * too, because it is the one on top. screenshot then renders the chosen activity's root view to a
 * file.
 */
package com.solrelin.cxinwalk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the back-end stand-in on 127.0.0.1 with the app's addresses pointed at it, the manifest's launcher
 * activity under Robolectric, then a screenshot in target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.server();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs work posted to the main looper during setup, so any activity started from that work
        // is recorded before the check below.
        ShadowLooper.idleMainLooper();
        // An activity that the launcher opens over itself (the first-launch guide) is what the user sees.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        screenshot(activity, "start");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the decor view's laid-out size. The native graphics mode declared on
        // the class is what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false for an existing directory without failing. A repeated name
        // overwrites the earlier file.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
