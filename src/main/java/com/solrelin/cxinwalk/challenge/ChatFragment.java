/*
 * Runs the chat screen for one challenge. The host activity supplies a comma-separated challenge
 * id and user id, which are used to load the history once and then to poll every five seconds for
 * the member avatar strip. Messages pushed by the socket layer arrive as broadcasts, are filtered
 * to this challenge, appended to the list and acknowledged to the server. Outgoing text is posted
 * over Volley, and each own message is marked sent or failed; tapping a failed marker resends it
 * in place. All of these paths share `arrayList`, which `MyAdapter` renders as two kinds of rows:
 * other users' messages and the user's own.
 */
package com.solrelin.cxinwalk.challenge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.chat.SocketChat;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Must be hosted by an activity that implements `TransPrama`, because `initEven` casts
 * `getActivity()` to it without checking.
 */
public class ChatFragment extends Fragment {


    /**
     * Holds the message rows. `MyAdapter` fills it from `arrayList`.
     */
    @BindView(R.id.listview)
    ListView listview;  //聊天listview
    /**
     * Horizontal strip of member avatars. Its list is replaced on every successful history poll.
     */
    @BindView(R.id.chat_racyclerview)
    RecyclerView chatRacyclerview;

    /**
     * Taken from `MyApplication.preferences` in `initEven`, which reads the user's id, name and
     * portrait path from it.
     */
    private SharedPreferences preferences;
    private MyAdapter myAdapter;
    /**
     * Shared backing list for `MyAdapter`. History, incoming socket messages and outgoing sends
     * all append here, and retries change an entry in place by its index.
     */
    private ArrayList<ChatEntry> arrayList;
    public TextView bar_btn_send;
    public EditText bar_edit_text;
    private ChatAvatarRecylerAdapter chatAvatarRecylerAdapter;
    /**
     * Portrait paths shown by `chatAvatarRecylerAdapter`; cleared and refilled on each successful
     * `getChatContent` response.
     */
    private ArrayList<String> avatar;
    /**
     * First field of the activity's comma-separated chat string; stays null when `transChat()`
     * returns null.
     */
    private String challengeId;
    private String own_url;
    /**
     * Id read from preferences; it is sent as `uid` on outgoing messages.
     */
    private String own_id;
    private String own_name;
    /**
     * Last text taken from the input box. Both send paths overwrite it before posting.
     */
    private String own_content;
    private String client_id;

    /**
     * Second field of the activity's chat string. It is used for polling and acknowledgements, and
     * to decide which history rows count as the user's own.
     */
    private String id;
    /**
     * Chat time of the row `getView` bound most recently. Each bind compares against it to decide
     * whether to show a timestamp; it starts at 0, so the first bound row always shows one.
     */
    private long pre;

