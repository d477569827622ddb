/*
 * Title-bar click handler that opens the search page, launched from the flash-sale activity it
 * holds.
 */
package shop.ui.page.activity.act;

import android.view.View;

import com.dranefen.mall.activity.act.MsActActivity;
import com.dranefen.mall.activity.sale.SearchActivity;

/**
 * 标题栏搜索按钮：打开搜索页
 */
public class SearchClickListener implements View.OnClickListener {
    public MsActActivity activity;

    public SearchClickListener(MsActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(SearchActivity.getLaunchIntent(activity));
    }
}
