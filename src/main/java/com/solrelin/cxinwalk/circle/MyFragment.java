/*
 * Shows a paged list of dynamics under a header carousel of picture links, with pull-to-refresh
 * and load-more on scrolling to the end. The fields limit and size hold the requested window:
 * onResume and refresh fetch the first ten, onLoad moves it ten further and appends, and an empty
 * or failed page moves it back. A Volley POST fetches the carousel links, setHead builds the pages
 * and dots, and mHandler then advances the pager on a timer. onResume also applies the delete or
 * comment and like results left in ReTransParam to the last clicked item.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import retrofit2.Response;

/**
 * Registered as the carousel's page listener in setHead, so page changes move the dot highlight.
 */
public class MyFragment extends Fragment implements ViewPager.OnPageChangeListener {


    /**
     * Filled by ButterKnife.bind in onCreateView through MyFragment_ViewBinding, which assigns the
     * field directly, so it cannot be private.
     */
    @BindView(R.id.fragment_recommend_list)
    ListView fragmentRecommendList;
    private CircleListItemAdapter circleListItemAdapter;
    @BindView(R.id.fragment_recommend)
    SwipeRefreshLayout fragmentRecommend;
    /**
     * Only created in initEven; later code clears, fills or edits it in place and then calls
     * notifyDataSetChanged on the adapter.
     */
    private ArrayList<ShowUserAllDynamics.DynamicArrBean> mListData;
    private SharedPreferences preferences;


    /**
     * One dot per carousel page, indexed like mImageViews and arrayhead.
     */
    private ImageView[] tips;
    /**
     * Carousel pages, one per entry of arrayhead, built in setHead.
     */
    private ImageView[] mImageViews;
    private LinearLayout head_viewGroup;
    private TextView fragment_learn_more;
    private ViewPager head_view_pager;
    private View mHeaderView;
    /**
     * Picture and video links from getHeadPic; mHandler takes its size as a modulo, so it must
     * hold at least one entry before the timer runs.
     */
    private ArrayList<DynamicPictureLink.DynamicPictureLinkBean> arrayhead;

    //上拉加载更多
    private int size = 10;
    /**
     * Start of the window last requested by load-more; size is its end. Both begin as 0 and 10,
     * and onResume and refresh reset them to those values.
     */
    private int limit = 0;
    public boolean isLoading = false;
    /**
     * Written on every onScroll and compared when scrolling stops: equal values mean the last row
     * is on screen.
     */
    public int last_index;
    public int total_index;

