/*
 * Click handler on the fund account page that opens the fund income and expense list, launched
 * from the activity it holds.
 */
package support.app.mall.page.user;

import android.view.View;

import com.dranefen.mall.activity.user.FundAcctActivity;
import com.dranefen.mall.activity.user.FundDetailListActivity;

/**
 * 收支明细
 */
public class RecordClickListener implements View.OnClickListener {

    public FundAcctActivity activity;

    public RecordClickListener(FundAcctActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(FundDetailListActivity.getLaunchIntent(activity));
    }
}
