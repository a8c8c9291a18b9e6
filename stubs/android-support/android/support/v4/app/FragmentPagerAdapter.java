// Stand-in for the Android Support Library's FragmentPagerAdapter: pages are fragments added into the pager
// through the FragmentManager, detached when their page goes out of reach and attached again when it comes back.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        // Tags read "pager:" plus container id and position, not the library's "android:switcher:"
        // plus item id, and there is no getItemId to override.
        String tag = "pager:" + container.getId() + ":" + position;
        Fragment fragment = Fragment.of(fragmentManager.manager.findFragmentByTag(tag));
        if (fragment != null) {
            transaction.attach(fragment.host);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment.host, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        transaction.detach(((Fragment) object).host);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
