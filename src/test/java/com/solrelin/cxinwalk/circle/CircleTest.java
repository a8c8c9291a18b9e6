/*
 * Exercises the Circle feed of NewMainActivity, opened with fragment extra 2, and the screens it
 * opens: posting with a picture, post detail with likes, comments, replies and deletes, the
 * notification list, deleting a post, paging and pull-to-refresh, time labels and the banner
 * carousel. setUp empties posts, comments and likes in the backend Store, and the tests then add
 * their own data straight into it. Helpers build the screens, read rows through each list's own
 * adapter, move a finger over a view, and wait until the app's Retrofit calls have finished. Error
 * paths are made by appending "nowhere/" to Constants.MY_BASE_URL, and Backend.server().pointApp()
 * is called before working replies are expected again.
 */
package com.solrelin.cxinwalk.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import backend.Store;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private Store store;

    @Before
    public void setUp() {
        store = Backend.server().store;
        // Store writes are made under its lock, as elsewhere in these tests.
        synchronized (store) {
            store.posts.clear();
            store.comments.clear();
            store.likes.clear();
        }
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        // Location permission is granted before any main screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecommendFragment.is_view_photo = true; // 静态，看过大图的测试会留下false
    }

    @After
    public void tearDown() {
        CircleFragment.is_Load_circle = false; // 停止通知查询线程
    }

    static NewMainActivity openCircle() {
        return circle().get();
    }

    /**
     * Returns the controller so a test can pause and resume the main screen.
     */
    static ActivityController<NewMainActivity> circle() {
        return Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 2)).setup();
    }

    Store.Post addPost(Store.User u, String text, long age) {
        Store.Post p = new Store.Post();
        synchronized (store) {
            p.id = store.newId();
            p.uid = u.id;
            p.content = text;
            // releaseTime is in epoch seconds; age moves it back, so 3600 makes a post an hour
            // old.
            p.releaseTime = System.currentTimeMillis() / 1000 - age;
            store.posts.put(p.id, p);
        }
        return p;
    }

    void addComment(Store.User from, Store.Post p, String text, boolean seen) {
        Store.Comment c = new Store.Comment();
        synchronized (store) {
            c.id = store.newId();
            c.did = p.id;
            c.fromUid = from.id;
            // An empty toUid makes this a plain comment rather than a reply.
            c.toUid = "";
            c.content = text;
            c.time = System.currentTimeMillis() / 1000;
            // false leaves the comment unread, which is what lights the notification bell.
            c.seen = seen;
            store.comments.add(c);
        }
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, through Robolectric's
     * shadow.
     */
    static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** a finger moving dy pixels over the view */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px in from the edge it moves away from, so an upward drag (dy < 0)
        // starts near the bottom and stays inside the view.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, each a fifth of dy and 20 ms apart, make the drag.
        for (int k = 1; k <= 5; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y + dy, 0)); // held still: no fling
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs the work the gesture posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** page 0 = Recommend, page 1 = My */
    static ListView feed(Activity activity, int page) {
        ViewGroup pager = activity.findViewById(R.id.circle_view_pager);
        // Each pager child is a tab's view holding its own feed list.
        return pager.getChildAt(page).findViewById(R.id.fragment_recommend_list);
    }

    static int rows(ListView list) {
        // With headers or footers the adapter's count includes them, so they are subtracted to
        // leave only posts.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** the row view of item i, made by the feed's adapter as the list makes it */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row each time, so each read shows the
        // current data.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** waits until the app's Retrofit calls have their replies and the replies have been handled */
    static void retrofitDone() {
        // getNetLink returns a Retrofit proxy; its invocation handler is an inner class of
        // Retrofit, whose this$0 field holds the Retrofit instance.
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(MyApplication.getNetLink()), "this$0");
        // The call factory is the OkHttpClient, and its dispatcher counts the calls still in
        // flight.
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        Backend.waitFor(() -> dispatcher.runningCallsCount() == 0);
        // Retrofit hands its replies to the main thread on Android, so the looper is run to handle
        // them.
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next started intent off the queue and checks its target before building it.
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
        // Sending with nothing entered only toasts.
        assertEquals(publier.getString(R.string.btn_send_no_toast), ShadowToast.getTextOfLatestToast());

        Backend.click(publier.findViewById(R.id.publier_add_picture));
        Intent pick = shadowOf(publier).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // The picked picture's bytes are Ann's portrait from the store, so the app reads a real
        // image through the content URI.
        shadowOf(publier.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(store.pictures.get(ann.portraitUrl)));
        shadowOf(publier).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) publier.findViewById(R.id.publier_text)).setText("First ride");
        Backend.click(publier.findViewById(R.id.circle_publier_btn));
        Backend.waitFor(publier::isFinishing);
        // The only post in the store after setUp cleared it.
        Store.Post post = store.posts.values().iterator().next();
        assertEquals(1, post.pictures.size());
        assertEquals(1, post.thumbnails.size());

        // Opened again so both feeds load the new post.
        main = openCircle();
        for (int page = 0; page < 2; page++) {
            ListView list = feed(main, page);
            Backend.waitFor(() -> rows(list) == 1);
            View row = row(list, 0);
            assertEquals("Ann", text(row, R.id.circle_list_item_name));
            assertEquals("First ride", text(row, R.id.circle_list_item_text));
            // A post made seconds ago gets the first time hint.
            assertEquals(main.getString(R.string.circle_publier_item_time_hint_1), text(row, R.id.circle_list_item_time));
            assertEquals("0", text(row, R.id.circle_list_item_zan_num));
            assertEquals("0", text(row, R.id.circle_list_item_commend_num));
            NoScrollGridView grid = row.findViewById(R.id.circle_list_item_gridview);
            assertEquals(post.thumbnails.get(0), grid.getAdapter().getItem(0));
            // Each page's tap starts the viewer; open takes the first of those intents.
            grid.performItemClick(null, 0, 0);
        }
        ImagePagerActivity viewer = open(main, ImagePagerActivity.class);
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.image_indicator));
        // The loading view hides once the picture has loaded.
        Backend.waitFor(() -> viewer.findViewById(R.id.image_loading).getVisibility() == View.GONE);
        assertTrue(((ImageView) viewer.findViewById(R.id.image_detail)).getDrawable() != null);
    }

    @Test
    public void likeCommentReplyAndDeleteOwnComment() {
        // Ann is added without logging in; Bob below is the app's user.
        Store.User ann = store.addUser("13800000011", "Ann", "123456");
        Store.Post post = addPost(ann, "Sunny ride", 0);
        addComment(ann, post, "Join me", true);
        Backend.loginAs("13800000012", "Bob");
        ActivityController<NewMainActivity> controller = circle();
        NewMainActivity main = controller.get();
        ListView list = feed(main, 0);
        Backend.waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        Backend.click(row.findViewById(R.id.circle_list_item_liner_zan));
        // The like shows at once, before the server has stored it.
        assertEquals("1", text(row, R.id.circle_list_item_zan_num));
        assertEquals(R.drawable.circle_zan_yes, drawable(row.findViewById(R.id.circle_list_item_zan_image)));
        // The server now holds the like.
        Backend.waitFor(() -> store.likes.size() == 1);
        row = row(list, 0); // the row made again keeps the like
        assertEquals("1", text(row, R.id.circle_list_item_zan_num));
        assertEquals(R.drawable.circle_zan_yes, drawable(row.findViewById(R.id.circle_list_item_zan_image)));

        Backend.click(row.findViewById(R.id.circle_list_item));
        DynDetailActivity detail = open(main, DynDetailActivity.class);
        Backend.waitFor(() -> "Ann".equals(detail.circleListItemName.getText().toString()));
        assertEquals("Sunny ride", detail.circleListItemText.getText().toString());
        assertEquals(R.drawable.circle_zan_yes, drawable(detail.circleListItemZanImage));
        Backend.click(detail.circleListItemLinerZan); // 只能点赞一次
        // The second tap leaves the count at 1.
        assertEquals("1", detail.circleListItemZanNum.getText().toString());
        Backend.click(detail.circleListItemLinerCommend);
        // Tapping the comment button focuses the text box.
        assertTrue(detail.dynDetailText.hasFocus());

        detail.dynDetailText.setText("Nice");
        Backend.click(detail.dyn_detail_commend_btn);
        // the reply to a send clears the reply target: it has to arrive before the next tap on a comment
        Backend.waitFor(() -> store.comments.size() == 2 && !(Boolean) ReflectionHelpers.getField(detail, "message_ing"));
        // Ann's earlier comment and Bob's new one make 2.
        assertEquals("2", detail.circleListItemCommendNum.getText().toString());
        assertEquals("", store.comments.get(1).toUid); // a comment, not a reply
        // Position 1 of the detail list is Bob's comment.
        View mine = detail.dynDetailListview.getAdapter().getView(1, null, detail.dynDetailListview);
        assertEquals("Bob", text(mine, R.id.circle_list_item_name));

        detail.dynDetailListview.performItemClick(null, 0, 0); // 回复Ann
        // Tapping Ann's comment turns the box into a reply to her.
        assertEquals("@Ann:", detail.dynDetailText.getHint().toString());
        detail.dynDetailText.setText("When?");
        Backend.waitFor(() -> { // 上一条评论的回复到了才能再发
            // The tap repeats only while the box still has text, so later polls do not send again
            // once it is empty.
            if (detail.dynDetailText.length() > 0) Backend.click(detail.dyn_detail_commend_btn);
            return store.comments.size() == 3;
        });
        // A reply records Ann as its target.
        assertEquals(ann.id, store.comments.get(2).toUid);
        View reply = detail.dynDetailListview.getAdapter().getView(2, null, detail.dynDetailListview);
        // The target, the text and the content fields together read "@Ann:When?".
        assertEquals("@Ann:When?", text(reply, R.id.circle_list_item_to) + text(reply, R.id.circle_list_item_text)
                + text(reply, R.id.circle_list_item_content));

        String niceId = store.comments.get(1).id, replyId = store.comments.get(2).id;
        // The next step waits until the screen holds the reply's id in return_commend_id.
        Backend.waitFor(() -> replyId.equals(ReflectionHelpers.getField(detail, "return_commend_id")));
        detail.dynDetailListview.performItemClick(null, 1, 1); // 删除自己发的两条中的第一条
        // Tapping an own comment shows the delete bar.
        assertEquals(View.VISIBLE, detail.dyn_delect_liner.getVisibility());
        Backend.click(detail.dyn_delect_image_btn);
        // Bob's first comment is gone, leaving Ann's and the reply.
        Backend.waitFor(() -> store.comments.size() == 2);
        assertTrue(store.comments.stream().noneMatch(c -> c.id.equals(niceId)));
        assertEquals("2", detail.circleListItemCommendNum.getText().toString());

        Backend.click(detail.circleGoBack);
        assertTrue(detail.isFinishing());
        // Pausing and resuming the main screen makes the feed load again.
        controller.pause().resume();
        row = row(list, 0);
        assertEquals("2", text(row, R.id.circle_list_item_commend_num));
        assertEquals("1", text(row, R.id.circle_list_item_zan_num));
        // The comment icon is the "yes" one, and the counts still read 2 comments and 1 like.
        assertEquals(R.drawable.circle_commend_yes, drawable(row.findViewById(R.id.circle_list_item_commend_image)));
    }

    @Test
    public void notificationThenMarkRead() {
        Store.User ann = Backend.loginAs("13800000021", "Ann");
        Store.User bob = store.addUser("13800000022", "Bob", "123456");
        Store.Post post = addPost(ann, "Lake loop", 0);
        // An unseen comment on Ann's post lights her bell.
        addComment(bob, post, "Great", false);
        NewMainActivity main = openCircle();
        ImageView bell = main.findViewById(R.id.circle_info_state);
        Backend.waitFor(() -> drawable(bell) == R.drawable.circle_info_image_yes);
        Backend.click(bell);
        InfoHintActivity hint = open(main, InfoHintActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity()); // 只打开一次

        Backend.waitFor(() -> hint.infoHintListview.getAdapter().getCount() == 1);
        View row = hint.infoHintListview.getAdapter().getView(0, null, hint.infoHintListview);
        // The row counts the comments on the post: one.
        assertEquals(hint.getString(R.string.circle_view_dynamic_com) + ":1", text(row, R.id.info_hint_item_name));
        assertEquals("Lake loop", text(row, R.id.info_hint_item_text));
        Backend.click(row.findViewById(R.id.info_hint_item));
        Intent detail = shadowOf(hint).getNextStartedActivity();
        // The opened detail carries the post's id in its DynParam.
        assertEquals(post.id, ((DynParam) detail.getSerializableExtra("dynTransParam")).getDid());
        // With no likes yet, the like-type label stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.info_hint_item_type).getVisibility());

        Store.Like like = new Store.Like();
        like.did = post.id;
        like.uid = bob.id;
        like.time = System.currentTimeMillis() / 1000;
        synchronized (store) {
            store.likes.add(like);
        }
        Constants.MY_BASE_URL += "nowhere/"; // an error status first: the list stays empty
        // Calling onResume directly makes the list load again.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(hint);
        retrofitDone();
        // The error reply leaves the list empty.
        assertEquals(0, hint.infoHintListview.getAdapter().getCount());
        Backend.server().pointApp();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(hint);
        // The comment and the like on the same post still make one row.
        Backend.waitFor(() -> hint.infoHintListview.getAdapter().getCount() == 1);
        row = hint.infoHintListview.getAdapter().getView(0, null, hint.infoHintListview); // the same row, now with a like too
        assertEquals(View.VISIBLE, row.findViewById(R.id.info_hint_item_type).getVisibility());
        // The row now counts one like as well.
        assertEquals(hint.getString(R.string.circle_view_dynamic_fab) + ":1", text(row, R.id.info_hint_item_type));
        assertEquals(View.VISIBLE, row.findViewById(R.id.info_hint_item_name).getVisibility());

        // This button marks the notifications read and closes the list.
        Backend.click(hint.circlePublierBtn);
        Backend.waitFor(hint::isFinishing);
        assertTrue(store.comments.get(0).seen);
        // Once read, the bell returns to its plain icon.
        Backend.waitFor(() -> drawable(bell) == R.drawable.circle_info_image);
        Backend.click(bell);
        // With nothing unread the bell only toasts and opens no screen.
        assertEquals(main.getString(R.string.circle_view_dynamic_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unsentCommentAndDetailErrorStatus() {
        Store.User ann = store.addUser("13800000071", "Ann", "123456");
        addPost(ann, "Hill climb", 0);
        Backend.loginAs("13800000072", "Bob");
        NewMainActivity main = openCircle();
        ListView list = feed(main, 0);
        Backend.waitFor(() -> rows(list) == 1);
        Backend.click(row(list, 0).findViewById(R.id.circle_list_item));
        // The intent is kept to build a second detail screen later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DynDetailActivity detail = Robolectric.buildActivity(DynDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> "Ann".equals(detail.circleListItemName.getText().toString()));

        Constants.MY_BASE_URL += "nowhere/"; // the comment is not taken
        detail.dynDetailText.setText("Steep!");
        Backend.click(detail.dyn_detail_commend_btn);
        // message_ing back to false means the reply to the failed send has been handled.
        Backend.waitFor(() -> !(Boolean) ReflectionHelpers.getField(detail, "message_ing"));
        assertEquals(0, detail.dynDetailListview.getAdapter().getCount());
        assertEquals("0", detail.circleListItemCommendNum.getText().toString());
        // The refused text stays in the box, ready to send again.
        assertEquals("Steep!", detail.dynDetailText.getText().toString());

        DynDetailActivity again = Robolectric.buildActivity(DynDetailActivity.class, intent).setup().get(); // the post comes with an error status
        retrofitDone();
        // An error reply leaves the author name empty.
        assertEquals("", again.circleListItemName.getText().toString());

        Backend.server().pointApp();
        // The text still in the box is sent again and now stored.
        Backend.click(detail.dyn_detail_commend_btn); // sent again
        Backend.waitFor(() -> store.comments.size() == 1);
        assertEquals("Steep!", store.comments.get(0).content);
    }

    @Test
    public void deleteOwnPost() {
        Store.User ann = Backend.loginAs("13800000031", "Ann");
        addPost(ann, "Old ride", 0);
        ActivityController<NewMainActivity> controller = circle();
        ListView list = feed(controller.get(), 0);
        Backend.waitFor(() -> rows(list) == 1);
        Backend.click(row(list, 0).findViewById(R.id.circle_list_item));
        DynDetailActivity detail = open(controller.get(), DynDetailActivity.class);
        // The author sees the delete button on her own post.
        assertEquals(View.VISIBLE, detail.delect_dyn_btn.getVisibility());
        Backend.waitFor(() -> "Ann".equals(detail.circleListItemName.getText().toString()));
        Backend.click(detail.delect_dyn_btn);
        Backend.click(detail.dyn_delect_image_btn);
        // The post is deleted only after the dialog is confirmed.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.dyn_set_ok_fix));
        Backend.waitFor(detail::isFinishing);
        assertTrue(store.posts.isEmpty());
        controller.pause().resume();
        // After resume both the Recommend and the My feed are empty.
        Backend.waitFor(() -> rows(list) == 0 && rows(feed(controller.get(), 1)) == 0);
    }

    @Test
    public void feedPagesLoadsMoreAndRefreshes() {
        Store.User ann = Backend.loginAs("13800000041", "Ann");
        // Fifteen posts, all the same age, "ride 0" through "ride 14".
        for (int k = 0; k < 15; k++) addPost(ann, "ride " + k, 0);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a finger on the screen leaves it
        NewMainActivity main = openCircle();
        ListView list = feed(main, 0);
        // One page holds 10 rows, newest first, so "ride 14" is on top.
        Backend.waitFor(() -> rows(list) == 10);
        assertEquals("ride 14", text(row(list, 0), R.id.circle_list_item_text));
        // last is the adapter position of the tenth row: 9 plus the header count.
        int last = list.getHeaderViewsCount() + 9;
        assertTrue(list.getLastVisiblePosition() < last); // the first screen doesn't hold the page
        // an error status, then no server: each time the footer goes and the same page is asked for again
        Constants.MY_BASE_URL += "nowhere/";
        // Drags up, at most 20 times, until the list reaches its bottom, which starts a load-more
        // request.
        for (int k = 0; k < 20 && list.canScrollVertically(1); k++) drag(list, -300);
        View lastRow = list.getChildAt(last - list.getFirstVisiblePosition());
        // The page's last row is "ride 5" (14 down to 5) and lies fully inside the list.
        assertEquals("ride 5", text(lastRow, R.id.circle_list_item_text));
        assertTrue(lastRow.getBottom() <= list.getHeight());
        // The footer shows while the next page is loading.
        assertEquals(1, list.getFooterViewsCount());
        // The failed load removes the footer.
        Backend.waitFor(() -> list.getFooterViewsCount() == 0);
        Constants.MY_BASE_URL = "http://127.0.0.1:1/App/Model/";
        // Dragging again starts a new request; the loop ends once a footer appears.
        for (int k = 0; k < 5 && list.getFooterViewsCount() == 0; k++) drag(list, -300);
        Backend.waitFor(() -> list.getFooterViewsCount() == 0);
        Backend.server().pointApp();
        for (int k = 0; k < 5 && list.getFooterViewsCount() == 0; k++) drag(list, -300);
        // The page asked for again brings the last 5 posts: 10 + 5 = 15 rows.
        Backend.waitFor(() -> rows(list) == 15);
        assertEquals("ride 0", text(row(list, 14), R.id.circle_list_item_text));
        // Drags until the end and the "no more data" view exist.
        for (int k = 0; k < 20 && (list.canScrollVertically(1) || list.findViewById(R.id.tv) == null); k++) drag(list, -300);
        Backend.waitFor(() -> main.getString(R.string.load_no_date).equals(text(list, R.id.tv)));

        addPost(ann, "new ride", 0);
        for (int k = 0; k < 20 && list.canScrollVertically(-1); k++) drag(list, 300);
        // Pulling down on the feed starts a refresh, and the looper is then moved 3 s on.
        drag(main.findViewById(R.id.fragment_recommend), 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The refresh reloads only the first page: 10 rows, with the new post on top.
        Backend.waitFor(() -> rows(list) == 10 && "new ride".equals(text(row(list, 0), R.id.circle_list_item_text)));
        for (int k = 0; k < 20 && (list.canScrollVertically(1) || list.getFooterViewsCount() == 0); k++) drag(list, -300);
        // Load-more after the refresh brings all 16 posts.
        Backend.waitFor(() -> rows(list) == 16); // load-more works again after the refresh
    }

    @Test
    public void circleResumedWithErrorsAndViewMadeAgain() {
        Store.User ann = Backend.loginAs("13800000081", "Ann");
        addPost(ann, "Night ride", 0);
        ActivityController<NewMainActivity> controller = circle();
        NewMainActivity main = controller.get();
        Backend.waitFor(() -> rows(feed(main, 0)) == 1 && rows(feed(main, 1)) == 1);
        Constants.MY_BASE_URL += "nowhere/"; // both feeds come back with an error status: they keep their rows
        controller.pause().resume();
        retrofitDone();
        // Both feeds keep their one row after the error replies.
        assertEquals(1, rows(feed(main, 0)));
        assertEquals(1, rows(feed(main, 1)));
        Backend.server().pointApp();

        // Entry 2 of the main screen's fragments is the circle; its fragment field holds the two
        // tabs, and host is the framework Fragment that carries their views.
        Object circle = ((Object[]) ReflectionHelpers.getField(main, "fragments"))[2];
        Object[] tabs = ReflectionHelpers.getField(circle, "fragment");
        ViewPager pager = feed(main, 0).findViewById(R.id.head_view_pager), myPager = feed(main, 1).findViewById(R.id.head_view_pager);
        Backend.waitFor(() -> pager.getAdapter() != null && myPager.getAdapter() != null); // both carousels run
        android.app.Fragment host = ReflectionHelpers.getField(circle, "host");
        // Detaching destroys the host's view along with both carousels.
        main.getFragmentManager().beginTransaction().detach(host).commitNow();
        // No message of what 1 is left queued on either tab's handler.
        for (Object tab : tabs) assertFalse(((Handler) ReflectionHelpers.getField(tab, "mHandler")).hasMessages(1)); // the carousels stop
        main.getFragmentManager().beginTransaction().attach(host).commitNow();
        ViewPager again = feed(main, 0).findViewById(R.id.head_view_pager);
        // Attaching builds a new pager, which must get its own adapter.
        assertTrue(again != pager);
        Backend.waitFor(() -> again.getAdapter() != null); // and start again with the new view
    }

    @Test
    public void timeTextBands() {
        Store.User ann = Backend.loginAs("13800000051", "Ann");
        // Ages in seconds pair with the labels below: 600 s is "Just now", 660 s is "11 min ago",
        // a full day is "24 h ago", a day and a minute is "1 days ago", and a minute past 30 days
        // is "Over a month ago".
        long[] ages = {600, 660, 3600, 86400, 86460, 30 * 86400, 30 * 86400 + 60};
        String[] shown = {"Just now", "11 min ago", "1 h ago", "24 h ago", "1 days ago", "30 days ago", "Over a month ago"};
        // Posts are added oldest first, so the newest-first feed shows them in index order and row
        // k has age ages[k].
        for (int k = ages.length - 1; k >= 0; k--) addPost(ann, "p" + k, ages[k]);
        ListView list = feed(openCircle(), 0);
        Backend.waitFor(() -> rows(list) == ages.length);
        for (int k = 0; k < ages.length; k++) assertEquals(shown[k], text(row(list, k), R.id.circle_list_item_time));
    }

    @Test
    public void carouselTapOpensVideo() {
        Backend.loginAs("13800000061", "Ann");
        // Gives each banner's second field a video link for the tap to open.
        for (int k = 0; k < store.banners.size(); k++) store.banners.get(k)[1] = "http://127.0.0.1/video/" + k;
        NewMainActivity main = openCircle();
        ViewPager pager = feed(main, 0).findViewById(R.id.head_view_pager);
        // Two banners in the store make two pages.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        for (int k = 0; k < pager.getChildCount(); k++) {
            // Only the visible page is tapped.
            if (pager.getChildAt(k).getVisibility() == View.VISIBLE) pager.getChildAt(k).performClick();
        }
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The started view intent holds the link of the page shown.
        assertEquals("http://127.0.0.1/video/" + pager.getCurrentItem(), video.getDataString());
        // Empties the banner links again so other tests see no video.
        for (String[] b : store.banners) b[1] = "";
    }
}
