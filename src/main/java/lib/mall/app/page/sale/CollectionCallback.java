/*
 * Finishes a favorite toggle. The button is re-enabled in both outcomes; success shows a toast
 * based on its checked state, and failure flips it back.
 */
package lib.mall.app.page.sale;

import android.widget.ToggleButton;

import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.AddCollectionRes;
import com.weldera.andfk.app.http.HttpListener;

/**
 * 收藏/取消收藏：失败时按钮回到原来的状态
 */
public class CollectionCallback implements HttpListener<AddCollectionRes> {
    public ProductActivity activity;
    public ToggleButton button;

    public CollectionCallback(ProductActivity activity, ToggleButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCompleted(AddCollectionRes res) {
        button.setEnabled(true);
        App app = App.getApp(activity);
        if (res.isSuccess()) {
            // The button already shows the new state, so checked means the product was just
            // favorited and unchecked means it was just removed.
            app.showToast(button.isChecked() ? R.string.msg_collect_success : R.string.msg_uncollect_success);
        } else {
            // Inverting the current check restores the state from before the click.
            button.setChecked(!button.isChecked());
            app.showToast(res.getRetMsg());
        }
    }
}
