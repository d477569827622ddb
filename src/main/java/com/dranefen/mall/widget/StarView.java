/*
 * Builds a row of five star TextViews once and keeps an integer rating beside them. Each star
 * carries its 1-based rank as a tag, so a click passes that rank to setStar. setStar then
 * recolours the whole row: stars below the rating are red, the rest use star_off.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldera.andfk.app.util.DisplayUtils;
import com.dranefen.mall.R;

/**
 * 五星评分：点第n颗星评n星，0为未评
 */
public class StarView extends LinearLayout implements View.OnClickListener {
    public static final int MAX = 5;

    public int star;

    public StarView(Context context) {
        super(context);
        initView();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) DisplayUtils.dip2px(getContext(), 3);
        for (int i = 0; i < MAX; i++) {
            TextView starText = new TextView(getContext());
            starText.setText("★");
            starText.setTextSize(20);
            starText.setPadding(padding, 0, padding, 0);
            // The tag is the rating a click on this star gives; the third star (i = 2) carries 3.
            starText.setTag(i + 1);
            starText.setOnClickListener(this);
            addView(starText);
        }
        // Starts unrated, with all five stars in the off colour.
        setStar(0);
    }

    @Override
    public void onClick(View v) {
        setStar((Integer) v.getTag());
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        // There is no clamping: setStar(7) colours all five stars, and 0 or a negative value
        // colours none, but the raw number is stored either way.
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i < star ? R.color.text_red : R.color.star_off));
        }
    }
}
