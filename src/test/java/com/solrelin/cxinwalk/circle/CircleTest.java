package com.solrelin.cxinwalk.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store;
        synchronized (store) {
            store.posts.clear();
            store.comments.clear();
            store.likes.clear();
        }
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
    }

    @After
    public void tearDown() {
        CircleFragment.is_Load_circle = false; // 停止通知查询线程
    }

    static NewMainActivity openCircle() {
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 2)).setup().get();
    }

    /** page 0 = Recommend, page 1 = My */
    static ListView feed(Activity activity, int page) {
        ViewGroup pager = activity.findViewById(R.id.circle_view_pager);
        return pager.getChildAt(page).findViewById(R.id.fragment_recommend_list);
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** the row view of item i, made by the feed's adapter as the list makes it */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void postWithPictureShowsInBothFeedsAndViewer() {
        Store.User ann = Backend.loginAs("13800000001", "Ann");
        NewMainActivity main = openCircle();
        Backend.click(main.findViewById(R.id.circle_dao_hang));
        PublierActivity publier = open(main, PublierActivity.class);

        Backend.click(publier.findViewById(R.id.circle_publier_btn));
        assertEquals(publier.getString(R.string.btn_send_no_toast), ShadowToast.getTextOfLatestToast());

        Backend.click(publier.findViewById(R.id.publier_add_picture));
        Intent pick = shadowOf(publier).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(publier.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(store.pictures.get(ann.portraitUrl)));
        shadowOf(publier).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) publier.findViewById(R.id.publier_text)).setText("First ride");
        Backend.click(publier.findViewById(R.id.circle_publier_btn));
        Backend.waitFor(publier::isFinishing);
        Store.Post post = store.posts.values().iterator().next();
        assertEquals(1, post.pictures.size());
        assertEquals(1, post.thumbnails.size());

        main = openCircle();
        for (int page = 0; page < 2; page++) {
            ListView list = feed(main, page);
            Backend.waitFor(() -> rows(list) == 1);
            View row = row(list, 0);
            assertEquals("Ann", text(row, R.id.circle_list_item_name));
            assertEquals("First ride", text(row, R.id.circle_list_item_text));
            assertEquals(main.getString(R.string.circle_publier_item_time_hint_1), text(row, R.id.circle_list_item_time));
            assertEquals("0", text(row, R.id.circle_list_item_zan_num));
            assertEquals("0", text(row, R.id.circle_list_item_commend_num));
            NoScrollGridView grid = row.findViewById(R.id.circle_list_item_gridview);
            assertEquals(post.thumbnails.get(0), grid.getAdapter().getItem(0));
            grid.performItemClick(null, 0, 0);
        }
        ImagePagerActivity viewer = open(main, ImagePagerActivity.class);
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.image_indicator));
        Backend.waitFor(() -> viewer.findViewById(R.id.image_loading).getVisibility() == View.GONE);
        assertTrue(((android.widget.ImageView) viewer.findViewById(R.id.image_detail)).getDrawable() != null);
    }
}
