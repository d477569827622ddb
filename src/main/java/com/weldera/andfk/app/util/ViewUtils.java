/*
 * Static helpers that act directly on the views passed in and keep no state between calls. They
 * switch scrolling, keep padding when a background changes, size compound drawables, set up
 * marquee text, and handle selection, filters and password masking on edit fields. Several helpers
 * build on each other: setCompoundDrawables uses setMinimumBounds, setPasswordVisibile and
 * setTextOnWatcher end with setSelectionEnd, isTouchInView uses getLocationOnScreen, and the
 * resource-id setEmptyView overloads inflate a layout and hand it to the View overloads. Others
 * wrap the input method service, measure specs and layout listeners, and link a ViewPager to a
 * RadioGroup.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;

/**
 * 视图工具类
 */

public class ViewUtils {
    
    public static void setOverScrollModeEnabled(View view, boolean enabled) {
        // Disabling maps to OVER_SCROLL_NEVER, while enabling uses OVER_SCROLL_IF_CONTENT_SCROLLS
        // rather than ALWAYS, so the effect shows only when the content is larger than the view.
        view.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }
    
    public static void setScrollbarsEnabled(View view, boolean enabled) {
        view.setVerticalScrollBarEnabled(enabled);
        view.setHorizontalScrollBarEnabled(enabled);
    }
    
