/*
 * Handles a tap in the order "more" popup list by closing the popup and passing the view to the
 * button group.
 */
package shared.app.core.widget;

import android.view.View;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.widget.OrderButtonGroup;

/**
 * "更多"弹出中点按钮：关闭弹出，按按钮id执行操作
 */
public class MoreItemCallback implements AdapterItemCallback {
    public OrderButtonGroup group;

    public MoreItemCallback(OrderButtonGroup group) {
        this.group = group;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        group.morePopup.dismiss();
        // MoreListAdapter gave the view the button's id, so the group's handler reacts as if the
        // real button was tapped.
        group.onClick(v);
    }
}
