package com.solrelin.cxinwalk.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelin.cxinwalk.R;

import java.util.ArrayList;

/**
 * 图片浏览：全屏左右滑动查看动态的大图，从点击的那张开始
 */
public class ImagePagerActivity extends AppCompatActivity {
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    @BindView(R.id.image_indicator)
    TextView imageIndicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);

        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) urls = new ArrayList<>();
        imagePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                imageIndicator.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        imageIndicator.setText((index + 1) + "/" + urls.size());
        imagePager.setCurrentItem(index);
    }
}
