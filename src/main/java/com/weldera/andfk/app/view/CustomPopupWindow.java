/*
 * A PopupWindow set from construction to be outside touchable, so touches outside its window are
 * delivered to it.
 */
package com.weldera.andfk.app.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 自定义PopupWindow
 */

public class CustomPopupWindow extends PopupWindow {
    
    public CustomPopupWindow(Context context) {
        super(context);
        setOutsideTouchable(true);
    }
}
