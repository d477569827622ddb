/*
 * Opens the address edit screen with null for the address and the list adapter's addrTypes, so the
 * editor gets the same type names the list uses.
 */
package mall.app.ui.activity.user;

import android.view.View;

import com.dranefen.mall.activity.user.AddrEditActivity;
import com.dranefen.mall.activity.user.AddrListActivity;

/**
 * 新增地址：打开编辑页，带上接口给出的地址类型
 */
public class AddAddrClickListener implements View.OnClickListener {

    public AddrListActivity activity;

    public AddAddrClickListener(AddrListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(AddrEditActivity.getLaunchIntent(activity, null, activity.addrAdapter.addrTypes));
    }
}
