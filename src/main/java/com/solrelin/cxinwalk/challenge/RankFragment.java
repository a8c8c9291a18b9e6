/*
 * Shows a challenge leaderboard: the first three entries on a podium of avatar, name and score,
 * and every entry again in a ListView below it. Each time the fragment resumes, a one-second
 * delayed task reads the challenge type and the ranking from the host activity, which must
 * implement TransPrama. That task then fills the podium through setHonor and the list through
 * MyListAapter. The challenge type, the mile flag and the unit factor are stored in fields by that
 * task before either the podium or the adapter reads them. Destroying the view cancels a task that
 * is still waiting and then releases the bound views.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.ui.NewMainActivity;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战排行
 */
public class RankFragment extends Fragment {


    /**
     * Podium slot for first place: avatar, name, score text and container; the next two groups of
     * four are the second and third places.
     */
    @BindView(R.id.rank_avatar_one)
    CircleImageView rankAvatarOne;
    @BindView(R.id.rank_name_one_text)
    TextView rankNameOneText;
    @BindView(R.id.rank_score_one_text)
    TextView rankScoreOneText;
    @BindView(R.id.rank_rl_one)
    RelativeLayout rankRlOne;
    /**
     * Second place is bound to the name and score ids that carry no number in their names.
     */
    @BindView(R.id.rank_avatar_two)
    CircleImageView rankAvatarTwo;
    @BindView(R.id.rank_name_text)
    TextView rankNameText;
    @BindView(R.id.rank_score_text)
    TextView rankScoreText;
    @BindView(R.id.rank_rl_two)
    RelativeLayout rankRlTwo;
    @BindView(R.id.rank_avatar_three)
    CircleImageView rankAvatarThree;
    @BindView(R.id.rank_name_three_text)
    TextView rankNameThreeText;
    @BindView(R.id.rank_score_three_text)
    TextView rankScoreThreeText;
    @BindView(R.id.rank_rl_three)
    RelativeLayout rankRlThree;
    /**
     * Lists every ranking entry, including the three already shown on the podium.
     */
    @BindView(R.id.rank_listview)
    ListView rankListview;
    /**
     * Shown only for the challenge time and challenge distance types, hidden for the daily and
     * weekly ones.
     */
    @BindView(R.id.again_challenge)
    Button again_challenge;


    private SharedPreferences preferences;
    /**
     * True when scores are shown in miles; set at the start of each initEven run.
     */
    private boolean per_km_mile;
    /**
     * Factor applied to distance and speed scores before display: 0.62 for miles, 1.0 for
     * kilometres.
     */
    private double num;
    /**
     * Raw list holding ChallengeRank.UserArrBean entries; the adapter reads it by position and
     * casts each item back.
     */
    private List mlistData;
    private MyListAapter myListAapter;
    private String challengeString;// "挑战类型: daily distance, daily speed, challenge time, challenge distance, weekly distance, weekly speed";

