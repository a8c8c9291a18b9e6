/*
 * Feeds a ListView with one row per dynamic post, each held as a
 * ShowUserAllDynamics.DynamicArrBean. getView inflates a circle_list_item row and fills it with
 * the name, the text, a relative publish time, the avatar and a grid of pictures, then wires up
 * the row's click targets. Tapping a picture opens ImagePagerActivity through imageBrower. Tapping
 * the row or its comment area opens DynDetailActivity through setTransParam and then calls the
 * listener registered with addItemClickListener. Tapping the like area updates the bean and the
 * row at once, then sends a fabulousDynamics request through post on the shared Volley queue;
 * every tap except a picture tap first checks the isLogin flag.
 */
package com.solrelin.cxinwalk.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleListItemAdapter extends BaseAdapter {

    /**
     * Used as the log tag only for the like response in post; the other log calls use literal
     * tags.
     */
    private String TAG = CircleListItemAdapter.class.getName();
    private Context mContext;
    /**
     * Maps a row position to its inflated view; getView creates a new empty map at the start of
     * every call, so each call inflates a fresh row.
     */
    private HashMap<Integer, View> mHashMap;
    /**
     * The caller's list is stored by reference, so edits to the beans (such as a like) are seen on
     * the next bind; getCount treats null as empty, but getItem and getView index it directly.
     */
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> items;

    /**
     * Set by addItemClickListener; the row and comment-area handlers call it without a null check,
     * so it must be registered before a logged-in user taps a row.
     */
    private onItemClickListener itemClickListener;

    /**
     * Receives the adapter position of the row whose detail page has just been launched.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void addItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read from MyApplication.preferences once; isLogin is looked up at each tap, so a login made
     * after binding takes effect without a rebind.
     */
    private final SharedPreferences preferences;

    public CircleListItemAdapter(Context mContext, ArrayList<ShowUserAllDynamics.DynamicArrBean> items) {
        this.mContext = mContext;
        this.items = items;
        preferences = MyApplication.preferences;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check: an out-of-range position throws from ArrayList.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mHashMap = new HashMap<>();
        ViewHolder holder;
        if (mHashMap.get(position) == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.circle_list_item, null);
            holder.circle_list_item = (LinearLayout) convertView.findViewById(R.id.circle_list_item);
            holder.circle_list_item_Avatar = (CircleImageView) convertView.findViewById(R.id.circle_list_item_Avatar);
            holder.circle_list_item_commend_image = (ImageView) convertView.findViewById(R.id.circle_list_item_commend_image);
            holder.circle_list_item_zan_image = (ImageView) convertView.findViewById(R.id.circle_list_item_zan_image);
            holder.circle_list_item_name = (TextView) convertView.findViewById(R.id.circle_list_item_name);
            holder.circle_list_item_time = (TextView) convertView.findViewById(R.id.circle_list_item_time);
            holder.circle_list_item_text = (TextView) convertView.findViewById(R.id.circle_list_item_text);
            holder.circle_list_item_zan_num = (TextView) convertView.findViewById(R.id.circle_list_item_zan_num);
            holder.circle_list_item_commend_num = (TextView) convertView.findViewById(R.id.circle_list_item_commend_num);
            holder.circle_list_item_gridview = (NoScrollGridView) convertView.findViewById(R.id.circle_list_item_gridview);
            holder.circle_list_item_liner_zan = (LinearLayout) convertView.findViewById(R.id.circle_list_item_liner_zan);
            holder.circle_list_item_liner_commend = (LinearLayout) convertView.findViewById(R.id.circle_list_item_liner_commend);
            // The holder is stored as the tag so that a view taken back from mHashMap can reach
            // its children without another findViewById.
            mHashMap.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = mHashMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        final ShowUserAllDynamics.DynamicArrBean dynamicArrBean = items.get(position);
        /////////////////////////加载用户图片和名字/////////////////////////////////////////////////////////////////////////
        holder.circle_list_item_name.setText(dynamicArrBean.getNickName() + "");
        holder.circle_list_item_text.setText(dynamicArrBean.getDContent());

        String releaseTime = dynamicArrBean.getReleaseTime();
        // Age of the post in seconds; the release time must be a numeric Unix-seconds string, or
        // Long.valueOf throws NumberFormatException.
        long publier_time = (System.currentTimeMillis() / 1000) - Long.valueOf(dynamicArrBean.getReleaseTime());
        Log.d("releaseTime", "releaseTime=" + releaseTime + "  " + publier_time);

        // Buckets use whole minutes from integer division: 659 s gives 10 minutes and still takes
        // this first label, as does a negative age from a future timestamp.
        if (publier_time / 60 <= 10) {
            holder.circle_list_item_time.setText(R.string.circle_publier_item_time_hint_1);
        } else if (publier_time / 60 < 60) {
            // Example: 1500 s is 25 minutes, shown as 25 followed by the minutes hint.
            holder.circle_list_item_time.setText(publier_time / 60 + mContext.getString(R.string.circle_publier_item_time_hint_2));
        } else if (publier_time / 60 <= 60 * 24) {
            // Example: 5400 s is 90 minutes, which is at most 1440, so 5400 / 3600 = 1 is shown
            // with the hours hint.
            holder.circle_list_item_time.setText(publier_time / 3600 + mContext.getString(R.string.circle_publier_item_time_hint_3));
        } else if (publier_time / 60 <= 60 * 24 * 30) {
            // Example: 259200 s is 4320 minutes, which is at most 43200 (30 days), so 259200 /
            // 86400 = 3 is shown with the days hint.
            holder.circle_list_item_time.setText(publier_time / (3600 * 24) + mContext.getString(R.string.circle_publier_item_time_hint_4));
        } else
            holder.circle_list_item_time.setText(mContext.getString(R.string.circle_publier_item_time_hint_5));

        // Uses the avatar drawable both while loading and on failure; RGB_565 stores 2 bytes per
        // pixel instead of 4, with no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_image)
                .showImageOnFail(R.drawable.avatar_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC + dynamicArrBean.getPortraitUrl(), holder.circle_list_item_Avatar, options);

        //大图，点击图片浏览时使用
        final ArrayList<String> imageUrls = dynamicArrBean.getPictureUrl();

        //以下为适配器界面显示的图片

        final ArrayList<String> thumbnailUrls = dynamicArrBean.getPictureUrlThumbnail();

        Log.d("imageUrls", "imageUrls=" + thumbnailUrls);
        // Thumbnails are preferred for display; the full-size list is shown only when there are no
        // thumbnails. One picture gets a single wide column, and two or more use three columns.
        if (thumbnailUrls != null && thumbnailUrls.size() != 0) {
            if (thumbnailUrls.size() <= 1) {

                holder.circle_list_item_gridview.setNumColumns(1);
            } else {

                holder.circle_list_item_gridview.setNumColumns(3);
            }
            holder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, thumbnailUrls));
        } else if (imageUrls != null && imageUrls.size() != 0) {
            if (imageUrls.size() <= 1) {

                holder.circle_list_item_gridview.setNumColumns(1);
            } else {

                holder.circle_list_item_gridview.setNumColumns(3);
            }
            holder.circle_list_item_gridview.setAdapter(new NoScrollGridAdapter(mContext, imageUrls));
        } else {
            // Hidden only when neither list has entries; because each row is newly inflated, a
            // hidden grid does not carry over to another post.
            holder.circle_list_item_gridview.setVisibility(View.GONE);
        }

        /////////////////////////实现图片的点击事件/////////////////////////////////////////////////////////////////////////////


        holder.circle_list_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This position is the grid cell index and shadows the row position. It indexes
                // the full-size list even when thumbnails are shown, so the two lists must pair up
                // by order.
                imageBrower(position, imageUrls);
            }
        });

        /////////////////////////实现评论数的显示/////////////////////////////////////////////////////////////////////////////
        String comment = dynamicArrBean.getComment();
        String fabulous = dynamicArrBean.getFabulous();
        // Icons are only switched to the "yes" drawables; any other value keeps the default from
        // the freshly inflated layout.
        if ("Y".equals(comment)) {
            holder.circle_list_item_commend_image.setImageResource(R.drawable.circle_commend_yes);
        }
        if ("Y".equals(fabulous)) {
            holder.circle_list_item_zan_image.setImageResource(R.drawable.circle_zan_yes);
        }
        String commentNum = dynamicArrBean.getCommentNum();
        // Shown as the raw string from the bean, with no parsing.
        holder.circle_list_item_commend_num.setText(commentNum);

        /////////////////////////实现点赞功能///////////////////////////////////////////////////////////////////////////////

        final String fabulousNum = dynamicArrBean.getFabulousNum();
        holder.circle_list_item_zan_num.setText(fabulousNum);
        // Integer.valueOf throws NumberFormatException on a null or non-numeric count. The
        // single-element arrays let the click listener change values captured from this bind.
        final int[] fabNum = {Integer.valueOf(fabulousNum)};
        // The like action is allowed only while this dynamic is not marked "Y" (by the server or
        // by an earlier like).
        // getFabulous must not be null, or this line throws.
        final boolean[] finalFabulousJ = {fabulous.equals("Y") ? false : true};

        holder.circle_list_item_liner_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, the tap only shows a toast and changes no state.
                if (preferences.getBoolean("isLogin", false)) {
                    // A like is sent at most once: the flag drops to false after the first tap, and
                    // the bean keeps the new count and state for the next bind. The count and icon
                    // change locally before the server replies.
                    if (finalFabulousJ[0]) {
                        fabNum[0]++;
                        dynamicArrBean.setFabulousNum(String.valueOf(fabNum[0]));
                        dynamicArrBean.setFabulous("Y");
                        holder.circle_list_item_zan_num.setText(String.valueOf(fabNum[0]));
                        holder.circle_list_item_zan_image.setImageResource(R.drawable.circle_zan_yes);
                        finalFabulousJ[0] = false;
                        String token = MyApplication.preferences.getString("token", "");
                        String id = dynamicArrBean.getId();
                        // The token defaults to an empty string when none is stored; the request
                        // goes out after the local update, so the row already shows the like.
                        post(token, id, "fabulousDynamics");
                    }
                } else {
                    Toast.makeText(mContext, R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.circle_list_item_liner_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("isLogin", false)) {
                    setTransParam(dynamicArrBean.getId(), dynamicArrBean.getUid(), "");
                    // The detail activity is started before the listener runs; mid is passed as an
                    // empty string.
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.circle_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("isLogin", false)) {
                    setTransParam(dynamicArrBean.getId(), dynamicArrBean.getUid(), "");
                    // The whole row behaves the same as the comment area.
                    itemClickListener.onItemClick(position);
                } else {
                    Toast.makeText(mContext, R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Clears RecommendFragment.is_view_photo before launching the pager, which receives the
     * full-size URL list and the tapped index as extras.
     */
    protected void imageBrower(int position, ArrayList<String> imageUrls) {
        RecommendFragment.is_view_photo = false;
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    /**
     * Sends a form-encoded POST to dynamic/dynamic.php, with the method field naming the action.
     * The reply is logged and parsed, but no branch changes the adapter, so a like shown locally
     * stays whatever the server says.
     */
    private void post(final String token, final String did, final String method) {
        String URL = Constants.MY_BASE_URL + "dynamic/dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", did);
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "fabulousDynamics=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // The status is read, but neither "0" nor any other value triggers an action.
                    if (status.equals("0")) {
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only printed; the status lookup never runs.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped, with no retry and no rollback of the count.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes these three fields into the request body.
                return map;
            }
        };
        //将请求加入队列
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Packs every display field of a post into a DynParam under the same dynTransParam key as the
     * short overload and opens DynDetailActivity; unlike the short overload, it leaves
     * RecommendFragment.is_view_photo unchanged.
     */
    private void setTransParam(String imageUrl, String name, Long time, ArrayList<String> fileUrl, List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr, List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr, String commendNum, String fabNum, String content, String uid, String did) {
        DynParam dynParam = new DynParam();
        dynParam.setCommendArr(commendArr);
        dynParam.setCommendNum(commendNum);
        dynParam.setFabArr(fabArr);
        dynParam.setFabNum(fabNum);
        dynParam.setFileUrl(fileUrl);
        dynParam.setImageUrl(imageUrl);
        dynParam.setName(name);
        dynParam.setTime(time);
        dynParam.setContent(content);
        dynParam.setUid(uid);
        dynParam.setDid(did);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Carries only the ids: the DynParam is serialized into the Intent bundle under dynTransParam
     * for DynDetailActivity to read. RecommendFragment.is_view_photo is cleared first, as in
     * imageBrower.
     */
    private void setTransParam(String did, String uid, String mid) {
        RecommendFragment.is_view_photo = false;
        DynParam dynParam = new DynParam();
        dynParam.setUid(uid);
        dynParam.setDid(did);
        dynParam.setMid(mid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynTransParam", dynParam);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(mContext, DynDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Holds one row's child views, found once right after inflation.
     */
    class ViewHolder {

        private CircleImageView circle_list_item_Avatar;
        private ImageView circle_list_item_commend_image;
        private ImageView circle_list_item_zan_image;
        private TextView circle_list_item_name;
        private TextView circle_list_item_time;
        private TextView circle_list_item_text;
        private TextView circle_list_item_zan_num;
        private TextView circle_list_item_commend_num;
        private LinearLayout circle_list_item_liner_zan;
        private LinearLayout circle_list_item_liner_commend;
        private LinearLayout circle_list_item;
        private NoScrollGridView circle_list_item_gridview;
    }
}
