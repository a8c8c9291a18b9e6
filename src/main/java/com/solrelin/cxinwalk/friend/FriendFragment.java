/*
 * Shows the logged-in user's friend list in a ListView, filters it by nickname from the search
 * box, deletes a friend on long press, and marks pending friend requests on the message icon.
 * onCreateView binds the views, wires the search box and adapter, and starts a background thread
 * that every three seconds, while the fragment is shown and the user is logged in, asks the server
 * for friend requests; that callback swaps the icon and sets add_info, which gates the icon's
 * click. onResume reads login state, token and id from shared preferences and loads the list. The
 * search, pull-to-refresh and delete paths all reuse loadFriendList, which replaces mlistData and
 * notifies MyListAdapter. onDestroyView stops the thread and pending refreshes before unbinding,
 * and the callbacks check for nulled views so late responses are dropped.
 */
package com.solrelin.cxinwalk.friend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FriendFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    @BindView(R.id.friend_info_state)
    ImageView friendInfoState;
    @BindView(R.id.friend_bar_title)
    TextView friendBarTitle;
    @BindView(R.id.friend_dao_hang)
    ImageView friendDaoHang;
    @BindView(R.id.friend_searchview)
    SearchView friendSearchview;
    @BindView(R.id.friend_listView_view)
    ListView friendListViewView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.friend_list_empty_text)
    TextView friend_list_empty_text;
    private MyListAdapter myListAapter;
    private List<NewFriendList.FriendsBean> mlistData;
    private Handler mHandler;
    /**
     * Copied from NewMainActivity.is_km_per on each onResume.
     */
    private boolean value_per;
    /**
     * Set in onResume to 0.62 when value_per is true and to 1 otherwise, so the starting value
     * matches the true case.
     */
    private double num = 0.62;
    private SharedPreferences preferences;
    private String token;
    private String id;
    /**
     * Cached in onResume and read by the add-friend click; the poll, refresh and search paths read
     * the "isLogin" preference directly instead.
     */
    private boolean is_login;
    /**
     * Written on the main thread by onHiddenChanged and onDestroyView, read by the polling thread
     * to pause or stop requests.
     */
    private boolean is_shown = true;
    /**
     * True only while the latest poll found a non-empty request list; it decides whether tapping
     * the message icon opens AddFriendInfoActivity.
     */
    private boolean add_info = false;
    Unbinder unbinder;

    //每3秒轮询一次好友请求消息（页面可见且已登录时）
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop ends when onDestroyView interrupts the thread.
            while (true) {
                // preferences is assigned in initEven before thread.start, so it is non-null on
                // every pass.
                if (is_shown && preferences.getBoolean("isLogin", false)) {
                    XiaoShiXiaoXi(id, 0, 1, "newRequestAddShow");
                }
                try {
                    // An interrupt that lands while a request is being queued leaves the flag set,
                    // so this sleep throws at once and the loop still ends within one pass.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields, which the network
        // callbacks test before touching views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Must run after initView and before onResume, because onResume reads preferences,
        // mlistData and myListAapter, which are all created here.
        initEven();
        return view;
    }

    private void initEven() {
        //初始化var
        preferences = MyApplication.preferences;
        //搜索框的监听设置
        friendSearchview.setOnQueryTextListener(this);
        friendSearchview.setSubmitButtonEnabled(true);
        friendSearchview.setOnCloseListener(this);

        //listView开启filter
        friendListViewView.setTextFilterEnabled(true);
        mHandler = new Handler();

        //初始化list数据集合(显示列表数据)
        mlistData = new ArrayList<>();
        myListAapter = new MyListAdapter();
        friendListViewView.setAdapter(myListAapter);
        // The thread is started once here; it keeps running while the fragment is hidden, only
        // skipping requests until is_shown is true again.
        thread.start();
    }

    private void initView() {
        friendBarTitle.setText(R.string.friend_text);
        //修改SearchView搜索框下面的下划线颜色
        try {
            // Reads SearchView's private mSearchPlate field by reflection; if the field is absent
            // or inaccessible, the exception is only logged and the underline keeps its default
            // look.
            Field mSearchView = friendSearchview.getClass().getDeclaredField("mSearchPlate");
            mSearchView.setAccessible(true);
            View mView = (View) mSearchView.get(friendSearchview);
            mView.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于刷新数据的
    @Override
    public void onResume() {
        super.onResume();
        //获取权限信息False代表KM True代表英里
        value_per = NewMainActivity.is_km_per;
        // num follows value_per: true gives 0.62, false gives 1.
        if (value_per) {
            num = 0.62;
        } else {
            num = 1;
        }
        //判断是否是登录
        is_login = preferences.getBoolean("isLogin", false);
        //拿到Token进行好友列表的访问
        if (is_login) {
            token = preferences.getString("token", "");
            id = preferences.getString("id", "");
            // Passes 0 and 1000 as limit and size, the same values used by every reload in this
            // class.
            loadFriendList(id, 0, 1000, "showFriendInfo");
        } else {
            // Clears rows left from an earlier login so a logged-out user sees only the empty text
            // and the no-message icon.
            if (myListAapter != null) {
                mlistData.clear();
                myListAapter.notifyDataSetChanged();
            }
            friendInfoState.setImageResource(R.drawable.friend_info_no);
            friend_list_empty_text.setVisibility(View.VISIBLE);
        }

        //SwipeRefreshLayout刷新完成的监听动作
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                friend_list_empty_text.setVisibility(View.GONE);
                if (preferences.getBoolean("isLogin", false)) {
                    if (isNetworkConnected()) {
                        // The reload runs 3000 ms after the pull, and the spinner stops as soon as
                        // the request is queued, not when its response arrives.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadFriendList(id, 0, 1000, "showFriendInfo");
                                swipe_refresh.setRefreshing(false);
                            }
                        }, 3000);
                    } else {
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        swipe_refresh.setRefreshing(false);
                        friend_list_empty_text.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                    swipe_refresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 检查手机网络连接
     */
    public boolean isNetworkConnected() {
        // Requires the fragment to be attached, since getActivity() supplies the system service.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null != networkInfo && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment makes is_shown false, which pauses the polling thread without
        // stopping it.
        is_shown = !hidden;
        Log.i("onQueryTextSubmit", "hidden==" + hidden);
    }

    private int k = 0;

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i("onQueryTextSubmit", "query=" + query);
        // Filters mlistData in place, so each submit narrows the rows already shown; rows whose
        // nickname is empty are always kept. Example: rows [Amy, Bob, Ann] with query "A" remove
        // Bob, and i-- makes the next pass check Ann, which moved from index 2 to 1.
        if (!query.isEmpty()) {
            //循环查找listView中所有的内容
            for (int i = 0; i < mlistData.size(); i++) {
                NewFriendList.FriendsBean friendsBean = mlistData.get(i);
                String nickName = friendsBean.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    //如果含有（搜索框内容）的关键字，则不做操作，不含有（搜索框内容）则删除
                    if (!nickName.contains(query)) {
                        mlistData.remove(i);
                        //删除后后面的元素前移，下标要做减1操作
                        i--;
                        k++;
                        //刷新画面操作
                        myListAapter.notifyDataSetChanged();
                    }
                }
                // Because k is reset after every pass, it is 0 or 1 here, so the toast fires only
                // when a removal leaves the list empty. Example: rows [Bob], query "A": Bob is
                // removed, k is 1, the size is 0, and 1 - 1 == 0 shows the toast.
                if (k - 1 == mlistData.size()) {
                    Toast.makeText(getActivity(), R.string.search_friend_no_toast, Toast.LENGTH_SHORT).show();
                }
                //每次循环后k赋值为0
                k = 0;
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //清空查询内容
        if (newText.isEmpty() && (preferences.getBoolean("isLogin", false))) {
            // Clearing the search text refetches the full list from the server, which is how rows
            // removed by a submit come back.
            loadFriendList(id, 0, 1000, "showFriendInfo");
        }
        return true;
    }

    @Override
    public boolean onClose() {
        // Returning true tells SearchView that the close was handled, so it skips its default
        // clearing and collapsing.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图销毁后轮询不再请求
        is_shown = false;
        // Interrupting wakes the polling thread from its sleep, and it then returns.
        thread.interrupt();
        // Drops a pending delayed refresh whose Runnable would otherwise touch swipe_refresh after
        // the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @OnClick({R.id.friend_info_state, R.id.friend_dao_hang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //消息图标按钮点击时间
            case R.id.friend_info_state:
                // Taps do nothing until a poll has set add_info.
                if (add_info) {
                    //调转到消息界面
                    startActivity(new Intent(getActivity(), AddFriendInfoActivity.class));
                }
                break;
            //添加朋友图标按钮点击事件
            case R.id.friend_dao_hang:
                if (is_login) {
                    //调转到添加朋友界面
                    startActivity(new Intent(getActivity(), AddFriendActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 查询好友请求消息，更新消息图标
     */
    private void XiaoShiXiaoXi(String id, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        // Called from the polling thread with 0 and 1 as limit and size; enqueue sends the request
        // without blocking that thread.
        retrofit2.Call<AddFriend> call = netLink.xianShiXiaoXi(id, limit, size, method);
        call.enqueue(new retrofit2.Callback<AddFriend>() {
            @Override
            public void onResponse(retrofit2.Call<AddFriend> call, Response<AddFriend> response) {
                // body() is null on non-2xx responses, which change nothing, as a failure does.
                Log.i("XiaoShiXiaoXi", "XiaoShiXiaoXi=" + response.body());
                if (friendInfoState == null || response.body() == null) {
                    return;
                }
                // As in the list call, emptiness is judged by toString() equal to "[]"; any status
                // other than "0" resets the icon and add_info.
                if (response.body().getStatus().equals("0") && !"[]".equals(response.body().getMessageArr().toString())) {
                    //更换消息图标
                    friendInfoState.setImageResource(R.drawable.circle_info_image_yes);
                    add_info = true;
                } else {
                    friendInfoState.setImageResource(R.drawable.circle_info_image);
                    add_info = false;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddFriend> call, Throwable t) {
                // A failed poll leaves the icon and add_info as they were; the next poll comes
                // three seconds later.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * 好友资料展示
     */
    private void loadFriendList(String id, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        retrofit2.Call<NewFriendList> call = netLink.getFriends(id, limit, size, method);
        call.enqueue(new retrofit2.Callback<NewFriendList>() {
            @Override
            public void onResponse(retrofit2.Call<NewFriendList> call, Response<NewFriendList> response) {
                Log.i("loadFriendList", "loadFriendList=" + response.body());
                // After onDestroyView, or on an error status (null body), nothing changes, as on a
                // failure.
                if (friend_list_empty_text == null || response.body() == null) {
                    return;
                }
                // Emptiness is again judged by toString() equal to "[]". Otherwise the rows are
                // cleared and the empty text is shown.
                if (response.body().getStatus().equals("0") && !"[]".equals(response.body().getFriends().toString())) {
                    //切换到有数据的界面
                    friend_list_empty_text.setVisibility(View.GONE);
                    //拿到后台传过来的List数据源集合
                    List<NewFriendList.FriendsBean> friends = response.body().getFriends();
                    // The list is cleared only when new rows are in hand, so the adapter never
                    // shows a half-updated list.
                    if (friends != null) {
                        mlistData.clear();
                        //将数据放入mlistData数据集合
                        mlistData.addAll(friends);
                        //适配器装载mlistData数据
                        myListAapter.notifyDataSetChanged();
                        Log.i(zzt.TAG, "loadContractData--" + response.body().toString());
                    }
                } else {
                    //显示没有朋友数据
                    mlistData.clear();
                    myListAapter.notifyDataSetChanged();
                    friend_list_empty_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<NewFriendList> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    private void deleteFriend(String fid) {
        // The POST body comes from getParams below; the response is parsed as JSON with "status"
        // and, on failure, "error".
        String url = Constants.MY_BASE_URL + "friend.php";
        final HashMap<String, String> map = new HashMap<>();
        // The token is set only in onResume while logged in. A non-"0" status is reported by a
        // toast; on success the list is reloaded.
        map.put("token", token);
        map.put("friendId", fid);
        map.put("method", "delete");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(zzt.TAG, "s====" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (!jsonObject.getString("status").equals("0")) {
                                Toast.makeText(getContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                            } else {
                                // The reload uses the id field cached in onResume, not the fid
                                // that was deleted.
                                loadFriendList(id, 0, 1000, "showFriendInfo");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Network errors are ignored: the list stays as it was and no message is shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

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
     * Reads mlistData directly, so every change to that list is followed by notifyDataSetChanged
     * on the main thread.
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //复用系统自带的view(convertView)
            if (convertView == null) {
                // Inflated without a parent, so the row's root layout parameters are not applied
                // from the ListView.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.friend_item, null);
                viewHolder = new ViewHolder();
                //控件findViewById的rl
                viewHolder.friend_item = (RelativeLayout) convertView.findViewById(R.id.friend_item);
                //控件findViewById的头像
                viewHolder.friend_item_avatar = (CircleImageView) convertView.findViewById(R.id.friend_item_avatar);
                //控件findViewById的name
                viewHolder.friend_item_name = (TextView) convertView.findViewById(R.id.friend_item_name);
                //控件findViewById的速度
                viewHolder.friend_speed_text = (TextView) convertView.findViewById(R.id.friend_speed_text);
                //控件findViewById的距离
                viewHolder.friend_distance_text = (TextView) convertView.findViewById(R.id.friend_distance_text);
                //将控件set进tag
                convertView.setTag(viewHolder);
            } else {
                //复用tag
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final NewFriendList.FriendsBean friendsBean = mlistData.get(position);
            final String nickName = friendsBean.getNickName();
            String portraitUrl = (String) friendsBean.getPortraitUrl();
            viewHolder.friend_item_name.setText(nickName);

            //图片加载信息(网络加载)
            String url = Constants.MY_BASE_PIC + portraitUrl;  //picpath:baseurl以后的部分
            // With memory and disk caching on, rows scrolled back into view reuse the loaded
            // avatar; avatar_image is shown while loading and on failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image)    //加载图片时显示的图
                    .showImageOnFail(R.drawable.avatar_image)      //加载图片失败时显示的图
                    .cacheInMemory(true)             //是否设定缓存开启
                    .cacheOnDisk(true)               //是否设定缓存sdcard开启
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(url, viewHolder.friend_item_avatar, options);
            // Listeners are set again on every getView, so a recycled row always acts on the
            // friend now shown in it.
            viewHolder.friend_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String fid = friendsBean.getFid();
                    //长按删除好友
                    deleteFriend(fid);
                    return true;
                }
            });

            viewHolder.friend_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's view lookups; getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        RelativeLayout friend_item;
        CircleImageView friend_item_avatar;
        TextView friend_item_name;
        TextView friend_speed_text;
        TextView friend_distance_text;
    }
}
