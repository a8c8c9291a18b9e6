// Stand-in for the Android Support Library's AppCompatActivity: a framework Activity (no action bar) whose
// support FragmentManager wraps the framework one; <fragment> tags naming support fragments are added through it.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Extends Activity directly; the library's class extends FragmentActivity and applies AppCompat
 * theming, which this stub skips.
 */
public class AppCompatActivity extends Activity {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private FragmentManager supportManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportManager == null) {
            supportManager = new FragmentManager(getFragmentManager());
        }
        return supportManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue(null, "class");
        if (className == null) {
            className = attrs.getAttributeValue(ANDROID, "name");
        }
        Object made;
        try {
            made = Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InflateException("Cannot make fragment " + className, e);
        }
        if (!(made instanceof Fragment)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        // the fragment's view goes into this holder, which takes the tag's id
        FrameLayout holder = new FrameLayout(context);
        holder.setId(attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID));
        getSupportFragmentManager().beginTransaction().add(holder.getId(), (Fragment) made).commitNow();
        return holder;
    }
}
