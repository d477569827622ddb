/*
 * Updates the page counter and stops the video when the pager leaves a video page.
 */
package lib.mall.app.page.sale;

import androidx.viewpager.widget.ViewPager;

import com.dranefen.mall.activity.sale.ProductActivity;
import com.weldera.andfk.app.util.StringUtils;

/**
 * 媒体翻页：页码 n/总数；离开视频页时暂停视频
 */
public class MediaPageListener extends ViewPager.SimpleOnPageChangeListener {
    public ProductActivity activity;

    public MediaPageListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        MediaPagerAdapter adapter = activity.mediaAdapter;
        // Positions are zero-based, so the second of five pages shows 2/5.
        activity.pageIndicator.setText(StringUtils.format("%d/%d", position + 1, adapter.getCount()));
        if (adapter.getItem(position).type != 1 && activity.presenter != null) {
            // stop() also clears the playing flag, so returning to the video page shows the play
            // button instead of playing automatically.
            activity.presenter.stop();
        }
    }
}
