/*
 * A lazily created singleton captures the device's display list once in init and later picks a
 * presentation screen out of it. init must run before getPresentationDisplay, because displays
 * stays null until then. The array is a snapshot, so a display attached afterwards is not seen
 * until init runs again.
 */
package com.weldera.andfk.app.manager;

import android.content.Context;
import android.view.Display;

import androidx.annotation.RequiresApi;

import com.weldera.andfk.app.util.SystemServiceUtils;

/**
 * Display管理类
 *
 */
public class DisplayManager {
    public static DisplayManager instance;
    public  static DisplayManager getInstance() {
        synchronized (DisplayManager.class) {
            if (instance == null) {
                instance = new DisplayManager();
            }
        }
        return instance;
    }

    public Display[] displays;

    /**
     * 初始化进程，进程启动时调用
     * @param context
     */
    @RequiresApi(api = 17)
    public void init(Context context) {
        android.hardware.display.DisplayManager manager = SystemServiceUtils.getDisplayManager(context);
        displays = manager.getDisplays();
    }

    public Display[] getDisplays() {
        return displays;
    }

    /**
     * 判断演示屏
     * @return
     */
    @RequiresApi(api = 17)
    public Display getPresentationDisplay() {
        for (int i = 0; i < displays.length; i++) {
            int displayFlags = displays[i].getFlags();
            // A display qualifies only when all three flags are set. The first match in array
            // order wins, and null means no display qualified.
            if ((displayFlags & Display.FLAG_SECURE) != 0 && (displayFlags & Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) != 0 && (displayFlags & Display.FLAG_PRESENTATION) != 0) {
                return displays[i];
            }
        }
        return null;
    }
}