    private String address = Constants.CHAT_SOCKET_URL;
    /**
     * Only the challenge-info action does any work. The other matched actions reach empty
     * branches.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string selects the branch. For challenge messages the JSON payload
            // travels in the `SocketChat.SOCKET_DATA` extra.
            final String action = intent.getAction();
            if (SocketChat.SOCKET_CHALLENGE_INFO.equals(action)) {
                String info = intent.getStringExtra(SocketChat.SOCKET_DATA);
                analyticalData(info);
            } else if (SocketChat.SOCKET_SINGLE_INFO.equals(action)) {


            } else if (SocketChat.SOCKET_GROUP_INFO.equals(action)) {

            }
        }
    };
    /**
     * Created on the thread that builds the fragment, normally the main thread, so posted
     * runnables can touch the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Loop flag for `mThred`; `onDestroyView` clears it, and the loop stops after its current
     * sleep and fetch.
     */
    private boolean isPolling = true;
    /**
     * Background poller. It sleeps 5 s, then starts an asynchronous history fetch with the same
     * arguments as the first load, and repeats while `isPolling` is true.
     */
    private Thread mThred = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isPolling) {
                // An interrupt only ends the current sleep early. The exception is printed and the
                // loop keeps polling while `isPolling` is true.
                try {
                    Thread.sleep(5000);
                    getChatContent(challengeId + "", id, 0, 100, "getChallengeChatRecord");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    });
    /**
     * Per-position row cache used by `getView` in place of `convertView`. Each position's view is
     * inflated once and kept for the lifetime of this fragment instance.
     */
    private HashMap<Integer, View> mHashMap = new HashMap<>();
    private WebSocketClient mWebSocketClient;
    /**
     * Set by the first successful `getChatContent` response, so the message history is appended
     * only once; later polls refresh just the avatars.
     */
    private boolean is_reciver = false;

    /**
     * Order matters. Views are bound first, then the adapters are created, then `initEven` loads
     * data into them, then the receiver is registered. `onDestroyView` undoes the registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initAvatar();
        initEven();
        registerBroad();
        return view;
    }



    /**
     * Also adds `SOCKET_DATA` as an action, although `onReceive` only acts on the challenge,
     * single and group actions.
     */
    private void registerBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SocketChat.SOCKET_CHALLENGE_INFO);
        filter.addAction(SocketChat.SOCKET_SINGLE_INFO);
        filter.addAction(SocketChat.SOCKET_GROUP_INFO);
        filter.addAction(SocketChat.SOCKET_DATA);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Both the send button and the keyboard's send action post the text when the network is up.
     * Offline, they append a failed own entry locally so its resend marker can be tapped later.
     */
    protected void initView(View rootView) {
        bar_btn_send = (TextView) rootView.findViewById(R.id.dyn_detail_commend_btn);
        bar_edit_text = (EditText) rootView.findViewById(R.id.dyn_detail_text);
        bar_btn_send.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed here, so text of only spaces counts as empty
                // and shows the "nothing to send" toast.
                own_content = bar_edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(own_content)) {
                    bar_edit_text.setText("");
                    // Checked before posting so an offline send is recorded at once, without
                    // waiting for a Volley error.
                    if (isNetworkConnected()) {
                        sendChallengeChat(challengeId, own_id, client_id, own_content, "chatUserSend", 0, false);
                    } else{
                        // Appended with its sent flag false, so `MyAdapter` shows the resend
                        // marker on this row.
                        arrayList.add(new ChatEntry(1, false, own_content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                        myAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Combined with `setSingleLine(false)`, this lets the box wrap over several lines while
        // the editor listener still handles the send action.
        bar_edit_text.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        bar_edit_text.setSingleLine(false);
        bar_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only `IME_ACTION_SEND` is consumed. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Unlike the button path, this text is not trimmed, and empty input is
                    // consumed without a toast.
                    own_content = bar_edit_text.getText().toString();
                    if (!TextUtils.isEmpty(own_content)) {
                        bar_edit_text.setText("");
                        if (isNetworkConnected()) {
                            sendChallengeChat(challengeId, own_id, client_id, own_content, "chatUserSend", 0, false);
                        } else{
                            arrayList.add(new ChatEntry(1, false, own_content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Set whenever the action is send, even when the input was empty, so the
                    // keyboard does not also run its default handling.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Loads identity from preferences and wires `arrayList` to the list. If the activity supplies
     * a chat string such as "12,34", it sets `challengeId` to "12" and `id` to "34", loads the
     * history and starts the poller.
     */
    private void initEven() {
        preferences = MyApplication.preferences;
        own_id = preferences.getString("id", "");
        own_name = preferences.getString("name", "");
        own_url = preferences.getString("portraitUrl", "");
        Log.d("own_url", "own_url=" + own_url);
        arrayList = new ArrayList<>();
        myAdapter = new MyAdapter(getContext(), arrayList);
        listview.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // With no chat string, `challengeId` and `id` stay null. No history is loaded, no polling
        // starts, and `analyticalData` later drops every message.
        if (((TransPrama) getActivity()).transChat() != null) {
            // The string needs at least two comma-separated fields; with fewer, reading index 1
            // throws `ArrayIndexOutOfBoundsException`.
            String[] trans_chat = ((TransPrama) getActivity()).transChat().split(",");
            challengeId = trans_chat[0];
            id = trans_chat[1];
            getChatContent(challengeId + "", id, 0, 100, "getChallengeChatRecord");
            // A `Thread` can be started only once. The state check stops a second `onCreateView`
            // on the same instance from throwing `IllegalThreadStateException`.
            if (mThred.getState() == Thread.State.NEW) mThred.start();
        }
    }

    /**
     * Parses one pushed challenge message. All seven keys must be present, or
     * `getString`/`getLong` throws `JSONException` and the message is skipped. A matching message
     * is shown as another user's row and then acknowledged to the server.
     */
    private void analyticalData(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String type = object.getString("type");
            String content = object.getString("content");
            String cid = object.getString("cid");
            String fromUid = object.getString("fromUid");
            String nickName = object.getString("nickName");
            String portraitUrl = object.getString("portraitUrl");
            long chatTime = object.getLong("chatTime");
            // A message for any other challenge is ignored. If `challengeId` is null, `equals`
            // returns false, so every message is dropped.
            if (!cid.equals(challengeId)) return;//只显示本挑战的消息
            // Entries built here always use type 0, so they render with the other-user layout even
            // when the sender id matches the user's own.
            arrayList.add(new ChatEntry(0, true, content, cid, fromUid, nickName, portraitUrl, chatTime));
            myAdapter.notifyDataSetChanged();

            // Refreshes the list a second time 500 ms later, on top of the immediate refresh
            // above.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myAdapter.notifyDataSetChanged();
                }
            }, 500);

            // Reports the received message with method `updateChatInfoStatus`, passing `id` as the
            // receiving user. This runs only after the message has been added to the list.
            acceptChatInfo(cid, fromUid, id, String.valueOf(chatTime), content, "updateChatInfoStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A horizontal linear layout puts the portraits in one scrolling row. The list starts empty
     * and is filled by `getChatContent`.
     */
    private void initAvatar() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRacyclerview.setLayoutManager(layoutmanager);
        avatar = new ArrayList<>();
        chatAvatarRecylerAdapter = new ChatAvatarRecylerAdapter(getContext(), avatar);
        chatRacyclerview.setAdapter(chatAvatarRecylerAdapter);
    }

    /**
     * Pairs with `onCreateView`. The flag stops `mThred` after its current cycle, and the receiver
     * must be unregistered because `registerBroad` registers it again on the next view creation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPolling = false;
        getActivity().unregisterReceiver(mReceiver);
        Log.v("is_first","is_first="+isPolling);
    }

    /**
     * Posts the challenge id, user id, client id and method as form fields to `communication.php`.
     * The reply is parsed, but neither status branch changes any state.
     */
    private void challengeChat(final String cid, final String uid, final String client_id, final String method) {
        final HashMap<String, String> map = new HashMap<>();

        String url = Constants.MY_BASE_URL + "communication.php";
        map.put("cid", cid);
        map.put("uid", uid);
        map.put("client_id", client_id);
        map.put("method", method);
        // Volley calls `getParams` when it encodes the POST body, so the `map` filled above is
        // sent as form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(zzt.TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Parsing errors and a missing `status` key are caught below and only printed.
                    if (object.getString("status").equals("0")) {

                    } else {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Posts one chat message. With `again_send` false, the result is appended as a new own entry,
     * marked sent if the server replies with status "0" and failed otherwise. With `again_send`
     * true, the existing entry at `position` is updated in place instead of a new one being added.
     */
    private void sendChallengeChat(final String cid, final String uid, final String client_id, final String content, final String method, final int position, final boolean again_send) {
        final HashMap<String, String> map = new HashMap<>();

        // Only `chatId`, `uid`, `content` and `method` go into the body; `client_id` and
        // `position` are used only on the client side.
        String url = Constants.MY_BASE_URL + "communication/communication.php";
        map.put("chatId", cid);                           //挑战Id
        map.put("uid", uid);                              // 用户id
        map.put("content", content);               //发送内容
        map.put("method", method);

        Log.d("own_content", "own_content=" + content);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(zzt.TAG, "s====send" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Status "0" counts as success. Any other status, or a transport error, leaves
                    // the message marked unsent.
                    if (object.getString("status").equals("0")) {
                        // A retry updates the entry that was tapped rather than appending a copy,
                        // so each failed message keeps one row.
                        if(again_send){
                            arrayList.get(position).setIsSend(true);
                        }else {
                            arrayList.add(new ChatEntry(1, true, content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                        }

                        myAdapter.notifyDataSetChanged();
                    } else {
                        if(again_send){
                            arrayList.get(position).setIsSend(false);
                        }else {
                            arrayList.add(new ChatEntry(1, false, content, cid, own_id, own_name, own_url, System.currentTimeMillis()));
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network or HTTP failure is handled like a non-"0" status: the retry entry is
            // marked unsent, or a failed own entry is appended.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(again_send){
                    ChatEntry chatEntry = arrayList.get(position);
                    chatEntry.setIsSend(false);
                }else {
                    arrayList.add(new ChatEntry(1, false, content, cid, own_id, own_name, own_url, System.currentTimeMillis()));
                }
                myAdapter.notifyDataSetChanged();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the challenge chat data through Retrofit. Each success replaces the avatar list, and
     * the first success also loads the message history. It is called both from the main thread and
     * from `mThred`.
     */
    private void getChatContent(String cid, String uid, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<ChatContent> call = netLink.getChatContent(cid, uid, limit, size, method);
        // `enqueue` runs the request asynchronously, and on Android Retrofit delivers the
        // callbacks on the main thread, so adapters are updated there.
        call.enqueue(new Callback<ChatContent>() {
            @Override
            public void onResponse(Call<ChatContent> call, retrofit2.Response<ChatContent> response) {
                Log.i("getChatContent", "getChatContent=" + response.body());
                // A null body or any status other than "0" leaves both lists untouched.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<ChatContent.ChallengeMemberArrBean> challengeMemberArr = response.body().getChallengeMemberArr();
                    // Cleared before refilling, so the strip always mirrors the latest member list
                    // and never builds up duplicates.
                    avatar.clear();
                    for (int i = 0; i < challengeMemberArr.size(); i++) {
                        avatar.add(challengeMemberArr.get(i).getPortraitUrl());
                    }
                    chatAvatarRecylerAdapter.notifyDataSetChanged();
                    // Setting the flag first means later polls skip the history, so repeated
                    // fetches never append the same messages twice.
                    if (!is_reciver) {
                        is_reciver = true;
                        List<ChatContent.ChatInfoArrBean> chatInfoArr = response.body().getChatInfoArr();
                        // Walks the history from its last index to its first, so the server's last
                        // element is appended first.
                        for (int i = chatInfoArr.size() - 1; i >= 0; i--) {
                            // A row whose sender equals `id` becomes an own entry (type 1), and
                            // any other sender becomes type 0. All history rows are marked sent.
                            if (!(id.equals(chatInfoArr.get(i).getFromUid()))) {
                                arrayList.add(new ChatEntry(0, true, chatInfoArr.get(i).getContent(), cid, chatInfoArr.get(i).getFromUid(), chatInfoArr.get(i).getNickName(), chatInfoArr.get(i).getPortraitUrl(), Long.valueOf(chatInfoArr.get(i).getChatTime())));
                            } else {
                                arrayList.add(new ChatEntry(1, true, chatInfoArr.get(i).getContent(), cid, chatInfoArr.get(i).getFromUid(), chatInfoArr.get(i).getNickName(), chatInfoArr.get(i).getPortraitUrl(), Long.valueOf(chatInfoArr.get(i).getChatTime())));
                            }
                        }
                        listview.setSelection(listview.getBottom());
                        myAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatContent> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    private void acceptChatInfo(final String cid, final String fromUid, final String uid, final String chatTime, final String content, final String method) {
        final HashMap<String, String> map = new HashMap<>();

        String url = Constants.MY_BASE_URL + "communication/communication.php";
        map.put("cid", cid);                           //挑战Id
        map.put("fromUid", fromUid);
        map.put("uid", uid);                              // 用户id
        map.put("chatTime", chatTime);
        map.put("content", content);
        map.put("method", method);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(zzt.TAG, "s====send" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("status").equals("0")) {

                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Renders `arrayList` with two row layouts, chosen by each entry's type. It shares `pre` and
     * `mHashMap` with the fragment, and it calls back into `sendChallengeChat` for resends.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Must equal the number of distinct values `getItemViewType` returns for real rows.
         */
        private final int TYPE_COUNT = 2;
        private final int TYPE_ONE = 0;
        private final int TYPE_TWO = 1;
        private ArrayList<ChatEntry> dataList;
        private LayoutInflater inflater;
        private Context context;
        /**
         * Written on every `getView` call; it only carries the type of the row being bound.
         */
        private int currentType;

        public MyAdapter(Context context, ArrayList<ChatEntry> dataList) {
            this.context = context;
            this.dataList = dataList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);

        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        /**
         * Builds or reuses the row for `position`. Type 0 is another user's message; type 1 is the
         * user's own, with a resend marker when unsent. Both layouts hide the time label when this
         * row is within a minute of the row bound just before it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolderOne viewHolderOne;
            ViewHolderTwo viewHolderTwo;
            // `chatEntry` is read inside the resend click listener below, which captures it along
            // with `position`.
            ChatEntry chatEntry = dataList.get(position);
            currentType = getItemViewType(position);
            String nickName = chatEntry.getNickName();
            String content = chatEntry.getContent();
            String chatTime = chatEntry.getChatTime() + "";
            String portraitUrl = chatEntry.getPortraitUrl();
            boolean isSend = chatEntry.getIsSend();
            long time = chatEntry.getChatTime();
            // Absolute gap in milliseconds to the previously bound row. For example, 10:00:00 and
            // then 10:00:45 gives 45000, and 45000 / 1000 = 45, which is under 60, so the label is
            // hidden.
            final long send_interval = Math.abs(time - pre);
            // Any type other than 0 or 1 matches neither branch, and the method returns the
            // incoming `convertView` unchanged.
            if (currentType == TYPE_ONE) {
                // Updated before the check below, but after `send_interval` was computed, so the
                // next bound row is measured against this one.
                pre = chatEntry.getChatTime();
                // Rows are looked up by position in `mHashMap` instead of reusing `convertView`,
                // so a position keeps the layout it was first inflated with.
                if (mHashMap.get(position) == null) {
                    viewHolderOne = new ViewHolderOne();
                    // A null parent means the root's layout parameters from the XML are not
                    // applied; the list assigns its own.
                    convertView = inflater.inflate(R.layout.activity_other_chat, null);
                    viewHolderOne.other_chat_person_image = convertView.findViewById(R.id.other_chat_person_image);
                    viewHolderOne.other_chat_time_text = convertView.findViewById(R.id.other_chat_time_text);
                    viewHolderOne.other_chat_content_text = convertView.findViewById(R.id.other_chat_content_text);
                    viewHolderOne.me_chat_nosend_text = convertView.findViewById(R.id.me_chat_nosend_text);
                    mHashMap.put(position, convertView);
                    convertView.setTag(viewHolderOne);
                } else {
                    // A cached view keeps its holder in its tag, so the fields below are reset on
                    // every bind.
                    convertView = mHashMap.get(position);
                    viewHolderOne = (ViewHolderOne) convertView.getTag();
                }
                String picture_paths = Constants.MY_BASE_PIC + portraitUrl;
                viewHolderOne.other_chat_content_text.setText(content);
                // Integer division truncates, so a gap of 59999 ms gives 59 and the label stays
                // hidden. `INVISIBLE` keeps the label's space, so row heights do not change.
                if ((send_interval / 1000) < 60) {
                    viewHolderOne.other_chat_time_text.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderOne.other_chat_time_text.setVisibility(View.VISIBLE);
                    // The label shows local month, day, hour and minute.
                    viewHolderOne.other_chat_time_text.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)));
                }
                // While loading and on failure, the default avatar drawable is shown. Images are
                // cached in memory and on disk, and `RGB_565` uses two bytes per pixel.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.avatar_image) // 设置图片下载期间显示的图片
                        .showImageOnFail(R.drawable.avatar_image) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(picture_paths, viewHolderOne.other_chat_person_image, options);

            } else if (currentType == TYPE_TWO) {
                pre = chatEntry.getChatTime();
                if (mHashMap.get(position) == null) {
                    viewHolderTwo = new ViewHolderTwo();
                    convertView = inflater.inflate(R.layout.activity_me_chat, null);
                    viewHolderTwo.me_chat_time_text = convertView.findViewById(R.id.me_chat_time_text);
                    viewHolderTwo.me_chat_nosend_text = convertView.findViewById(R.id.me_chat_nosend_text);
                    viewHolderTwo.me_chat_content_text = convertView.findViewById(R.id.me_chat_content_text);
                    viewHolderTwo.me_chat_person_image = convertView.findViewById(R.id.me_chat_person_image);
                    mHashMap.put(position, convertView);
                    convertView.setTag(viewHolderTwo);
                } else {
                    convertView = mHashMap.get(position);
                    viewHolderTwo = (ViewHolderTwo) convertView.getTag();
                }
                viewHolderTwo.me_chat_content_text.setText(content);
                if ((send_interval / 1000) < 60) {
                    viewHolderTwo.me_chat_time_text.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderTwo.me_chat_time_text.setVisibility(View.VISIBLE);
                    viewHolderTwo.me_chat_time_text.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)));
                }

                // An unsent own message shows the resend marker; a sent one removes it from the
                // layout with `GONE`.
                if(!isSend){
                    viewHolderTwo.me_chat_nosend_text.setVisibility(View.VISIBLE);
                }else {
                    viewHolderTwo.me_chat_nosend_text.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so it always refers to the current
                // `position` and `chatEntry`.
                viewHolderTwo.me_chat_nosend_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.v("isSend","isSend=isSend");
                        // Resends with `again_send` true, so the reply updates the entry at
                        // `position` instead of adding a new row.
                        sendChallengeChat(challengeId,own_id,client_id,chatEntry.getContent(),"chatUserSend",position,true);
                    }
                });
                String picture_paths = Constants.MY_BASE_PIC + portraitUrl;
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.avatar_image) // 设置图片下载期间显示的图片
                        .showImageOnFail(R.drawable.avatar_image) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(picture_paths, viewHolderTwo.me_chat_person_image, options);

            }


            return convertView;
        }

        /**
         * The list keeps a separate recycling pool for each type count; the fragment's position
         * cache is used instead of that pool here.
         */
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        /**
         * Maps entry type 0 to the other-user layout and type 1 to the own layout. Any other value
         * gives -1, which neither `getView` branch handles.
         */
        @Override
        public int getItemViewType(int position) {
            int type = -1;
            ChatEntry chatEntry = dataList.get(position);
            switch (chatEntry.getType()) {
                case TYPE_ONE:
                    type = TYPE_ONE;
                    break;
                case TYPE_TWO:
                    type = TYPE_TWO;
                    break;
            }

            return type;
        }

        /**
         * Views of the other-user layout, kept in the row's tag.
         */
        class ViewHolderOne {
            public TextView other_chat_time_text;
            public TextView other_chat_content_text;
            public TextView me_chat_nosend_text;
            public CircleImageView other_chat_person_image;
        }

        /**
         * Views of the own-message layout. The resend marker here is an `ImageView`, which is what
         * `getView` shows and hides.
         */
        class ViewHolderTwo {

            public TextView me_chat_time_text;
            public ImageView me_chat_nosend_text;
            public TextView me_chat_content_text;
            public CircleImageView me_chat_person_image;
        }
    }
}
