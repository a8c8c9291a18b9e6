package com.solrelin.cxinwalk.challenge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;
import com.solrelin.cxinwalk.util.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

//聊天室顶部成员头像
public class ChatAvatarRecylerAdapter extends RecyclerView.Adapter<ChatAvatarRecylerAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mListData;

    public ChatAvatarRecylerAdapter(Context context, List<String> mListData) {
        this.mContext = context;
        this.mListData = mListData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chat_avatar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(mContext).load(Constants.MY_BASE_PIC + mListData.get(position)).placeholder(R.drawable.avatar_image).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView;
        }
    }
}
