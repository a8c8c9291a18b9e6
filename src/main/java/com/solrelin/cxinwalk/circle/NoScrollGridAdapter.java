package com.solrelin.cxinwalk.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态图片九宫格：每个地址一张图（相对 Constants.MY_BASE_PIC）
 */
public class NoScrollGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> imageUrls;

    public NoScrollGridAdapter(Context mContext, ArrayList<String> imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            //图片不拦截点击，九宫格的条目点击才能打开大图
            imageView = new ImageView(mContext);
            int height = (int) (mContext.getResources().getDisplayMetrics().density * (getCount() == 1 ? 180 : 96));
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.link_image)
                .showImageOnFail(R.drawable.link_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC + imageUrls.get(position), imageView, options);
        return imageView;
    }
}
