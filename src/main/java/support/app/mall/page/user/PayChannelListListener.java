/*
 * Handles the payment channel query on the fund account page. The loading state always ends. On
 * success it stores the response on the activity, shows the amount options from the earlier stored
 * optListRes, and then shows the channels.
 */
package support.app.mall.page.user;

import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.user.FundAcctActivity;
import com.dranefen.mall.http.bean.QueryPayChannelListRes;

/**
 * 充值通道列表：成功后显示余额、金额列表和通道
 */
public class PayChannelListListener implements HttpListener<QueryPayChannelListRes> {

    public FundAcctActivity activity;

    public PayChannelListListener(FundAcctActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(QueryPayChannelListRes res) {
        activity.completeLoading(res);
        if (res.isSuccess()) {
            activity.payChannelListRes = res;
            FundAcctActivity.showOptList(activity, activity.optListRes);
            FundAcctActivity.showPayChannelList(activity, res);
        }
    }
}
