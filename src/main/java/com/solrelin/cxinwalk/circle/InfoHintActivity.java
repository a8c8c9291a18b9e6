/*
 * Lists the items that NetLink returns for method newCommentAndFabulous for the user id kept in
 * preferences, and opens DynDetailActivity for a tapped item. Each onResume empties the shared
 * dataArrBeans list and reloads it through Retrofit. The adapter reads that same ArrayList, so
 * changing it and calling notifyDataSetChanged redraws the rows. The header button posts method
 * seeCommentAndFabulous through Volley, and a status "0" reply empties the list and closes the
 * screen. Every row is inflated once per position and then rebound on each getView call.
 */
package com.solrelin.cxinwalk.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class InfoHintActivity extends AppCompatActivity {
    private static String TAG = InfoHintActivity.class.getName();
    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    @BindView(R.id.circle_publier_btn)
    TextView circlePublierBtn;
    @BindView(R.id.info_hint_listview)
    ListView infoHintListview;
    /**
     * The user id read from the "id" preference in initView, or an empty string when none is
     * stored; it is sent as uid on every request.
     */
    private String me_id;

    /**
     * The backing list, shared by reference with infoHintItemAdapter. Every fetch mutates this one
     * instance rather than replacing it, so the adapter always sees the current rows.
     */
    private ArrayList<NewInfoHintParam.DataArrBean> dataArrBeans;
    private InfoHintItemAdapter infoHintItemAdapter;

    /**
     * Holds one inflated row per list position for the activity's lifetime; getView returns the
     * stored row for a position instead of the recycled view ListView offers. Entries are never
     * removed when the list is cleared, so a position keeps its row across reloads and only its
     * contents are rebound.
     */
    private HashMap<Integer, View> mHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hint);
        MyApplication.addActivity(this);
        // This must follow setContentView, because the bound views are looked up in the inflated
        // layout, and it must precede initView, which writes to them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        me_id = MyApplication.preferences.getString("id", "");
        dataArrBeans = new ArrayList<>();
        circleBarImage.setImageResource(R.drawable.circle_back_image);
        circleBarTitle.setText(R.string.circle_view_dynamic);
        circlePublierBtn.setText(R.string.dyn_info_hint_btn);
        infoHintItemAdapter = new InfoHintItemAdapter(dataArrBeans);
        infoHintListview.setAdapter(infoHintItemAdapter);
    }

    @OnClick({R.id.circle_go_back, R.id.circle_publier_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                // The static flag on RecommendFragment is reset before leaving, the same as after
                // a successful post.
                RecommendFragment.is_view_photo = false;
                finish();
                break;
            case R.id.circle_publier_btn:
                // The post is sent only when something is listed; with an empty list the button
                // does nothing.
                if (dataArrBeans!=null&&dataArrBeans.size()>0){
                    post(me_id,"seeCommentAndFabulous");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied and redrawn before the reload, so rows from an earlier visit are not
        // shown while the request is pending; a reply with an empty list then leaves the screen
        // empty.
        if (infoHintItemAdapter != null) {
            dataArrBeans.clear();
            infoHintItemAdapter.notifyDataSetChanged();
        }
        // Runs every time the screen comes to the front, including right after onCreate, passing
        // limit 0 and size 100 as NetLink.getInfoHint takes them.
        getInfoHintItem(me_id, 0, 100, "newCommentAndFabulous");
    }

    /**
     * Sends uid and method as POST form fields through the shared Volley queue. Only status "0"
     * acts: the list is emptied, the static flag is reset and the activity finishes. Any other
     * status, malformed JSON (printed and dropped) or a network error leaves the screen as it is.
     */
    private void post(String uid,String method) {
        String url = Constants.MY_BASE_URL + "dynamic/dynamic.php";
        final Map<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("method",method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);

                try {
                    JSONObject jsonS = new JSONObject(s);
                    if (jsonS.getString("status").equals("0")) {
                        dataArrBeans.clear();
                        infoHintItemAdapter.notifyDataSetChanged();
                        RecommendFragment.is_view_photo = false;
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            // Volley calls this to build the form-encoded body, so the map captured above is
            // exactly what is sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };

        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches asynchronously through Retrofit. On status "0" with a non-empty dataArr, the rows
     * are replaced by the reply and redrawn; a failure is only logged.
     */
    private void getInfoHintItem(String uid, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<NewInfoHintParam> call = netLink.getInfoHint(uid, limit, size, method);
        call.enqueue(new retrofit2.Callback<NewInfoHintParam>() {
            @Override
            public void onResponse(Call<NewInfoHintParam> call, retrofit2.Response<NewInfoHintParam> response) {

                // body() is null on a non-2xx reply, which is ignored like a failure.
                if (response.body() == null) return;
                Log.i("InfoHintParam", "InfoHintParam=" + response.body().toString());
                if (response.body().getStatus().equals("0")) {
                    // A Java List prints as "[]" when empty, so an empty reply keeps the current
                    // rows instead of replacing them.
                    if (!("[]".equals(response.body().getDataArr().toString()))) {
                        List<NewInfoHintParam.DataArrBean> dynamicArr = response.body().getDataArr();
                        // Calling clear then addAll keeps the same list instance that the adapter
                        // holds.
                        dataArrBeans.clear();
                        dataArrBeans.addAll(dynamicArr);
                        infoHintItemAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<NewInfoHintParam> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });

    }

    /**
     * A Volley alternative to getInfoHintItem that parses the JSON by hand. It appends each
     * dataArr entry to the current rows without clearing them first. It copies only did, dContent,
     * fabulousNum, commentNum and createTime, so thumbnails stay null and getView shows the text
     * content.
     */
    private void getInfoHint(String uid, int limit, int size, String method) {
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));
        map.put("method", method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);

                try {
                    JSONObject jsonS = new JSONObject(s);
                    if (jsonS.getString("status").equals("0")) {
                        JSONArray jsonArray = jsonS.getJSONArray("dataArr");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewInfoHintParam.DataArrBean dataArrBean = new NewInfoHintParam.DataArrBean();
                                // getString throws JSONException when a key is absent, and the
                                // catch then ends the loop, leaving the entries added so far in
                                // the list without a redraw.
                                JSONObject jsonArrayItem = (JSONObject) jsonArray.get(i);
                                dataArrBean.setDid(jsonArrayItem.getString("did"));
                                dataArrBean.setDContent(jsonArrayItem.getString("dContent"));
                                dataArrBean.setFabulousNum(jsonArrayItem.getString("fabulousNum"));
                                dataArrBean.setCommentNum(jsonArrayItem.getString("commentNum"));
                                dataArrBean.setCreateTime(jsonArrayItem.getString("createTime"));
                                dataArrBeans.add(dataArrBean);
                            }
                            infoHintItemAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };

        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * A ListView adapter over the activity's list. It keeps the reference given to its
     * constructor, so changes to dataArrBeans reach it without a setter.
     */
    private class InfoHintItemAdapter extends BaseAdapter {
        private ArrayList<NewInfoHintParam.DataArrBean> items;
        private LayoutInflater inflater;

        public InfoHintItemAdapter(ArrayList<NewInfoHintParam.DataArrBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(InfoHintActivity.this);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public NewInfoHintParam.DataArrBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View row = null;
            ViewHolder holder;
            // A position is inflated once and its row stored in mHashMap; later calls for that
            // position reuse it and ignore the view passed in. For this reason every field below
            // is set again on each call.
            if (mHashMap.get(position) == null) {
                holder = new ViewHolder();
                row = inflater.inflate(R.layout.info_hint_listview, viewGroup, false);
                holder.info_hint_item_Avatar = row.findViewById(R.id.info_hint_item_Avatar);
                holder.info_hint_item_image = row.findViewById(R.id.info_hint_item_image);
                holder.info_hint_item = row.findViewById(R.id.info_hint_item);
                holder.info_hint_item_name = row.findViewById(R.id.info_hint_item_name);
                holder.info_hint_item_time = row.findViewById(R.id.info_hint_item_time);
                holder.info_hint_item_type = row.findViewById(R.id.info_hint_item_type);
                holder.info_hint_item_text = row.findViewById(R.id.info_hint_item_text);
                mHashMap.put(position, row);
                row.setTag(holder);
            } else {
                row = mHashMap.get(position);
                holder = (ViewHolder) row.getTag();
            }
            final NewInfoHintParam.DataArrBean dataArrBean = items.get(position);
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image)
                    .showImageOnFail(R.drawable.avatar_image)
                    //设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                    //设置下载的图片是否缓存在SD卡中
                    .cacheOnDisk(true)
                    //设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();//构建完成
            String com_num = dataArrBean.getCommentNum();
            String fab_num = dataArrBean.getFabulousNum();

            // Hides or shows the two labels by which counts are "0"; the counts are compared as
            // strings, so "00" or null counts as non-zero. A cached row first gets both labels
            // back as the layout has them.
            holder.info_hint_item_name.setVisibility(View.VISIBLE);
            holder.info_hint_item_type.setVisibility(View.VISIBLE);
            holder.info_hint_item_type.setBackgroundResource(0);
            // Exactly one branch runs, since the four cover each mix of "0" and not "0". For
            // example, commentNum "3" with fabulousNum "0" takes the second branch: name shows the
            // comment label plus ":3" and type is hidden.
            if ("0".equals(com_num)&& !("0".equals(fab_num))){
                holder.info_hint_item_name.setVisibility(View.GONE);
                holder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab)+":"+fab_num);
            }else if (!"0".equals(com_num)&& "0".equals(fab_num)){
                holder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com)+":"+com_num);
                holder.info_hint_item_type.setVisibility(View.GONE);
            }else if (!"0".equals(com_num)&& !"0".equals(fab_num)){
                holder.info_hint_item_name.setText(getResources().getString(R.string.circle_view_dynamic_com)+":"+com_num);
                holder.info_hint_item_type.setText(getResources().getString(R.string.circle_view_dynamic_fab)+":"+fab_num);
            }else if ("0".equals(com_num)&& "0".equals(fab_num)){
                holder.info_hint_item_name.setVisibility(View.GONE);
                holder.info_hint_item_type.setBackgroundColor(getResources().getColor(R.color.item));
                holder.info_hint_item_type.setText(R.string.comment_delete_text);
            }

            // createTime must be decimal epoch seconds, because Long.valueOf throws
            // NumberFormatException on anything else, including null.
            final String releaseTime = dataArrBean.getCreateTime();
            // Gives the elapsed seconds, which each test first divides into minutes. For example,
            // 7500 s is 125 minutes, which is above 60 and at most 1440, so the third branch shows
            // 7500/3600 = 2 with hint_3, since integer division drops the remainder.
            long publier_time = System.currentTimeMillis()/1000 - Long.valueOf(releaseTime);
            // Up to 10 minutes shows a fixed text. Exactly 10 minutes lands here, and so does a
            // time in the future, whose difference is negative.
            if ((publier_time/60) <= 10) {//10分钟之内
                holder.info_hint_item_time.setText(R.string.circle_publier_item_time_hint_1);
            } else if ((publier_time/60) < 60) {//10分 钟以上 一小时 之内
                holder.info_hint_item_time.setText((publier_time/60) +getString(R.string.circle_publier_item_time_hint_2));
            } else if ((publier_time/60) <= 1440) {//1小时 以上 24 小时之内
                holder.info_hint_item_time.setText((publier_time/3600) +getString(R.string.circle_publier_item_time_hint_3));
            } else if ((publier_time/60) <= 43200) {//24 小时以上 30 天 之内
                holder.info_hint_item_time.setText((publier_time/86400) +getString(R.string.circle_publier_item_time_hint_4));
            } else {//30天 之外
                holder.info_hint_item_time.setText(getString(R.string.circle_publier_item_time_hint_5));
            }

            List<String> pic_url = dataArrBean.getPictureUrlThumbnail();
            Log.i(TAG,"response-------failure---"+pic_url);
            // Only the first thumbnail is shown, loaded by Universal Image Loader from MY_BASE_PIC
            // plus its path; without thumbnails, the text content takes its place. INVISIBLE
            // rather than GONE keeps the hidden view's space in the layout.
            if (pic_url!=null && pic_url.size() != 0) {
                holder.info_hint_item_image.setVisibility(View.VISIBLE);
                holder.info_hint_item_text.setVisibility(View.INVISIBLE);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        //设置图片在下载期间显示的图片
                        .showImageOnLoading(R.drawable.ic_launcher)
                        //设置图片加载/解码过程中错误时候显示的图片
                        .showImageOnFail(R.drawable.ic_launcher)
                        //设置下载的图片是否缓存在内存中
                        .cacheInMemory(true)
                        //设置下载的图片是否缓存在SD卡中
                        .cacheOnDisk(true)
                        //设置图片以如何的编码方式显示
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();//构建完成
                ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC + pic_url.get(0), holder.info_hint_item_image, options);
            }else {
                holder.info_hint_item_image.setVisibility(View.INVISIBLE);
                holder.info_hint_item_text.setVisibility(View.VISIBLE);
                holder.info_hint_item_text.setText(dataArrBean.getDContent());
            }


            // The listener is set on each call, so a cached row always opens the item bound now.
            holder.info_hint_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTransParam(dataArrBean.getDid(), null, null);
                }
            });

            return row;
        }

        /**
         * Wraps the ids in a DynParam, which putSerializable requires to be Serializable, and
         * opens DynDetailActivity with it under the key "dynTransParam". Rows pass only did; uid
         * and mid are sent as null.
         */
        private void setTransParam(String did, String uid, String mid) {
            DynParam dynParam = new DynParam();
            dynParam.setUid(uid);
            dynParam.setDid(did);
            dynParam.setMid(mid);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynTransParam", dynParam);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(InfoHintActivity.this, DynDetailActivity.class);
            startActivity(intent);
        }

        /**
         * Holds the row's child views, found once at inflation and stored as the row's tag.
         */
        class ViewHolder {
            RelativeLayout info_hint_item;
            CircleImageView info_hint_item_Avatar;
            ImageView info_hint_item_image;
            TextView info_hint_item_name,info_hint_item_time,info_hint_item_type;
            TextView info_hint_item_text;
        }
    }
}
