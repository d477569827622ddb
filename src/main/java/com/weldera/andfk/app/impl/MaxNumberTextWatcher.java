/*
 * Caps the numeric value typed into an EditText. The constructor overload picks integer or decimal
 * mode and stores the limit as a BigDecimal. On each text change, the text is parsed and compared
 * to that limit. When the typed value is larger, the whole text is replaced by the limit, written
 * through ViewUtils.setTextOnWatcher with this watcher.
 */
package com.weldera.andfk.app.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.ViewUtils;

import java.math.BigDecimal;

/**
 * 简介：文本输入数值限制
 */
public class MaxNumberTextWatcher implements TextWatcher {

    public EditText editText;
    /** 输入文本类型。1表示整数，2表示小数*/
    public int mode;
    /** 最大值*/
    public BigDecimal maxValue;

    /**
     * 构造函数。 创建文本输入数值限制（整数）
     * @param editText  输入窗口
     * @param maxValue 输入的最大整数值
     */
    public MaxNumberTextWatcher(EditText editText, int maxValue) {
        this.editText = editText;
        this.maxValue = new BigDecimal(String.valueOf(maxValue));

        this.mode = 1;
    }

    /**
     * 构造函数。 创建文本输入数值限制（小数）
     * @param editText  输入窗口
     * @param maxValue 输入的最大小数值
     */
    public MaxNumberTextWatcher(EditText editText, double maxValue) {
        this.editText = editText;
        // String.valueOf keeps the short decimal form, so 0.1 becomes exactly 0.1 rather than the
        // long binary expansion that new BigDecimal(double) would give.
        this.maxValue = new BigDecimal(String.valueOf(maxValue));

        this.mode = 2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String limitText = null;
        // Example: with limit 100 and typed text 150, 150 > 100, so the text becomes 100.
        if (mode == 1) {// 整数
            //获取最大整数值
            if (StringUtils.parseInt(s.toString()) > this.maxValue.intValue()) {
                limitText = String.valueOf(maxValue.intValue());
            }
        } else if (mode == 2) {// 小数
            //获取最大小数值
            if (StringUtils.parseDouble(s.toString()) > this.maxValue.doubleValue()) {
                limitText = String.valueOf(maxValue.doubleValue());
            }
        }

        //如果超出最大值，则将 EditText 的文本设为最大值
        if (limitText != null)
            ViewUtils.setTextOnWatcher(editText, limitText, this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