    public static void setMinimumBounds(Drawable drawable) {
        // Bounds start at the origin and use the drawable's minimum size. Drawables passed to
        // TextView.setCompoundDrawables are not drawn at a usable size unless their bounds are set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    
    public static void setBackground(View view, int resId) {
        // Padding is read before the background changes and written back afterwards, because
        // setBackgroundResource can replace the view's padding with the new drawable's own
        // padding.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
    
    
    public static void setUnderline(TextView view) {
        // setFlags replaces the paint's whole flag set with the underline flag alone, so flags set
        // on the paint before this call are not kept.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    
    /**
     * 设置跑马灯显示
     * 
     * @param view
     * @param repeatLimit 文字滚动次数
     */
    public static void setMarqueeEllipsize(TextView view, int repeatLimit) {
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 设置文字滚动迭代播放
        view.setMarqueeRepeatLimit(repeatLimit); // 设置文字滚动的次数
        // A marquee scrolls only on a single-line view that is selected, so these calls are needed
        // alongside the ellipsize mode. The focus settings also let the view take focus in touch
        // mode.
        view.setSingleLine(true);
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
    
    public static void setCompoundDrawables(TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null sides are skipped and passed on as null, which leaves that side without a drawable.
        if (left != null) {
            ViewUtils.setMinimumBounds(left);
        }
        if (top != null) {
            ViewUtils.setMinimumBounds(top);
        }
        if (right != null) {
            ViewUtils.setMinimumBounds(right);
        }
        if (bottom != null) {
            ViewUtils.setMinimumBounds(bottom);
        }
        view.setCompoundDrawables(left, top, right, bottom);
    }
    
    public static int[] measure(View view, int widthSize, int widthMode, int heightSize,
            int heightMode) {
        // Each size and mode pair is packed into a MeasureSpec, and the result comes back as
        // {width, height}. For example, an AT_MOST width of 500 on a view that wants 320 gives 320
        // in slot 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(widthSize, widthMode),
            View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        int measureWidth = view.getMeasuredWidth();
        int measureHeight = view.getMeasuredHeight();
        return new int[] { measureWidth, measureHeight };
    }
    
    public static void setEmptyView(CustomRecyclerView recyclerView, int resId) {
        Context context = recyclerView.getContext();
        // The layout is inflated with no parent, so the root's XML layout params are dropped.
        // MATCH_PARENT params are set by hand, and the view is wrapped in a RelativeLayout before
        // the View overload attaches it.
        View emptyView = LayoutInflater.from(context).inflate(resId, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout emptyLayout = new RelativeLayout(context);
        emptyLayout.addView(emptyView);
        setEmptyView(recyclerView, emptyLayout);
    }
    
    public static void setEmptyView(CustomRecyclerView recyclerView, View emptyView) {
        // The empty view is appended as a sibling of the list, so the list's parent must be a
        // ViewGroup. It starts GONE, and the recycler view decides when to show it.
        ViewGroup parentView = (ViewGroup) recyclerView.getParent();
        parentView.addView(emptyView);
        emptyView.setVisibility(View.GONE);
        recyclerView.setEmptyView(emptyView);
    }
    
    public static void setEmptyView(AbsListView absListView, int resId) {
        Context context = absListView.getContext();
        // Uses the same inflate-and-wrap steps as the recycler overload above.
        View emptyView = LayoutInflater.from(context).inflate(resId, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout emptyLayout = new RelativeLayout(context);
        emptyLayout.addView(emptyView);
        setEmptyView(absListView, emptyLayout);
    }
    
    public static void setEmptyView(AbsListView absListView, View emptyView) {
        ViewGroup parentView = (ViewGroup) absListView.getParent();
        // Unlike the recycler overload, visibility is not set here, because
        // AdapterView.setEmptyView switches it itself according to whether the adapter is empty.
        parentView.addView(emptyView);
        absListView.setEmptyView(emptyView);
    }
    
    /**
     * 设置最大输入长度.
     * 
     * @param maxLength
     */
    public static void setMaxLength(EditText et, int maxLength) {
        // setFilters replaces the whole filter array, so any filters already on the field are
        // removed.
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        et.setFilters(filters);
    }
    
    /**
     * 选择位置
     * 
     * @param et
     * @param position
     */
    public static void setSelectionPostion(EditText et, int position) {
        // The position must lie within 0 to the current text length, or setSelection throws.
        et.setSelection(position);
    }
    
    /**
     * 选择到末尾
     * 
     * @param et
     */
    public static void setSelectionEnd(EditText et) {
        et.setSelection(et.length());
    }
    
    /**
     * 选择全部
     * 
     * @param et
     */
    public static void setSelectionAll(EditText et) {
        // Selects from 0 to the text length. On empty text both ends are 0, so only the cursor is
        // placed.
        et.setSelection(0, et.length());
    }
    
    /**
     * 设置密码是否可见
     * 
     * @param et
     * @param visible
     */
    public static void setPasswordVisibile(EditText et, boolean visible) {
        TransformationMethod method;
        if (visible) {
            // HideReturnsTransformationMethod shows the text as typed, while the password method
            // masks each character.
            method = HideReturnsTransformationMethod.getInstance();
        } else {
            method = PasswordTransformationMethod.getInstance();
        }
        
        et.setTransformationMethod(method);
        // Swapping the transformation can move the cursor, so the cursor is put back at the end of
        // the text.
        setSelectionEnd(et);
    }
    
    public static void setTextOnWatcher(EditText et, CharSequence charSequence, TextWatcher textWatcher) {
        // The watcher is detached first so that this setText and the cursor move do not trigger
        // it, then it is reattached. The same watcher instance that was added earlier must be
        // passed.
        et.removeTextChangedListener(textWatcher);
        et.setText(charSequence);
        setSelectionEnd(et);
        et.addTextChangedListener(textWatcher);
    }
    
    public static boolean isTouchInView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        // Bounds use screen coordinates to match getRawX and getRawY. The comparisons are strict:
        // for a view at left 100 with width 50, only x from 101 to 149 counts, not the edges 100
        // or 150.
        int[] leftTop = getLocationOnScreen(view);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        float x = event.getRawX();
        float y = event.getRawY();
        return x > left && x < right && y > top && y < bottom;
    }
    
    /**
     * 获取ImageView内图片显示尺寸
     * 
     * @param imageView
     * @return
     */
    public static int[] getDisplayDimensions(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            // Without a drawable the result is {0, 0}.
            return new int[] { 0, 0 };
        }else {
            // The intrinsic size is multiplied by the image matrix scale, and the compound
            // assignment truncates back to int. A 200 pixel width at scale 1.5 gives 300; at scale
            // 0.333 it gives 66.
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            Matrix matrix = imageView.getImageMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            drawableWidth *= values[Matrix.MSCALE_X];
            drawableHeight *= values[Matrix.MSCALE_Y];
            return new int[] { drawableWidth, drawableHeight };
        }
    }
    
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
    
    public static int[] getLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }
    
    public static void addOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    
    /**
     * 隐藏软键盘
     * 
     * @param viewGroup
     *            ,使用getWindow().getDecorView()
     */
    public static void hideSoftInput(ViewGroup viewGroup) {
        // The group's window token is used, so the keyboard is hidden for whichever view in that
        // window holds it. Focus then moves to the group's first child, which takes it off the
        // edit field.
        InputMethodManager inputMethodManager = SystemServiceUtils.getInputMethodManager(viewGroup.getContext());
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);
        }
        requestFocus(viewGroup);
    }
    
    /**
     * 获取焦点
     * 
     * @param viewGroup
     *            ,使用getWindow().getDecorView()
     */
    public static void requestFocus(ViewGroup viewGroup) {
        // The group must have at least one child. That child is made focusable so it can take
        // focus away from any edit field.
        View v = viewGroup.getChildAt(0);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
    }
    
    /**
     * 显示软键盘
     * 
     * @param view
     */
    public static void showSoftInput(View view) {
        // Focus is requested first, because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager inputMethodManager = SystemServiceUtils.getInputMethodManager(view.getContext());
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }
    
    /**
     * 禁用触摸事件
     * 
     * @param view
     */
    public static void disableTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the view's own touch handling and
                // click listeners never run.
                return true;
            }
        });
    }
    
    /**
     * 给view添加一个状态栏的高度
     * 
     * @param view
     */
    public static void fitSystemWindows(View view) {
        int pl = view.getPaddingLeft();
        int pr = view.getPaddingRight();
        int pt = view.getPaddingTop();
        int pb = view.getPaddingBottom();
        // The status bar height is added both to the layout height and to the top padding. The
        // view grows behind the status bar while its content keeps the same space below it: a 56
        // pixel bar with a 24 pixel status bar becomes 80 pixels with 24 more top padding. The
        // view must already have layout params.
        int statusHeight = DisplayUtils.getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height += statusHeight;
        view.setPadding(pl, pt + statusHeight, pr, pb);
    }
    
    /**
     * 设置ViewPager与RadioGroup绑定
     * 
     * @param radioGroup
     * @param viewPager
     */
    public static void bind(RadioGroup radioGroup, ViewPager viewPager) {
        int count = radioGroup.getChildCount();
        // The array is sized from the adapter's page count and filled with the RadioButton
        // children in order, skipping other child types. Page i therefore maps to the i-th radio
        // button.
        final RadioButton[] radioButtons = new RadioButton[viewPager.getAdapter().getCount()];
        int j = 0;
        for (int i = 0; i < count; i++) {
            View view = radioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                radioButtons[j++] = (RadioButton) view;
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                // Only the page-to-button direction is linked; checking a radio button does not
                // change the pager page.
                radioButtons[position].setChecked(true);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    /**
     * 判断该子View是否还能向下滑动
     * 
     * @param child
     * @return
     */
    public static boolean canChildScrollUp(View child) {
        // Direction 1 asks whether the view can still scroll toward its bottom, meaning more
        // content lies below.
        return ViewCompat.canScrollVertically(child, 1);
    }
    
}
