/*
 * Pages through product media. Each page is either a video page wired to the shared
 * ActivityPresenter or an image page loaded through ImageLoader. Video pages install the
 * presenter's StateListener so the play button hides while playing, and image pages carry their
 * position as a tag for the click listener. Each page's view is its own key, added on instantiate
 * and removed on destroy.
 */
package lib.mall.app.page.sale;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.common.image.loader.util.ImageLoader;
import lib.mall.app.media.video.player.ActivityPresenter;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品媒体：视频（类型1）和图片（类型2）
 */
public class MediaPagerAdapter extends PagerAdapter {
    public ProductActivity activity;
    /**
     * setDataList swaps the reference without notifying, so callers must call notifyDataSetChanged
     * before the pager shows the new items.
     */
    public List<MediaItem> dataList = new ArrayList<>();
    /**
     * Must be assigned before any video page is instantiated, because building that page
     * dereferences it.
     */
    public ActivityPresenter presenter;
    /**
     * Attached to image pages only; video pages handle their own clicks.
     */
    public View.OnClickListener clickListener;

    public static class MediaItem {
        public String url;
        /**
         * 1 builds a video page, and any other value builds an image page.
         */
        public int type;

        public MediaItem(String url, int type) {
            this.url = url;
            this.type = type;
        }
    }

    public MediaPagerAdapter(ProductActivity activity) {
        this.activity = activity;
    }

    public void setDataList(List<MediaItem> dataList) {
        this.dataList = dataList;
    }

    public MediaItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MediaItem item = getItem(position);
        View view;
        if (item.type == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_product_media_video, container, false);
            final SurfaceView surfaceView = view.findViewById(R.id.sv_video);
            final View playButton = view.findViewById(R.id.btn_play);
            // Assigned each time a video page is built, replacing any earlier listener, so only
            // the most recently built video page gets play-state updates.
            presenter.stateListener = new ActivityPresenter.StateListener() {
                @Override
                public void onPlayStateChanged(boolean playing) {
                    playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
                }
            };
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full URL is passed every time. If it matches the one already loaded, the
                    // presenter resumes instead of reloading.
                    presenter.play(ImageLoader.getFullUrl(activity, item.url), surfaceView.getHolder());
                }
            });
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the surface only pauses; playing again goes through the play button.
                    if (presenter.isPlaying()) {
                        presenter.stop();
                    }
                }
            });
        } else {
            ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_product_media_image, container, false);
            ImageLoader.display(activity, ImageLoader.getFullUrl(activity, item.url), imageView, ImageLoader.defaultOptions());
            // The position tag lets MediaClickListener find which item was tapped.
            imageView.setTag(position);
            imageView.setOnClickListener(clickListener);
            view = imageView;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
