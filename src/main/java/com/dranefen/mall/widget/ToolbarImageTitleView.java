/*
 * Builds a toolbar header inside a RelativeLayout: a back icon pinned to the left, an image title
 * in the centre, and any number of right-hand buttons stacked from the right edge inward. The
 * constructors prepare the button list and the theme, then initViews creates the fixed children
 * and applies the theme. Each add method chains its new button to the left of the previous one by
 * giving it an id equal to its position plus one. setTheme and applyThemeToView share the theme
 * field to recolour the back icon and the text buttons, and either renderTo method mounts the view
 * in a Toolbar found by id.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.core.base.HeaderHost;

import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.CheckedImageView;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：    Toolbar标题和类型可设置的图片标题控件
 * </pre>
 */
public class ToolbarImageTitleView extends RelativeLayout {

    /**
     * Theme code read by setTheme and applyThemeToView: 0 is the dark-on-light look and 1 the
     * white look; any other value changes no view.
     */
    public int theme;
    public ImageView backButton;
    public ImageView titleView;
    /**
     * Horizontal padding in pixels from R.dimen.activity_padding, set in initViews and reused for
     * the back icon and for every right button.
     */
    public int padding;

    /**
     * Right buttons in the order they were added, so index 0 sits at the right edge; its size
     * drives id generation, so adding views to it other than through the add methods would break
     * the id and LEFT_OF chaining.
     */
    @NonNull
    public List<View> rightButtons;

    public ToolbarImageTitleView(Context context) {
        super(context);
        // The list and the theme must be set before initViews, because initViews calls setTheme,
        // which loops over rightButtons and reads theme; the other constructors keep the same
        // order.
        rightButtons = new ArrayList<>();
        theme = 0;
        initViews();
    }

