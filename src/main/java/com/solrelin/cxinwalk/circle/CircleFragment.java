/*
 * Hosts the circle screen: a title bar with a notification icon and a write button, and a tab
 * strip bound to a pager over two child fragments. Once the view exists, a background loop runs
 * every three seconds while the static is_Load_circle flag is true. Whenever the user is logged
 * in, each pass queries the server, choosing the endpoint by page_position. Each response sets the
 * icon image and isInfo, which the icon's click handler reads. onCreateView raises the flag and
 * onDestroyView clears it, which ends the loop. Login state is reread from preferences in onResume
 * and gates the write button.
 */
package com.solrelin.cxinwalk.circle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子
 */
public class    CircleFragment extends Fragment {
    private static String TAG = CircleFragment.class.getName();
    @BindView(R.id.circle_info_state)
    ImageView circleInfoState;//消息提示
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;//标题
    @BindView(R.id.circle_dao_hang)
    ImageView circleDaoHang;//编辑
    @BindView(R.id.circle_tab)
    TabLayout circleTab; //导航栏
    @BindView(R.id.circle_view_pager)
    ViewPager circleViewPager;//界面切换
    /**
     * Titles are filled in by initView; index i names the page that shows fragment[i].
     */
    private String[] tab = new String[2];//顶部tab标签
    /**
     * Built together with this fragment; the adapter hands out these same two instances.
     */
    private Fragment[] fragment = {new RecommendFragment(),new MyFragment()};
    /**
     * Set by each poll response; reset to false in onResume when the user is logged out.
     */
    private boolean isInfo = false; //是否有消息
    /**
     * Only updated in onResume, so it reflects the login state as of the last resume.
     */
    private boolean is_login;//是否登录
    private boolean is_hide = false;//是否隐藏
    /**
     * Assigned in initView; the polling thread reads it, which is why initView must run before
     * initEven starts that thread.
     */
    private SharedPreferences preferences;
    /**
     * Selects the poll endpoint and gates opening the hint screen: 0 queries dynamics, any other
     * value queries challenges.
     */
    private int page_position = 0;//当前页面位置
    /**
     * Static, so it is shared by every instance: destroying any CircleFragment view stops every
     * running poll loop.
     */
    public static boolean is_Load_circle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        ButterKnife.bind(this, view);
        // Must be true before initEven starts the loop, otherwise the loop's first check would
        // exit immediately.
        is_Load_circle = true;
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView fills the tab titles and preferences that the adapter and the polling thread
        // need, so it must run first.
        initView();
        initEven();
    }

    /**
     * 页面监听和数据读取
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initEven() {
        MyViewPager myViewPager = new MyViewPager(getChildFragmentManager());
        circleViewPager.setAdapter(myViewPager);
        // The tab strip takes its labels from the adapter's getPageTitle.
        circleTab.setupWithViewPager(circleViewPager);//切换viewpage和tab的显示效果
        circleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A new polling thread starts each time this runs; it lives until is_Load_circle becomes
        // false.
        new Thread(thread).start();
    }

    /**
     * 初始化控件和数据
     */
    private void initView() {
        tab[0] = getString(R.string.circle_tab_1);
        tab[1] = getString(R.string.circle_tab_2);
        circleInfoState.setImageResource(R.drawable.circle_info_image);
        circleDaoHang.setImageResource(R.drawable.circle_write_image);
        circleBarTitle.setText(R.string.main_club);
        preferences = MyApplication.preferences;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only recorded; nothing shown here reads it.
        is_hide = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        is_login = preferences.getBoolean("isLogin", false);
        if (!is_login){
            // When logged out, the icon and isInfo are reset, because the poll loop skips its
            // requests and would leave a stale "has news" state.
            circleInfoState.setImageResource(R.drawable.circle_info_image);
            isInfo = false;
        }
    }
    @OnClick({R.id.circle_info_state, R.id.circle_dao_hang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_info_state:
                // With news pending, the hint screen opens only when page_position is 0; on other
                // pages the click does nothing. Without news, a toast is shown.
                if (isInfo){
                    if (page_position==0){
                        startActivity(new Intent(getContext(), InfoHintActivity.class));
                    }
                }else {
                    Toast.makeText(getActivity(), R.string.circle_view_dynamic_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.circle_dao_hang:
                // Uses the login state from the last onResume, not a fresh preferences read.
                if (is_login){
                    startActivity(new Intent(getActivity(), PublierActivity.class));
                }else {
                    Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //子线程查询是否有通知消息（每次建视图时用新线程运行）
    private Runnable thread = new Runnable() {
        @Override
        public void run() {
            // The flag is checked only between passes, so after it is cleared the loop can still
            // finish its current sleep, up to about 3 s.
            while (is_Load_circle) {
                try {
                    // Login is reread on each pass, so logging in or out changes polling without
                    // restarting the thread.
                    if (preferences.getBoolean("isLogin", false)) {
                        String uid = preferences.getString("id", "");
                        post(uid, page_position);
                    }
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop continues; only the flag stops it.
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 判断是否有通知消息
     * @param uid 用户id
     * @param type 判断的页面
     */
    private void post(String uid, final int type) {
        String url;
        final HashMap<String, String> map = new HashMap<>();
        // Page 0 sends uid with method selectCommentAndFabulous. Any other value sends id, limit
        // "0", size "1" and method addChallengeShow.
        if(type==0){
            url = Constants.MY_BASE_URL+"dynamic/dynamic.php";
            map.put("uid",uid);
            map.put("method","selectCommentAndFabulous");
        }else{
            url = Constants.MY_BASE_URL+"challenge.php";
            map.put("id",uid);
            map.put("limit","0");
            map.put("size","1");
            map.put("method","addChallengeShow");
        }
        StringRequest mjsonRequest =  new StringRequest(Request.Method.POST, url, new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "tag=circle"+response+"   "+type);
                try {
                    JSONObject obj = new JSONObject(response);
                    if(type==0){
                        String status = obj.getString("status");
                        // Only the exact string "0" shows the "has news" icon; for example "1" or
                        // "" shows the plain icon.
                        if (status.equals("0")){
                            circleInfoState.setImageResource(R.drawable.circle_info_image_yes);
                            isInfo = true;
                        }else {
                            circleInfoState.setImageResource(R.drawable.circle_info_image);
                            isInfo = false;
                        }
                    }else{
                        // A non-empty array such as [{...}] means news, while "[]" means none. A
                        // missing userArrs key throws and is caught, leaving the previous icon
                        // state.
                        if (!obj.getJSONArray("userArrs").toString().equals("[]")){
                            circleInfoState.setImageResource(R.drawable.circle_info_image_yes);
                            isInfo = true;
                        }else {
                            circleInfoState.setImageResource(R.drawable.circle_info_image);
                            isInfo = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            // Failed requests are ignored, so the icon keeps whatever state the last successful
            // response set.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(mjsonRequest);
    }


    /**
     * 圈子页面适配器
     */
    class MyViewPager extends FragmentPagerAdapter {
        public MyViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run from 0 to fragment.length - 1, and tab has the same length, so each
            // index is valid here.
            return tab[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child fragment manager holds no
            // fragment for the position yet; it returns the preallocated instance.
            return fragment[position];
        }

        @Override
        public int getCount() {
            return fragment.length;
        }
    }

    //视图销毁时把 is_Load_circle 设为false，停止查询线程
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops every poll loop, because the flag is static; a request already sent can still
        // deliver its response afterward.
        is_Load_circle = false;
    }
}
