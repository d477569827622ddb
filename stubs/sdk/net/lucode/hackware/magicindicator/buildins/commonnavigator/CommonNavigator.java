// Stand-in for MagicIndicator (UI library, not served): lays out the adapter's title views in a row
// (scrolling, or sharing the width in adjust mode), with the adapter's indicator beneath them, and
// selects the title of the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MagicIndicator's CommonNavigator, this stub has no adjust mode, scroll pivot, smooth
 * scroll or follow-touch switch. Titles always sit in a HorizontalScrollView, and the strip always
 * follows the pager with the page's title centred.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    public HorizontalScrollView scrollView;
    public LinearLayout titleContainer;
    public FrameLayout indicatorContainer;
    public IPagerIndicator indicator;
    public CommonNavigatorAdapter adapter;

    public int leftPadding;
    public int rightPadding;

    public List<IPagerTitleView> titleViews = new ArrayList<>();
    public boolean[] selected = new boolean[0];
    public List<PositionData> positionDataList = new ArrayList<>();
    public int currentIndex;
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;
    public float lastOffsetSum;
    public boolean attached;

    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (currentIndex >= adapter.getCount()) {
                currentIndex = Math.max(0, adapter.getCount() - 1);
            }
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        currentIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            init();
        }
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /**
     * Exists once the navigator is attached to its MagicIndicator.
     */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public final void init() {
        removeAllViews();
        titleViews.clear();
        positionDataList = new ArrayList<>();
        Context context = getContext();

        FrameLayout content = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = null;
        if (adapter == null) {
            selected = new boolean[0];
            return;
        }
        int count = adapter.getCount();
        selected = new boolean[count];
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(context, i);
            titleViews.add(titleView);
            if (titleView instanceof View) {
                titleContainer.addView((View) titleView,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            if (i == currentIndex) {
                selected[i] = true;
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
        }
        // Titles and indicator are laid out only now, so the current page is shown again in place.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(currentIndex);
            onPageScrolled(currentIndex, 0, 0);
        }
    }

    public final void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // MagicIndicator asks titles that implement its measurable title interface for their
            // content bounds. This stub instead measures the text of any TextView and centres that
            // width in the view. Every other view gets its full bounds as content.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                int contentWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                data.mContentLeft = data.horizontalCenter() - contentWidth / 2;
                data.mContentRight = data.mContentLeft + contentWidth;
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentRight = data.mRight;
            }
            positionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        int count = titleViews.size();
        float offsetSum = position + positionOffset;
        if (scrollState != ViewPager.SCROLL_STATE_IDLE && positionOffset > 0 && position + 1 < count) {
            boolean leftToRight = offsetSum >= lastOffsetSum;
            for (int i = 0; i < count; i++) {
                if (i != position && i != position + 1) {
                    titleViews.get(i).onLeave(i, count, 1f, leftToRight);
                }
            }
            if (leftToRight) {
                titleViews.get(position).onLeave(position, count, positionOffset, true);
                titleViews.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            } else {
                titleViews.get(position + 1).onLeave(position + 1, count, 1f - positionOffset, false);
                titleViews.get(position).onEnter(position, count, 1f - positionOffset, false);
            }
        } else if (positionOffset == 0) {
            for (int i = 0; i < count; i++) {
                if (i == currentIndex) {
                    titleViews.get(i).onEnter(i, count, 1f, false);
                } else {
                    titleViews.get(i).onLeave(i, count, 1f, false);
                }
            }
        }
        lastOffsetSum = offsetSum;

        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Scrolling mode keeps the title of the page in view, centred where the strip allows.
        if (scrollView != null && !positionDataList.isEmpty()) {
            int last = positionDataList.size() - 1;
            PositionData current = positionDataList.get(Math.min(last, position));
            PositionData next = positionDataList.get(Math.min(last, position + 1));
            float center = current.horizontalCenter()
                    + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        currentIndex = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            boolean select = i == position;
            if (select != selected[i]) {
                selected[i] = select;
                if (select) {
                    titleViews.get(i).onSelected(i, count);
                } else {
                    titleViews.get(i).onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
