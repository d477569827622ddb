/*
 * An ImageView that implements Checkable by adding state_checked to its drawable state, so a
 * selector drawable can switch images when it is checked.
 */
package com.weldera.andfk.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可选中的ImageView, 选中时drawable带state_checked
 */
public class CheckedImageView extends AppCompatImageView implements Checkable {

    /**
     * Shared constant merged into the state array; it is never modified.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;

    public CheckedImageView(Context context) {
        super(context);
    }

    public CheckedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the refresh when nothing changed, so repeated setChecked(true) calls cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            // This makes the view rebuild its state through onCreateDrawableState below.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot; without it, mergeDrawableStates would have no room for
        // state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
