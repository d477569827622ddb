/*
 * Restricts an EditText to numbers with at most two decimal places, using MaxScaleTextWatcher's
 * filtering.
 */
package com.weldera.andfk.app.impl;

import android.widget.EditText;

/**
 * 简介：人民币元角分控制
 */
public class CurrencyCnTextWatcher extends MaxScaleTextWatcher {

    /**
     * 创建人民币金额输入处理
     * @param editText 输入窗口
     */
    public CurrencyCnTextWatcher(EditText editText) {
        super(editText, 2);

    }
}
