/*
 * Base for mall API responses. It parses the common envelope and sets the result code and message
 * for callers. Subclasses read data in parseJson only when code is 0. Login-expired and kicked
 * codes are broadcast as events after parsing.
 */
package mall.core.app.http;

import android.content.Context;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.http.HttpConstants;
import com.weldera.andfk.app.http.JsonUtils;
import com.weldera.andfk.core.util.LogUtils;

import org.json.JSONObject;

/**
 * 商城 API 响应基类，响应格式：{"code":0,"msg":"...","data":...}
 * <p>code 0 成功（由子类 parseJson 读取 data），其他为失败（msg 即 getRetMsg()）；
 * 1001 登录过期、1000 账号在别处登录时发送同号的 EventBus 事件</p>
 */
public abstract class BaseRes extends AbsRes {
    public static final int CODE_OK = 0;
    public static final int CODE_LOGIN_KICKED = 1000;
    public static final int CODE_LOGIN_EXPIRED = 1001;

    /**
     * 服务器返回码与信息
     */
    public int code;
    public String msg;

    @Override
    public void parseResult(Context context, String result) {
        // Non-2xx replies fall back to AbsRes handling, which never reads the envelope or posts
        // events.
        if (httpStatusCode < 200 || httpStatusCode >= 300) {
            super.parseResult(context, result);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing or non-integer code throws, so the reply lands in the parse-error branch.
            code = json.getInt("code");
            msg = JsonUtils.getString(json, "msg");
            if (code == CODE_OK) {
                // If parseJson throws, the catch marks a parse error and no login event is posted.
                parseJson(json);
                setRetCode(HttpConstants.ERR_OK);
            } else {
                setRetCode(HttpConstants.ERR_RESPONSE_RETURN);
            }
            // The server message becomes the result message for success and failure alike.
            setRetMsg(msg);
        } catch (Exception e) {
            LogUtils.e(e);
            setRetCode(HttpConstants.ERR_RESPONSE_PARSE);
            setRetMsg(context.getString(R.string.fk_server_error_response_parse));
            return;
        }
        // Reached only when the JSON parsed; the event carries the raw code, 1000 or 1001.
        if (code == CODE_LOGIN_EXPIRED || code == CODE_LOGIN_KICKED) {
            EventBusUtils.post(code);
        }
    }
}
