/*
 * Fills a plain LinearLayout from a list, with no view recycling. Subclasses build each child in
 * getView, and renderTo discards and rebuilds every child on each call, so it suits short lists.
 */
package com.weldera.andfk.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * LinearLayout适配器, 把数据逐条生成View并加入LinearLayout
 */
public abstract class FKLinearAdapter<T> {

    public Context context;
    public List<T> dataList;

    public FKLinearAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCount() {
        // A null list counts as empty, so renderTo on an unset adapter just clears the layout.
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        // There is no null or range check; the list must be set and must hold this position.
        return dataList.get(position);
    }

    /**
     * 生成第position条的View
     */
    public abstract View getView(LinearLayout parent, int position);

    /**
     * Replaces the layout's children with one view per item, in list order.
     */
    public void renderTo(LinearLayout layout) {
        // Clearing first means repeated renders replace the children instead of appending
        // duplicates.
        layout.removeAllViews();
        // The count is read once, so the list must not change size while rendering.
        for (int i = 0, c = getCount(); i < c; i++) {
            layout.addView(getView(layout, i));
        }
    }
}
