/*
 * Handles taps from the address list. When action is not 0, a tap anywhere except the edit button
 * returns the tapped address with RESULT_OK under the extra key data and closes the list. The edit
 * button, or any tap when action is 0, opens the edit screen for that address with the adapter's
 * address types.
 */
package mall.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrEditActivity;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;

/**
 * 地址条目：编辑按钮打开编辑页；选择地址时（action不为0）点条目把地址交回，否则也打开编辑页
 */
public class AddrItemCallback implements AdapterItemCallback {

    public AddrListActivity activity;

    public AddrItemCallback(AddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        QueryAddrListRes.Data.List item = activity.addrAdapter.getItem(pos);
        if (v.getId() != R.id.btn_edit && activity.action != 0) {
            Intent data = new Intent();
            data.putExtra("data", item);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            activity.startActivity(AddrEditActivity.getLaunchIntent(activity, item, activity.addrAdapter.addrTypes));
        }
    }
}
