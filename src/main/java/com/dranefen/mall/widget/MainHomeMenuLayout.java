/*
 * Builds a three-tile home menu: a tall left tile whose image switcher cycles through product
 * pictures, and two half-height tiles stacked on the right. initLayout sizes every tile from the
 * view's current width, so it has to run after layout has given the view a width.
 * setTttjProductImages supplies the picture list. startLoop, also reached from onResume, posts
 * loopRunnable every five seconds, and each run that finds pictures advances currentIndex and
 * loads the next picture into the switcher. stopLoop, reached from onPause, removes the pending
 * post.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.RequiresApi;

import app.base.data.image.loader.ActListParser;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.act.ActActivity;
import com.dranefen.mall.activity.sale.CouponList4PlatformActivity;
import com.dranefen.mall.activity.sale.PtsMallActivity;

import java.util.List;

public class MainHomeMenuLayout extends RelativeLayout {

    /**
     * Picture references for the left tile; null counts as empty, and only the first three entries
     * take part in the cycle.
     */
    public List<String> productImages;
    public ImageSwitcher imageSwitcher;
    /**
     * Index of the picture on screen, -1 before any is shown, so the first tick computes (-1 + 1)
     * % n = 0 and starts at the first picture.
     */
    public int currentIndex = -1;

    public MainHomeMenuLayout(Context context) {
        super(context);
    }

    public MainHomeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHomeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainHomeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads getWidth(), which is 0 until the view has been laid out. Example: width 1080 px and an
     * 8 dp gap at density 3 (24 px) give columnWidth (1080 - 24) / 2 = 528 px per column.
     */
    public void initLayout() {
        int width = getWidth();
        int gap = (int) DisplayUtils.dip2px(getContext(), 8);
        int columnWidth = (width - gap) / 2;

        // left
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.v_main_home_menu_layout_child_for_left, null, false);
        View.OnClickListener tttjClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ActActivity.getLaunchIntent(getContext(), 9));
            }
        };

        ((TextView)childView.findViewById(R.id.tv_title)).setText("天天特价");
        ((TextView)childView.findViewById(R.id.tv_subtitle)).setText("叩卍商城精选");
        ((TextView)childView.findViewById(R.id.tv_note)).setText("爆品热卖中");
        childView.setOnClickListener(tttjClickListener);
        imageSwitcher = childView.findViewById(R.id.iv_product_img);
        // The switcher asks this factory for the two ImageViews it alternates between; each fills
        // the switcher and crops around its center.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imgView = new ImageView(getContext());
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
                return imgView;
            }
        });
        // With no alignment rules the left tile sits at the top-left corner and takes whatever
        // height its content needs.
        addView(childView, new RelativeLayout.LayoutParams(columnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Measures the left tile at the column width in EXACTLY mode so its height is known before
        // layout, and the right tiles split that height. Example: 600 px measured with a 24 px gap
        // gives tileHeight 288, and 288 + 24 + 288 = 600.
        ViewUtils.measure(childView, columnWidth, View.MeasureSpec.EXACTLY, 0, 0);
        int tileHeight = (childView.getMeasuredHeight() - gap) / 2;

        // top right
        childView = LayoutInflater.from(getContext()).inflate(R.layout.v_main_home_menu_layout_child_for_right, null, false);
        bindMenuItem(childView, "领券中心", "领券优惠购买", "立即领取", R.drawable.img_home_menu_coupon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(CouponList4PlatformActivity.getLaunchIntent(getContext()));
                    }
                }
        );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columnWidth, tileHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(childView, layoutParams);

        // bottom right
        childView = LayoutInflater.from(getContext()).inflate(R.layout.v_main_home_menu_layout_child_for_right, null, false);
        bindMenuItem(childView, "积分商城", "购物积分换购", "立即换购", R.drawable.img_home_menu_points,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(PtsMallActivity.getLaunchIntent(getContext()));
                    }
                }
        );

        layoutParams = new RelativeLayout.LayoutParams(columnWidth, tileHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning to the parent's bottom places this tile below the top-right one, with the gap
        // between them when the parent is as tall as the left tile.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(childView, layoutParams);
    }

    /**
     * The tile must contain tv_title, tv_subtitle, btn and iv_icon; the listener goes on the whole
     * tile, not only the button.
     */
    public final void bindMenuItem(View v, String title, String subtitle, String btnText, int imgId, OnClickListener clickListener) {
        ((TextView)v.findViewById(R.id.tv_title)).setText(title);
        ((TextView)v.findViewById(R.id.tv_subtitle)).setText(subtitle);
        ((TextView)v.findViewById(R.id.btn)).setText(btnText);
        ((ImageView)v.findViewById(R.id.iv_icon)).setImageResource(imgId);
        v.setOnClickListener(clickListener);
    }

    /**
     * Only swaps the list reference; a loop that is already running reads the new list on its next
     * tick.
     */
    public void setTttjProductImages(List<String> imgUrlList) {
        productImages = imgUrlList;
    }

    public int getTttjProductImageCount() {
        // Caps the cycle at three pictures: five entries give 3, two give 2, null gives 0.
        return productImages == null ? 0 : Math.min(productImages.size(), 3);
    }

    /**
     * With zero or one picture no tick is posted.
     */
    public void startLoop() {
        if (getTttjProductImageCount() > 1) {
            nextLoop();
        }
    }

    public void nextLoop() {
        postDelayed(loopRunnable, 5000);
    }

    public void stopLoop() {
        removeCallbacks(loopRunnable);
    }

    /**
     * Each run shows the next picture and posts itself again, so the cycle continues until
     * stopLoop removes the pending run.
     */
    public Runnable loopRunnable = new Runnable() {

        @Override
        public void run() {
            // The list may have been emptied since the loop started; with no image the loop ends.
            if (getTttjProductImageCount() == 0) {
                return;
            }
            // Wraps at the count: with 3 pictures and currentIndex 2, (2 + 1) % 3 = 0 returns to
            // the first.
            int nextIndex = (currentIndex + 1) % getTttjProductImageCount();
            showTttjProductImage(nextIndex);
            // loop
            nextLoop();
        }

    };

    /**
     * An index at or past the list's end is ignored. The picture loads into the switcher's hidden
     * view before showNext, so the swap reveals it; initLayout must already have set
     * imageSwitcher.
     */
    public void showTttjProductImage(int index) {
        if (productImages != null && index < productImages.size()) {
            currentIndex = index;
            String imgUrl = ActListParser.parseImageUrl(getContext(), productImages.get(index));
            ImageView nextView = (ImageView) imageSwitcher.getNextView();
            ActListParser.buildRequest(getContext(), imgUrl, ActListParser.createOptions())
                    .transition(new DrawableTransitionOptions())
                    .into(nextView);
            imageSwitcher.showNext();
        }
    }

    public void onResume() {
        startLoop();
    }

    public void onPause() {
        stopLoop();
    }

}
