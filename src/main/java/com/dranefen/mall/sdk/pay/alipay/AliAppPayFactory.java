/*
 * Runs an Alipay app payment and reports the result through the event bus. pay stores the order
 * and callback, then calls payV2 on a new thread that posts event 1020, 1021 or 1022. onEvent, on
 * the main thread, turns these into onSuccess, onCancel or onFailure. init must run before pay or
 * no callback fires, and release unregisters.
 */
package com.dranefen.mall.sdk.pay.alipay;

import android.app.Activity;

import lib.app.core.sdk.pay.PayCallback;
import lib.app.core.sdk.pay.PayFactory;

import com.alipay.sdk.app.PayTask;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliAppPayFactory implements PayFactory {
	public String orderInfo;
	public PayCallback callback;

	@Override
	public void init() {
		EventBusUtils.register(this);
	}

	@Override
	public void pay(final Activity activity, String orderInfo, PayCallback callback) {
		LogUtils.d("alipay orderInfo " + orderInfo);
		this.orderInfo = orderInfo;
		this.callback = callback;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// payV2 blocks until the payment screen returns, hence the background thread; the
				// order is read from the field stored by pay.
				Map<String, String> result = alipay.payV2(AliAppPayFactory.this.orderInfo, true);
				LogUtils.d("alipay response " + result.toString());

				String resultStatus = result.get("resultStatus");
				String msg = result.get("memo");
				// With no resultStatus nothing is posted, so the callback is never called for this
				// payment.
				if (resultStatus == null) return;

				int type;
				switch (resultStatus) {
					case "9000":
						type = 1020;
						break;
					case "6001":
						type = 1021;
						break;
					default:
						// Any other status becomes a failure text of status and memo joined by a
						// bar; for example, status 4000 with memo m gives "4000|m".
						EventBusUtils.post(1022, StringUtils.format("%s|%s", resultStatus, msg));
						return;
				}

				EventBusUtils.post(type);
			}
		}).start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusMessage msg) {
		// Events that arrive before pay has stored a callback are dropped.
		if (callback == null) return;

		switch (msg.what) {
			case 1021:
				callback.onCancel();
				break;
			case 1022:
				// The first object is the failure text posted along with event 1022.
				callback.onFailure((String) msg.objs[0]);
				break;
			case 1020:
				callback.onSuccess();
				break;
		}
	}

	@Override
	public void release() {
		EventBusUtils.unregister(this);
	}
}
