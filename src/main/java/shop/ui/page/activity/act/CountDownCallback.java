/*
 * Binds a session index to its countdown callback; any status change reloads every session through
 * loadActs.
 */
package shop.ui.page.activity.act;

import com.dranefen.mall.activity.act.MsActActivity;

/**
 * 第index个场次倒计时结束（开抢或结束）：重新加载场次和商品
 */
public class CountDownCallback extends MsActActivity.IndexedCallback {
    public MsActActivity activity;

    public CountDownCallback(MsActActivity activity, int index) {
        // Creates the inner IndexedCallback bound to this activity, as an inner-class superclass
        // requires.
        activity.super(index);
        this.activity = activity;
    }

    @Override
    public void onStatusChange(int status) {
        activity.loadActs();
    }
}
