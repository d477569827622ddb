/*
 * Filters an EditText's text into a plain decimal number on every change. It rebuilds the text
 * character by character, keeps digits and a single decimal point, and writes the result back only
 * when it differs. Filtering stops at the first other character or at a second point, so the rest
 * of the text is dropped.
 */
package com.weldera.andfk.app.impl;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weldera.andfk.app.util.ViewUtils;

/**
 * 简介：文本输入精度控制
 */
public class MaxScaleTextWatcher implements TextWatcher {

    public EditText editText;
    /** 输入文本的最大精度*/
    public int maxScale;

    /**
     * 创建文本输入精度控制
     * @param editText  输入窗口
     * @param maxScale 输入文本的最大精度
     */
    public MaxScaleTextWatcher(EditText editText, int maxScale) {
        this.editText = editText;
        this.maxScale = maxScale;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringBuffer sb = new StringBuffer();
        //小数点的位置，-1表示未包含小数点
        int periodIndex = -1;
        //循环判定字符串内的字符
        for (int i = 0, len = s.length(); i < len; i++) {
            char c = s.charAt(i);
            // A leading point gets a 0 in front, so .5 becomes 0.5; a second point ends the loop,
            // so 1.2.3 becomes 1.2.
            if (c == '.') {//插入的是小数点
                if (sb.length() == 0) {//原字符串为空时，默认添加0
                    sb.append('0');
                }
                else if (periodIndex >= 0) {//之前已经添加了小数点
                    break;
                }

                //添加小数点
                sb.append(c);
                //更新小数点位置标识
                periodIndex = sb.length() - 1;
            }
            else if (c >= '0' && c <= '9') {//是数字
                int builtLength = sb.length();

                //不包含小数点
                if (periodIndex < 0) {
                    //规避整数第一位是0的问题
                    if (builtLength == 1) {//有且仅有一位
                        // A second leading zero is skipped, and a digit after a lone 0 replaces
                        // it, so 00 stays 0 and 05 becomes 5.
                        if (sb.charAt(0) == '0' && c == '0') {//两位均 0
                            continue;
                        }
                        else if (sb.charAt(0) == '0' && c != '0') {//后一位由其它取代 0
                            sb.deleteCharAt(0);
                        }
                    }
                }
                else if (builtLength - 1 - periodIndex >= maxScale) {//限定小数精度在最大允许值之内
                    continue;
                }

                //添加数字
                sb.append(c);
            }
            else {
                break;
            }
        }

        //如果新旧字符串不等，则需更新
        if (!TextUtils.equals(sb, s.toString())) {
            ViewUtils.setTextOnWatcher(editText, sb, this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
