/*
 * Shows the signed-in user's pending friend requests and lets each one be accepted. onCreate binds
 * the views. initEven then reads id and token from MyApplication.preferences, using an empty
 * string when a key is absent, and attaches an empty adapter. Every onResume calls XiaoShiXiaoXi,
 * which asks NetLink for method "newRequestAddShow" with the arguments 0 and 100 and replaces
 * mlistData when the status is "0". Tapping a row's button calls friendAdd, a Volley POST of
 * "newConfirmAdd" with choose "Y"; when it succeeds, that row is removed. Both network callbacks
 * and the adapter share mlistData and myListAapter on the main thread.
 */
package com.solrelin.cxinwalk.friend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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
 * Each item in the list is an AddFriend.MessageArrBean, but mlistData is a raw List, so the
 * adapter casts every item back to that bean.
 */
public class AddFriendInfoActivity extends AppCompatActivity {

    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * This is the only adapter over mlistData, and it keeps no copy of the data. Each callback
     * that changes the list calls notifyDataSetChanged on it.
     */
    private MyListAdapter myListAapter;
    /**
     * Created in initEven, which runs in onCreate before onResume sends the first request and
     * before any button can be tapped. As a result, the callbacks find it already set.
     */
    private List mlistData;
    /**
     * Sent as the user argument of the listing call.
     */
    private String id;
    /**
     * Sent with each accept POST.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must come first, because initView and initEven both use bound views, which stay
        // null until this call.
        ButterKnife.bind(this);
        initView();
        initEven();

    }

    /**
     * Attaching the adapter here, before the first onResume, means a response only has to refill
     * the list and notify.
     */
    private void initEven() {
        id = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        mlistData = new ArrayList();
        myListAapter = new MyListAdapter();
        listview.setAdapter(myListAapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen becomes visible, not only on creation, so the list
        // follows the server after each return.
        XiaoShiXiaoXi(id, 0, 100, "newRequestAddShow");
    }

    private void initView() {
        topActionTitle.setText(R.string.add_friend_text);
    }

    @OnClick(R.id.top_back_btn)
    public void onViewClicked() {
        finish();
    }

    /**
     * Enqueues the call without blocking. Retrofit delivers onResponse or onFailure on the main
     * thread, where mlistData and the adapter can be changed directly.
     */
    private void XiaoShiXiaoXi(String id, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<AddFriend> call = netLink.xianShiXiaoXi(id, limit, size, method);
        call.enqueue(new Callback<AddFriend>() {
            @Override
            public void onResponse(Call<AddFriend> call, Response<AddFriend> response) {
                // Only status "0" replaces the list; any other status, or an error status (null
                // body), leaves the previous rows on screen.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<AddFriend.MessageArrBean> friends = response.body().getMessageArr();
                    // A null message array keeps the old rows instead of clearing them.
                    if (friends != null) {
                        // Clearing before addAll replaces the rows instead of appending them, so
                        // repeated onResume calls never duplicate a request.
                        mlistData.clear();
                        mlistData.addAll(friends);
                        myListAapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddFriend> call, Throwable t) {
                // Transport failures are only logged, and the list keeps what it showed.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Posts an accept for one request and, on status "0", removes the row from the list.
     */
    private void friendAdd(final String token, final String invitationUid, final String mid, final String type, final String choose, final Object row) {
        // Unlike the listing, which goes through Retrofit, the accept goes through Volley to
        // communication/communication.php.
        String url = Constants.MY_BASE_URL + "communication/communication.php";
        // Declared final so the anonymous StringRequest subclass can return it from getParams.
        final HashMap map = new HashMap();
        map.put("token", token);
        map.put("invitationUid", invitationUid);
        map.put("mid", mid);
        map.put("type", type);
        map.put("choose", choose);
        map.put("method", "newConfirmAdd");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("status");
                    // Any other status leaves the row in place, and its button can be tapped
                    // again.
                    if (result.equals("0")) {
                        // row is the element itself, so a list refilled by onResume in between
                        // loses no other row.
                        mlistData.remove(row);
                        myListAapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status key ends up here; the trace is printed
                    // and the list is left untouched.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are dropped, and the row stays.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as URL-encoded form fields in the POST body.
                return map;
            }
        };
        // Queued on the shared Volley queue. Volley posts the listener to the main thread, so it
        // can edit mlistData.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reads mlistData live, so any change to the list must be followed by notifyDataSetChanged or
     * the ListView shows stale rows.
     */
    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistData == null ? 0 : mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every position reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only new row views are inflated and have their children looked up. A recycled view
            // reuses the ViewHolder stored in its tag, which skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddFriendInfoActivity.this).inflate(R.layout.friend_add_item, null);
                viewHolder = new ViewHolder();
                viewHolder.friend_item_avatar = (CircleImageView) convertView.findViewById(R.id.friend_item_avatar);
                viewHolder.friend_sex_text = (ImageView) convertView.findViewById(R.id.friend_sex_text);
                viewHolder.friend_item_name = (TextView) convertView.findViewById(R.id.friend_item_name);
                viewHolder.friend_age_text = (TextView) convertView.findViewById(R.id.friend_age_text);
                viewHolder.add_friend_btn = (Button) convertView.findViewById(R.id.add_friend_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The cast holds because mlistData is filled only from getMessageArr.
            final AddFriend.MessageArrBean friendsBean = (AddFriend.MessageArrBean) mlistData.get(position);
            final String friend_id = friendsBean.getUid();
            final String nickName = friendsBean.getNickName();
            final String portraitUrl = friendsBean.getPortraitUrl();
            final String mid = friendsBean.getMid();
            viewHolder.friend_item_name.setText(nickName);

            // The image address is Constants.MY_BASE_PIC followed by the bean's portraitUrl.
            String path = Constants.MY_BASE_PIC + portraitUrl;
            // The default avatar shows while the image loads and if it fails. RGB_565 uses 2 bytes
            // per pixel instead of the 4 of ARGB_8888, which halves the cached bitmap size.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image)
                    .showImageOnFail(R.drawable.avatar_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(path, viewHolder.friend_item_avatar, options);

            // A new listener is set on every bind, so a recycled button accepts the request now
            // shown, not the one it showed before. friendsBean is passed along so that success
            // removes exactly this element.
            viewHolder.add_friend_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    friendAdd(token, friend_id, mid, "add friend", "Y", friendsBean);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds the child views of one row and is stored in the row view's tag by getView.
     */
    public class ViewHolder {
        CircleImageView friend_item_avatar;
        ImageView friend_sex_text;
        TextView friend_item_name;
        TextView friend_age_text;
        Button add_friend_btn;
    }

}
