/*
 * Same flow as QueryRes, but the status is numeric. A status of 1 runs the subclass's parseJson
 * and sets ERR_OK, any other number sets ERR_RESPONSE_RETURN, and info becomes the message.
 */
package lib.app.core.http;

import android.content.Context;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.http.AbsRes;
import com.weldera.andfk.app.http.HttpConstants;
import com.weldera.andfk.app.http.JsonUtils;
import com.weldera.andfk.core.util.LogUtils;

import org.json.JSONObject;

/**
 * 短信验证码响应基类（index.php），响应格式：{"status":1,"info":"...","data":...}，status 1 成功
 */
public abstract class SmsRes extends AbsRes {
    public int status;
    public String info;

    @Override
    public void parseResult(Context context, String result) {
        if (httpStatusCode < 200 || httpStatusCode >= 300) {
            super.parseResult(context, result);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws when status is missing or not numeric, and that lands in the catch as
            // a parse error with the localized message. A status of 0 or 2 is a returned error
            // instead.
            status = json.getInt("status");
            info = JsonUtils.getString(json, "info");
            if (status == 1) {
                parseJson(json);
                setRetCode(HttpConstants.ERR_OK);
            } else {
                setRetCode(HttpConstants.ERR_RESPONSE_RETURN);
            }
            setRetMsg(info);
        } catch (Exception e) {
            LogUtils.e(e);
            setRetCode(HttpConstants.ERR_RESPONSE_PARSE);
            setRetMsg(context.getString(R.string.fk_server_error_response_parse));
        }
    }
}
