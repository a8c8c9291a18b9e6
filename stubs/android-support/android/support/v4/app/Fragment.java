// Stand-in for the Android Support Library's Fragment: the work is done by a framework fragment (Host) that
// hands its lifecycle on to this one; a framework fragment can't be the base, its getChildFragmentManager is final.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Host does not pass onRequestPermissionsResult on, so unlike the library's Fragment that callback
 * is never called here.
 */
public class Fragment {
    private static final String OWNER = "android.support:fragment_class";
    Host host = new Host();
    private FragmentManager childManager;

    public Fragment() {
        host.owner = this;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final Activity getActivity() {
        return host.getActivity();
    }

    public Context getContext() {
        return host.getContext();
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final CharSequence getText(int resId) {
        return host.getText(resId);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public View getView() {
        return host.getView();
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(host.getChildFragmentManager());
        }
        return childManager;
    }

    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).owner : null;
    }

    public static class Host extends android.app.Fragment {
        Fragment owner;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // made again by the framework from saved state: make the app's fragment again too
                try {
                    // A recreated fragment needs a public no-argument constructor; any reflection
                    // failure stops with IllegalStateException, where the library throws its own
                    // Fragment.InstantiationException.
                    owner = (Fragment) Class.forName(savedInstanceState.getString(OWNER)).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                owner.host = this;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            owner.onPause();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner.onDestroyView();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            owner.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only the class name is saved, as this stub has no arguments bundle; the library's
            // Fragment also restores its arguments.
            outState.putString(OWNER, owner.getClass().getName());
            owner.onSaveInstanceState(outState);
        }
    }
}
