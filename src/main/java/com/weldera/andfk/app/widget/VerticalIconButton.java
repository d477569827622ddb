/*
 * Button that stacks a top and/or bottom compound drawable with its text and, on each layout,
 * shifts its padding so icon and text sit as one vertically centred block.
 * setCompoundDrawablesWithIntrinsicBounds records which slots are filled and their combined
 * intrinsic height, and applyAttributes reads the gap between icon and text from the IconButton
 * styleable. onLayout then measures the text, works out the centring offset from those values and
 * applies it through the compound drawable padding and the top and bottom padding. Both setters
 * request a new layout so the offset is recomputed.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.weldera.andfk.app.R;

/**
 * @description 上下显示图标按钮
 */
public class VerticalIconButton extends AppCompatButton {

    /**
     * Which vertical compound slots hold a drawable; TOP_AND_BOTTOM makes onLayout count
     * iconPadding twice in the block height.
     */
    public enum DrawablePositions{NONE, TOP_AND_BOTTOM, TOP, BOTTOM}
    public DrawablePositions drawablePosition;

    public int iconPadding;
    /**
     * Reused to receive the text bounds on every layout pass, so no Rect is allocated per pass.
     */
    public Rect bounds = new Rect();
    /**
     * Sum of the intrinsic heights of the top and bottom drawables; left unchanged when both slots
     * are cleared.
     */
    public int drawableHeight;

    public VerticalIconButton(@NonNull Context context) {
        super(context);
    }

    public VerticalIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public VerticalIconButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
        // 父类构造期间可能先于字段初始化被调用
        if (bounds == null) {
            bounds = new Rect();
        }
        // iconPadding falls back to 0 when the attribute is absent; the TypedArray is recycled
        // straight after the single read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton);
        setIconPadding(a.getDimensionPixelSize(R.styleable.IconButton_iconPadding, 0));
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint paint = getPaint();
        String text = getText().toString();
        // getTextBounds gives the tight ink height of the current text, not the line height, so
        // the block is centred on the visible glyphs.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int drawablesNumber = drawablePosition == DrawablePositions.TOP_AND_BOTTOM ? 2 : 1;
        // Example with one top icon: height 100, drawableHeight 40, textHeight 20 and iconPadding
        // 10 give totalHeight 70 and h = 50 - 35 = 15.
        int totalHeight = drawablesNumber * iconPadding + drawableHeight + textHeight;
        int h = (int) (getHeight() / 2.0 - totalHeight / 2.0);
        // With the numbers above the compound drawable padding becomes -15 + 10 = -5, set before
        // the side padding below.
        setCompoundDrawablePadding(-h + iconPadding);

        // The offset h goes only on the side or sides holding a drawable and the other side is
        // zeroed; left and right padding are kept.
        switch (drawablePosition) {
            case TOP:
                setPadding(getPaddingLeft(), h, getPaddingRight(), 0);
                break;
            case BOTTOM:
                setPadding(getPaddingLeft(), 0, getPaddingRight(), h);
                break;
            case TOP_AND_BOTTOM:
                setPadding(getPaddingLeft(), h, getPaddingRight(), h);
                break;
            default:
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Both slots are checked first, so a pair is never recorded as a single TOP or BOTTOM.
        if (top != null && bottom != null) {
            drawableHeight = top.getIntrinsicHeight() + bottom.getIntrinsicHeight();
            drawablePosition = DrawablePositions.TOP_AND_BOTTOM;
        } else if (top != null) {
            drawableHeight = top.getIntrinsicHeight();
            drawablePosition = DrawablePositions.TOP;
        } else if (bottom != null) {
            drawableHeight = bottom.getIntrinsicHeight();
            drawablePosition = DrawablePositions.BOTTOM;
        } else {
            drawablePosition = DrawablePositions.NONE;
        }
        // onLayout reads drawablePosition and drawableHeight, so a new pass is needed for them to
        // take effect.
        requestLayout();
    }

    /**
     * Gap between icon and text in pixels, also used in the centring sum in onLayout.
     */
    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
    }

}
