/*
 * Builds a two-line pager title, with a main title and a sub title, from the
 * widget_sub_pager_title layout. Selection changes are handed to a TitleChangeListener made from
 * this view. The color and background setters only store values on public fields and do not touch
 * the text views, so any visible effect depends on the listener reading those fields.
 */
package com.dranefen.mall.widget.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.widget.indicator.support.TitleChangeListener;

import com.dranefen.mall.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SubPagerTitleView extends CommonPagerTitleView {
    public TextView mainTitleView;
    public int mainTitleNormalColor;
    public int mainTitleSelectedColor;
    public TextView subTitleView;
    public int subTitleNormalColor;
    public int subTitleSelectedColor;
    public Drawable subTitleNormalBackground;
    public Drawable subTitleSelectedBackground;

    public SubPagerTitleView(Context context) {
        super(context);
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied at
        // this point.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.widget_sub_pager_title, null);
        setContentView(content);
        // The lookups run after setContentView so the ids resolve inside the content just added.
        mainTitleView = findViewById(R.id.main_title);
        subTitleView = findViewById(R.id.sub_title);
        // Registered last, after both text views are found, because the listener is given this
        // view.
        setOnPagerTitleChangeListener(new TitleChangeListener(this));
    }

    /**
     * Both text views are exposed so callers can set the title text themselves.
     */
    public TextView getMainTitleView() {
        return mainTitleView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public void setMainTitleNormalColor(int mainTitleNormalColor) {
        this.mainTitleNormalColor = mainTitleNormalColor;
    }

    public void setMainTitleSelectedColor(int mainTitleSelectedColor) {
        this.mainTitleSelectedColor = mainTitleSelectedColor;
    }

    public void setSubTitleNormalBackground(Drawable subTitleNormalBackground) {
        this.subTitleNormalBackground = subTitleNormalBackground;
    }

    public void setSubTitleNormalBackgroundResource(int resId) {
        // Loads a drawable from this view's context through ContextCompat and stores it the same
        // way as the plain setter.
        subTitleNormalBackground = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setSubTitleNormalColor(int subTitleNormalColor) {
        this.subTitleNormalColor = subTitleNormalColor;
    }

    public void setSubTitleSelectedBackground(Drawable subTitleSelectedBackground) {
        this.subTitleSelectedBackground = subTitleSelectedBackground;
    }

    public void setSubTitleSelectedBackgroundResource(int resId) {
        subTitleSelectedBackground = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setSubTitleSelectedColor(int subTitleSelectedColor) {
        this.subTitleSelectedColor = subTitleSelectedColor;
    }
}