    private Unbinder bind;
    /**
     * Posts the delayed initEven; onDestroyView clears it so no run reaches views that are already
     * unbound.
     */
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);

        // Keeps the Unbinder so onDestroyView can release the views bound here.
        bind = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = MyApplication.preferences;

    }


    @Override
    public void onResume() {
        super.onResume();

        //延时加载排行数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs on every resume, so coming back to the fragment rebuilds podium and list
                // from whatever the host activity holds one second later.
                initEven();//展示排行数据
            }
        }, 1000);

    }

    /**
     * View是否显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.v("hidden", "hidden=" + hidden);
    }


    private void initEven() {
        per_km_mile = !NewMainActivity.is_km_per;//is_km_per为true代表公里，这里per_km_mile为true代表英里

        // Example: a distance score of "5" is shown as 5 × 0.62 = 3.10 in miles, or as 5.00 in
        // kilometres.
        if (per_km_mile) {
            num = 0.62;
        } else {
            num = 1.0;
        }

        // A new list on each run; the adapter created below is the only one that reads it.
        mlistData = new ArrayList();


        // Throws ClassCastException if the host activity does not implement TransPrama, and a null
        // type would throw NullPointerException at the first equals call below.
        challengeString = ((TransPrama) getActivity()).transChallengeType();//获取创建时候的挑战类型


        //隐藏按钮
        if (challengeString.equals("daily distance")
                || challengeString.equals("daily speed")
                || challengeString.equals("weekly distance")
                || challengeString.equals("weekly speed")) {//每日每周的挑战

            // A type that matches no branch leaves the button's visibility unchanged from the
            // layout or the previous run.
            again_challenge.setVisibility(View.GONE);

        } else if (challengeString.equals("challenge time")) {//挑战时间的
            again_challenge.setVisibility(View.VISIBLE);
        } else if (challengeString.equals("challenge distance")) {//挑战距离的
            again_challenge.setVisibility(View.VISIBLE);
        }

        // When the ranking is null, the podium, list and adapter keep what an earlier run showed.
        ChallengeRank challengeRank = ((TransPrama) getActivity()).transRank();//获取挑战排行
        if (challengeRank != null) {
            Log.d("challengeRank", "challengeRank=" + challengeRank.toString());

            //根据数据的长度来显示视图
            List<ChallengeRank.UserArrBean> userArr = challengeRank.getUserArr();//显示头像
            // Runs after challengeString, per_km_mile and num are set above, since the score
            // formatting depends on all three.
            setHonor(userArr);//显示数据的方法

            //展示listview的数据
            mlistData.clear();
            // All entries are added, so the top three appear both on the podium and at the head of
            // the list.
            mlistData.addAll(challengeRank.getUserArr());

            // A new adapter on each run, bound to the rebuilt mlistData.
            myListAapter = new MyListAapter();
            myListAapter.notifyDataSetChanged();
            rankListview.setAdapter(myListAapter);
            // Called after setAdapter, so the helper works on the adapter that holds the new rows.
            ScrollViewListViewTogether.setListViewHeightBasedOnChildren(rankListview);
        }


    }

    /**
     * Passes the click to the host activity's transIntent through the TransPrama interface.
     */
    @OnClick(R.id.again_challenge)
    public void onViewClicked() {

        ((TransPrama) getActivity()).transIntent();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops a delayed initEven that has not run yet, then releases the ButterKnife bindings.
        mHandler.removeCallbacksAndMessages(null);
        bind.unbind();

    }

    //根据数据的长度来显示视图
    private void setHonor(List<ChallengeRank.UserArrBean> userArr) {

        // The size picks how many podium slots are filled: none leaves the podium as it is, one
        // entry fills first place, two fill first and second, and three or more fill all three.
        // Entries past the third appear only in the list.
        if (userArr.isEmpty()) return;
        if (userArr.size() <= 1) {


            ChallengeRank.UserArrBean userArrBean = userArr.get(0);
            String nickName = userArrBean.getNickName();
            String portraitUrl = userArrBean.getPortraitUrl();
            String score = userArrBean.getScore();

            //第一个
            String path_one = Constants.MY_BASE_PIC + portraitUrl;

            rankNameOneText.setText(nickName + "");

            // Picasso shows the placeholder avatar while the image at the base URL plus portrait
            // path loads, and fills the podium avatar when it arrives.
            Picasso.with(getContext()).load(path_one).placeholder(R.drawable.avatar_image).into(rankAvatarOne);


            //设置距离
            if (challengeString.equals("daily distance")
                    || challengeString.equals("challenge time")
                    || challengeString.equals("weekly distance")
                    ) {

                // Distance-type scores (daily distance, weekly distance and challenge time) are
                // multiplied by num and shown with two decimals plus the unit string; a null score
                // prints 0.00, and a score that is not a number makes Double.valueOf throw
                // NumberFormatException.
                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile));
                } else {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km));
                }


            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                //设置km_unit

                if (per_km_mile) {
                    // Speed scores use one decimal: "12" shown in miles is 12 × 0.62 = 7.44,
                    // printed as 7.4 with the miles-per-hour string.
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                } else {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km_h));

                }

            } else if (challengeString.equals("challenge distance")) {
                //用时
                rankScoreOneText.setText(score + "s");

            }

        } else if (userArr.size() <= 2) {

            // Only the first two slots are written here, so slot three keeps whatever an earlier
            // run put there.
            ChallengeRank.UserArrBean userArrBean = userArr.get(0);
            String nickName = userArrBean.getNickName();
            String portraitUrl = userArrBean.getPortraitUrl();
            String score = userArrBean.getScore();
            //第一个
            String path_one = Constants.MY_BASE_PIC + portraitUrl;

            ChallengeRank.UserArrBean userArrBean_two = userArr.get(1);
            String nickName_two = userArrBean_two.getNickName();
            String portraitUrl_two = userArrBean_two.getPortraitUrl();
            String score_two = userArrBean_two.getScore();
            //第二个
            String path_two = Constants.MY_BASE_PIC + portraitUrl_two;


            //第一个设置
            rankNameOneText.setText(nickName + "");
            Picasso.with(getContext()).load(path_one).placeholder(R.drawable.avatar_image).into(rankAvatarOne);

            //第二个设置
            rankNameText.setText(nickName_two + "");
            Picasso.with(getContext()).load(path_two).placeholder(R.drawable.avatar_image).into(rankAvatarTwo);


            // Same type rules as the single-entry case, applied to both slots.
            if (challengeString.equals("daily distance")
                    || challengeString.equals("challenge time")
                    || challengeString.equals("weekly distance")
                    ) {

                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile));
                    rankScoreText.setText(String.format("%.2f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_mile));

                } else {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km));
                    rankScoreText.setText(String.format("%.2f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_km));
                }


            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                //设置km_unit

                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                    rankScoreText.setText(String.format("%.1f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_mile_h));

                } else {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km_h));
                    rankScoreText.setText(String.format("%.1f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_km_h));

                }

            } else if (challengeString.equals("challenge distance")) {
                //用时
                rankScoreOneText.setText(score + "s");
                // For challenge distance the score is a time, printed as-is with an "s" suffix
                // whatever the unit setting; num is not applied.
                rankScoreText.setText(score_two + "s");
            }


        } else {

            //根据数据的长度来显示视图
            ChallengeRank.UserArrBean userArrBean = userArr.get(0);
            String nickName = userArrBean.getNickName();
            String portraitUrl = userArrBean.getPortraitUrl();
            String score = userArrBean.getScore();

            //第一个
            String path_one = Constants.MY_BASE_PIC + portraitUrl;

            ChallengeRank.UserArrBean userArrBean_two = userArr.get(1);
            String nickName_two = userArrBean_two.getNickName();
            String portraitUrl_two = userArrBean_two.getPortraitUrl();
            String score_two = userArrBean_two.getScore();
            //第二个
            String path_two = Constants.MY_BASE_PIC + portraitUrl_two;


            ChallengeRank.UserArrBean userArrBean_three = userArr.get(2);
            String nickName_three = userArrBean_three.getNickName();
            String portraitUrl_three = userArrBean_three.getPortraitUrl();
            String score_three = userArrBean_three.getScore();
            //第三个
            String path_three = Constants.MY_BASE_PIC + portraitUrl_three;


            //第一个设置

            rankNameOneText.setText(nickName + "");


            Picasso.with(getContext()).load(path_one).placeholder(R.drawable.avatar_image).into(rankAvatarOne);


            //第二个设置

            rankNameText.setText(nickName_two + "");


            Picasso.with(getContext()).load(path_two).placeholder(R.drawable.avatar_image).into(rankAvatarTwo);


            //第三个设置

            rankNameThreeText.setText(nickName_three + "");


            Picasso.with(getContext()).load(path_three).placeholder(R.drawable.avatar_image).into(rankAvatarThree);


            // String.format uses the device's default locale, so the decimal separator in every
            // score follows the device setting.
            if (challengeString.equals("daily distance")
                    || challengeString.equals("challenge time")
                    || challengeString.equals("weekly distance")
                    ) {

                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile));
                    rankScoreText.setText(String.format("%.2f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_mile));
                    rankScoreThreeText.setText(String.format("%.2f", score_three == null ? 0 : Double.valueOf(score_three) * num) + getActivity().getResources().getString(R.string.per_mile));
                } else {
                    rankScoreOneText.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km));
                    rankScoreText.setText(String.format("%.2f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_km));
                    rankScoreThreeText.setText(String.format("%.2f", score_three == null ? 0 : Double.valueOf(score_three) * num) + getActivity().getResources().getString(R.string.per_km));
                }


            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                //设置km_unit

                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                    rankScoreText.setText(String.format("%.1f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                    rankScoreThreeText.setText(String.format("%.1f", score_three == null ? 0 : Double.valueOf(score_three) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                } else {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km_h));
                    rankScoreText.setText(String.format("%.1f", score_two == null ? 0 : Double.valueOf(score_two) * num) + getActivity().getResources().getString(R.string.per_km_h));
                    rankScoreThreeText.setText(String.format("%.1f", score_three == null ? 0 : Double.valueOf(score_three) * num) + getActivity().getResources().getString(R.string.per_km_h));
                }

            } else if (challengeString.equals("challenge distance")) {//用时
                rankScoreOneText.setText(score + "s");
                rankScoreText.setText(score_two + "s");
                rankScoreThreeText.setText(score_three + "s");
            }

        }

    }

    /**
     * Caches the views of one rank_item row so a recycled row does not repeat the findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView item_4_name;
        TextView item_4_pai_ming;
        TextView item_4_distance;
        CircleImageView item_4_image;
        LinearLayout person_per;
    }

    /**
     * Feeds mlistData to the ranking ListView and formats scores with the fragment's
     * challengeString, per_km_mile and num, as initEven last set them.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.rank_item, null);
                viewHolder = new ViewHolder();
                viewHolder.item_4_image = (CircleImageView) convertView.findViewById(R.id.item_4_image);
                viewHolder.person_per = (LinearLayout) convertView.findViewById(R.id.person_per);
                viewHolder.item_4_pai_ming = (TextView) convertView.findViewById(R.id.item_4_pai_ming);
                viewHolder.item_4_name = (TextView) convertView.findViewById(R.id.item_4_name);
                viewHolder.item_4_distance = (TextView) convertView.findViewById(R.id.item_4_distance);

                // The holder is stored on the row as its tag; the else branch reads it back when
                // ListView passes in a recycled row.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            ChallengeRank.UserArrBean userRankingArrBean = (ChallengeRank.UserArrBean) mlistData.get(position);
            final String nickName = userRankingArrBean.getNickName();
            // The displayed rank comes from the entry's own ranking field, not from the row
            // position.
            String ranking = userRankingArrBean.getRanking();
            String portraitUrl = userRankingArrBean.getPortraitUrl();
            String score = userRankingArrBean.getScore();
            final String friend_id = userRankingArrBean.getId();


            viewHolder.item_4_name.setText(nickName);
            viewHolder.item_4_pai_ming.setText(ranking + "");


            // Score text follows the same type and unit rules as the podium slots.
            if (challengeString.equals("daily distance")
                    || challengeString.equals("challenge time")
                    || challengeString.equals("weekly distance")
                    ) {

                if (per_km_mile) {
                    viewHolder.item_4_distance.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile));
                } else {
                    viewHolder.item_4_distance.setText(String.format("%.2f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km));
                }


            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                //设置km_unit

                if (per_km_mile) {
                    viewHolder.item_4_distance.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_mile_h));
                } else {
                    viewHolder.item_4_distance.setText(String.format("%.1f", score == null ? 0 : Double.valueOf(score) * num) + getActivity().getResources().getString(R.string.per_km_h));

                }


            } else if (challengeString.equals("challenge distance")) {
                //用时
                viewHolder.item_4_distance.setText(score + "s");
            }


            // Same base URL plus portrait path as the podium, but loaded through Universal Image
            // Loader instead of Picasso.
            String path = Constants.MY_BASE_PIC + portraitUrl;

            //图片框架
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_image) //设置图片在下载期间显示的图片
                    .showImageOnFail(R.drawable.avatar_image)//设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                    .build();//创建配置过得DisplayImageOption对象
            // The options cache the image in memory and on disk, decode it as RGB_565 at two bytes
            // per pixel, and show the default avatar while loading or when loading fails.
            ImageLoader.getInstance().displayImage(path, viewHolder.item_4_image, options);


            // The listener is set on every bind, so a recycled row always opens the entry it is
            // now showing.
            viewHolder.person_per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens ChallengePersonActivity and passes the entry's id under the "friendId"
                    // extra.
                    startActivity(new Intent(getContext(), ChallengePersonActivity.class).putExtra("friendId", friend_id));
                }
            });

            return convertView;
        }
    }
}
