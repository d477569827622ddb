/*
 * Tells the image activity which page was selected, so it can update its title to the current
 * index.
 */
package app.mall.core.ui;

import androidx.viewpager.widget.ViewPager;

import com.dranefen.mall.activity.ImageActivity;

/**
 * 图片翻页：标题显示当前是第几张
 */
public class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public ImageActivity activity;

    public ImagePageChangeListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTitle(position);
    }
}
