/*
 * A Dialog that applies a default theme and window animation and can resize its window, either to
 * fixed pixel sizes or to fractions of the default display size. The percent methods compute pixel
 * sizes and pass them to setWindowSize, which writes them into the window's layout attributes.
 */
package com.weldera.andfk.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.weldera.andfk.app.R;

/**
 * 自定义对话框
 */

public class CustomDialog extends Dialog {
    
    public CustomDialog(Context context) {
        this(context, R.style.FK_Theme_Dialog);
    }
    
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // The animation style is set on the window in both constructor paths, after super has
        // created that window.
        setWindowAnimations(R.style.FK_AnimationStyle_Dialog);
    }
    
    public void setWindowAnimations(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }
    
    public void setWindowSize(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width changes; the height stays as the theme or an earlier call left it.
        params.width = width;
        window.setAttributes(params);
    }
    
    public void setWindowSize(int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
    
    public void setWindowSizePercent(float widthPercent) {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The fraction applies to the display width and is truncated: 0.85 of 1080 gives 918.
        int width = (int) (display.getWidth() * widthPercent);
        setWindowSize(width);
    }
    
    public void setWindowSizePercent(float widthPercent, float heightPercent) {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = (int) (display.getWidth() * widthPercent);
        // Each side scales separately: 0.9 by 0.5 on a 1080 by 2340 display gives 972 by 1170.
        int height = (int) (display.getHeight() * heightPercent);
        setWindowSize(width, height);
    }
    
}
