/*
 * Builds a product-page toolbar inside a RelativeLayout, with a back icon on the left and a
 * MagicIndicator tab strip in the centre whose CommonNavigator adapter is given this view.
 * initViews loads the tab titles, creates both children and then applies the starting theme 2.
 * setTheme switches between an opaque bar with the tabs shown and a transparent bar with the tabs
 * hidden. renderTo installs the view as the activity's action bar custom view and stores the
 * toolbar, so that theme changes after that also set the toolbar's background alpha.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.core.adapter.ProductTitleNavigatorAdapter;

import com.weldera.andfk.app.util.ViewUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * <pre>
 * 描述：    Toolbar 产品的指示器
 * </pre>
 */
public class ToolbarProductView extends RelativeLayout {
    /**
     * Theme code: 2 is the opaque look that every constructor sets and 1 the transparent one; any
     * other value is stored but changes no view.
     */
    public int theme;
    public ImageView backButton;
    public MagicIndicator titleView;
    public CommonNavigator navigator;
    public int padding;
    public ProductViewClickListener viewClickListener;
    /**
     * This stays null until renderTo runs, so earlier setTheme calls reach the toolbar
     * background only when renderTo applies the theme.
     */
    public Toolbar toolbar;
    /**
     * Tab titles read from R.array.indicator_product_titles in initViews.
     */
    public String[] titles;

    public ToolbarProductView(Context context) {
        super(context);
        // theme is set before initViews, because initViews ends by calling setTheme(theme).
        theme = 2;
        initViews();
    }

    public ToolbarProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        theme = 2;
        initViews();
    }

    public ToolbarProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        theme = 2;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ToolbarProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        theme = 2;
        initViews();
    }

    public final void initViews() {
        padding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        // The titles are loaded before the adapter below is constructed with this view, so the
        // field is already filled when the adapter receives the view.
        titles = getContext().getResources().getStringArray(R.array.indicator_product_titles);
        backButton = new ImageView(getContext());
        backButton.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, layoutParams);

        titleView = new MagicIndicator(getContext());
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new ProductTitleNavigatorAdapter(this));
        titleView.setNavigator(navigator);

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(titleView, layoutParams);

        // toolbar is still null at this point, so only the back icon and the indicator's
        // visibility are set.
        setTheme(theme);
    }

    public static ToolbarProductView newInstance(Context context) {
        return new ToolbarProductView(context);
    }

    @NonNull
    public View getBackButton() {
        return backButton;
    }

    public int getTheme() {
        return theme;
    }

    @NonNull
    public MagicIndicator getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Theme 2 sets the black back icon, makes the indicator visible and sets the toolbar
     * background alpha to 255 (opaque); theme 1 sets the white circled icon, removes the indicator
     * from layout with GONE and sets the alpha to 0 (transparent).
     */
    public ToolbarProductView setTheme(int theme) {
        this.theme = theme;
        switch (theme) {
            // opaque toolbar with indicator shown
            case 2:
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.btn_toolbar_back_black);
                }
                if(titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                if(toolbar != null) {
                    toolbar.getBackground().setAlpha(255);
                }
                break;
            // transparent toolbar with indicator hidden
            case 1:
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.btn_toolbar_back_white_circlebg);
                }
                if(titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                if(toolbar != null) {
                    toolbar.getBackground().setAlpha(0);
                }
                break;
        }
        return this;
    }

    /**
     * 渲染到指定的activity中
     * @param activity  ToolbarProductView所在的Activity
     * @param toolbarId 为此控件另设的标题栏布局容器id
     * @return  返回本控件对象
     */
    public ToolbarProductView renderTo(@NonNull final BaseActivity activity, @IdRes int toolbarId) {
        // Clicking the back icon finishes the activity that the listener captures.
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        Toolbar toolbar = activity.findViewById(toolbarId);
        // Must run before the getSupportActionBar calls that install this view as the custom view.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setCustomView(this,
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With the default title and the up arrow hidden and custom view display enabled, this
        // view is the only content of the bar.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        activity.setHasHeader(true);
        if (activity.isTranslucentStatusBar()) {
            ViewUtils.fitSystemWindows(toolbar);
        }

        // The toolbar is stored only at the end, and the theme set so far is applied to its
        // background then.
        this.toolbar = toolbar;
        setTheme(theme);

        return this;
    }

    /**
     * 设置后退按钮是否显示
     */
    public ToolbarProductView setDisplayBackButton(boolean visible) {
        // GONE, so the hidden back icon takes no width.
        backButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Stores the listener in viewClickListener and returns this for chaining.
     */
    public ToolbarProductView setOnViewClickListener(ProductViewClickListener listener) {
        viewClickListener = listener;
        return this;
    }

    public interface ProductViewClickListener {
    }
}
