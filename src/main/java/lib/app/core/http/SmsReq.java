/*
 * Abstract request type that only narrows BaseReq's response parameter to subclasses of SmsRes.
 */
package lib.app.core.http;

import android.content.Context;

import mall.core.app.http.BaseReq;

/**
 * 短信验证码请求基类（index.php，响应见 SmsRes）
 */
public abstract class SmsReq<T extends SmsRes> extends BaseReq<T> {
    public SmsReq(Context context) {
        super(context);
    }
}
