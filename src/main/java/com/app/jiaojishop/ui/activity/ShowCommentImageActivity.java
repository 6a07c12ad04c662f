/*
 * Shows the image URLs from the "list" extra as full-screen swipeable pages, starting at the page
 * given by the "index" extra, and closes when any image is tapped. The pager adapter builds one
 * ImageView per page and loads it with Glide. A page-change listener keeps a "current/total"
 * counter in tv_index in step with the pager.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 评论图片大图，从 index 开始，点击图片关闭
 */
public class ShowCommentImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_comment_image);
        final List<String> images = getIntent().getStringArrayListExtra("list");
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager vpImages = (ViewPager) findViewById(R.id.vp_images);
        // Each page's key object is its ImageView itself, so isViewFromObject compares by identity
        // and destroyItem can cast the key back to a View to remove it.
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowCommentImageActivity.this);
                // The textGray colour resource shows until Glide delivers the image.
                Glide.with(ShowCommentImageActivity.this).load(images.get(position)).placeholder(R.color.textGray).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from zero, so the third of five pages shows 3/5.
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        vpImages.setCurrentItem(index);
        // onPageSelected does not run when the requested page is already current, as with index 0,
        // so the counter is also set here; index 1 with four images reads 2/4.
        tvIndex.setText((index + 1) + "/" + images.size());
    }
}
