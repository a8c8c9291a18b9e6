/*
 * Shows friends' timed-challenge entries in a list and lets the user accept one. onCreate binds
 * the views, reads the saved id and token, and sets the unit multiplier in initView. It then
 * requests entries through Retrofit and fills mlistData, which the adapter reads. Tapping a row's
 * arrow posts an accept request through Volley. A status of "0" sends message 1 to mHandler, which
 * reloads the list with the same arguments.
 */
package com.solrelin.cxinwalk.challenge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solrelin.cxinwalk.ui.NewMainActivity;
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

public class XiaoXiChallengeActivity extends AppCompatActivity {

    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.challenge_yao_qing_listview)
    ListView challengeYaoQingListview;

    /**
     * Shared between the Retrofit callback, which replaces its contents, and the adapter, which
     * reads it; it holds XianShiChallenge.UserArrsBean items.
     */
    private List mlistData;
    private boolean per_km_mile;
    /**
     * Multiplier from initView, either 0.62 or 1, applied to each row's speed and mileage.
     */
    private double num;
    private MyListAapter myListAapter;
    private String id;
    private String token;
    private String url;
    private HashMap<String, String> map;
    /**
     * The mid of the row whose arrow was tapped most recently.
     */
    private String friend_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_hint_challenge);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initView();
        // Must follow initView, which sets id and creates the list and adapter that the callback
        // uses. The arguments 0 and 100 are passed as limit and size.
        XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");

    }

    private void initView() {
        //获取单位公里米
        per_km_mile = !NewMainActivity.is_km_per;//is_km_per为true代表公里，这里per_km_mile为true代表英里
        // In miles, values are scaled by 0.62, e.g. 50 becomes 31.0; otherwise they
        // stay as sent.
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1;
        }
        // Empty strings are the defaults when nothing is saved under these keys; they are sent to
        // the server as they are.
        id = MyApplication.preferences.getString("id", "");
        token = MyApplication.preferences.getString("token", "");
        barTitle.setText(R.string.messages_text);
        daoHang.setVisibility(View.GONE);

        mlistData = new ArrayList();
        myListAapter = new MyListAapter();

    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }

    //从好友身上获取限时挑战的信息
    private void XiaoShiChallengeXiaoXi(String id, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<XianShiChallenge> call = netLink.getXiaoShiChallenge(id, limit, size, method);
        call.enqueue(new Callback<XianShiChallenge>() {
            @Override
            public void onResponse(Call<XianShiChallenge> call, Response<XianShiChallenge> response) {
                // An error reply has no body and changes nothing, as a failure.
                Log.i("zzzzz", "XianShiChallenge=" + response.body());
                if (response.body() != null && response.body().getStatus() == 0) {
                    List<XianShiChallenge.UserArrsBean> userArrsBeen = response.body().getUserArrs();
                    // The old rows are kept unless the reply has status 0 and a non-null user
                    // array; an empty array clears the list.
                    if (null != userArrsBeen) {
                        mlistData.clear();
                        mlistData.addAll(userArrsBeen);
                        // Setting the adapter again on each success is harmless, and it also
                        // attaches the adapter the first time data arrives.
                        challengeYaoQingListview.setAdapter(myListAapter);
                        myListAapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<XianShiChallenge> call, Throwable t) {
                // Failures are only logged, so the list keeps what it last showed.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Reads mlistData directly on each call, so changes appear after notifyDataSetChanged.
     */
    class MyListAapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            if (null == mlistData)
                return 0;
            else
                return mlistData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, and caches its child lookups in
            // a ViewHolder stored as the tag.
            if (view == null) {
                view = LayoutInflater.from(XiaoXiChallengeActivity.this).inflate(R.layout.friend__item, null);
                viewHolder = new ViewHolder();
                viewHolder.haoYouImage = (CircleImageView) view.findViewById(R.id.hao_you_image);
                viewHolder.selectorItemBtn = (ImageView) view.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) view.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) view.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) view.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) view.findViewById(R.id.arrow_next);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The selector button is hidden on every bind, recycled rows included, because this
            // screen never selects rows.
            viewHolder.selectorItemBtn.setVisibility(View.GONE);

            final XianShiChallenge.UserArrsBean userArrsBean = (XianShiChallenge.UserArrsBean) mlistData.get(i);

            String huo_hao_name = (String) userArrsBean.getNickName();
            String image_url = (String) userArrsBean.getPortraitUrl();
            // A null value counts as "0"; any other value must be a numeric string, or
            // Double.valueOf throws NumberFormatException.
            double topSpeed = Double.valueOf(null == userArrsBean.getTopSpeed() ? "0" : userArrsBean.getTopSpeed());
            double totalMileage = Double.valueOf(null == userArrsBean.getTotalMileage() ? "0" : userArrsBean.getTotalMileage());

            // Example: a topSpeed of "20" in miles mode becomes 20 * 0.62 = 12.4.
            double speed = topSpeed * num;
            double distance = totalMileage * num;
            viewHolder.haoYouName.setText(huo_hao_name);

            String imageUrl = Constants.MY_BASE_PIC + image_url;
            // Both the loading and failure states show the default avatar. RGB_565 drops alpha,
            // which halves memory per pixel compared with ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image) //设置图片在下载期间显示的图片
                    .showImageOnFail(R.drawable.avatar_image)  //设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)//使用图片格式为RGB_565，不需要实现ALPHA通道，因此占用内存一半
                    .build();//构建完成
            ImageLoader.getInstance().displayImage(imageUrl, viewHolder.haoYouImage, options);

            // Set again on every bind because rows are recycled; this makes the click use the bean
            // of the row now shown, not one bound earlier.
            viewHolder.arrowNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    friend_id = userArrsBean.getMid();
                    // "Y" is passed as choose, the only value this screen sends.
                    challengeAdd(token, friend_id, "Y");
                }
            });


            return view;
        }
    }

    public class ViewHolder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
    }

    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * activity, and the reload runs on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reloads with the same arguments as onCreate, so the accepted entry is
                    // refreshed from the server.
                    XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
                    break;
            }
            return false;
        }
    });

    //接受挑战
    private void challengeAdd(String token, final String friend_id, final String choose) {
        // Each request keeps its own map, which getParams reads when Volley builds the body.
        url = Constants.MY_BASE_URL + "challenge/challenge.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mid", friend_id);
        map.put("choose", choose);
        map.put("method", "acceptChallenge");
        // Volley runs both listeners on the main thread, so the Toast and the handler message are
        // sent from there.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply that is not JSON, or lacks "status", throws JSONException,
                            // which is caught and only printed. Any status other than "0" does
                            // nothing.
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                mHandler.sendEmptyMessage(1);
                                Toast.makeText(XiaoXiChallengeActivity.this, R.string.accept_challenge_text, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("volleyerror", "erro2");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // The shared queue sends the request asynchronously; this method returns before any reply.
        VolleySingleton.getVolleySingleton(XiaoXiChallengeActivity.this).addToRequestQueue(stringRequest);

    }

}
