/*
 * Lets the user search for other users and send friend requests. A submitted query clears the list
 * and, when not empty, asks the server through Retrofit for up to 100 matches using the stored
 * user id. The results replace mlistData, which MyListAdapter renders. Tapping the add icon on a
 * row with status -1 posts a requestAdd call through Volley with the stored token, and a success
 * reply reruns the last search so the statuses refresh. A contacts button opens
 * ContactFriendActivity once the contacts permission is granted, and touches outside a focused
 * text field hide the keyboard.
 */
package com.solrelin.cxinwalk.friend;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加好友主页面
 */
public class AddFriendActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * ButterKnife.bind fills these fields in onCreate; they are null before that call.
     */
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.friend_searchview)
    SearchView friendSearchview;
    @BindView(R.id.add_friend_contacts_btn)
    TextView addFriendContactsBtn;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int TAG_PERMISSION = 100;
    private MyListAdapter myListAapter;
    /**
     * Backing list for the adapter. It is cleared and refilled in place and never replaced, so the
     * adapter always sees the same list.
     */
    private List<SearchAddFriend.UsersBean> mlistData;
    /**
     * User id and token are read from shared preferences in initEven; each is an empty string when
     * missing.
     */
    private String id;
    private String token;
    /**
     * Last submitted query, reused to rerun the search when a friend request succeeds.
     */
    private String search_content;
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend2);
        //绑定
        ButterKnife.bind(this);
        // Both methods use views that ButterKnife.bind has just filled, so they must come after
        // it.
        initView();
        initEven();
    }

    private void initEven() {
        preferences = MyApplication.preferences;
        id = preferences.getString("id", "");
        token = preferences.getString("token", "");

        friendSearchview.setOnQueryTextListener(this);
        // The submit button sends the query to onQueryTextSubmit, just as the enter key does.
        friendSearchview.setSubmitButtonEnabled(true);

        listview.setTextFilterEnabled(true);//筛选内容
        // The adapter reads mlistData directly, so the list must exist before setAdapter.
        mlistData = new ArrayList<>();
        myListAapter = new MyListAdapter();
        listview.setAdapter(myListAapter);
    }

    private void initView() {
        topActionTitle.setText(R.string.add_friend_title_text);
        //修改SearchView的背景，使其透明
        try {
            // Reads the private mSearchPlate field of the platform SearchView by reflection; if it
            // is missing, the exception is printed and the background stays as it was.
            Field field = friendSearchview.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View plate = (View) field.get(friendSearchview);
            plate.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.top_back_btn, R.id.add_friend_contacts_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                this.finish();
                break;
            case R.id.add_friend_contacts_btn:
                // Only READ_CONTACTS is checked, but read and write are both requested; the answer
                // arrives in onRequestPermissionsResult with TAG_PERMISSION.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, TAG_PERMISSION);
                } else {
                    //查找通讯录
                    startActivity(new Intent(AddFriendActivity.this, ContactFriendActivity.class));
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TAG_PERMISSION:
                // Opens the contacts screen only when the first result, READ_CONTACTS, is granted;
                // a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //查找通讯录
                    startActivity(new Intent(AddFriendActivity.this, ContactFriendActivity.class));
                }
                break;
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i("ooooooo", "query===" + query);
        search_content = query;
        // Results already showing are cleared before the new search runs.
        if (mlistData.size() > 0) {
            mlistData.clear();
            myListAapter.notifyDataSetChanged();
        }
        // Non-empty queries ask for the first 100 matches from offset 0 with the method
        // searchAddUser; an empty query stops here and leaves the list empty.
        if (!TextUtils.isEmpty(search_content)) {

            //发送数据请求
            loadAllFriendList(id, 0, 100, search_content, "searchAddUser");

        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.i("ooooooo", "newText=" + newText);
        // Clearing the text clears the results; typing alone never starts a search.
        if (TextUtils.isEmpty(newText)) {
            if (mlistData.size() > 0) {
                mlistData.clear();
                myListAapter.notifyDataSetChanged();
            }
        }
        return true;
    }


    private void loadAllFriendList(final String id, int offset, int count, String searchUser, String method) {
        //发送请求
        NetLink netLink = MyApplication.getNetLink();
        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callback on the main thread, so the adapter can be updated there.
        Call<SearchAddFriend> call = netLink.getAllFriends(id, offset, count, searchUser, method);
        call.enqueue(new Callback<SearchAddFriend>() {
            @Override
            public void onResponse(Call<SearchAddFriend> call, Response<SearchAddFriend> response) {
                Log.i(zzt.TAG, "loadContractData--zzz" + response.body());
                if (response.body() != null) {
                    // Only status "0" counts as success; a null body or any other status leaves
                    // the list untouched.
                    if (response.body().getStatus().equals("0")) {
                        List<SearchAddFriend.UsersBean> users = response.body().getUsers();
                        // An empty match list shows a toast and leaves mlistData unchanged.
                        if (users.size() > 0) {
                            // Replaces rather than appends, so a rerun after a friend request does
                            // not duplicate rows.
                            mlistData.clear();
                            mlistData.addAll(users);
                            myListAapter.notifyDataSetChanged();
                            Log.i(zzt.TAG, "users--zzzzzz" + response.body().getUsers());
                        } else {
                            Toast.makeText(AddFriendActivity.this, R.string.search_friend_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchAddFriend> call, Throwable t) {
                // Network failures are only logged; the list stays as it was.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Posts token, friendId and method=requestAdd as form fields to friend/friend.php under
     * Constants.MY_BASE_URL. The raw Map is handed to Volley from getParams, so every value put in
     * it must be a String.
     */
    private void friendAdd(final String token, final String friendId) {
        //1.准备字符串url
        String url = Constants.MY_BASE_URL + "friend/friend.php";

        final Map map = new HashMap();
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "requestAdd");

        //2.创建字符串请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Example: a reply whose status is "0" reruns the stored search with the same
                    // id and query, so the rows show the statuses the server now reports; any
                    // other status does nothing.
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        //发送数据请求
                        loadAllFriendList(id, 0, 100, search_content, "searchAddUser");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        //3.添加进入volley请求队列
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//表示按住动作
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them, as the activity's default dispatch does.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when v is an EditText and the touch lies outside its on-screen rectangle;
     * a point exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at left 40 and top 200, 300 wide and 80 tall, spans x 40 to 340
            // and y 200 to 280; a press at (100, 250) keeps the keyboard, and one at (100, 300)
            // hides it.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the three row views in the row's tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView friend_add_state;
        CircleImageView friend_item_avatar;
        TextView friend_item_name;
    }

    /**
     * Renders mlistData as one row per UsersBean, showing the avatar, the nickname and a status
     * icon.
     */
    class MyListAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {

            if (mlistData == null) {
                return 0;
            }
            return mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.friend_search_add_item, null);

                viewHolder = new ViewHolder();
                viewHolder.friend_item_avatar = (CircleImageView) convertView.findViewById(R.id.friend_item_avatar);
                viewHolder.friend_add_state = (ImageView) convertView.findViewById(R.id.friend_add_state);
                viewHolder.friend_item_name = (TextView) convertView.findViewById(R.id.friend_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SearchAddFriend.UsersBean usersBean = mlistData.get(position);
            // friendStatus is a numeric string: -1 shows the add icon and is the only clickable
            // state, 1 shows the waiting icon and 3 the result icon.
            int friendStatus = Integer.valueOf(usersBean.getFriendStatus());
            String nickName = usersBean.getNickName();
            String portraitUrl = (String) usersBean.getPortraitUrl();
            // portraitUrl is cast to String, so any other type in the bean throws here; the image
            // path is the picture base URL followed by it.
            String path = Constants.MY_BASE_PIC + portraitUrl;

            viewHolder.friend_item_name.setText(nickName);
            viewHolder.friend_add_state.setOnClickListener(null);
            if (friendStatus == -1) {
                viewHolder.friend_add_state.setImageResource(R.drawable.friend_add_icon);

                // Only status -1 sets a click listener; the one of a recycled row is dropped above.
                viewHolder.friend_add_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read at click time from the bean captured for this position.
                        String reque_friend_id = usersBean.getId();
                        //请求添加好友
                        friendAdd(token, reque_friend_id);
                    }
                });
            } else if (friendStatus == 1) {
                viewHolder.friend_add_state.setImageResource(R.drawable.friend_wait_icon);
            } else if (friendStatus == 3) {
                viewHolder.friend_add_state.setImageResource(R.drawable.friend_result_icon);
            }
            if (!TextUtils.isEmpty(path)) {
                // Picasso shows the placeholder avatar while loading and cancels any earlier load
                // into the same recycled view.
                Picasso.with(AddFriendActivity.this).load(path).placeholder(R.drawable.avatar_image).into(viewHolder.friend_item_avatar);
            }


            return convertView;
        }
    }
}
