/*
 * Shows the user's challenges in a RecyclerView, along with the daoHang icon and six mode entries
 * that open other screens. initView starts a loop on mHandler that alternates two Retrofit
 * requests every five seconds. One request refills mListData and the adapter; the other switches
 * daoHang between two drawables; each sends only when isLogin is set. onResume reads isLogin, id
 * and token from the shared preferences and installs the row click handlers and the
 * pull-to-refresh action, and a long press leads through a dialog to a Volley POST that removes
 * one row. Network callbacks report back by sending numbered messages to mHandler, which switches
 * the icon and shows or hides the empty placeholder more_frame.
 */
package com.solrelin.cxinwalk.challenge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengesFragment extends Fragment {
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cha_kan_all)
    TextView chaKanAll;
    @BindView(R.id.iv_11)
    ImageView iv11;
    @BindView(R.id.challenge_mode_1)
    RelativeLayout challengeMode1;
    @BindView(R.id.iv_12)
    ImageView iv12;
    @BindView(R.id.challenge_mode_2)
    RelativeLayout challengeMode2;
    @BindView(R.id.iv_13)
    ImageView iv13;
    @BindView(R.id.challenge_mode_3)
    RelativeLayout challengeMode3;
    @BindView(R.id.iv_14)
    ImageView iv14;
    @BindView(R.id.challenge_mode_4)
    RelativeLayout challengeMode4;
    @BindView(R.id.iv_15)
    ImageView iv15;
    @BindView(R.id.challenge_mode_5)
    RelativeLayout challengeMode5;
    @BindView(R.id.iv_16)
    ImageView iv16;
    @BindView(R.id.challenge_mode_6)
    RelativeLayout challengeMode6;
    @BindView(R.id.more_frame)
    FrameLayout more_frame;
    @BindView(R.id.swipe_refresh_challenge)
    SwipeRefreshLayout swipe_refresh_challenge;
    /**
     * Read from the "isLogin" preference on each onResume and checked again by the click, refresh
     * and polling paths; it stays false until the first onResume.
     */
    private boolean isLogin;
    /**
     * id and token are read only while logged in, each defaulting to "". id goes to both polling
     * requests and into the chat parameters, and token goes to the delete request and the chat
     * parameters.
     */
    private String id;
    private String token;
    /**
     * initView creates this list together with the adapter that reads it, so everywhere else it is
     * refilled in place rather than reassigned.
     */
    private List<AllChallenge.ChallengeArrBean> mListData;
    private ChallengeRecylerAdapter recylerAdapter;
    private SharedPreferences preferences;
    private Dialog dialog1;
    /**
     * Set by a long press and handed on to the delete dialog.
     */
    private String challenge_id;
    private int pos;
    /**
     * Both are rebuilt by each deleteChallenge call, and map is read back by that request's
     * getParams when Volley builds the body.
     */
    private String url;
    private HashMap<String, String> map;

    /**
     * Binding has to come before initView, which uses the bound views and starts the polling loop.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenge_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the polling loop; a new view starts it again in initView.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives each new view a fresh list and adapter. Message 6 is sent with no delay, so the loop's
     * first step is the allChallenge request rather than the icon check.
     */
    private void initView() {
        preferences = MyApplication.preferences;
        goBack.setVisibility(View.GONE);
        barTitle.setText(R.string.challenge_text);
        daoHang.setImageResource(R.drawable.xiao_xi1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListData = new ArrayList<>();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recylerAdapter = new ChallengeRecylerAdapter(getContext(), mListData);
        recyclerView.setAdapter(recylerAdapter);
        recylerAdapter.notifyDataSetChanged();
        mHandler.sendEmptyMessage(6);
    }

    /**
     * Measuring with an unspecified spec in both directions gives the height the view asks for
     * with no parent limit; the call also overwrites the view's current measured size.
     */
    static public int getHeight(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    /**
     * Same measurement as getHeight but returns the width, and it likewise replaces the view's
     * measured size.
     */
    static public int getWidth(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredWidth();
    }

    /**
     * Mode entry n opens ChallengeTypeActivity with challengeType n; for example, challenge_mode_4
     * sends 4. Only the daoHang icon needs isLogin, and it shows a toast otherwise.
     */
    @OnClick({R.id.cha_kan_all, R.id.challenge_mode_1, R.id.challenge_mode_2, R.id.challenge_mode_3, R.id.challenge_mode_4, R.id.challenge_mode_5, R.id.challenge_mode_6, R.id.dao_hang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.challenge_mode_1:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 1));
                break;
            case R.id.challenge_mode_2:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 2));
                break;
            case R.id.challenge_mode_3:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 3));
                break;
            case R.id.challenge_mode_4:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 4));
                break;
            case R.id.challenge_mode_5:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 5));
                break;
            case R.id.challenge_mode_6:
                startActivity(new Intent(getContext(), ChallengeTypeActivity.class).putExtra("challengeType", 6));
                break;
            case R.id.cha_kan_all:
                startActivity(new Intent(getContext(), AllChallengeActivity.class));
                break;
            case R.id.dao_hang:
                if (isLogin) {
                    startActivity(new Intent(getContext(), XiaoXiChallengeActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Runs on every return to the fragment, so it rereads the login state and credentials and sets
     * the row and refresh listeners again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin = preferences.getBoolean("isLogin", false);
        if (isLogin) {
            id = preferences.getString("id", "");
            token = preferences.getString("token", "");
            // The anonymous listener reads the fragment's fields when it fires, so it sees the id
            // and token from the latest onResume.
            recylerAdapter.addItemClickListener(new ChallengeRecylerAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position, View itemView, String challengeId, String challengType, int newChatInfo) {
                    Log.i("ChallengesFragment", "position=" + position + "  challengeId=" + challengeId + "   challengType=" + challengType);
                    if (isLogin) {
                        ChallengeCanShu smg = new ChallengeCanShu();
                        // Integer.valueOf throws NumberFormatException if the adapter passes an id
                        // that is not a decimal integer.
                        smg.setChallengeId(Integer.valueOf(challengeId));
                        smg.setToken(token);
                        smg.setChallengeString(challengType);
                        smg.setId(id);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Smg", smg);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // A positive newChatInfo opens ChatActivity with fragment_type 0; zero or
                        // a negative value gives 1. For example, newChatInfo 2 gives 0 and
                        // newChatInfo 0 gives 1.
                        if (newChatInfo > 0) {
                            intent.setClass(getContext(), ChatActivity.class).putExtra("fragment_type", 0);
                        } else {
                            intent.setClass(getContext(), ChatActivity.class).putExtra("fragment_type", 1);
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLongItemClick(int position, View itemView, String id) {
                    pos = position;
                    challenge_id = id;
                    deleteChallengeDialog(pos, challenge_id);
                }
            });
        } else {
            // Logged out: the rows are cleared and the placeholder is shown. The polling loop
            // keeps scheduling itself but sends nothing while isLogin is false.
            if (recylerAdapter != null) {
                mListData.clear();
                recylerAdapter.notifyDataSetChanged();
                more_frame.setVisibility(View.VISIBLE);
            }
        }

        // Checks run in the order network, then login; either failure shows a toast and stops the
        // spinner at once.
        swipe_refresh_challenge.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isNetworkConnected()) {
                    Toast.makeText(getContext(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                    swipe_refresh_challenge.setRefreshing(false);
                } else {
                    if (!isLogin) {
                        Toast.makeText(getActivity(), R.string.log_hint_text, Toast.LENGTH_SHORT).show();
                        swipe_refresh_challenge.setRefreshing(false);
                    } else {
                        // After 3000 ms both requests are enqueued and the spinner is stopped
                        // right away, without waiting for either reply. The delay runs on a new
                        // Handler, separate from mHandler's queue.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
                                allChallenge(id, 0, 100, "allChallenge");
                                swipe_refresh_challenge.setRefreshing(false);
                            }
                        }, 3000);
                    }
                }
            }
        });
    }

    /**
     * A network that is still connecting counts as connected, and the method returns false when
     * there is no active network at all.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * The dialog is shown first and then its window is set to full width, wrapped height and zero
     * offsets. Touching outside it cancels without deleting.
     */
    private void deleteChallengeDialog(final int pos, final String challenge_id) {
        dialog1 = new Dialog(getContext(), R.style.myStyle);
        dialog1.setContentView(R.layout.delete_challenge);
        dialog1.show();
        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.onWindowAttributesChanged(wl);
        // Confirming sends the current token field and dismisses at once; the list changes later,
        // and only if the server replies with status "0".
        dialog1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteChallenge(challenge_id, token, pos);
                dialog1.dismiss();
            }
        });
    }

    /**
     * Returning false lets mHandler's own handleMessage run as well, which does nothing for a
     * plain Handler.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Messages 1 and 2 come from the icon check and pick the daoHang drawable.
                case 1:
                    daoHang.setImageResource(R.drawable.xiao_xi2);
                    break;
                case 2:
                    daoHang.setImageResource(R.drawable.xiao_xi1);
                    break;
                // Message 3 follows a list reload and message 4 follows a delete. Each shows
                // more_frame when no rows are left and hides it otherwise.
                case 3:
                    if (mListData.size() > 0) {
                        more_frame.setVisibility(View.GONE);
                    } else {
                        more_frame.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (recylerAdapter.getItemCount() > 0) {
                        more_frame.setVisibility(View.GONE);
                    } else {
                        more_frame.setVisibility(View.VISIBLE);
                    }
                    break;
                // Messages 5 and 6 form the polling loop. Each runs its request only if logged in
                // and always schedules the other one 5000 ms later, so each endpoint is asked once
                // every 10 s until onDestroyView removes the messages.
                case 5:
                    if (isLogin)
                        XiaoShiChallengeXiaoXi(id, 0, 100, "addChallengeShow");
                    mHandler.sendEmptyMessageDelayed(6, 5000);
                    break;
                case 6:
                    if (isLogin)
                        allChallenge(id, 0, 100, "allChallenge");
                    mHandler.sendEmptyMessageDelayed(5, 5000);
                    break;
            }
            return false;
        }
    };
    /**
     * Handler(Callback) takes the Looper of the thread that creates the fragment, so every case in
     * mCallback runs on that thread.
     */
    private Handler mHandler = new Handler(mCallback);

    //小喇叭是否红亮
    private void XiaoShiChallengeXiaoXi(String id, final int limit, final int size, String method) {
        // The call is enqueued asynchronously, and its reply only turns into message 1 or 2; it
        // never touches the views directly.
        NetLink netLink = MyApplication.getNetLink();//初始化接口
        Call<XianShiChallenge> call = netLink.getXiaoShiChallenge(id, limit, size, method);
        call.enqueue(new Callback<XianShiChallenge>() {
            @Override
            public void onResponse(Call<XianShiChallenge> call, Response<XianShiChallenge> response) {
                Log.i(zzt.TAG, "XianShiChallenge" + response.body());
                // The icon is shown as active only when the reply has at least one entry and
                // status 0; an HTTP error reply has no body and changes nothing, as a failure.
                if (response.body() == null) return;
                if (response.body().getUserArrs().size() > 0 && response.body().getStatus() == 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
            @Override
            public void onFailure(Call<XianShiChallenge> call, Throwable t) {
                // A failed call leaves the icon as it was until the loop's next step 5, ten
                // seconds later.
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    //所有挑战
    private void allChallenge(String id, final int limit, final int size, String method) {
        // Rows are replaced only when the body is present and its status string equals "0"; any
        // other reply or a failure keeps the current rows.
        NetLink netLink = MyApplication.getNetLink();//初始化接口
        Call<AllChallenge> call = netLink.allChallenge(id, limit, size, method);
        call.enqueue(new Callback<AllChallenge>() {
            @Override
            public void onResponse(Call<AllChallenge> call, Response<AllChallenge> response) {
                Log.i("AllChallenge", "response.body()=" + response.body());
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<AllChallenge.ChallengeArrBean> challengeArr = response.body().getChallengeArr();
                    // The list is cleared and refilled in place because the adapter reads this
                    // same list. Message 3 then sets the placeholder from the new size; for
                    // example, an empty challengeArr shows more_frame.
                    mListData.clear();
                    mListData.addAll(challengeArr);
                    mHandler.sendEmptyMessage(3);
                    recylerAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<AllChallenge> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    private void deleteChallenge(final String challengeId, final String token, final int pos) {
        // Posts cid, token and method "outChallenge" as form fields to MY_BASE_URL plus
        // "challenge/challenge.php" through the shared Volley queue.
        url = Constants.MY_BASE_URL + "challenge/challenge.php";
        map = new HashMap<>();
        map.put("cid", challengeId);
        map.put("token", token);
        map.put("method", "outChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("outChallenge", "s=" + s.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // Only status "0" removes the row at pos; any other status changes nothing.
                    // Unparseable JSON, a missing status and any other exception in this block are
                    // caught and printed.
                    if (jsonObject.getString("status").equals("0")) {
                        recylerAdapter.removeData(pos);
                        recylerAdapter.notifyDataSetChanged();
                        // Message 4 reads the adapter's count after the removal, so deleting the
                        // last row shows more_frame.
                        mHandler.sendEmptyMessage(4);
                        Toast.makeText(getContext(), R.string.delete_successfully_text, Toast.LENGTH_SHORT).show();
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
                // A network or HTTP error is only logged, and the row stays.
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(stringRequest);
    }

}
