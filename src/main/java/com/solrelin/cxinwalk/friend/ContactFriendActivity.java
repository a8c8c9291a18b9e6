/*
 * Matches the phone's contacts against the server's users and lets the user add or invite them. At
 * creation, initVeiw reads token and id and creates the list and adapter. initEven then loads
 * every contact phone row, builds one JSON object mapping each number's digits to a name, and
 * AddContractData posts it with method "addFriendPhone". The reply's userArr and Phones arrays
 * become UserArrBean and PhonesBean rows in one mixed list, which the adapter draws by type. A
 * user row's add icon posts "requestAdd" and, on success, resends the saved JSON to rebuild the
 * list; a contact row's icon opens an SMS composer.
 */
package com.solrelin.cxinwalk.friend;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.solrelin.cxinwalk.challenge.phoneInfoBean;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactFriendActivity extends AppCompatActivity {

    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * The raw contacts read from the provider. They are kept after initEven has turned them into
     * jsonObject.
     */
    private List<phoneInfoBean> phoneInfoBeanList;

    /**
     * A mixed list in reply order: all UserArrBean rows first, then all PhonesBean rows.
     */
    private ArrayList<Object> mlistData;
    private MyListAdapter adpter;
    /**
     * The JSON built by initEven. friendAdd resends this same object to refresh the list after a
     * request succeeds.
     */
    private JSONObject jsonObject;
    private String id;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_friend);
        // Binding must precede initVeiw, which sets the title on a bound view.
        ButterKnife.bind(this);
        // initVeiw must run before initEven, because the request started there uses id, and its
        // response handler uses mlistData and adpter.
        initVeiw();
        initEven();

    }


    private void initVeiw() {
        topActionTitle.setText(R.string.search_friend_pass_contact_text);

        token = MyApplication.preferences.getString("token", "");
        id = MyApplication.preferences.getString("id", "");
        mlistData = new ArrayList();
        // The adapter is not attached here; AddContractData's response attaches it once rows
        // exist.
        adpter = new MyListAdapter();
    }


    /**
     * Each row of the Phone data table holds one number, so a contact with two numbers yields two
     * beans. A null cursor yields an empty list.
     */
    private List<phoneInfoBean> loadPhoneContactData() {
        List<phoneInfoBean> phoneInfoBeanList = new ArrayList<>();
        ContentResolver resolver = this.getContentResolver();
        // Passing no projection, selection or sort order reads every phone row on the device, on
        // the calling thread.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                phoneInfoBean phoneInfoBean = new phoneInfoBean();

                // Column indexes are looked up by name on every row.
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                phoneInfoBean.setName(phoneName);
                phoneInfoBean.setMobile(phoneNumber);
                phoneInfoBeanList.add(phoneInfoBean);

            }
            phoneCursor.close();
        }
        return phoneInfoBeanList;
    }

    private void initEven() {
        phoneInfoBeanList = loadPhoneContactData();
        String number = null;
        String name = null;

        jsonObject = new JSONObject();
        Log.d("phoneInfoBeanList", "phoneInfoBeanList=" + phoneInfoBeanList.toString() + "   " + phoneInfoBeanList.size());
        if (phoneInfoBeanList.size() > 0) {
            for (int j = 0; j < phoneInfoBeanList.size(); j++) {

                phoneInfoBean phoneInfoBean = phoneInfoBeanList.get(j);
                // Entries with an empty name or number are skipped, so they never reach the
                // server.
                if (!TextUtils.isEmpty(phoneInfoBean.getName()) && !TextUtils.isEmpty(phoneInfoBean.getMobile())) {
                    name = phoneInfoBean.getName();
                    number = phoneInfoBean.getMobile();
                    number = number.trim();

                    // keep only the digits of the phone number
                    String digits = "";
                    // For example, "(01) 234-5678" becomes "012345678": the parentheses, space and
                    // dash are dropped.
                    for (int i = 0; i < number.length(); i++) {
                        if (Character.isDigit(number.charAt(i))) {
                            digits += number.charAt(i);
                        }
                    }
                    try {
                        Log.i("TAG", "c==" + digits);
                        // JSONObject keys are unique, so two entries whose digits match keep only
                        // the name put last.
                        jsonObject.put(digits, name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.i("jsonArray=====", "jsonArray=" + jsonObject);

        // Concatenating with "" calls toString, which sends the object as compact JSON text.
        AddContractData(id, jsonObject + "");
    }

    /**
     * Called once at start and again after each successful friend request. Every reply rebuilds
     * the whole list from scratch.
     */
    private void AddContractData(String id, final String Phones) {
        String url = Constants.MY_BASE_URL + "friend/friend.php";
        final HashMap map = new HashMap();
        map.put("id", id);
        map.put("Phones", Phones);
        map.put("method", "addFriendPhone");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Clearing first means a repeat call rebuilds the list instead of appending to it.
                // If the reply then fails to parse, the list is left empty.
                mlistData.clear();
                adpter.notifyDataSetChanged();
                Log.i("zzzzzzzz", "zzzzzz=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both arrays are read before any row is added, so a missing key throws
                    // JSONException and adds nothing.
                    JSONArray userArr = jsonObject.getJSONArray("userArr");
                    JSONArray Phones = jsonObject.getJSONArray("Phones");
                    for (int i = 0; i < userArr.length(); i++) {
                        JSONObject jsonObject1 = userArr.getJSONObject(i);
                        AddFriendPassContact.UserArrBean beginBean = new AddFriendPassContact.UserArrBean();
                        String firstName = jsonObject1.getString("firstName");
                        String id = jsonObject1.getString("id");
                        // getView shows the wait icon when friendStatus is 1 and the add icon for
                        // any other value.
                        int friendStatus = jsonObject1.getInt("friendStatus");
                        String phone = jsonObject1.getString("phone");
                        String portraitUrl = jsonObject1.getString("portraitUrl");
                        beginBean.setFirstName(firstName);
                        beginBean.setId(id);
                        beginBean.setFriendStatus(friendStatus);
                        beginBean.setPhone(phone);
                        beginBean.setPortraitUrl(portraitUrl);
                        mlistData.add(beginBean);
                    }

                    // Phones entries carry only phone and firstName, and they are appended after
                    // every user row.
                    for (int i = 0; i < Phones.length(); i++) {
                        JSONObject jsonObject2 = Phones.getJSONObject(i);
                        AddFriendPassContact.PhonesBean endBean = new AddFriendPassContact.PhonesBean();
                        String phone = jsonObject2.getString("phone");
                        String firstName = jsonObject2.getString("firstName");
                        endBean.setPhone(phone);
                        endBean.setFirstName(firstName);
                        mlistData.add(endBean);
                    }
                    // setAdapter runs on every parsed reply with the same adapter instance, so the
                    // first reply is what makes the list visible.
                    listview.setAdapter(adpter);
                    adpter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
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
     * Draws both row kinds from one layout and picks the kind by the item's class. A recycled view
     * may have shown the other kind, so each bind resets the avatar, text, icon and listener.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {

            return mlistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every position reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only new row views are inflated. A recycled view brings its ViewHolder back from its
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContactFriendActivity.this).inflate(R.layout.friend_search_add_item, null);
                viewHolder = new ViewHolder();
                viewHolder.friend_item_avatar = (CircleImageView) convertView.findViewById(R.id.friend_item_avatar);
                viewHolder.friend_add_state = (ImageView) convertView.findViewById(R.id.friend_add_state);
                // The view with id friend_item_name is held as contact_phone and shows the phone
                // number, not a name.
                viewHolder.contact_phone = (TextView) convertView.findViewById(R.id.friend_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Object object = mlistData.get(position);

            if (object instanceof AddFriendPassContact.UserArrBean) {
                final AddFriendPassContact.UserArrBean user = (AddFriendPassContact.UserArrBean) object;
                String portraitUrl = user.getPortraitUrl();
                // An empty portraitUrl shows the default avatar.
                if (!TextUtils.isEmpty(portraitUrl)) {
                    String picUrl = Constants.MY_BASE_PIC + portraitUrl;
                    // The placeholder shows the default avatar until the image arrives, and it
                    // replaces any image left over from a recycled row.
                    Picasso.with(ContactFriendActivity.this).load(picUrl).placeholder(R.drawable.avatar_image).into(viewHolder.friend_item_avatar);
                } else {
                    // Loading a null path makes Picasso cancel any pending load into this view and
                    // show only the placeholder.
                    Picasso.with(ContactFriendActivity.this).load((String) null).placeholder(R.drawable.avatar_image).into(viewHolder.friend_item_avatar);
                }
                viewHolder.contact_phone.setText("" + user.getPhone());
                int friendStatus = user.getFriendStatus();
                // For example, friendStatus 1 gives the wait icon with no click action, while 0 or
                // any other value gives the add icon that sends a request.
                if (friendStatus == 1) {
                    // A recycled view's listener from the row it showed before is dropped.
                    viewHolder.friend_add_state.setImageResource(R.drawable.friend_wait_icon);
                    viewHolder.friend_add_state.setOnClickListener(null);
                } else {
                    viewHolder.friend_add_state.setImageResource(R.drawable.friend_add_icon);

                    viewHolder.friend_add_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // user is captured per bind, so the request carries the id of the row
                            // currently shown.
                            friendAdd(token, user.getId());
                        }
                    });

                }

            } else if (object instanceof AddFriendPassContact.PhonesBean) {
                final AddFriendPassContact.PhonesBean contact = (AddFriendPassContact.PhonesBean) object;
                viewHolder.contact_phone.setText("" + contact.getPhone());
                // Contact rows have no portrait, so they always show the placeholder avatar.
                Picasso.with(ContactFriendActivity.this).load((String) null).placeholder(R.drawable.avatar_image).into(viewHolder.friend_item_avatar);
                viewHolder.friend_add_state.setImageResource(R.drawable.friend_add_icon);
                viewHolder.friend_add_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                        // number. The sms_body extra prefills the app name as the text.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("smsto:" + contact.getPhone()));

                        String string = ContactFriendActivity.this.getResources().getString(R.string.app_name);
                        intent.putExtra("sms_body", string);
                        startActivity(intent);
                    }
                });


            }

            return convertView;
        }

        /**
         * Holds the child views of one row and is stored in the row view's tag by getView.
         */
        public class ViewHolder {
            CircleImageView friend_item_avatar;
            TextView contact_phone;
            ImageView friend_add_state;
        }
    }

    /**
     * Sends a friend request for friendId. A reply with status "0" triggers a full reload instead
     * of a local edit, so the row takes its new friendStatus from the server.
     */
    private void friendAdd(final String token, final String friendId) {
        String url = Constants.MY_BASE_URL + "friend/friend.php";
        final HashMap map = new HashMap();
        map.put("token", token);
        map.put("friendId", friendId);
        map.put("method", "requestAdd");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("status");
                    if (result.equals("0")) {
                        // The local jsonObject declared above shadows the field, so the qualified
                        // name is needed to resend the original contact JSON.
                        AddContractData(id, ContactFriendActivity.this.jsonObject + "");

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status key ends up here, and the list is left as
                    // it was.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped; the row keeps its add icon and can be tapped again.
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
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * ContactFriendActivity_ViewBinding attaches this as the back button's click handler.
     */
    @OnClick(R.id.top_back_btn)
    public void onViewClicked() {
        finish();
    }

}
