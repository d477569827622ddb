package com.weldera.andfk.app.impl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * TextView Span 的简单实现
 */
public class SimpleSpannableString extends SpannableString {

    /**
     * Keeps the source text so that setting a span over the whole text can use its length.
     */
    public CharSequence text;

    public SimpleSpannableString(CharSequence source) {
        super(source);
        this.text = source;
    }

    /**
     * 设置加删除线
     * @return SimpleSpannableString
     */
    public SimpleSpannableString setStrikethrough() {
        this.setSpan(new StrikethroughSpan(),
                0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置加删除线
     * @param start 开始位置
     * @return SimpleSpannableString
     */
    public SimpleSpannableString setStrikethrough(int start) {
        // The span runs from start to the end of the text. start must be between 0 and the length.
        this.setSpan(new StrikethroughSpan(),
                start, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置字体色
     * @param color 字体色
     * @return SimpleSpannableString
     */
    public SimpleSpannableString setTextColor(int color) {
        this.setSpan(new ForegroundColorSpan(color),
                0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置字体色
     * @param color 字体色
     * @param start 开始位置
     * @param end   结束位置
     * @return SimpleSpannableString
     */
    public SimpleSpannableString setTextColor(int color, int start, int end) {
        // Spans are EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take on the
        // style.
        this.setSpan(new ForegroundColorSpan(color),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置字体大小
     * @param textSize 文本的尺寸（DP单位）
     * @param start 开始位置
     * @param end   结束位置
     * @return SimpleSpannableString
     */
    public SimpleSpannableString setTextSize(int textSize, int start, int end) {
        // true makes textSize count as dip and not pixels.
        this.setSpan(new AbsoluteSizeSpan(textSize, true),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
