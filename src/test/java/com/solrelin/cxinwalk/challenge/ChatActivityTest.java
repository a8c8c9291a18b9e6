/*
 * Drives the challenge chat screen under Robolectric against the test backend, with Ann as the
 * app's logged-in user and Bob played by the test itself. Bob sends with plain HTTP form posts and
 * receives on his own WebSocket client, so both directions of the chat can be checked. The first
 * test needs its steps in order: Bob's socket is bound and Ann's main screen is opened, and both
 * push channels are confirmed, before ChatActivity is built. Only then do live messages,
 * acknowledgement and the resend of a refused message follow. The second test checks that
 * recreating the activity leaves exactly one fragment in its container.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.Backend;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Bob's side of the chat, as his app does it: HTTP to send, the push socket to receive. */
    private static void post(String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields alternate name and value, so the loop steps by two and a call needs an even
        // count; ("uid", "7", "method", "x") builds uid=7&method=x, with only the values
        // URL-encoded.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // setDoOutput(true) turns the connection into a POST carrying the form body written below.
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.MY_BASE_URL + "communication/communication.php").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Opening and closing the response is what completes the request before post returns, and
        // an HTTP error status makes getInputStream throw, so a refused post fails the test.
        http.getInputStream().close();
    }

    /**
     * Reads the text of the TextView with the given id inside the given row, as Challenges.row
     * builds it.
     */
    private static String content(ListView list, int row, int id) {
        return ((TextView) Challenges.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void chatLiveBothWaysAndAFailedSendResent() throws Exception {
        Store store = Backend.server().store;
        Store.User bob = Challenges.user("1331", "Bob");
        // Bob is only created, while Ann becomes the app's user; the challenge c has both as
        // members.
        Store.User ann = Backend.loginAs("1330", "Ann");
        Store.Challenge c = Challenges.add("daily distance", -1000, ann, bob);
        // Sent before the chat opens, so it must come back as history, not as a push.
        post("chatId", c.id, "uid", bob.id, "content", "before", "method", "chatUserSend");
        BlockingQueue<String> bobInbox = new LinkedBlockingQueue<>();
        WebSocketClient bobSocket = new WebSocketClient(new URI(Constants.SOCKET_URL)) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                try {
                    JSONObject o = new JSONObject(m);
                    // The first "init" frame carries a client_id that is bound to Bob's uid over
                    // HTTP before pushes reach him; every other frame is queued in bobInbox for
                    // the asserts below.
                    if ("init".equals(o.getString("type"))) {
                        post("uid", bob.id, "client_id", o.getString("client_id"), "method", "clientIdBindUid");
                    } else {
                        bobInbox.add(m);
                    }
                } catch (Exception e) {
                    // onMessage cannot throw checked exceptions, so failures are rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking returns once the handshake is done, so the init frame and binding can
        // follow.
        bobSocket.connectBlocking();
        // the main screen opens Ann's push channel once she is logged in
        MyApplication.preferences.edit().putString("first_launching", "false").commit();
        Robolectric.buildActivity(NewMainActivity.class, new Intent().putExtra("fragment", 3)).setup();
        // Both users must be bound to push channels before any live message is sent, or a push to
        // either would find no socket.
        Backend.waitFor(() -> Backend.server().bound(ann.id) && Backend.server().bound(bob.id));

        // Second argument 0 opens the room on its chat list, where 1 is used for the rank tab in
        // the other tests.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Challenges.smg(c, 0)).setup().get();
        ListView list = chat.findViewById(R.id.listview);
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("before", content(list, 0, R.id.other_chat_content_text));

        // a message in another of Ann's challenges stays out of this chat
        post("chatId", Challenges.add("daily speed", 0, ann, bob).id, "uid", bob.id, "content", "elsewhere", "method", "chatUserSend");
        post("chatId", c.id, "uid", bob.id, "content", "live from Bob", "method", "chatUserSend");
        // Two rows, not three: "before" and "live from Bob", so the "elsewhere" message in the
        // other challenge was not added.
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        // Runs the main looper for half a second so work posted to it has run before row 1 is
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("live from Bob", content(list, 1, R.id.other_chat_content_text));
        // the pushed message is acknowledged, so it no longer counts as unread
        Backend.waitFor(() -> store.messages.get(store.messages.size() - 1).unread.isEmpty());

        EditText edit = chat.findViewById(R.id.dyn_detail_text);
        edit.setText("hello Bob");
        Backend.click(chat.findViewById(R.id.dyn_detail_commend_btn));
        Backend.waitFor(() -> list.getAdapter().getCount() == 3);
        // Ann's own message uses the "me" row layout, unlike Bob's rows read through
        // other_chat_content_text.
        assertEquals("hello Bob", content(list, 2, R.id.me_chat_content_text));
        // Bob's socket must get the push within ten seconds, typed getChallengeInfo and carrying
        // Ann's nickname.
        JSONObject pushed = new JSONObject(bobInbox.poll(10, TimeUnit.SECONDS));
        assertEquals("getChallengeInfo", pushed.getString("type"));
        assertEquals("hello Bob", pushed.getString("content"));
        assertEquals("Ann", pushed.getString("nickName"));

        // a send the server refuses is marked; tapping the mark sends that message again
        synchronized (store) {
            // Locking the store keeps this change apart from server threads; without Ann in the
            // members the server refuses her next send.
            c.members.remove(ann.id);
        }
        edit.setText("lost");
        Backend.click(chat.findViewById(R.id.dyn_detail_commend_btn));
        Backend.waitFor(() -> list.getAdapter().getCount() == 4);
        // Row 3 is "lost"; its not-sent mark is shown.
        View mark = Challenges.row(list, 3).findViewById(R.id.me_chat_nosend_text);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Membership is restored so the sends below succeed again.
        synchronized (store) {
            c.members.add(ann.id);
        }
        edit.setText("next");
        Backend.click(chat.findViewById(R.id.dyn_detail_commend_btn));
        Backend.waitFor(() -> list.getAdapter().getCount() == 5);
        // The next push Bob sees is "next", so "lost" was never delivered by the refused attempt.
        assertEquals("next", new JSONObject(bobInbox.poll(10, TimeUnit.SECONDS)).getString("content"));
        // Tapping the mark sends "lost" again; the mark hides once it is taken.
        Backend.click(mark);
        Backend.waitFor(() -> Challenges.row(list, 3).findViewById(R.id.me_chat_nosend_text).getVisibility() == View.GONE);
        // "lost" is now the newest stored message, stored after "next".
        assertEquals("lost", store.messages.get(store.messages.size() - 1).content);
        assertEquals("lost", new JSONObject(bobInbox.poll(10, TimeUnit.SECONDS)).getString("content"));
        // No extra pushes remain, so each message reached Bob once.
        assertFalse(bobInbox.iterator().hasNext());
        bobSocket.closeBlocking();
    }

    @Test
    public void turningTheScreenKeepsOneTab() {
        Store.User ann = Backend.loginAs("1332", "Ann");
        Store.Challenge c = Challenges.add("daily distance", -1000, ann);
        // Opens on the rank tab; recreate() runs the same teardown and rebuild as a screen
        // rotation.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, Challenges.smg(c, 1)).setup();
        controller.recreate();
        // A count above one would mean the rebuilt activity added its tab on top of the restored
        // one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment_container)).getChildCount());
    }
}
