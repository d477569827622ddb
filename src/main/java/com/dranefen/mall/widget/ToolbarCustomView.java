/*
 * A RelativeLayout that becomes the custom view of an activity's support ActionBar. It holds a
 * back icon on the left and a single-line centred title, and takes right-hand text buttons chained
 * leftwards from the edge. An int theme picks dark (0) or white (1) for the back icon and text.
 * Setters return this so calls can be chained. renderTo installs the view into a Toolbar and makes
 * the back icon finish the activity.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.weldera.andfk.app.util.ViewUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：    Toolbar标题和类型可设置的文字标题控件
 * </pre>
 */
public class ToolbarCustomView extends RelativeLayout {

    /**
     * 0 selects the dark back icon and 0xFF313131 text, and 1 selects the white icon and white
     * text. Other values are stored but change nothing.
     */
    public int theme;
    public ImageView backButton;
    public TextView titleView;
    /**
     * The activity_padding dimension in pixels, used as horizontal padding for the back icon and
     * the right buttons.
     */
    public int padding;

    /**
     * Kept in the order the buttons were added, so index 0 is the rightmost button. The list size
     * also serves as the id of the last button.
     */
    @NonNull
    public List<View> rightButtons;

    public ToolbarCustomView(Context context) {
        super(context);
        // The list and theme must exist before initViews, because initViews ends with setTheme,
        // which iterates rightButtons.
        rightButtons = new ArrayList<>();
        theme = 0;
        initViews();
    }

    public final void initViews() {

        padding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        backButton = new ImageView(getContext());
        backButton.setPadding(padding, 0, padding, 0);
        // Full height and left-aligned, so the whole left strip of the bar is tappable.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, layoutParams);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the side views, so the title stays in the
        // middle however many right buttons are added.
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(titleView, layoutParams);

        // Applies theme 0 now that the back icon and title exist: the dark back drawable and the
        // dark title colour.
        setTheme(theme);
    }

    /**
     * Buttons get ids 1, 2, 3… in the order they are added. After two buttons the size is 2, which
     * is the id of the second one.
     */
    private int getLastRightButtonId() {
        return rightButtons.size();
    }

    public static ToolbarCustomView newInstance(Context context) {
        return new ToolbarCustomView(context);
    }

    /**
     * Before adding a third button the size is 2, so the new button gets id 3.
     */
    public final int generateButtonId() {
        return getLastRightButtonId() + 1;
    }

    public ToolbarCustomView addRightTextButton(CharSequence text, @Nullable View.OnClickListener listener) {
        TextView rightTextButton = new TextView(getContext());
        // The id must be set before the next button is added, because that button is placed
        // LEFT_OF this id.
        rightTextButton.setId(generateButtonId());
        rightTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextButton.setGravity(Gravity.CENTER);
        // The rightmost button is padded on both sides to keep it off the edge. Later buttons only
        // get left padding, since the button to their right already supplies the gap.
        if (rightButtons.size() == 0) {
            rightTextButton.setPadding(padding, 0, padding, 0);
        } else {
            rightTextButton.setPadding(padding, 0, 0, 0);
        }

        rightTextButton.setText(text);
        rightTextButton.setOnClickListener(listener);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (rightButtons.isEmpty()) {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            // Reads the size before this button is added to the list, so it names the previous
            // button; a third button is placed LEFT_OF id 2.
            layoutParams.addRule(LEFT_OF, getLastRightButtonId());
        }
        addView(rightTextButton, layoutParams);
        // Coloured for the current theme now; later setTheme calls recolour it through
        // rightButtons.
        applyThemeToView(rightTextButton);
        // Added last so that the size-based id lookups above still refer to the previous button.
        rightButtons.add(rightTextButton);
        return this;
    }

    public int getTheme() {
        return theme;
    }

    @NonNull
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Only 0 (dark back icon and text) and 1 (white back icon and text) have any effect. Any other
     * value is stored, but nothing is re-rendered. Already-added buttons are re-coloured too.
     */
    public ToolbarCustomView setTheme(int theme) {
        this.theme = theme;
        if (theme == 0 || theme == 1) {
            if (backButton != null) {
                backButton.setImageResource(theme == 0 ? R.drawable.btn_toolbar_back_black : R.drawable.btn_toolbar_back_white);
            }
            if (titleView != null) {
                applyThemeToView(titleView);
            }
            for (View rightButton : rightButtons) {
                applyThemeToView(rightButton);
            }
        }
        return this;
    }

    /**
     * Only TextViews change: 0xFF313131 for theme 0 and white for theme 1.
     */
    public final ToolbarCustomView applyThemeToView(View v) {
        if (v instanceof TextView && (theme == 0 || theme == 1)) {
            ((TextView) v).setTextColor(theme == 0 ? 0xFF313131 : 0xFFFFFFFF);
        }
        return this;
    }

    /**
     * 渲染到指定的activity中
     * @param activity  ToolbarCustomView所在的Activity
     * @param toolbarId 为此控件另设的标题栏布局容器id
     * @return  返回本控件对象
     */
    public ToolbarCustomView renderTo(@NonNull final BaseActivity activity, @IdRes int toolbarId) {
        if (backButton != null) {
            // The back icon closes the activity passed in here, not whatever context created the
            // view.
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

        // Looked up in the activity's current content, so call this after the layout containing
        // toolbarId has been set.
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        // After setSupportActionBar, the support action bar wraps this toolbar, and the custom
        // view fills it in both directions.
        activity.getSupportActionBar().setCustomView(this,
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hides the default title and up arrow so that only this view's own back icon and title
        // appear, then turns on custom-view display.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        activity.setHasHeader(true);
        if (activity.isTranslucentStatusBar()) {
            ViewUtils.fitSystemWindows(toolbar);
        }

        return this;
    }

    /**
     * 设置后退按钮是否显示
     */
    public ToolbarCustomView setDisplayBackButton(boolean visible) {
        // GONE frees the left strip, but the title stays centred in the whole bar.
        backButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置主标题
     */
    public ToolbarCustomView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }
}