    public ToolbarImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightButtons = new ArrayList<>();
        theme = 0;
        initViews();
    }

    public ToolbarImageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rightButtons = new ArrayList<>();
        theme = 0;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ToolbarImageTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rightButtons = new ArrayList<>();
        theme = 0;
        initViews();
    }

    public final void initViews() {

        padding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        backButton = new ImageView(getContext());
        backButton.setPadding(padding, 0, padding, 0);
        // Wrap-width, full-height slot pinned to the left edge.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, layoutParams);

        titleView = new ImageView(getContext());
        // CENTER_INSIDE scales the title image down to fit the toolbar height and never scales it
        // up.
        titleView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(titleView, layoutParams);

        // Sets the back icon for the starting theme; no right buttons exist yet, so nothing else
        // is recoloured.
        setTheme(theme);
    }

    /**
     * Equals the id of the most recently added button, because ids are handed out as 1, 2, 3 in
     * the order the buttons are added; it returns 0 when there are no buttons.
     */
    private int getLastRightButtonId() {
        return rightButtons.size();
    }

    public static ToolbarImageTitleView newInstance(Context context) {
        return new ToolbarImageTitleView(context);
    }

    /**
     * Next button id, one above the current count; with two buttons already added it returns 3, so
     * it must be read before the new view is appended to rightButtons.
     */
    public final int generateButtonId() {
        return getLastRightButtonId() + 1;
    }

    /**
     * Adds a CheckedImageView on the right and returns this for chaining; as the second button it
     * gets id 2, left padding only, and a LEFT_OF rule on id 1, the first button.
     */
    public ToolbarImageTitleView addRightCheckedImageButton(@DrawableRes int drawableRes, @Nullable View.OnClickListener listener) {
        CheckedImageView rightImageButton = new CheckedImageView(getContext());
        rightImageButton.setId(generateButtonId());

        // Only the outermost button gets right padding; each later button relies on the left
        // padding of the button to its right for spacing.
        if (rightButtons.size() == 0) {
            rightImageButton.setPadding(padding, 0, padding, 0);
        } else {
            rightImageButton.setPadding(padding, 0, 0, 0);
        }

        rightImageButton.setImageResource(drawableRes);
        rightImageButton.setOnClickListener(listener);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // rightButtons still holds only the earlier buttons here, so getLastRightButtonId names
        // the previous button.
        if (rightButtons.isEmpty()) {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(LEFT_OF, getLastRightButtonId());
        }
        addView(rightImageButton, layoutParams);
        applyThemeToView(rightImageButton);
        // Appended last, so the id and the layout rule above are computed from the previous count.
        rightButtons.add(rightImageButton);
        return this;
    }

    /**
     * Same padding, id and LEFT_OF chaining as addRightCheckedImageButton, but with a plain
     * ImageView.
     */
    public ToolbarImageTitleView addRightImageButton(@DrawableRes int drawableRes, @Nullable View.OnClickListener listener) {
        ImageView rightImageButton = new ImageView(getContext());
        rightImageButton.setId(generateButtonId());

        if (rightButtons.size() == 0) {
            rightImageButton.setPadding(padding, 0, padding, 0);
        } else {
            rightImageButton.setPadding(padding, 0, 0, 0);
        }

        rightImageButton.setImageResource(drawableRes);
        rightImageButton.setOnClickListener(listener);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (rightButtons.isEmpty()) {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(LEFT_OF, getLastRightButtonId());
        }
        addView(rightImageButton, layoutParams);
        applyThemeToView(rightImageButton);
        rightButtons.add(rightImageButton);
        return this;
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public ToolbarImageTitleView addRightTextButton(@StringRes int textId, @Nullable View.OnClickListener listener) {
        return addRightTextButton(getResources().getString(textId), listener);
    }

    /**
     * Adds a 14sp centred text button; its colour comes from applyThemeToView using the current
     * theme, and a later setTheme recolours it.
     */
    public ToolbarImageTitleView addRightTextButton(CharSequence text, @Nullable View.OnClickListener listener) {
        TextView rightTextButton = new TextView(getContext());
        rightTextButton.setId(generateButtonId());
        rightTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextButton.setGravity(Gravity.CENTER);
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
            layoutParams.addRule(LEFT_OF, getLastRightButtonId());
        }
        addView(rightTextButton, layoutParams);
        applyThemeToView(rightTextButton);
        rightButtons.add(rightTextButton);
        return this;
    }

    @NonNull
    public View getBackButton() {
        return backButton;
    }

    @NonNull
    public View getRightButton() {
        // Returns the first-added, rightmost button; ArrayList.get throws
        // IndexOutOfBoundsException if no button has been added.
        return rightButtons.get(0);
    }

    @NonNull
    public View getRightButton(int index) {
        return rightButtons.get(index);
    }

    public int getTheme() {
        return theme;
    }

    @NonNull
    public ImageView getTitleView() {
        return titleView;
    }

    /**
     * Stores the theme and, for 0 or 1, swaps the back icon and recolours each existing right
     * button through applyThemeToView; any other value is stored but changes no view.
     */
    public ToolbarImageTitleView setTheme(int theme) {
        this.theme = theme;
        switch (theme) {
            // light theme: dark back icon and text
            case 0:
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.btn_toolbar_back_black);
                }
                for (int i = 0, count = rightButtons.size(); i < count; i++) {
                    View rightButton = rightButtons.get(i);
                    applyThemeToView(rightButton);
                }
                break;
            // dark theme: white back icon and text
            case 1:
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.btn_toolbar_back_white);
                }
                for (int i = 0, count = rightButtons.size(); i < count; i++) {
                    View rightButton = rightButtons.get(i);
                    applyThemeToView(rightButton);
                }
                break;
        }
        return this;
    }

    /**
     * Colours a TextView by the theme, 0xFF313131 for theme 0 and opaque white for theme 1, and
     * changes no view that is not a TextView; the add methods call it before a button joins
     * rightButtons, and setTheme calls it for buttons already added.
     */
    public final ToolbarImageTitleView applyThemeToView(View v) {
        switch (theme) {
            case 0:
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(0xFF313131);
                } else if (v instanceof ImageView) {
                }
                break;
            case 1:
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(0xFFFFFFFF);
                } else if (v instanceof ImageView) {
                }
                break;
        }
        return this;
    }

    /**
     * 渲染到指定主控件
     * @param headerHost     主控件
     * @param toolbarId  工具栏ID
     */
    public ToolbarImageTitleView renderTo(@NonNull HeaderHost headerHost, @IdRes int toolbarId) {

        // This overload hides the back button and sets no click handler on it.
        setDisplayBackButton(false);
        Toolbar toolbar = headerHost.findViewById(toolbarId);
        // Added as a direct full-size child of the Toolbar, so no support action bar is set up
        // here.
        toolbar.addView(this, new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
        headerHost.setHasHeader(true);
        // The toolbar is adjusted for system windows only when the host reports a translucent
        // status bar.
        if (headerHost.isTranslucentStatusBar()) {
            ViewUtils.fitSystemWindows(toolbar);
        }
        return this;
    }

    /**
     * 渲染到指定的activity中
     * @param activity  ToolbarImageTitleView所在的Activity
     * @param toolbarId 为此控件另设的标题栏布局容器id
     * @return  返回本控件对象
     */
    public ToolbarImageTitleView renderTo(@NonNull final BaseActivity activity, @IdRes int toolbarId) {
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
        // setSupportActionBar must run before the getSupportActionBar calls below, which configure
        // the action bar backed by this toolbar.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setCustomView(this,
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With the default title and the up arrow turned off and custom view display turned on,
        // this view is the only content of the bar.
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
    public ToolbarImageTitleView setDisplayBackButton(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon takes no width.
        backButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置主标题
     */
    public ToolbarImageTitleView setTitle(@DrawableRes int resId) {
        titleView.setImageResource(resId);
        return this;
    }
}
