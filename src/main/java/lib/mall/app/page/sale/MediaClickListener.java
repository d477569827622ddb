/*
 * Opens the image viewer from a tapped product image, remapping the pager position to a position
 * in an image-only list.
 */
package lib.mall.app.page.sale;

import android.view.View;

import com.dranefen.mall.activity.ImageActivity;
import com.dranefen.mall.activity.sale.ProductActivity;

import java.util.ArrayList;

/**
 * 点击商品图片：图片浏览从这一张开始（视频不在其中）
 */
public class MediaClickListener implements View.OnClickListener {
    public ProductActivity activity;

    public MediaClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ArrayList<String> urls = new ArrayList<>();
        int initPosition = 0;
        MediaPagerAdapter adapter = activity.mediaAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            MediaPagerAdapter.MediaItem item = adapter.getItem(i);
            if (item.type == 2) {
                if (i == position) {
                    // The index is taken before the add, so it is the tapped item's place among
                    // images. For items [video, image, image] and a tap on position 2, urls has
                    // two entries and initPosition is 1.
                    initPosition = urls.size();
                }
                urls.add(item.url);
            }
        }
        activity.startActivity(ImageActivity.getLaunchIntent(activity, urls.toArray(new String[0]), initPosition));
    }
}
