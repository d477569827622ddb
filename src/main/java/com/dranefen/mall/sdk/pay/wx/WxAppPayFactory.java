/*
 * Starts a WeChat app payment from a JSON order and reports results through the event bus. pay
 * copies the order fields into a PayReq, stores it with the callback, and sends it from a new
 * thread, posting event 1022 if sending fails. onEvent is registered by init and runs on the main
 * thread. It maps 1020, 1021 and 1022 to onSuccess, onCancel and onFailure, and release
 * unregisters it.
 */
package com.dranefen.mall.sdk.pay.wx;

import android.app.Activity;

import lib.app.core.sdk.pay.PayCallback;
import lib.app.core.sdk.pay.PayFactory;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.core.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WxAppPayFactory implements PayFactory {
	public PayReq payRequest;
	public PayCallback callback;

	@Override
	public void pay(final Activity activity, String orderInfo, PayCallback callback) {
		LogUtils.d("wxpay orderInfo " + orderInfo);
		PayReq req = new PayReq();
		try {
			JSONObject json = new JSONObject(orderInfo);
			// optString does not throw on a missing key, so only malformed JSON reaches the catch
			// block.
			req.appId = json.optString("appid");
			req.partnerId = json.optString("mch_id");
			req.prepayId = json.optString("prepay_id");
			req.nonceStr = json.optString("nonce_str");
			req.timeStamp = json.optString("timestamp");
			req.packageValue = "Sign=WXPay";
			req.sign = json.optString("sign");
		} catch (JSONException e) {
			LogUtils.e(e);
		}
		this.payRequest = req;
		this.callback = callback;

		new Thread(new Runnable() {
			@Override
			public void run() {
				final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
				// 调起微信支付
				boolean ok = msgApi.sendReq(payRequest);
				if (!ok) {
					EventBusUtils.post(1022, "调用SDK错误");
				}
			}
		}).start();
	}

	@Override
	public void init() {
		EventBusUtils.register(this);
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
				// The first object is the failure text posted with event 1022, such as the one
				// sent when sendReq returns false.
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
