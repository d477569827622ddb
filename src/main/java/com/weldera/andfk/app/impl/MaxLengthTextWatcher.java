package com.weldera.andfk.app.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weldera.andfk.app.util.ViewUtils;

/**
 * 简介：文本输入长度限制
 */
public class MaxLengthTextWatcher implements TextWatcher {

    public EditText editText;
    public int maxLength;

    public MaxLengthTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Once the whole text passes maxLength, wherever the new text went in, it is cut to the
        // first maxLength characters. Example: maxLength 5, pasting 3 characters into a text of 4
        // gives 7 > 5, so the text is cut back to 5 characters.
        if (s.length() > maxLength) {
            String subText = editText.getText().toString().substring(0, maxLength);
            // The text is set through the helper with this watcher passed in, so replacing the
            // text does not run this callback again.
            ViewUtils.setTextOnWatcher(editText, subText, this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
