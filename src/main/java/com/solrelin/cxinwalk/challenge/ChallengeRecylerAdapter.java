/*
 * Shows a list of challenge entries in a RecyclerView, one item_challenge row per entry, and
 * reports taps and long taps to one callback. onBindViewHolder turns each entry's type string,
 * count, new-chat count and time value into the row's icon, title and texts. A click reads the
 * entry again from the shared list at the tapped position. The list is stored without copying, so
 * removeData and any outside change to it need the matching notify call before the next bind.
 */
package com.solrelin.cxinwalk.challenge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;

import java.util.List;

public class ChallengeRecylerAdapter extends RecyclerView.Adapter<ChallengeRecylerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * One listener serves both click and long click. It must be set before the first tap, because
     * the holder calls it without a null check.
     */
    private onItemClickListener itemClickListener;//添加单击事件
    private List<AllChallenge.ChallengeArrBean> mListData;//接口数据的简单封装

    public ChallengeRecylerAdapter(Context context, List<AllChallenge.ChallengeArrBean> mListData) {
        this.mListData = mListData;
        this.mContext = context;
    }

    //这里我们定义了一个Item的点击回调接口
    public interface onItemClickListener {
        void onItemClick(int position, View view, String id, String mark, int  newChatInfo);  //点击回调方法
        void onLongItemClick(int position, View view, String id);  //长按回调方法
    }
    public void addItemClickListener(onItemClickListener itemClickListener) { //暴露接口
        this.itemClickListener = itemClickListener;
    }
    /**
     * Writes the same field as addItemClickListener, so whichever of the two runs last handles
     * both taps and long taps.
     */
    public void addLongItemClickListener(onItemClickListener onLongItemClick) { //暴露接口
        this.itemClickListener = onLongItemClick;
    }

    /*
     * 移除一项数据并刷新
     */
    public void removeData(int position) {
        // position must be a valid index of the list. notifyItemRemoved then tells RecyclerView
        // that this row is gone and the rows after it have moved up by one.
        mListData.remove(position);
        notifyItemRemoved(position);
    }
    /*
     * 这个方法负责创建加载View
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // A holder marked non-recyclable is not reused for another position, so the timer
            // state checked with isRun below stays with the row it was started for.
            holder.setIsRecyclable(false);
            //设置数据
            AllChallenge.ChallengeArrBean allChallenge = mListData.get(i);
            allChallenge.getId();
            String mark = allChallenge.getChallengeType();
            String picurl = allChallenge.getPortraitUrl();
            int time = allChallenge.getSurplusTime();
            int guanZhu = allChallenge.getCount();
            int weidu = allChallenge.getNewChatInfo();
            picurl = Constants.MY_BASE_PIC+picurl;

            // Counts above 99 keep their full value and get a plus sign: 150 shows "150+" and 42
            // shows "42". Zero or a negative count hides the badge.
            if (weidu>0){
                if (weidu>99){
                    holder.info_text.setText(weidu+"+");
                }else {
                    holder.info_text.setText(weidu+"");
                }
                holder.info_text.setVisibility(View.VISIBLE);
            }else {
                holder.info_text.setVisibility(View.GONE);
            }

            // mark must not be null, or equals throws. Any type string not matched here falls to
            // the last branch and shows meters_text with challenge_2.
            if (mark.equals("daily distance")){
                holder.challenge_name.setText(R.string.daily_distance_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_3);

            }else if (mark.equals("daily speed")){
                holder.challenge_name.setText(R.string.daily_speed_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_4);

            }else if (mark.equals("weekly distance")){
                holder.challenge_name.setText(R.string.weekly_mileage_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_5);

            }else if (mark.equals("weekly speed")){
                holder.challenge_name.setText(R.string.weekly_speed_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_6);

            }else if (mark.equals("challenge time")){
                holder.challenge_name.setText(R.string.seconds_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_1);

            }else {
                holder.challenge_name.setText(R.string.meters_text);
                holder.tou_xiang.setImageResource(R.drawable.challenge_2);
            }

            // A count of zero or less shows "--" instead of a number.
            if (guanZhu>0){
                holder.challenge_gz.setText(guanZhu+"");//关注人数
            }else {
                holder.challenge_gz.setText("--");
            }

            // A positive time reaches setTime and beginRun only when the view is not already
            // running, so a rebind does not restart it. -1 shows not_start_text, and any other
            // non-positive value shows 00:00:00.
            if (time>0){

                if (!holder.shen_yu_time.isRun()){
                    holder.shen_yu_time.setTime(time);
                    holder.shen_yu_time.beginRun();

                }
            }else {
                if (time==-1){
                    holder.shen_yu_time.setText(mContext.getResources().getText(R.string.not_start_text));
                }else {
                    holder.shen_yu_time.setText("00:00:00");
                }

            }

        }

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Holds one row's views, bound by ButterKnife from the inflated layout, and forwards taps on
     * the whole row to itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.tou_xiang)
        CircleImageView tou_xiang;
        @BindView(R.id.info_text)
        TextView info_text;
        @BindView(R.id.challenge_name)
        TextView challenge_name;
        @BindView(R.id.challenge_gz)
        TextView challenge_gz;
        @BindView(R.id.shen_yu_time)
        ShowAutoTimeTextView shen_yu_time;
        @BindView(R.id.long_challenge)
        RelativeLayout long_challenge;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);

            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The layout position is used directly as an index into mListData. The id, type and
            // new-chat count are read at tap time, not cached from the bind.
            int position = getLayoutPosition();
            String id = mListData.get(position).getId();
            String mark = mListData.get(position).getChallengeType();
            int  newChatInfo = mListData.get(position).getNewChatInfo();
            itemClickListener.onItemClick(position, v, id, mark, newChatInfo);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getLayoutPosition();
            String id = mListData.get(position).getId();
            itemClickListener.onLongItemClick(position, v, id);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }


}
