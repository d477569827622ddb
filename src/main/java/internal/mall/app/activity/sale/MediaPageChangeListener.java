/*
 * On each page change, updates the page indicator and stops the presenter when the new page is not
 * a video.
 */
package internal.mall.app.activity.sale;

import androidx.viewpager.widget.ViewPager;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.activity.sale.PtsProductActivity;

/**
 * 媒体翻页：页码 n/总数；离开视频页时暂停视频
 */
public class MediaPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public PtsProductActivity activity;

    public MediaPageChangeListener(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MediaPagerAdapter adapter = activity.mediaAdapter;
        // Shown 1-based; e.g. position 0 of 3 items shows "1/3".
        activity.pagerIndicator.setText(StringUtils.format("%d/%d", position + 1, adapter.getCount()));
        // The presenter is stopped on any non-video page; this is skipped while the presenter is
        // null.
        if (adapter.getItem(position).type != 1 && activity.presenter != null) {
            activity.presenter.stop();
        }
    }
}
