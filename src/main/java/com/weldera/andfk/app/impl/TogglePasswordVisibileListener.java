/*
 * On a click, takes the checked state of a Checkable view, such as a CheckBox, and passes it to
 * ViewUtils.setPasswordVisibile for the stored EditText; other views are ignored.
 */
package com.weldera.andfk.app.impl;

import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import com.weldera.andfk.app.util.ViewUtils;

/**
 * 简介：可切换密码显示状态的按钮事件
 */
public class TogglePasswordVisibileListener implements View.OnClickListener {

    public EditText editText;

    public TogglePasswordVisibileListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Checkable))
            return;

        boolean visibile = ((Checkable) v).isChecked();
        ViewUtils.setPasswordVisibile(editText, visibile);
    }
}
