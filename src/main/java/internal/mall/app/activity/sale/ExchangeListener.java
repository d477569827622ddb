/*
 * Handles the reply to a points exchange. The progress indicator is hidden first. On success, a
 * success message is shown, event 2060 is posted and the product screen is closed. On failure, the
 * server's message is shown and the screen stays open.
 */
package internal.mall.app.activity.sale;

import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpListener;
import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.http.bean.ExchangeProductByPtsRes;

import internal.support.common.ext.util.ActListParser;

/**
 * 兑换结果：成功通知积分已变（2060）并关闭本页；失败显示原因
 */
public class ExchangeListener implements HttpListener<ExchangeProductByPtsRes> {
    public PtsProductActivity activity;

    public ExchangeListener(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(ExchangeProductByPtsRes res) {
        activity.dismissProgressing();
        if (res.isSuccess()) {
            ActListParser.showMessage(activity, "兑换成功");
            EventBusUtils.post(2060);
            activity.finish();
        } else {
            ActListParser.showMessage(activity, res.getRetMsg());
        }
    }
}
