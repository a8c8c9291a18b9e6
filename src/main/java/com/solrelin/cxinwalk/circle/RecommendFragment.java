/*
 * Shows a list of recommended dynamics under a header carousel of linked pictures, with
 * pull-to-refresh and load-more paging. On view creation the header and footer are inflated and
 * the header is added to the list. A Volley POST, picked by the device language, fetches the
 * carousel links; its reply fills arrayhead, and setHead builds the pages, the indicator dots and
 * a Handler loop that advances the pager every two seconds. List rows come from the Retrofit call
 * in getUserAllDynamics for a window limit..size: onResume and pull-to-refresh ask for 0..10,
 * while the scroll listener calls onLoad to move the window on by ten once the bottom is reached.
 * onResume also copies edits recorded in ReTransParam onto the row last clicked.
 */
package com.solrelin.cxinwalk.circle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.solrelin.cxinwalk.challenge.ScrollViewListViewTogether;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class RecommendFragment extends Fragment implements ViewPager.OnPageChangeListener{
    @BindView(R.id.fragment_recommend_list)
    ListView fragmentRecommendList;
    @BindView(R.id.fragment_recommend)
    SwipeRefreshLayout fragmentRecommend;
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> mListData;
    private CircleListItemAdapter circleListItemAdapter;
    private View mHeaderView;
    private View mLoadMoreFooter;
    /**
     * Set by onScroll to the first visible position plus the visible count; it equals total_index
     * only when the last list entry is on screen.
     */
    public int last_index;//最后一个item的索引
    /**
     * Item count reported by onScroll, with header and footer included.
     */
    public int total_index;//集合总数
    /**
     * Guards load-more: set before onLoad starts, and cleared by loadComplete, a fresh load or a
     * failed page, so scrolling does not start a second page request while one is pending.
     */
    public boolean isLoading = false;//是否在加载
    /**
     * End of the requested window, with limit as its start; onLoad moves both by ten, so 0..10
     * becomes 10..20, then 20..30.
     */
    private int size = 10;
    private int limit = 0;
    private boolean is_login;
    /**
     * Adapter position of the last clicked row; onResume edits or removes the row at this index.
     */
    private int pos;
    private ViewPager head_view_pager;
    private LinearLayout head_viewGroup;
    /**
     * One pager page per carousel picture; pager positions map onto this array modulo its length.
     */
    private ImageView[] mImageViews;
    /**
     * Indicator dots, one per picture, in the same order as mImageViews.
     */
    private ImageView[] tips;
    private ProgressBar foot_load_progress;
    private TextView foot_load_tv;
    //存放头视图url
    private ArrayList<DynamicPictureLink.DynamicPictureLinkBean> arrayhead;
    private TextView fragment_learn_more;
    private SharedPreferences preferences;
    /**
     * Static; when false, the next onResume skips its reload and then sets it back to true, so one
     * false skips exactly one reload.
     */
    public static boolean is_view_photo = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binding comes first because initView uses the bound list.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        preferences = MyApplication.preferences;
        mLoadMoreFooter = LayoutInflater.from(getContext()).inflate(
                R.layout.load_more_view, null);
        foot_load_progress = (ProgressBar) mLoadMoreFooter.findViewById(R.id.progress);
        foot_load_tv = (TextView) mLoadMoreFooter.findViewById(R.id.tv);
        mHeaderView = View.inflate(getContext(), R.layout.header_view, null);
        head_view_pager = (ViewPager) mHeaderView.findViewById(R.id.head_view_pager);
        head_viewGroup = (LinearLayout) mHeaderView.findViewById(R.id.head_viewGroup);
        fragment_learn_more = (TextView) mHeaderView.findViewById(R.id.fragment_learn_more);
        // The header is added here, before initEven sets the adapter in onActivityCreated; older
        // Android versions reject addHeaderView once a ListView has an adapter.
        fragmentRecommendList.addHeaderView(mHeaderView);
        arrayhead = new ArrayList<>();

        // Only the language code decides the link set: "zh" asks for Chinese, "ru" for Russian and
        // every other language for English.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            getHeadPic("Chinese");
        } else if (language.equals("ru")) {
            getHeadPic("Russian");
        } else {
            getHeadPic("English");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEven();
    }

    private void initEven() {
        // The adapter keeps this same list instance; later loads clear and refill it rather than
        // replace it, so notifyDataSetChanged is enough to show new rows.
        mListData = new ArrayList<>();
        circleListItemAdapter = new CircleListItemAdapter(getContext(), mListData);
        fragmentRecommendList.setAdapter(circleListItemAdapter);
        circleListItemAdapter.notifyDataSetChanged();
        circleListItemAdapter.addItemClickListener(new CircleListItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pos = position;
            }
        });

        fragmentRecommendList.setOnScrollListener(new AbsListView.OnScrollListener() {

            /**
             * @params view AbsListView
             * @params scrollState  滑动状态
             * 当滚动状态改变时回调 有三种状态：
             *              SCROLL_STATE_IDLE（空闲状态）
             *              SCROLL_STATE_TOUCH_SCROLL(触屏滚动状态),
             *              SCROLL_STATE_FLING（惯性滑动状态）；
             *
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("onScroll","scrollState="+scrollState);
                // Load more starts only when scrolling settles with the last entry visible, e.g.
                // first visible 5 plus 6 visible gives 11 of 11 items, and only for a logged-in
                // user with no page pending.
                if (last_index == total_index && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					/*
					 * 加载更多功能的代码
					 */
                    if (!isLoading && is_login) {
                        // The footer is added as a non-selectable row; loadComplete, onFailure or
                        // the next fresh load take it off again.
                        fragmentRecommendList.addFooterView(mLoadMoreFooter, null, false);
                        isLoading = true;
                        onLoad();
                    }

                }
            }
            /**
             * AbsListView view : 滚动视图
             * int firstVisibleItem ：顶部第一个可视图项id
             * int visibleItemCount ：可视图项个数
             * int totalItemCount：ListView总长度
             *  last_index == total_index加载更多
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                Log.d("onScroll","onScroll="+last_index+"  "+total_index);

            }
        });
    }
    //获取头部图片数据
    private void getHeadPic(final String linkType){
        // The parameters travel as POST form fields through getParams, which returns the map built
        // here.
        String url = Constants.MY_BASE_URL + "user.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("linkType", linkType);
        map.put("dynamicType", "Recommend");
        map.put("method", "dynamicPictureLink");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(zzt.TAG, "s==s==linked" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "0" replaces the links; other statuses, unparsable
                            // replies and network errors leave the carousel as it is and are only
                            // logged.
                            if (object.getString("status").equals("0")){
                                arrayhead.clear();
                                JSONArray array = object.getJSONArray("dynamicPictureLink");
                                // Each entry needs both pictureUrl and videoUrl keys; getString
                                // throws on a missing one, and the catch then skips setHead for
                                // this reply.
                                for (int i=0;i<array.length();i++){
                                    JSONObject item = (JSONObject) array.get(i);
                                    DynamicPictureLink.DynamicPictureLinkBean link = new DynamicPictureLink.DynamicPictureLinkBean();
                                    link.setPictureUrl(item.getString("pictureUrl"));
                                    link.setVideoUrl(item.getString("videoUrl"));
                                    arrayhead.add(link);
                                }
                                // An empty list never reaches setHead, so the carousel loop is not
                                // started; each loop step takes the next page modulo
                                // arrayhead.size(), which would be zero.
                                if (arrayhead.size()>0){
                                    setHead();
                                    Log.d(zzt.TAG, "s==s==s" + arrayhead.size());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(zzt.TAG, "s==s==s" + error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(stringRequest);
    }

    //使用universal-image-loader插件读取网络图片功能
    private void setHead() {
        // Each picture gets its own ImageView, loaded from Constants.RECOMMEND_LINKED_URL plus
        // pictureUrl, with link_image shown while loading and on failure, and cached in memory and
        // on disk; RGB_565 uses two bytes per pixel instead of four.
        mImageViews = new ImageView[arrayhead.size()];
        for (int i = 0; i < mImageViews.length; i++) {//根据图片数量循环
            ImageView imageView = new ImageView(getActivity());
            //填充方式为拉伸充满整个控件
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews[i] = imageView;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.link_image) // resource or drawable
                    .showImageOnFail(R.drawable.link_image) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(Constants.RECOMMEND_LINKED_URL+arrayhead.get(i).getPictureUrl(),
                    imageView, options, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                        }
                    }, new ImageLoadingProgressListener(){
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                        }
                    });
        }

        // Dot i matches page i; dot 0 starts highlighted because the pager opens on page 0, and
        // each dot is added to head_viewGroup with 5 px margins on both sides.
        tips = new ImageView[arrayhead.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.main_guide_point);
            } else {
                tips[i].setBackgroundResource(R.drawable.main_guide_point_1);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            head_viewGroup.addView(imageView, layoutParams);
        }

        head_view_pager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        head_view_pager.addOnPageChangeListener(this);
        // The first carousel step comes after one second; handleMessage then repeats it every two
        // seconds.
        mHandler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot index inside tips, whose length equals mImageViews.length.
        setImageBackground(position % mImageViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    // 高亮当前页面对应的指示点
    private void setImageBackground(int selectItems) {
        // Exactly one dot ends up highlighted: the selected one.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.main_guide_point);
            } else {
                tips[i].setBackgroundResource(R.drawable.main_guide_point_1);
            }
        }
    }

    // 填充ViewPager的页面适配器
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {// 获取图片的个数
            // One page per picture, so the pager itself stops at the last picture and only the
            // Handler loop wraps it back to the first.
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {// 由官方调用、判断arg0和arg1的关系
            // Pages are the ImageViews themselves, so the object returned by instantiateItem is
            // compared by identity.
            return arg0 == arg1;
        }

        /**
         * Removes the same ImageView that instantiateItem added for this position; the views are
         * reused rather than created per page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {// 删除一张图片
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }

        /**
         * Adds the picture's ImageView at index 0 of the pager and gives it a click handler that
         * opens the link's videoUrl with ACTION_VIEW.
         */
        @Override
        public Object instantiateItem(View container, final int position) {// 创建指定位置的页面
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);//添加到容器中
            mImageViews[position % mImageViews.length].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //获取当前轮播图片的视频播放地址
                    String videoUrl = arrayhead.get(position).getVideoUrl();
                    // TextUtils.isEmpty treats null and "" alike, so a link without a video makes
                    // the click do nothing.
                    if (!TextUtils.isEmpty(videoUrl)){
                        Uri uri = Uri.parse(videoUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
            return mImageViews[position % mImageViews.length];// 返回指定位置上创建的View对象
        }

    }

    /**
     * Message 1 drives the carousel: each one moves the pager forward a page and posts the next
     * message two seconds later, so a single pending message keeps the loop running.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The modulo wraps the last page to the first, e.g. with 3 pictures page 2
                    // goes to (2 + 1) % 3 = 0.
                    head_view_pager.setCurrentItem((head_view_pager.getCurrentItem() + 1)
                            % arrayhead.size());
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
            }
            // The loop only stops if the message is removed from the queue, as onDestroyView
            // does.
            return false;
        }
    });


    /**
     * Runs the page request off the UI thread after a two-second pause, holding the activity's
     * monitor meanwhile, and moves the window on by ten before asking for it.
     */
    public void onLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (getActivity()) {
                    try {
                        Thread.sleep(2000);
                            // 加载更多
                            limit = size;
                            // The old end becomes the new start: limit 0, size 10 gives limit 10,
                            // size 20.
                            size = size + 10;
                        // is_load true makes the reply append rows and call loadComplete instead
                        // of replacing the list.
                        getUserAllDynamics(preferences.getString("id", ""), limit, size, "showUserAllDynamics", true);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void loadComplete() {
        isLoading = false;
        // Footer removal is posted to the UI thread, since a ListView may only be changed there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragmentRecommendList.removeFooterView(mLoadMoreFooter);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("isDelect","is_view_photo="+is_view_photo);
        // Login is read again on every resume, so signing in or out elsewhere takes effect here;
        // load-more and refresh both check this value.
        is_login = preferences.getBoolean("isLogin", false);
        // A fresh load resets the window to 0..10, so later load-more pages start again from 10.
        if (is_login && is_view_photo) {
            limit = 0;
            size = 10;
            getUserAllDynamics(preferences.getString("id", ""), 0, 10, "showUserAllDynamics", false);
        }
        is_view_photo = true;

        // Edits made elsewhere come back through ReTransParam: a delete flag removes the row at
        // pos, otherwise the row takes the new comment and like values only when all four strings
        // are non-empty.
        if (circleListItemAdapter != null && mListData.size()>0){
            ReTransParam instant = ReTransParam.getInstant();
            String isCommend = instant.getIsCommend();
            String commendNum = instant.getCommendNum();
            String fabNum = instant.getFabNum();
            String isFab = instant.getIsFab();
            boolean isDelect = instant.getIsDelect();
            if (isDelect){
                mListData.remove(mListData.get(pos));
                circleListItemAdapter.notifyDataSetChanged();
                //删除后恢复为false
                instant.setisDelect(false);
            }else if(!TextUtils.isEmpty(isCommend) && !TextUtils.isEmpty(commendNum)
                    && !TextUtils.isEmpty(fabNum) && !TextUtils.isEmpty(isFab)){
                ShowUserAllDynamics.DynamicArrBean dynamicArrBean = mListData.get(pos);
                dynamicArrBean.setComment(isCommend);
                dynamicArrBean.setCommentNum(commendNum);
                dynamicArrBean.setFabulous(isFab);
                dynamicArrBean.setFabulousNum(fabNum);
                circleListItemAdapter.notifyDataSetChanged();
            }
        }

        // Setting the listener on each resume replaces the previous one.
        fragmentRecommend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh needs a login and a connection; each failing case shows a toast and
                // stops the spinner at once.
                if (is_login){
                    if (isNetworkConnected()){
                        // After a three-second delay the window is reset to 0..10 and requested;
                        // the spinner stops as soon as the request is queued, not when the reply
                        // arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                limit = 0;
                                size = 10;
                                getUserAllDynamics(preferences.getString("id", ""), 0, 10, "showUserAllDynamics", false);
                                fragmentRecommend.setRefreshing(false);
                            }
                        },3000);
                    }else {
                        Toast.makeText(getContext(), R.string.net_toast,Toast.LENGTH_SHORT).show();
                        fragmentRecommend.setRefreshing(false);
                    }

                }else {
                    Toast.makeText(getContext(),R.string.log_hint_text,Toast.LENGTH_SHORT).show();
                    fragmentRecommend.setRefreshing(false);
                }
            }
        });
    }

    //判断网络
    public boolean isNetworkConnected() {

        // A null active network means no connection; a connection still being set up also counts
        // as connected.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 获取动态推荐，我的动态列表
     * @param uid   当前登录用户id
     * @param  limit 开始
     * @param size  结束
     * @param method 方法
     */
    private void getUserAllDynamics(String uid, int limit, int size, String method, final boolean is_load){
        // The limit and size parameters shadow the fields; onFailure uses the parameter limit to
        // restore the size field, e.g. a failed 10..20 page sets size back to 10, so the next
        // onLoad asks for 10..20 again.
        Log.i("AllChallenge","getUserAllDynamics="+limit+"  n"+size);
        NetLink netLink = MyApplication.getNetLink();
        Call<ShowUserAllDynamics> call = netLink.getUserAllDynamics(uid, limit
                ,size, method);
        call.enqueue(new Callback<ShowUserAllDynamics>() {
            @Override
            public void onResponse(Call<ShowUserAllDynamics> call, retrofit2.Response<ShowUserAllDynamics> response) {
                ShowUserAllDynamics body = response.body();
                // A non-2xx reply has no body and is handled like a failed request.
                if (body == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                Log.i("AllChallenge", "getUserAllDynamics=" + body.toString());
                // Emptiness is tested on the list's toString, so "[]" means no rows came back; a
                // non-zero status with rows changes nothing.
                if (body.getStatus().equals("0") && !"[]".equals(body.getDynamicArr().toString())){
                    List<ShowUserAllDynamics.DynamicArrBean> dynamicArr = body.getDynamicArr();
                    // A fresh load replaces the rows, resets the footer to "load more" and takes it
                    // off, so load-more works again after a last, empty page. A paged load
                    // appends, and loadComplete clears the loading state.
                    if (!is_load){
                        mListData.clear();
                        foot_load_progress.setVisibility(View.VISIBLE);
                        foot_load_tv.setText(R.string.load_more);
                        isLoading = false;
                        fragmentRecommendList.removeFooterView(mLoadMoreFooter);
                    }else {
                        loadComplete();
                    }
                    mListData.addAll(dynamicArr);
                    circleListItemAdapter.notifyDataSetChanged();
                    ScrollViewListViewTogether.setListViewHeightBasedOnChildren(fragmentRecommendList);

                }else if("[]".equals(body.getDynamicArr().toString())){
                    // An empty page hides the spinner and shows the no-data text in the footer; on
                    // a paged load the footer and isLoading stay set, so no further page is asked
                    // for until a fresh load.
                    foot_load_progress.setVisibility(View.INVISIBLE);
                    foot_load_tv.setText(R.string.load_no_date);
                }
            }

            @Override
            public void onFailure(Call<ShowUserAllDynamics> call, Throwable t) {
                // A failed page takes the window back and lets load-more ask for it again.
                if (is_load) {
                    RecommendFragment.this.size = limit;
                    isLoading = false;
                    fragmentRecommendList.removeFooterView(mLoadMoreFooter);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel loop; setHead starts it again when the view is made again.
        mHandler.removeMessages(1);
    }
}
