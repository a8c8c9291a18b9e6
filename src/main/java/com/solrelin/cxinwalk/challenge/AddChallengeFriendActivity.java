/*
 * Lets the user pick people to invite into a challenge and sends the picks to the server. onCreate
 * reads a ChallengeCanShu from the starting intent. The first tab then loads the server friend
 * list through Retrofit into mlistData. The second tab reads the phone contacts, posts them with
 * Volley and fills nlistData from the reply. Both adapters toggle ids in the shared
 * comma-separated uidString, and the search listener filters whichever list searchType names. The
 * OK button wraps uidString in brackets and either creates a new challenge or adds people to a
 * started one, depending on the challengIsStart extra.
 */
package com.solrelin.cxinwalk.challenge;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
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
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.friend.NewFriendList;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.NetLink;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is also the SearchView query listener, so text typed into the search box filters
 * the list of whichever tab is active, by removing rows from that tab's backing list.
 */
public class AddChallengeFriendActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Backing list of PhoneFriend rows for the contacts tab. Each AddContractData reply clears and
     * refills it, and the search filter shrinks it in place.
     */
    private List nlistData;
    /**
     * Comma-separated ids picked so far. It starts as the user's own id from Smg, so a first pick
     * turns "12" into "12,5". After OK it is reset to empty, so later picks begin with a comma.
     */
    private String uidString;
    private MyListAapter myListAapter;
    private MyContactListAapter myContactListAapter;
    private String url;
    private Intent intent;
    private String id;
    /**
     * Form fields of the latest Volley request. Each request method replaces this field, and each
     * request's getParams returns it.
     */
    private HashMap<String, String> map;
    private int challengeId;
    private String challengeString;


    private String token;
    private String time;
    private int challengeType;
    private ChallengeCanShu smg;

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.bar_image)
    ImageView barImage;
    @BindView(R.id.dao_hang)
    ImageView daoHang;
    @BindView(R.id.yao_qing)
    RelativeLayout yaoQing;
    @BindView(R.id.search_hao_you)
    SearchView searchHaoYou;
    @BindView(R.id.add_listview)
    ListView add_challeng_listview;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private double num;
    @BindView(R.id.haoyou_1)
    TextView haoyou1;
    @BindView(R.id.haoyou2)
    TextView haoyou2;
    @BindView(R.id.haoyou3)
    TextView haoyou3;
    @BindView(R.id.haoyou4)
    TextView haoyou4;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.fill_tv)
    TextView fillTv;
    @BindView(R.id.iv)
    ImageView iv;


    private boolean challengIsStart;
    private String uid = "";
    /**
     * Backing list of NewFriendList.FriendsBean rows for the friends tab, filled by loadFriendList
     * and shrunk in place by the search filter.
     */
    private List mlistData;
    /**
     * Active tab: 1 for friends, 2 for contacts, and 3 or 4 for the last two tabs, where the
     * search listener changes nothing.
     */
    private int searchType = 1;
    private boolean per_km_mile;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int TAG_PERMISSION = 100;
    private int length;
    String phoneInfoStrings = "";
    private List<phoneInfoBean> phoneInfoBeanList;
    private int length1;
    /**
     * k and t count the rows that one submitted search removes, and each is set back to 0 after
     * use.
     */
    private int k = 0;
    private int t = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_challenge_add);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        // Keeps the search box from taking focus as soon as the screen opens.
        searchHaoYou.setFocusable(false);
        //判断是否有通讯录权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous. initView runs at once without waiting for
            // the answer, and loadContact checks the permission again each time it runs.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, TAG_PERMISSION);
        }
        initView();
        initEven();
    }

    private void initEven() {
        searchHaoYou.setOnQueryTextListener(this);//添加查询响应监听器
        searchHaoYou.setSubmitButtonEnabled(true);//添加搜索按钮
        add_challeng_listview.setTextFilterEnabled(true);
    }

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant changes no state here. Because loadContact re-checks the permission, contacts
        // appear the next time the second tab is tapped or its search text is cleared.
        switch (requestCode) {
            case TAG_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // num scales the speed and mileage values in the contacts list. In miles, num =
        // 0.62, so 10 becomes 6.2. Otherwise the values are unchanged.
        per_km_mile = !NewMainActivity.is_km_per;//is_km_per为true代表公里，这里per_km_mile为true代表英里
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1.00;
        }
        yaoQing.setVisibility(View.GONE);
        daoHang.setVisibility(View.GONE);
        barTitle.setText(R.string.invite_friends_text);
        // The friends tab starts selected, matching the initial searchType of 1 and the friend
        // list loaded at the end of initView.
        haoyou1.setSelected(true);
        intent = getIntent();
        if (intent != null) {
            smg = (ChallengeCanShu) intent.getSerializableExtra("Smg");
            challengeType = smg.getChallengeType();
            // The same id is sent as the user id for friend and contact lookups, and it also seeds
            // uidString as its first entry.
            id = smg.getId();
            uidString = id;
            time = smg.getTime();
            token = smg.getToken();

            challengIsStart = intent.getBooleanExtra("challengIsStart", false);
            // Defaults to -1 when the extra is absent. This value is sent as the cid field by
            // againcYaoQingFriend when the challenge has already started.
            challengeId = intent.getIntExtra("challengeId", -1);
            Log.i("AgainYaoFriendActivity", "challengIsStart=" + challengIsStart + "  id=" +
                    id + " challengeId=" + challengeId + " challengeString=" + challengeString);
        }

        // challengeString is the text that createChallenge posts as the challengeType field. A
        // type outside 1 to 6 leaves it null.
        if (challengeType == 1) {
            challengeString = "challenge time";
        } else if (challengeType == 2) {
            challengeString = "challenge distance";
        } else if (challengeType == 3) {
            challengeString = "daily distance";
        } else if (challengeType == 4) {
            challengeString = "daily speed";
        } else if (challengeType == 5) {
            challengeString = "weekly distance";
        } else if (challengeType == 6) {
            challengeString = "weekly speed";
        }

        mlistData = new ArrayList();
        nlistData = new ArrayList();
        // The friends tab is the default, so its list is requested right away with offset 0 and
        // size 100.
        loadFriendList(id, 0, 100, "showFriendInfo");

    }

    @OnClick({R.id.btn_ok, R.id.haoyou_1, R.id.haoyou2, R.id.haoyou3, R.id.haoyou4, R.id.go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both branches wrap the picked ids in brackets and send them as the uid field. For
            // example, "12,5,7" becomes "[12,5,7]". The substring call keeps the whole string.
            case R.id.btn_ok:
                if (challengIsStart) {
                    if (!TextUtils.isEmpty(uidString)) {
                        uidString = "[" + uidString.substring(0, uidString.length()) + "]";
                        againcYaoQingFriend("" + challengeId, token, uidString);
                    } else {
                        Toast.makeText(this, R.string.select_challenge_friend_text, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (TextUtils.isEmpty(uidString)) {
                        Toast.makeText(this, R.string.select_challenge_friend_text, Toast.LENGTH_SHORT).show();

                    } else {
                        uidString = "[" + uidString.substring(0, uidString.length()) + "]";
                        createChallenge(token, uidString, challengeString, time);
                    }
                }
                // uidString is cleared right after the request is queued, before any reply
                // arrives, and also after the empty-selection toast. Row marks already drawn stay
                // as they are until the rows are bound again.
                uidString = "";
                break;

            case R.id.haoyou_1:
                haoyou1.setSelected(true);
                haoyou2.setSelected(false);
                haoyou3.setSelected(false);
                haoyou4.setSelected(false);
                // Switching tabs clears both backing lists and notifies the other tab's adapter,
                // so its old rows disappear before the new load arrives.
                nlistData.clear();
                mlistData.clear();
                if (myContactListAapter != null) {
                    myContactListAapter.notifyDataSetChanged();
                }
                loadFriendList(id, 0, 100, "showFriendInfo");
                searchType = 1;
                break;
            case R.id.haoyou2:
                haoyou1.setSelected(false);
                haoyou2.setSelected(true);
                haoyou3.setSelected(false);
                haoyou4.setSelected(false);
                mlistData.clear();
                nlistData.clear();
                if (myListAapter != null) {
                    myListAapter.notifyDataSetChanged();
                }
                loadContact();
                searchType = 2;
                break;
            // Tabs 3 and 4 only move the selection marks and set searchType. The list keeps
            // whatever the previous tab loaded.
            case R.id.haoyou3:
                haoyou1.setSelected(false);
                haoyou2.setSelected(false);
                haoyou3.setSelected(true);
                haoyou4.setSelected(false);
                searchType = 3;
                break;
            case R.id.haoyou4:
                haoyou1.setSelected(false);
                haoyou2.setSelected(false);
                haoyou3.setSelected(false);
                haoyou4.setSelected(true);
                searchType = 4;
                break;
            case R.id.go_back:
                finish();
                break;
        }
    }

    /**
     * Whether uid stands in uidString as a whole id, not as part of a longer one.
     */
    private boolean isPicked(String uid) {
        // Wrapping both sides in commas makes the match whole-id. With uidString "12,5,55",
        // ",12,5,55," contains ",5," and ",55,", but not ",1,".
        return ("," + uidString + ",").contains("," + uid.trim() + ",");
    }

    /**
     * Takes uid out of uidString, the whole id only: taking "5" out of ",5,55" leaves ",55".
     */
    private void unpick(String uid) {
        // Taking "5" out of "12,5,7": appending a comma gives "12,5,7,", replacing ",5," with ","
        // gives "12,7,", and the regex ",$" strips the one trailing comma, leaving "12,7".
        uidString = (uidString + ",").replace("," + uid.trim() + ",", ",").replaceAll(",$", "");
    }

    private void loadContact() {
        // Without the contacts permission there is nothing to read; the tab stays empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Every phone row that has both a name and a number becomes one entry of a JSON object
        // keyed by the contact name.
        phoneInfoBeanList = loadPhoneContactData();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < phoneInfoBeanList.size(); i++) {
            phoneInfoBean phoneInfoBean1 = phoneInfoBeanList.get(i);
            if (!TextUtils.isEmpty(phoneInfoBean1.getName()) && !TextUtils.isEmpty(phoneInfoBean1.getMobile())) {
                String mobile = phoneInfoBean1.getMobile().trim();
                String name = phoneInfoBean1.getName();
                String digits = "";
                // Only digit characters are kept, so "(12) 345-6" becomes "123456".
                for (int j = 0; j < mobile.length(); j++) {
                    if (Character.isDigit(mobile.charAt(j))) {
                        digits += mobile.charAt(j);
                    }
                }
                try {
                    Log.i(zzt.TAG, "c==" + digits);
                    // JSONObject.put replaces an earlier value under the same key, so a name that
                    // appears on several phone rows keeps only its last number.
                    jsonObject.put(name, digits);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i("jsonArray=====", "jsonArray=" + jsonObject);
        AddContractData(id, "" + jsonObject);
    }

    private void AddContractData(String id, String Phones) {
        url = Constants.MY_BASE_URL + "friend.php";
        map = new HashMap<>();
        map.put("id", id);
        map.put("Phones", Phones);
        map.put("method", "androidAddFriendPhone");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Because the list is cleared before parsing, a reply that fails partway through
                // leaves only the rows parsed before the failure.
                nlistData.clear();//每次添加前先清空之前的集合
                Log.i("zzzzzzzz", "zzzzzz=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray userArr = object.getJSONArray("userArr");
                    // The reply must hold a Phones array as well as userArr. Without it
                    // getJSONArray throws, the catch logs the error, and nlistData stays empty.
                    object.getJSONArray("Phones");
                    length = userArr.length();
                    // An empty userArr leaves the list cleared and sets no new adapter, so the
                    // ListView keeps whatever adapter it had.
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = userArr.getJSONObject(i);
                            String nickName = jsonObject.getString("nickName");
                            String id = jsonObject.getString("id");
                            String portraitUrl = jsonObject.getString("portraitUrl");
                            String phone = jsonObject.getString("phone");
                            String topSpeed = jsonObject.getString("topSpeed");
                            String name = jsonObject.getString("phoneName");

                            Log.i("ooooooo", "length1=" + nickName + "  " + id + "  " + portraitUrl + "  " + phone + "  " + topSpeed + "  " + name);
                            // The contacts adapter compares friendStatus with "3" and parses total
                            // mileage as a number.
                            nlistData.add(new PhoneFriend("" + nickName, "" + id, "" + portraitUrl, "" + phone, jsonObject.getString("friendStatus"), jsonObject.getString("totalMileage"), "" + topSpeed, "" + name));

                        }
                        // A fresh contacts adapter is set on every non-empty reply, replacing the
                        // friends adapter on the shared ListView.
                        myContactListAapter = new MyContactListAapter();
                        add_challeng_listview.setAdapter(myContactListAapter);
                        myListAapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map field as it stands at the moment Volley asks for the body.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);

    }

    /**
     * 获取通讯录联系人信息
     *
     * @return
     */
    private List<phoneInfoBean> loadPhoneContactData() {
        List<phoneInfoBean> phoneInfoBeanList = new ArrayList<phoneInfoBean>();
        ContentResolver resolver = getContentResolver();
        //获取联系人个人信息的路径
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                phoneInfoBean phoneInfoBean1 = new phoneInfoBean();
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //得到联系人名称
                String phoneName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneInfoBean1.setName(phoneName);
                phoneInfoBean1.setMobile(phoneNumber);
                phoneInfoBeanList.add(phoneInfoBean1);
            }
            phoneCursor.close();
        }
        return phoneInfoBeanList;
    }

    /**
     * limit and size go straight to getFriends. Every call in this class passes 0 and 100 with the
     * method name "showFriendInfo".
     */
    private void loadFriendList(String id, int limit, int size, String method) {
        NetLink netLink = MyApplication.getNetLink();
        Call<NewFriendList> call = netLink.getFriends(id, limit, size, method);
        call.enqueue(new Callback<NewFriendList>() {
            @Override
            public void onResponse(Call<NewFriendList> call, retrofit2.Response<NewFriendList> response) {
                // A reply counts only when its status is "0". Any other status, a null body or an
                // empty friend list leaves mlistData and the adapter as they were.
                if (response.body() != null && response.body().getStatus().equals("0")) {
                    List<NewFriendList.FriendsBean> friends = response.body().getFriends();
                    if (friends != null && friends.size() > 0) {
                        mlistData.clear();//每次添加前先清空之前的集合
                        mlistData.addAll(friends);
                        myListAapter = new MyListAapter();
                        add_challeng_listview.setAdapter(myListAapter);
                        myListAapter.notifyDataSetChanged();
                        Log.i(zzt.TAG, "loadContractData--" + response.body().toString());
                        // Sets the ListView's height from its rows, so it has to run after the
                        // adapter is attached.
                        ScrollViewListViewTogether.setListViewHeightBasedOnChildren(add_challeng_listview);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewFriendList> call, Throwable t) {
                Log.i(zzt.TAG, "response-------failure---" + t.getMessage());
            }
        });
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Each branch removes non-matching rows from the backing list in place. Removed rows come
        // back only when the list is loaded again.
        if (searchType == 1) {
            if (!query.isEmpty()) {
                for (int i = 0; i < mlistData.size(); i++) {
                    NewFriendList.FriendsBean friendsBean = (NewFriendList.FriendsBean) mlistData.get(i);
                    // String.contains is case-sensitive, so the query "bo" does not match the
                    // nickname "Bob".
                    if (!friendsBean.getNickName().toString().contains(query)) {
                        mlistData.remove(i);
                        // Stepping i back keeps the loop on the element that slid into the removed
                        // slot. Without it, the row after each removed one would be skipped.
                        --i;
                        myListAapter.notifyDataSetChanged();
                        k++;
                    }
                }
                if (k - 1 == mlistData.size()) {
                    Toast.makeText(this, R.string.no_such_friends_text, Toast.LENGTH_SHORT).show();
                }
                // Resetting k means the next submit counts only its own removals.
                k = 0;
            }
        } else if (searchType == 2) {
            if (!query.isEmpty()) {
                for (int i = 0; i < nlistData.size(); i++) {
                    PhoneFriend phoneFriend = (PhoneFriend) nlistData.get(i);
                    if (!phoneFriend.getNickName().toString().contains(query)) {
                        nlistData.remove(i);
                        --i;
                        t++;
                        myContactListAapter.notifyDataSetChanged();
                    }
                    if (t - 1 == nlistData.size()) {
                        Toast.makeText(this, R.string.no_such_friends_text, Toast.LENGTH_SHORT).show();
                    }
                    t = 0;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering only narrows. Typing "bo" after "b" drops more rows, but deleting back to "b"
        // brings nothing back. Only empty text reloads the full list, from the server for tab 1
        // and from the phone book for tab 2.
        if (searchType == 1) {
            if (!newText.isEmpty()) {
                for (int i = 0; i < mlistData.size(); i++) {
                    NewFriendList.FriendsBean friendsBean = (NewFriendList.FriendsBean) mlistData.get(i);
                    if (!friendsBean.getNickName().toString().contains(newText)) {
                        mlistData.remove(i);
                        --i;
                        myListAapter.notifyDataSetChanged();
                    }


                }
            } else {
                loadFriendList(id, 0, 100, "showFriendInfo");
            }
        } else if (searchType == 2) {
            if (!newText.isEmpty()) {
                for (int i = 0; i < nlistData.size(); i++) {
                    PhoneFriend phoneFriend = (PhoneFriend) nlistData.get(i);
                    // The contacts filter matches getNickName, while each contacts row displays
                    // getName.
                    if (!phoneFriend.getNickName().toString().contains(newText)) {
                        nlistData.remove(i);
                        --i;
                        myContactListAapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Empty text reloads the contacts: the phone book is read again and posted to the
                // server, and the reply rebuilds nlistData.
                loadContact();
            }
        } else if (searchType == 3) {


        } else if (searchType == 4) {


        }
        return true;
    }

    /**
     * Posts the new challenge. beginTime is the time read from Smg, and the challenge type is sent
     * as the text chosen in initView.
     */
    private void createChallenge(final String token, String uid, final String challengeString, final String beginTime) {
        url = Constants.MY_BASE_URL + "challenge/challenge.php";
        map = new HashMap<>();
        map.put("token", token);
        map.put("uid", uid);
        map.put("challengeType", challengeString);
        map.put("beginTime", beginTime);
        map.put("method", "createChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("createChallenge", "createChallenge=" + s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    // On status "0", the new challengeId, token, id and type text are written into
                    // smg. smg then travels onward in the same Intent that started this activity,
                    // so that intent's other extras, such as challengIsStart, go along with it.
                    if (status.equals("0")) {
                        int challengeId = object.getInt("challengeId");

                        smg.setToken(token);
                        smg.setChallengeId(challengeId);
                        smg.setId(id);
                        smg.setChallengeString(challengeString);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Smg", smg);
                        intent.putExtras(bundle);
                        // Challenge types 1 and 2 open ChallengYiErActivity. Every other type
                        // opens ChatActivity with fragment_type 1.
                        if (challengeType == 1 || challengeType == 2) {
                            intent.setClass(AddChallengeFriendActivity.this, ChallengYiErActivity.class);
                        } else {
                            intent.setClass(AddChallengeFriendActivity.this, ChatActivity.class).putExtra("fragment_type", 1);
                        }
                        startActivity(intent);
                        // Closing this screen means Back from the next screen does not return to
                        // the picker.
                        finish();
                    } else {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.create_unsuccess_text, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure is only logged. The user sees no message and stays on this
                // screen.
                Log.e("volleyerror", "erro2");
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
     * Binds the friends tab: each row shows an avatar, the nickname and a selection mark driven by
     * uidString.
     */
    class MyListAapter extends BaseAdapter {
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
            // Row ids are not used, so every position reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Row views are inflated once, and their children are cached in a ViewHolder set as
            // the view's tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddChallengeFriendActivity.this).inflate(R.layout.challenge_add_friends_item, null);
                viewHolder = new ViewHolder();
                viewHolder.haoYouImage = (CircleImageView) convertView.findViewById(R.id.hao_you_image);
                viewHolder.selectorItemBtn = (ImageView) convertView.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) convertView.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) convertView.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) convertView.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) convertView.findViewById(R.id.arrow_next);
                viewHolder.relative_item = (RelativeLayout) convertView.findViewById(R.id.relative_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final NewFriendList.FriendsBean friendsBean = (NewFriendList.FriendsBean) mlistData.get(position);
            Log.i(zzt.TAG, "uid---------------" + uid);
            final String nickName = friendsBean.getNickName();
            final String portraitUrl = (String) friendsBean.getPortraitUrl();
            viewHolder.haoYouName.setText(nickName);
            String avaters = Constants.MY_BASE_PIC + portraitUrl;
            // Rows whose fid appears in uidString are marked selected; a recycled row first drops
            // the mark of an earlier friend.
            viewHolder.selectorItemBtn.setSelected(false);
            if (!TextUtils.isEmpty(uidString)) {
                // For example, "12,5" splits into "12" and "5", so a friend whose fid is "5" is
                // marked.
                String[] split = uidString.split(",");
                Log.i(zzt.TAG, "uidString===" + split.toString());
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals(friendsBean.getFid())) {
                        viewHolder.selectorItemBtn.setSelected(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(avaters)) {
                Picasso.with(AddChallengeFriendActivity.this).load(avaters)
                        .placeholder(R.drawable.avatar_image).into(viewHolder.haoYouImage);
            }
            // The listener is set again on every bind, so a recycled row always acts for the
            // friend it now shows. The uid field keeps the id of the last tapped row.
            viewHolder.relative_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uid = friendsBean.getFid();
                    Log.i(zzt.TAG, "uidString---------------" + uid);

                    // A row toggles: a friend already in uidString is taken out, any other is added.
                    if (isPicked(uid)) {
                        viewHolder.selectorItemBtn.setSelected(false);
                        unpick(uid);
                    } else {
                        viewHolder.selectorItemBtn.setSelected(true);
                        // Appending after a comma keeps the format that isPicked and unpick
                        // expect: "12" becomes "12,5".
                        uidString += "," + uid.trim();
                    }
                    Log.i(zzt.TAG, "uidString2--" + uidString);
                }
            });

            return convertView;
        }

    }

    /**
     * Child views of one friends-tab row, stored as that row's tag by MyListAapter.
     */
    public static class ViewHolder {
        CircleImageView haoYouImage;
        ImageView selectorItemBtn;
        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
        RelativeLayout relative_item;
    }

    /**
     * The same child views for a contacts-tab row. MyContactListAapter tags its rows with this
     * type.
     */
    public static
    class Holder {
        CircleImageView haoYouImage;
        RelativeLayout relative_item;
        ImageView selectorItemBtn;

        TextView haoYouName;
        TextView haoYouSpeed;
        TextView haoYouDistance;
        ImageView arrowNext;
    }

    /**
     * Binds the contacts tab from nlistData, using the same row layout as the friends tab.
     */
    class MyContactListAapter extends BaseAdapter {
        @Override
        public int getCount() {
            Log.i("ooooooo", "length1=" + nlistData.size());
            return nlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return nlistData == null ? 0 : nlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Holder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(AddChallengeFriendActivity.this).inflate(R.layout.challenge_add_friends_item, null);
                viewHolder = new Holder();
                viewHolder.haoYouImage = (CircleImageView) convertView.findViewById(R.id.hao_you_image);
                viewHolder.relative_item = (RelativeLayout) convertView.findViewById(R.id.relative_item);
                viewHolder.selectorItemBtn = (ImageView) convertView.findViewById(R.id.selector_item_btn);
                viewHolder.haoYouName = (TextView) convertView.findViewById(R.id.hao_you_name);
                viewHolder.haoYouSpeed = (TextView) convertView.findViewById(R.id.hao_you_speed);
                viewHolder.haoYouDistance = (TextView) convertView.findViewById(R.id.hao_you_distance);
                viewHolder.arrowNext = (ImageView) convertView.findViewById(R.id.arrow_next);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder) convertView.getTag();
            }

            final PhoneFriend phoneFriend = (PhoneFriend) nlistData.get(position);
            String nickName = phoneFriend.getName();
            final String portraitUrl = phoneFriend.getPortraitUrl();
            String friendStatus = phoneFriend.getFriendStatus();
            String phone = phoneFriend.getPhone();
            // A null top speed or total mileage counts as 0. A non-numeric value makes
            // Double.valueOf throw.
            String ToSp;
            if (phoneFriend.getTopSpeed() == null) {
                 ToSp = "0";
            } else {
                 ToSp = phoneFriend.getTopSpeed();
            }
            double Speed=Double.valueOf(ToSp) *num ;

            String TotalMi = null;
            if (phoneFriend.getTotalMileage() == null) {
                TotalMi = "0";
            } else {
                TotalMi = phoneFriend.getTotalMileage();
            }
            double mileage=Double.valueOf(TotalMi)*num;
            viewHolder.selectorItemBtn.setSelected(false);
            if (!TextUtils.isEmpty(uidString)) {
                String[] split = uidString.split(",");
                Log.i(zzt.TAG, "uidString===" + split.toString());
                for (int i = 0; i < split.length; i++) {
                    // Contacts are matched by getId, the id from the server reply, while friends
                    // are matched by fid.
                    if (split[i].equals(phoneFriend.getId())) {
                        viewHolder.selectorItemBtn.setSelected(true);
                    }
                }
            }

            // Only users with friendStatus "3" are shown and selectable. Other rows are hidden, and
            // a recycled hidden row is shown again.
            if (friendStatus.equals("3")) {
                viewHolder.relative_item.setVisibility(View.VISIBLE);
                viewHolder.haoYouName.setText(nickName);
                String avaters = Constants.MY_BASE_PIC + portraitUrl;
                if (!avaters.isEmpty()) {
                    Picasso.with(AddChallengeFriendActivity.this).load(avaters)
                            .placeholder(R.drawable.avatar_image).into(viewHolder.haoYouImage);
                }
                viewHolder.relative_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uid = phoneFriend.getId();
                        Log.i(zzt.TAG, "uidString---------------" + uid);
                        // A contact already in uidString is taken out, any other is added.
                        if (isPicked(uid)) {
                            viewHolder.selectorItemBtn.setSelected(false);
                            unpick(uid);
                        } else {
                            viewHolder.selectorItemBtn.setSelected(true);
                            // Uses the same comma format as the friends tab, so both tabs add to a
                            // single uidString.
                            uidString += "," + uid.trim();

                            Log.i(zzt.TAG, "uidString2--" + uidString);

                        }
                    }
                });
            } else {
                viewHolder.relative_item.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Adds the picked ids to a challenge that has already started, with the challengeId extra sent
     * as cid. On status "0" a toast is shown and the screen closes. Any other status shows a
     * failure toast and keeps the screen open.
     */
    private void againcYaoQingFriend(String cid, String token, String uid) {
        url = Constants.MY_BASE_URL + "challenge.php";
        map = new HashMap<>();
        map.put("cid", cid);
        map.put("token", token);
        map.put("uid", uid);
        map.put("method", "addChallenge");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("createChallenge", "createChallenge=" + s.toString());
                try {
                    JSONObject object = new JSONObject(s);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.add_success_text, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddChallengeFriendActivity.this, R.string.add_unsuccess_text, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2");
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
     * 实现这个方法是为了点击空白区域隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The keyboard is hidden before the event is passed on, so
        // the tapped view still receives the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle, which is measured with getLocationInWindow. The bounds are strict: with left
        // 20 and width 100, right is 120, so x 50 within the vertical range returns false, while x
        // 120 returns true. A null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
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
}
