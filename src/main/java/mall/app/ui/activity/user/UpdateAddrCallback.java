/*
 * Handles the reply to an address update request sent from the address edit screen.
 */
package mall.app.ui.activity.user;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.user.AddrEditActivity;
import com.dranefen.mall.http.bean.UpdateAddrRes;

/**
 * 修改地址结果：成功后通知地址列表刷新（2030）并关闭编辑页，失败提示原因
 */
public class UpdateAddrCallback implements HttpListener<UpdateAddrRes> {

    public AddrEditActivity activity;

    public UpdateAddrCallback(AddrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(UpdateAddrRes res) {
        // The progress indicator is hidden first, whatever the outcome.
        activity.dismissProgressing();
        if (res.isSuccess()) {
            // Posted before finish, so the list refreshes; on failure the screen stays open with
            // the entered data.
            EventBusUtils.post(2030);
            activity.finish();
        } else {
            App.getApp(activity).showToast(res.getRetMsg());
        }
    }
}