    /**
     * Read from preferences in each onResume; while false, load-more does nothing and refresh only
     * shows a hint.
     */
    private boolean is_login;
    /**
     * Index of the row last clicked in the adapter; onResume removes or updates the row at this
     * index.
     */
    private int pos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);
        // initView adds the header to fragmentRecommendList, so it must run after bind has filled
        // that field.
        initView();
        return view;
    }



    private void initView() {
        preferences = MyApplication.preferences;//定义一个偏好存储对象
        mHeaderView = View.inflate(getContext(), R.layout.header_view, null);
        head_view_pager = (ViewPager) mHeaderView.findViewById(R.id.head_view_pager);
        head_viewGroup = (LinearLayout) mHeaderView.findViewById(R.id.head_viewGroup);
        fragment_learn_more = (TextView) mHeaderView.findViewById(R.id.fragment_learn_more);
        // The header is added here, before initEven sets the adapter; older ListView versions
        // reject addHeaderView after setAdapter.
        fragmentRecommendList.addHeaderView(mHeaderView);
        arrayhead = new ArrayList<>();
        //得到当前app的语言
        String language = getResources().getConfiguration().locale.getLanguage();
        // "zh" sends linkType "Chinese", "ru" sends "Russian", and any other language sends
        // "English".
        if (language.equals("zh"))
            getHeadPic("Chinese");
        else if (language.equals("ru"))
            getHeadPic("Russian");
        else getHeadPic("English");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound list and its header already exist when the adapter
        // is set.
        initEven();

    }

    /**
     * Builds the adapter over an empty list, records clicked positions, and starts load-more once
     * the list is scrolled to its end and comes to rest.
     */
    private void initEven() {
        //设置ListView数据
        mListData = new ArrayList<>();
        circleListItemAdapter = new CircleListItemAdapter(getContext(), mListData);
        fragmentRecommendList.setAdapter(circleListItemAdapter);
        //刷新
        circleListItemAdapter.notifyDataSetChanged();

        //得到动态的下标
        circleListItemAdapter.addItemClickListener(new CircleListItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only records the index; onResume reads it when the fragment is shown again.
                pos = position;
            }
        });
        //上拉加载更多
        fragmentRecommendList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("onScroll", "scrollState=" + scrollState);
                // Example: firstVisibleItem 6 with 5 visible rows gives last_index 11; with 11
                // rows in total the end is reached, and the request waits until the scroll is
                // idle.
                if ((last_index == total_index) && scrollState == SCROLL_STATE_IDLE) {
                    // isLoading blocks a second page request until loadComplete clears it, which
                    // every answered or failed page does.
                    if (!isLoading && is_login) {
                        isLoading = true;
                        onLoad();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                last_index = firstVisibleItem + visibleItemCount;//最后一个可见的ITEM
                total_index = totalItemCount;//ITEM总数量
                Log.d("onScroll", "onScroll=" + last_index + "  " + total_index);
            }
        });
    }

    /**
     * 当手指向上滑动时（即上拉） 触发通过线程实现加载
     */
    public void onLoad() {
        // The hosting activity is taken here, on the main thread, while the fragment is attached.
        final Context activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This locks on the hosting activity. The sleep runs off the main thread.
                synchronized (activity) {
                    try {
                        Thread.sleep(2000);
                        // The window moves by ten: after the first page (0, 10) this asks for (10,
                        // 20), and the next time for (20, 30).
                        limit = size;
                        size = size + 10;
                        // true marks a load-more call, so the answer is appended and isLoading is
                        // cleared.
                        getMeDynamics(preferences.getString("id", ""), limit, size, "showAllDynamics", true);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 加载完成
     */
    public void loadComplete() {
        // Lets the scroll listener request the next page again.
        this.isLoading = false;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-read on each resume, so a change of login state takes effect when the fragment is
        // shown again.
        is_login = preferences.getBoolean("isLogin", false);
        //请求网络数据
        if (is_login) {
            // A resume restarts paging at the first ten; the answer replaces every row loaded
            // before.
            limit = 0;
            size = 10;
            getMeDynamics(preferences.getString("id", ""), 0, 10, "showAllDynamics", false);
        } else {
            //首先清除所有的数据data
            if (circleListItemAdapter != null) {
                // Logged out: the rows still shown are removed.
                mListData.clear();
                circleListItemAdapter.notifyDataSetChanged();
            }
        }


        if (circleListItemAdapter != null) {
            //用于更新数据
            ReTransParam reTransParam = ReTransParam.getInstant();
            String isCommend = reTransParam.getIsCommend();
            String commendNum = reTransParam.getCommendNum();
            String fabNum = reTransParam.getFabNum();
            String isFab = reTransParam.getIsFab();
            boolean isDelect = reTransParam.getIsDelect();

            if (isDelect) {
                // Removes the clicked row and clears the flag, so the next resume does not remove
                // another row.
                mListData.remove(mListData.get(pos));
                circleListItemAdapter.notifyDataSetChanged();
                reTransParam.setisDelect(false);
            } else if (!TextUtils.isEmpty(isCommend) && !TextUtils.isEmpty(commendNum) && !TextUtils.isEmpty(fabNum) && !TextUtils.isEmpty(isFab)) {
                // An update needs all four strings non-empty and at least one row; the row at pos
                // then gets the comment and like flags and counts.
                if (mListData != null && mListData.size() > 0) {
                    ShowUserAllDynamics.DynamicArrBean dynamicArrBean = mListData.get(pos);
                    dynamicArrBean.setComment(isCommend);
                    dynamicArrBean.setCommentNum(commendNum);
                    dynamicArrBean.setFabulous(isFab);
                    dynamicArrBean.setFabulousNum(fabNum);
                    circleListItemAdapter.notifyDataSetChanged();
                }
            }


        }
        //下拉刷新
        fragmentRecommend.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Logged in and online, a pull waits 3 s and then restarts paging at the first
                // ten; otherwise it shows a hint and stops the spinner at once.
                if (is_login) {
                    //登录
                    if (isNetworkConnected()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                limit = 0;
                                size = 10;
                                getMeDynamics(preferences.getString("id", ""), 0, 10, "showAllDynamics", false);
                                // The spinner stops when the request is sent, not when its answer
                                // arrives.
                                fragmentRecommend.setRefreshing(false);
                            }
                        }, 3000);
                    } else {
                        Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        fragmentRecommend.setRefreshing(false);

                    }

                } else {
                    Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                    fragmentRecommend.setRefreshing(false);
                }

            }
        });

    }

    /**
     * 是否有网络
     *
     * @return true: yes, false: no
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 获取我的动态
     *
     * @param userId 用户id
     * @param limit  开始
     * @param size   结束
     * @param method 方法
     */
    private void getMeDynamics(String userId, int limit, int size, String method, final boolean is_load) {
        NetLink netLink = MyApplication.getNetLink();
        Call<ShowUserAllDynamics> call = netLink.getUserAllDynamics(userId, limit, size, method);
        // The call runs asynchronously, and the result comes back only through this callback.
        call.enqueue(new Callback<ShowUserAllDynamics>() {
            @Override
            public void onResponse(Call<ShowUserAllDynamics> call, Response<ShowUserAllDynamics> response) {
                // body() is null for a non-2xx response, which is handled like a failed request.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                Log.i("AllChallenge", "my_friend=" + response.body().toString());

                // Three outcomes: a non-empty page fills the list, an empty first page with status
                // "0" empties it, and any other answer to load-more undoes the window move; a
                // refused refresh leaves the rows unchanged.
                if (response.body().getStatus().equals("0") && !"[]".equals(response.body().getDynamicArr().toString())) {
                    List<ShowUserAllDynamics.DynamicArrBean> dynamicArr = response.body().getDynamicArr();

                    if (dynamicArr.size() > 0) {
                        // Example: a refresh with status "0" and 10 items clears the list and
                        // shows those 10, while load-more with 10 items appends them after the
                        // existing rows.
                        if (!is_load) {
                            mListData.clear();
                        } else {
                            loadComplete();
                        }
                        mListData.addAll(dynamicArr);
                        circleListItemAdapter.notifyDataSetChanged();
                        ScrollViewListViewTogether.setListViewHeightBasedOnChildren(fragmentRecommendList);//重新设置高度
                    }
                } else if (!is_load && response.body().getStatus().equals("0")) {
                    //刷新得到空列表（如最后一条动态已删除）时清空
                    mListData.clear();
                    circleListItemAdapter.notifyDataSetChanged();
                } else if (is_load) {
                    // An empty or refused page takes the window back, and load-more may ask again.
                    MyFragment.this.size = limit;
                    loadComplete();
                }

            }

            @Override
            public void onFailure(Call<ShowUserAllDynamics> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
                // A failed page takes the window back, and load-more may ask for it again.
                if (is_load) {
                    // This is the same rollback as in onResponse; a failed refresh leaves the list
                    // unchanged.
                    MyFragment.this.size = limit;
                    loadComplete();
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

    private void getHeadPic(final String linkType) {
        String host_path = Constants.MY_BASE_URL + "user.php";
        // Sent as form fields; the JSON answer carries a status and a dynamicPictureLink array of
        // pictureUrl and videoUrl pairs.
        final HashMap<String, String> map = new HashMap<>();
        map.put("linkType", linkType);
        map.put("dynamicType", "My");
        map.put("method", "dynamicPictureLink");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                host_path,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(zzt.TAG, "s==s==s" + s);
                        // JSON errors, including a missing pictureUrl or videoUrl key, are only
                        // logged.
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "0" rebuilds arrayhead; other statuses change nothing.
                            if (object.getString("status").equals("0")) {
                                arrayhead.clear();
                                JSONArray dynamicPictureLink = object.getJSONArray("dynamicPictureLink");
                                for (int i = 0; i < dynamicPictureLink.length(); i++) {

                                    JSONObject item = (JSONObject) dynamicPictureLink.get(i);
                                    DynamicPictureLink.DynamicPictureLinkBean dynamicLink = new DynamicPictureLink.DynamicPictureLinkBean();
                                    dynamicLink.setPictureUrl(item.getString("pictureUrl"));
                                    dynamicLink.setVideoUrl(item.getString("videoUrl"));
                                    arrayhead.add(dynamicLink);
                                }
                                // An empty list never reaches setHead, since mHandler takes the
                                // modulo by arrayhead.size(), which would then divide by zero.
                                if(arrayhead.size()>0){
                                    setHead();
                                    Log.d(zzt.TAG, "s==s==s" + arrayhead.size());
                                }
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
                Log.d(zzt.TAG, "s==s==s" + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        // The listeners above run later on the main thread once the request completes.
        VolleySingleton.getVolleySingleton(getActivity()).addToRequestQueue(stringRequest);

    }

    private void setHead() {
        // 初始化ImageView容器数组
        mImageViews = new ImageView[arrayhead.size()];


        // 初始化图片
        int i = 0;
        // Pages are built in arrayhead's order, so page i shows link i and its click opens link
        // i's video.
        while (i < mImageViews.length) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews[i] = imageView;
            // link_image shows while loading and on failure; RGB_565 uses two bytes per pixel
            // instead of four for ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.link_image)
                    .showImageOnFail(R.drawable.link_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance().displayImage(Constants.RECOMMEND_LINKED_URL + arrayhead.get(i).getPictureUrl(),
                    imageView, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });

            Log.v("zzzzzzzzzz", Constants.MY_BASE_URL + arrayhead.get(i).getPictureUrl());
            i++;
        }

        // 将点点加入到ViewGroup中 小点

        tips = new ImageView[arrayhead.size()];
        // Only the first dot starts highlighted, matching the pager's first page.
        for (int j = 0; j < tips.length; j++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            tips[j] = imageView;
            // 设置图片的初始样式
            if (j == 0) {
                tips[j].setBackgroundResource(R.drawable.main_guide_point);
            } else {
                tips[j].setBackgroundResource(R.drawable.main_guide_point_1);
            }

            // These params replace the 10x10 ones set above when the dot is added, so each dot
            // wraps its drawable with 5 px side margins.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            layoutParams1.leftMargin = 5;
            layoutParams1.rightMargin = 5;
            head_viewGroup.addView(imageView, layoutParams1);
        }

        // 设置适配器
        head_view_pager.setAdapter(new MyAdapter());
        // 切换轮播动画
        head_view_pager.addOnPageChangeListener(this);
        // The first advance comes after 1 s, and mHandler then repeats every 2 s.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot highlight in step with the page, whether the user swiped or mHandler moved
        // it.
        setImageBackground(position % mImageViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 设置选中的tip的背景
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the selected one, gets main_guide_point; all others get
        // main_guide_point_1.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.main_guide_point);
            } else {
                tips[i].setBackgroundResource(R.drawable.main_guide_point_1);
            }
        }
    }

    /**
     * Serves the ImageViews prebuilt by setHead instead of creating views; each page object is its
     * own view, which isViewFromObject checks by identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Positions run from 0 to getCount() - 1, so the modulo leaves them unchanged; removing
         * the view detaches it so it can be added again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);

        }

        @Override
        public Object instantiateItem(View container, final int position) {

            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);

            // An empty videoUrl makes the click do nothing; otherwise ACTION_VIEW opens the URL in
            // an app that handles it.
            mImageViews[position % mImageViews.length].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = arrayhead.get(position).getVideoUrl();
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
            return mImageViews[position % mImageViews.length];
        }
    }

    /**
     * Message 1 moves the carousel one page forward, wrapping at the end, and re-posts itself
     * every 2 s until onDestroyView removes it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: with 3 links and page 2 shown, (2 + 1) % 3 moves to page 0, and
                    // setCurrentItem then fires onPageSelected to move the dot.
                    head_view_pager.setCurrentItem((head_view_pager
                            .getCurrentItem() + 1) % arrayhead.size());
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
