/*
 * One-method callback an adapter calls with the event's view and item position.
 */
package com.weldera.andfk.app.adapter;

import android.view.View;

/**
 * 适配器条目事件回调, v为触发事件的View, pos为条目位置
 */
public interface AdapterItemCallback {

    void onItemEvent(View v, int pos);
}
