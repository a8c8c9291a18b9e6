/*
 * Shows one post with its images, likes and comments, and lets the user comment, reply, like,
 * delete an own comment or delete an own post. On start, getDynDetail fetches the post through
 * Retrofit and setUi fills the header, while the comment list is shared by reference between
 * dataArrBeans and DynDetailItemAdapter. Sending a comment adds it to the list and count at once,
 * then the seven-argument post confirms it or notSent takes it back. Likes and deletions go
 * through the three-argument post. On going back, the final counts and flags are written into the
 * ReTransParam singleton. Posting needs id and uid, which exist only after the first load
 * succeeded.
 */
package com.solrelin.cxinwalk.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynDetailActivity extends AppCompatActivity {

    private static String TAG = DynDetailActivity.class.getName();
    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    @BindView(R.id.circle_list_item_Avatar)
    CircleImageView circleListItemAvatar;
    @BindView(R.id.circle_list_item_name)
    TextView circleListItemName;
    @BindView(R.id.circle_list_item_time)
    TextView circleListItemTime;
    @BindView(R.id.circle_list_item_text)
    TextView circleListItemText;
    @BindView(R.id.circle_list_item_commend_image)
    ImageView circleListItemCommendImage;
    @BindView(R.id.circle_list_item_commend_num)
    TextView circleListItemCommendNum;
    @BindView(R.id.circle_list_item_zan_image)
    ImageView circleListItemZanImage;
    @BindView(R.id.circle_list_item_zan_num)
    TextView circleListItemZanNum;
    @BindView(R.id.circle_list_item_liner_zan)
    LinearLayout circleListItemLinerZan;
    @BindView(R.id.circle_list_item_liner_commend)
    LinearLayout circleListItemLinerCommend;
    @BindView(R.id.circle_list_item_gridview)
    NoScrollGridView circleListItemGridview;
    @BindView(R.id.circle_list_item)
    LinearLayout circleListItem;
    @BindView(R.id.dyn_detail_listview)
    MyListView dynDetailListview;
    @BindView(R.id.dyn_jian_ban_btn)
    ImageView dynJianBanBtn;
    @BindView(R.id.dyn_detail_text)
    EditText dynDetailText;
    @BindView(R.id.dyn_detail_commend_btn)
    TextView dyn_detail_commend_btn;
    @BindView(R.id.jian_ban_liner)
    LinearLayout jian_ban_liner;
    @BindView(R.id.dyn_delect_image_btn)
    Button dyn_delect_image_btn;
    @BindView(R.id.dyn_delect_cancel_btn)
    Button dyn_delect_cancel_btn;
    @BindView(R.id.dyn_delect_liner)
    RelativeLayout dyn_delect_liner;
    @BindView(R.id.dyn_detail_lin)
    ScrollView dyn_detail_lin;
    @BindView(R.id.delect_dyn_btn)
    ImageView delect_dyn_btn;
    @BindView(R.id.delete_comment_text)
    TextView delete_comment_text;

    /**
     * s_uid, s_did and mid come from the launching intent. uid and id are the author and id of the
     * post as loaded by setUi. commentId and form_nickName are set by tapping a comment in the
     * list.
     */
    private String s_uid,s_did,uid,id,commentId,form_nickName;
    /**
     * The adapter keeps this same list object, so every add, remove or clear here must be followed
     * by notifyDataSetChanged for the list to redraw.
     */
    private List<DynDetail.DynamicArrBean.CommentArrBean> dataArrBeans;
    private DynDetailItemAdapter dynDetailItemAdapter;
    /**
     * Read from preferences in initView, each defaulting to an empty string when absent; me_id
     * decides which comments and which post count as the user's own.
     */
    private String token,me_first_name,me_net_path,me_id;
    private String mid;
    /**
     * Index of the last tapped comment; confirming a comment delete removes the list entry at this
     * index.
     */
    private int commend_position;
    /**
     * Comment id returned by the server for the last comment this screen sent. A locally added
     * comment gets its id when its send succeeds; tapping it before that falls back to this value.
     */
    private String return_commend_id;
    /**
     * True until the user is known to have commented (from the loaded comments or a send here); it
     * picks the comment icon and is reported as "N"/"Y" on going back.
     */
    boolean commentJ = true;
    /**
     * True until the post is liked; once false, further taps on the like area do nothing.
     */
    boolean fabulousJ = true;
    /**
     * Server comment count as a decimal string. The shown count is always this plus addedComments, so it must
     * stay parseable by Integer.valueOf.
     */
    private String commendNum = "0";
    /**
     * Like count as a decimal string, raised by one per like and reported on going back; like
     * commendNum, it must stay parseable by Integer.valueOf.
     */
    private String fabNum = "0";
    /**
     * Net number of comments added (+1 per send, -1 per own-comment delete) since load. Example:
     * commendNum "5", two sends, one delete gives addedComments = 1 and a shown count of 6.
     */
    private int addedComments = 0;
    /**
     * Set only after a successful load, so going back before that leaves the counts and flags in
     * ReTransParam as they were.
     */
    private boolean isLoad = false;
    /**
     * Uid of the comment author being replied to; it becomes toUid of the next comment, and an
     * empty value makes the comment a plain one rather than a reply.
     */
    private String commend_uid = "";
    /**
     * True while the delete bar is open for one of the user's own comments, so the delete button
     * removes that comment instead of asking to delete the post.
     */
    private boolean type_delete_commend = false;
    /**
     * Blocks a second send until the server has answered the first. A failed send or another
     * status takes the comment back off the list and unblocks sending.
     */
    private boolean message_ing = false;//发送的消息正在处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound views. initView must run before
        // initEven, which needs me_id from preferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyn_detail);

        MyApplication.addActivity(DynDetailActivity.this);
        ButterKnife.bind(this);

        initView();
        initEven();
    }

    private void initView() {
        // The adapter is handed this list itself, not a copy, which is what lets later list
        // changes show up after notifyDataSetChanged.
        dataArrBeans = new ArrayList<>();
        dynDetailItemAdapter = new DynDetailItemAdapter(dataArrBeans);
        dynDetailListview.setAdapter(dynDetailItemAdapter);
        dynDetailItemAdapter.notifyDataSetChanged();

        SharedPreferences preferences = MyApplication.preferences;
        token = preferences.getString("token", "");
        me_id = preferences.getString("id", "");
        me_first_name = preferences.getString("name", "");
        me_net_path = preferences.getString("portraitUrl", "");

        Log.i("dyn","me_first_name="+me_first_name+"  me_net_path="+me_net_path);

        circleBarImage.setImageResource(R.drawable.circle_back_image);
        circleBarTitle.setText(R.string.dyn_detail_title);

        // Greys the send button while the box is empty and colours it once there is text; clearing
        // the box after a send switches it back through this watcher.
        dynDetailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(TextUtils.isEmpty(s)){
                    dyn_detail_commend_btn.setBackgroundColor(getResources().getColor(R.color.item));
                }else{
                    dyn_detail_commend_btn.setBackgroundColor(getResources().getColor(R.color.text_color));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap on one of the user's own comments opens the delete bar once. A tap on anyone
        // else's comment makes the next comment a reply: for example, tapping a comment by uid "7"
        // sets commend_uid to "7", shows the hint "@Nick:", and the next send posts toUid "7".
        dynDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commend_uid = dataArrBeans.get(position).getFromUid();
                commentId = dataArrBeans.get(position).getCommentId();
                form_nickName = dataArrBeans.get(position).getNickName();
                commend_position = position;

                Log.i("position","position="+me_id+"   "+commend_uid+"  "+type_delete_commend);

                // A comment added on this screen has its server id once its send succeeded; one
                // still being sent falls back to the id from the last send response.
                if(TextUtils.isEmpty(commentId)) commentId = return_commend_id;

                // Clearing commend_uid here keeps a later comment from being sent as a reply to
                // the user's own comment, while commentId stays set for the delete. A tap on an
                // own comment while the bar is already armed matches neither branch and changes no
                // views.
                if(me_id.equals(commend_uid) && !type_delete_commend){
                    commend_uid = "";
                    type_delete_commend = true;
                    jian_ban_liner.setVisibility(View.GONE);
                    dyn_delect_liner.setVisibility(View.VISIBLE);
                    delete_comment_text.setVisibility(View.VISIBLE);
                }else {
                    if(!me_id.equals(commend_uid)){
                        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED makes the keyboard appear even though the tap was on the
                        // list rather than on the text box.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        dynDetailText.requestFocus();
                        dynDetailText.setHint("@"+dataArrBeans.get(position).getNickName()+":");
                    }
                }
            }
        });
    }

    private void initEven() {
        // The intent must carry a DynParam under "dynTransParam"; its uid says who wrote the post,
        // and the delete-post button is shown only when that is the current user.
        Intent intent = getIntent();
        if(intent != null){
            DynParam dynTransParam = (DynParam)intent.getSerializableExtra("dynTransParam");
            s_uid = dynTransParam.getUid();
            s_did = dynTransParam.getDid();
            mid = dynTransParam.getMid();
            if(me_id.equals(s_uid)) delect_dyn_btn.setVisibility(View.VISIBLE);
            // Passes 0 and 100 as limit and size, so up to 100 comments are requested together
            // with the post.
            getDynDetail(me_id,s_did,mid,0,100,"commentOrFabulousDetails");
        }

        // Lets the box wrap onto several lines while the keyboard still offers the send action
        // handled below.
        dynDetailText.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        dynDetailText.setSingleLine(false);
        dynDetailText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the same steps as the send button, plus hiding the keyboard at the end. It
                // returns true for every send action, so an empty or blocked send is still
                // consumed after its toast.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String me_commend = dynDetailText.getText().toString().trim();
                    if(TextUtils.isEmpty(me_commend) || message_ing){
                        Toast.makeText(DynDetailActivity.this, R.string.btn_send_no_toast,Toast.LENGTH_SHORT).show();
                    }else{
                        message_ing = true;
                        DynDetail.DynamicArrBean.CommentArrBean commentArrBean = new DynDetail.DynamicArrBean.CommentArrBean();
                        commentArrBean.setCContent(me_commend);
                        commentArrBean.setCommentTime(String.valueOf(System.currentTimeMillis() / 1000));
                        commentArrBean.setFromNickName(me_first_name);
                        commentArrBean.setNickName(me_first_name);//条目显示的是nickName
                        commentArrBean.setFromPortraitUrl(me_net_path);
                        commentArrBean.setFromUid(me_id);
                        commentArrBean.setToUid(commend_uid);
                        commentArrBean.setToFirstName(form_nickName);
                        // The comment shows before the server replies. If the request fails, it
                        // is taken off the list and the count again (notSent).
                        dataArrBeans.add(commentArrBean);
                        dynDetailListview.setSelection(dynDetailListview.getBottom());
                        dynDetailItemAdapter.notifyDataSetChanged();
                        // Pre-increment: addedComments goes up first, so the label shows the server count plus
                        // every comment sent here.
                        circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum)+ ++addedComments));

                        // Argument order feeds post(token, did=id, dynamicUid=uid (the post's
                        // author), toUid=commend_uid (the reply target), ...). id and uid are only
                        // set once the post has loaded.
                        post(token,id,uid,commend_uid,me_commend,String.valueOf(System.currentTimeMillis() / 1000),"commentDynamics");

                        // The first comment sent here marks the comment icon as used, the same
                        // state setUi sets when the loaded comments already contain one by the
                        // user.
                        if(commentJ){
                            commentJ = false;
                            circleListItemCommendImage.setImageResource(R.drawable.circle_commend_yes);
                        }
                        dynDetailText.setText("");
                        // Scrolls the whole page down so the new comment at the end of the list is
                        // visible.
                        dyn_detail_lin.fullScroll(ScrollView.FOCUS_DOWN);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(dynDetailText.getWindowToken(),0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens the pager on the tapped picture; position is the grid index and imageUrls the full
     * list from setUi.
     */
    protected void imageBrower(int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * A single handler for every clickable view bound by ButterKnife; it dispatches on the view
     * id.
     */
    @OnClick({R.id.circle_go_back, R.id.delect_dyn_btn,R.id.dyn_jian_ban_btn,R.id.circle_list_item_liner_zan,R.id.circle_list_item_liner_commend,R.id.dyn_detail_commend_btn,R.id.dyn_delect_image_btn,R.id.dyn_delect_cancel_btn,R.id.dyn_delect_liner,R.id.dyn_detail_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.circle_go_back:
                // ReTransParam is a shared singleton through which this screen hands its results
                // back. For example, commendNum "5" with addedComments 2 reports "7", and a like
                // made here reports isFab "Y".
                ReTransParam reTransParam = ReTransParam.getInstant();
                if(isLoad){
                    // Same sum that is shown on screen: server count plus the local change addedComments.
                    reTransParam.setCommendNum(String.valueOf(Integer.valueOf(commendNum) + addedComments));
                    reTransParam.setFabNum(fabNum);
                    if(commentJ) reTransParam.setIsCommend("N");
                    else reTransParam.setIsCommend("Y");
                    if(fabulousJ) reTransParam.setIsFab("N");
                    else reTransParam.setIsFab("Y");
                }
                // Going back always reports that the post was not deleted; only a successful
                // delete reply sets it to true.
                reTransParam.setisDelect(false);
                finish();
                break;
            // A tap on the scroll area hides the keyboard.
            case R.id.dyn_detail_lin:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                break;
            // Same steps as the keyboard send action, except that the keyboard stays open
            // afterwards.
            case R.id.dyn_detail_commend_btn:
                String me_commend = dynDetailText.getText().toString().trim();
                if(TextUtils.isEmpty(me_commend) || message_ing){
                    Toast.makeText(this, R.string.btn_send_no_toast,Toast.LENGTH_SHORT).show();
                }else{
                    message_ing = true;
                    DynDetail.DynamicArrBean.CommentArrBean commentArrBean = new DynDetail.DynamicArrBean.CommentArrBean();
                    commentArrBean.setCContent(me_commend);
                    commentArrBean.setCommentTime(String.valueOf(System.currentTimeMillis()/1000));
                    commentArrBean.setFromNickName(me_first_name);
                    commentArrBean.setNickName(me_first_name);//条目显示的是nickName
                    commentArrBean.setFromPortraitUrl(me_net_path);
                    commentArrBean.setFromUid(me_id);
                    commentArrBean.setToUid(commend_uid);
                    commentArrBean.setToFirstName(form_nickName);
                    Log.i("me_first_name","me_first_name=" + me_first_name+"   "+ form_nickName);
                    dataArrBeans.add(commentArrBean);
                    dynDetailListview.setSelection(dynDetailListview.getBottom());
                    dynDetailItemAdapter.notifyDataSetChanged();
                    circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum)+ ++addedComments));

                    post(token,id,uid,commend_uid,me_commend,String.valueOf(System.currentTimeMillis()/1000),"commentDynamics");

                    if(commentJ){
                        commentJ = false;
                        circleListItemCommendImage.setImageResource(R.drawable.circle_commend_yes);
                    }
                    dynDetailText.setText("");
                    dyn_detail_lin.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            // A like is counted once: for example, fabNum "3" shows "4" and becomes "4" before the
            // request is sent. Nothing here looks at the server's answer to undo it.
            case R.id.circle_list_item_liner_zan:
                if(fabulousJ){
                    fabulousJ = false;
                    circleListItemZanImage.setImageResource(R.drawable.circle_zan_yes);
                    circleListItemZanNum.setText(String.valueOf(Integer.valueOf(fabNum)+1));
                    fabNum = String.valueOf(Integer.valueOf(fabNum)+1);
                    post(token,id,1);
                }
                break;
            // The comment icon and the box's own button both only focus the text box and open the
            // keyboard.
            case R.id.circle_list_item_liner_commend:
            case R.id.dyn_jian_ban_btn:
                showSoftInputFromWindow(this, dynDetailText);
                break;
            // The delete bar's confirm button does double duty. When armed for a comment, it drops
            // the count and the row at commend_position and sends deleteComment with commentId.
            // Otherwise it asks before deleting the whole post.
            case R.id.dyn_delect_image_btn:
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                if(type_delete_commend){
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                    // Pre-decrement keeps the label equal to commendNum plus addedComments after the removal.
                    circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum)+ --addedComments));
                    dataArrBeans.remove(commend_position);
                    dynDetailItemAdapter.notifyDataSetChanged();
                    Log.i("delect","delect=="+commentId);
                    post(token,commentId,3);
                }else {
                    showDynDelectDialog();
                }
                break;
            // Cancel and a tap on the bar's background both close the bar and disarm comment
            // deletion, so the next confirm would again mean the post.
            case R.id.dyn_delect_cancel_btn:
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                if(type_delete_commend){
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
            case R.id.dyn_delect_liner:
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                if(type_delete_commend){
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
            // Opening the bar from the post's delete icon disarms comment mode first, so
            // confirming targets the post and not an earlier tapped comment.
            case R.id.delect_dyn_btn:
                jian_ban_liner.setVisibility(View.GONE);
                dyn_delect_liner.setVisibility(View.VISIBLE);
                if(type_delete_commend){
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
        }
    }

    /**
     * Focus is requested first because showSoftInput acts on the view that currently has input
     * focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    //获取动态详情
    private void getDynDetail(String uid,String did,String mid,int limit,int size,String method){
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, where the views below can be changed.
        NetLink netLink = MyApplication.getNetLink();
        final Call<DynDetail> call = netLink.getDynDetail(uid,  did,  mid,  limit,  size,  method);
        call.enqueue(new Callback<DynDetail>() {
            @Override
            public void onResponse(Call<DynDetail> call, Response<DynDetail> response) {
                // response.body() is null for non-2xx responses, which are ignored like a failure.
                // Status "0" means success.
                if(response.body() != null && response.body().getDynamicArr() != null && response.body().getStatus().equals("0")){
                    DynDetail.DynamicArrBean dynamicArr = response.body().getDynamicArr();
                    // setUi runs before the list is filled because it stores commendNum, uid and
                    // id, which later sends and the back report rely on.
                    setUi(dynamicArr);

                     isLoad = true;
                     List<DynDetail.DynamicArrBean.CommentArrBean> commentArr = response.body().getDynamicArr().getCommentArr();
                     Log.i("InfoHintParam","commentArr="+dynamicArr.toString());
                     // Clearing and refilling the same list, rather than assigning a new one,
                     // keeps the adapter pointing at the data it shows; comments added locally
                     // before this reply are replaced.
                     dataArrBeans.clear();
                     dataArrBeans.addAll(commentArr);
                     dynDetailItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DynDetail> call, Throwable t) {
                // A failed load only logs, so isLoad stays false and id and uid stay unset.
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * Fills the header from the loaded post and stores the counts and ids that the rest of the
     * screen works from.
     */
    private void setUi(DynDetail.DynamicArrBean dynamicArr) {
        List<DynDetail.DynamicArrBean.CommentArrBean> commendArr = dynamicArr.getCommentArr();
        commendNum = "" + dynamicArr.getCommentNum();
        uid = dynamicArr.getUid();
        id = dynamicArr.getId();
        String content = dynamicArr.getDContent();
        List<DynDetail.DynamicArrBean.FabulousArrBean> fabArr = dynamicArr.getFabulousArr();
        fabNum = dynamicArr.getFabulousNum();
        final ArrayList<String> fileUrl = dynamicArr.getPictureUrl();
        String imageUrl = dynamicArr.getPortraitUrl();
        String name = dynamicArr.getNickName();
        // Age of the post in seconds, from a release time given as a string of Unix seconds.
        Long publier_time = (System.currentTimeMillis() / 1000) - Long.valueOf(dynamicArr.getReleaseTime());

        Log.d(TAG, "dynTransParam=" + fabArr.toString());

        // Shows the default avatar while loading and on failure, caches in memory and on disk, and
        // decodes as RGB_565 to use less memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_image)
                .showImageOnFail(R.drawable.avatar_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage((Constants.MY_BASE_PIC + imageUrl), circleListItemAvatar, options);

        // Buckets by minutes: up to 10 uses a fixed text, under 60 shows minutes, up to 1440 shows
        // hours, up to 43200 shows days, and anything older uses another fixed text. For example,
        // 7200 s is 120 minutes, so the third branch shows 7200/3600 = 2 with hint_3. 90000 s is
        // 1500 minutes, so the fourth branch shows 1 day.
        if((publier_time/60) <= 10){
            circleListItemTime.setText(R.string.circle_publier_item_time_hint_1);
        }else if((publier_time/60)< 60){
            circleListItemTime.setText(publier_time / 60 + getString(R.string.circle_publier_item_time_hint_2));
        }else if((publier_time/60)<= 1440){
            circleListItemTime.setText(publier_time / 3600 + getString(R.string.circle_publier_item_time_hint_3));
        }else if((publier_time/60)<= 43200){
            circleListItemTime.setText(publier_time / 86400 + getString(R.string.circle_publier_item_time_hint_4));
        }else {
            circleListItemTime.setText(getString(R.string.circle_publier_item_time_hint_5));
        }
        circleListItemName.setText(name);
        circleListItemText.setText(content);

        // A null or empty picture list hides the grid with INVISIBLE, so it keeps its space. One
        // picture uses a single column, and more use three.
        if (fileUrl != null) {
            if (fileUrl.size() == 0) {
                circleListItemGridview.setVisibility(View.INVISIBLE);
            }
            else {
                if (fileUrl.size() <= 1) {
                    circleListItemGridview.setNumColumns(1);
                } else {
                    circleListItemGridview.setNumColumns(3);
                }
                circleListItemGridview.setAdapter(new NoScrollGridAdapter(DynDetailActivity.this, fileUrl));
            }
        } else {
            circleListItemGridview.setVisibility(View.INVISIBLE);
        }

        // The loop compares each comment's getId() with me_id and marks the icon on any match; the
        // else branch only continues, so the result is just whether some comment matched.
        for (int i=0; i < commendArr.size(); i++){
            if (me_id.equals(commendArr.get(i).getId())){
                commentJ = false;
                circleListItemCommendImage.setImageResource(R.drawable.circle_commend_yes);
            }else {
                if(commentJ){
                    continue;
                }
            }
        }
        // The label starts at the server count; sends and deletes on this screen then shift it by
        // addedComments.
        circleListItemCommendNum.setText(commendNum);

        // Same check for likes: the icon and the flag that blocks another like and that is
        // reported on leaving.
        for (int i=0; i < fabArr.size(); i++){
            if (me_id.equals(fabArr.get(i).getId())){
                fabulousJ = false;
                circleListItemZanImage.setImageResource(R.drawable.circle_zan_yes);
            }else {
                if(fabulousJ){
                    continue;
                }
            }
        }
        circleListItemZanNum.setText(fabNum);

        // Tapping a picture opens the pager at that picture.
        circleListItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position,fileUrl);
            }
        });
    }

    //删除自己动态的对话框
    private void showDynDelectDialog(){
        // Cancel only closes the dialog. Confirm closes it and sends deleteDynamic for id, and the
        // screen finishes only once the server answers with status "0". Touches outside the dialog
        // do not dismiss it.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dyn_delect_dialog);
        dialog.findViewById(R.id.dyn_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dyn_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                post(token,id,2);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //点击发布评论
    private void post(final String token, final String did, final String dynamicUid,final String toUid, final String cContent, final String commentTime, final String method) {
        // The comment just added to the list is the one this request sends.
        final DynDetail.DynamicArrBean.CommentArrBean sent = dataArrBeans.get(dataArrBeans.size() - 1);
        // Volley sends the map returned by getParams as the form body of this POST.
        String url = Constants.MY_BASE_URL+"dynamic/dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token",token);
        map.put("did", did);
        map.put("objectUid", dynamicUid);
        map.put("toUid",toUid);
        map.put("cContent", cContent);
        map.put("commentTime",commentTime);
        map.put("method", method);
        Log.d("tag", "did= " + did + " toUid= " + toUid + "cContent= " + cContent + "  commentTime="+commentTime + "  dynamicUid="+dynamicUid + "  method=" + method);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status "0" counts as accepted; any other status, unparseable JSON or a
                    // network error all go to notSent.
                    if (object.getString("status").equals("0")) {
                        // On success the comment keeps its server id, the reply target is cleared,
                        // so the next comment is not a reply unless another comment is tapped, and
                        // sending is unblocked.
                        return_commend_id = object.getString("commentId");
                        sent.setCommentId(return_commend_id);
                        commend_uid = "";
                        message_ing = false;
                    } else {
                        notSent(sent, cContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notSent(sent, cContent);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notSent(sent, cContent);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return map;
            }
        };
        VolleySingleton.getVolleySingleton(DynDetailActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * A comment the server did not take leaves the list and the count again, its text goes back
     * into an empty comment box, and sending is unblocked.
     */
    private void notSent(DynDetail.DynamicArrBean.CommentArrBean sent, String cContent) {
        // remove returns false when the comment is already gone, for instance after a reload
        // cleared the list, and then the count is left alone. Otherwise, with commendNum "5" and
        // addedComments 1, the label goes back to 5.
        if (dataArrBeans.remove(sent)) {
            dynDetailItemAdapter.notifyDataSetChanged();
            circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum)+ --addedComments));
        }
        // The failed text is put back only if the user has not started typing something new, so
        // newer input is never overwritten.
        if (dynDetailText.length() == 0) dynDetailText.setText(cContent);
        message_ing = false;
    }

    //点赞、删除评论或删除动态
    private void post(final String token, final String did, final int type) {
        String url = Constants.MY_BASE_URL+"dynamic/dynamic.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token",token);
        if(type == 1){
            map.put("did", did);
            map.put("method", "fabulousDynamics");
        }else if(type == 3){
            map.put("commentId", did);
            map.put("method", "deleteComment");
        }else{
            map.put("did", did);
            map.put("method", "deleteDynamic");
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "fabulousDynamics=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Only a successful post delete has an effect: it tells the previous screen
                    // through ReTransParam and closes this one. Replies to likes and comment
                    // deletes are only logged.
                    if (object.getString("status").equals("0")) {
                        if(type == 2){
                            ReTransParam.getInstant().setisDelect(true);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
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

    //使评论框消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused text box the keyboard is hidden, and then the
        // event is dispatched as usual.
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
        // Other actions go to the window first and fall back to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates. For example, a box at (0,1700) sized 1080x120 gives true for a touch
     * at y=1650. The comparisons are strict, so a touch exactly on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                return true;
            }
        }
        return false;
    }

    //适配器
    private class DynDetailItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<DynDetail.DynamicArrBean.CommentArrBean> comments;

        public DynDetailItemAdapter(List<DynDetail.DynamicArrBean.CommentArrBean> comments) {
            this.comments = comments;
            inflater = LayoutInflater.from(DynDetailActivity.this);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty instead of failing.
            return comments == null ? 0 : comments.size();
        }

        @Override
        public DynDetail.DynamicArrBean.CommentArrBean getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the ViewHolder stored in the tag,
            // which saves the findViewById lookups on later binds.
            if (convertView == null) {
                holder = new ViewHolder();
                // 获得ViewHolder对象
                convertView = inflater.inflate(R.layout.commend_listview, parent, false);
                holder.circle_list_item_Avatar = (CircleImageView) convertView.findViewById(R.id.circle_list_item_Avatar);
                holder.circle_list_item_name = (TextView) convertView.findViewById(R.id.circle_list_item_name);
                holder.circle_list_item_time = (TextView) convertView.findViewById(R.id.circle_list_item_time);
                holder.circle_list_item_text = (TextView) convertView.findViewById(R.id.circle_list_item_text);
                holder.circle_list_item_content = (TextView) convertView.findViewById(R.id.circle_list_item_content);
                holder.circle_list_item_to = (TextView) convertView.findViewById(R.id.circle_list_item_to);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DynDetail.DynamicArrBean.CommentArrBean dataArrBean = comments.get(position);
            String toUid = dataArrBean.getToUid();
            String nickName = dataArrBean.getNickName();
            String toNickName = dataArrBean.getToFirstName();
            String portraitUrl = dataArrBean.getFromPortraitUrl();
            String cContent = dataArrBean.getCContent();

            holder.circle_list_item_name.setText(nickName);

            // A non-empty toUid marks a reply. The reply fields are cleared in the other branch
            // because a reused row may still show an earlier reply.
            if (!TextUtils.isEmpty(toUid)) {
                holder.circle_list_item_to.setText("@");
                holder.circle_list_item_text.setText(toNickName);
                holder.circle_list_item_content.setText(":" + cContent);
            } else {
                holder.circle_list_item_to.setText(null);
                holder.circle_list_item_text.setText(null);
                holder.circle_list_item_content.setText(cContent);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image)
                    .showImageOnFail(R.drawable.avatar_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage((Constants.MY_BASE_PIC + portraitUrl), holder.circle_list_item_Avatar, options);

            String releaseTime = dataArrBean.getCommentTime();

            // Same age buckets as the post header. A comment just sent here has the current time,
            // so it shows the first fixed text.
            long publier_time = (System.currentTimeMillis() / 1000) - Long.valueOf(releaseTime);
            Log.d("releaseTime", "releaseTime=" + releaseTime + "  " + publier_time);
            if((publier_time/60) <= 10){
                holder.circle_list_item_time.setText(R.string.circle_publier_item_time_hint_1);
            }else if((publier_time/60)< 60){
                holder.circle_list_item_time.setText(publier_time / 60 + getString(R.string.circle_publier_item_time_hint_2));
            }else if((publier_time/60)<= 1440){
                holder.circle_list_item_time.setText(publier_time / 3600 + getString(R.string.circle_publier_item_time_hint_3));
            }else if((publier_time/60)<= 43200){
                holder.circle_list_item_time.setText(publier_time / 86400 + getString(R.string.circle_publier_item_time_hint_4));
            }else {
                holder.circle_list_item_time.setText(getString(R.string.circle_publier_item_time_hint_5));
            }
            return convertView;
        }

        class ViewHolder {
            CircleImageView circle_list_item_Avatar;
            TextView circle_list_item_name;
            TextView circle_list_item_time;
            TextView circle_list_item_text;
            TextView circle_list_item_content;
            TextView circle_list_item_to;
        }
    }
}
