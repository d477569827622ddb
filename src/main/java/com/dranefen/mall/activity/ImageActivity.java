/*
 * Shows a swipeable gallery of image URLs in a ViewPager, with one ImageFragment per URL.
 * getLaunchIntent writes the "urls" and "init_position" extras, and onCreate reads them back to
 * build the pages, open the chosen page and set a "current/total" toolbar title. The page-change
 * listener is handed this activity, and updateTitle is public so it can be called from outside.
 */
package com.dranefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.mall.core.ui.ImageFragment;
import app.mall.core.ui.ImagePageChangeListener;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 图片浏览
 */
public class ImageActivity extends BaseActivity {

    public ToolbarCustomView toolbar;

    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;

    public String[] urls;
    public int initPosition;

    /**
     * 启动Activity
     *
     * @param urls         图片urls
     */
    public static Intent getLaunchIntent(Context context, String[] urls, int initPosition) {
        // The extra keys here must match the ones read in onCreate. initPosition is not
        // range-checked, so callers pass an index within the URL array.
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("init_position", initPosition);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, String[] urls) {
        return getLaunchIntent(context, urls, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);

        // urls feeds both the fragment loop and the title count. initPosition falls back to 0 when
        // the extra is missing.
        urls = getIntent().getStringArrayExtra("urls");
        initPosition = getIntent().getIntExtra("init_position", 0);

        // 初始化
        toolbar = ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setDisplayBackButton(false)
                .setTheme(1);

        // 图片查看
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        for (String url : urls) {
            ImageFragment fragment = ImageFragment.newInstance(url);
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initPosition);
        // The title is set directly for the opening page rather than left to the page-change
        // listener.
        updateTitle(initPosition);
    }

    public final void updateTitle(int position) {
        // Pages are zero-based but the title is one-based. For example, position 0 with 5 URLs
        // shows "1/5", and position 4 shows "5/5".
        toolbar.setTitle(StringUtils.format("%d/%d", position + 1, urls.length));
    }

}
