/*
 * Turns a 2xx reply into a result code and message. A status of "200" hands the whole JSON object
 * to the subclass's parseJson, any other status marks a returned error, and unreadable JSON marks
 * a parse error. Non-2xx replies use AbsRes's own handling.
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
 * 物流查询响应基类，快递查询格式：{"status":"200","message":"ok","nu":...,"com":...,"state":...,"data":[...]}，
 * status 200 成功（子类 parseJson 读取整个响应）
 */
public abstract class QueryRes extends AbsRes {
    public String status;
    public String message;

    @Override
    public void parseResult(Context context, String result) {
        if (httpStatusCode < 200 || httpStatusCode >= 300) {
            super.parseResult(context, result);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            status = JsonUtils.getString(json, "status");
            message = JsonUtils.getString(json, "message");
            // Status is compared as the string "200". parseJson runs before ERR_OK is set, so if
            // subclass parsing throws, the catch reports a parse error instead of success.
            if ("200".equals(status)) {
                parseJson(json);
                setRetCode(HttpConstants.ERR_OK);
            } else {
                setRetCode(HttpConstants.ERR_RESPONSE_RETURN);
            }
            // The server's message becomes the result message in both outcomes.
            setRetMsg(message);
        } catch (Exception e) {
            LogUtils.e(e);
            setRetCode(HttpConstants.ERR_RESPONSE_PARSE);
            setRetMsg(context.getString(R.string.fk_server_error_response_parse));
        }
    }
}
