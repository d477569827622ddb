/*
 * Handles the reply to saving a new address from the edit screen. Progress is hidden first.
 * Success posts event 2030 and closes the screen without a toast. Failure keeps the screen open
 * and shows the server's message.
 */
package mall.app.ui.activity.user;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.AddrEditActivity;
import com.dranefen.mall.http.bean.AddAddrRes;

/**
 * 新增地址结果：成功后通知地址列表刷新（2030）并关闭编辑页，失败提示原因
 */
public class AddAddrCallback implements HttpListener<AddAddrRes> {

    public AddrEditActivity activity;

    public AddAddrCallback(AddrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(AddAddrRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            EventBusUtils.post(2030);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
