/*
 * Handles the result of submitting comments: it hides progress, then on success shows a toast,
 * posts refresh events and closes the page; on failure it shows the server's message.
 */
package support.mall.app.ui.order;

import support.common.core.base.util.ActListParser;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.CmtAddActivity;
import com.dranefen.mall.http.bean.AddCmtRes;

/**
 * 评价页面：提交评价回调，成功后通知订单详情(2021)和订单列表(2020)刷新并关闭页面
 */
public class AddCmtSubmitListener implements HttpListener {
    public CmtAddActivity activity;

    public AddCmtSubmitListener(CmtAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object response) {
        AddCmtRes res = (AddCmtRes) response;
        activity.dismissProgressing();
        if (res.isSuccess()) {
            ActListParser.showToast(activity, "评价成功");
            EventBusUtils.post(2021);
            // Unlike the bare 2021 event, 2020 carries two integers read from resources: the all
            // order type and the to-be-commented order type.
            EventBusUtils.post(2020, activity.getResources().getInteger(R.integer.conf_order_type_all),
                    activity.getResources().getInteger(R.integer.conf_order_type_to_be_cmt));
            activity.finish();
        } else {
            ActListParser.showToast(activity, res.getRetMsg());
        }
    }
}
