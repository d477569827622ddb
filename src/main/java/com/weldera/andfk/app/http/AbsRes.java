/*
 * Base for HTTP responses. The client sets the status code, then parseResult turns the status and
 * body into retCode and retMsg. Subclasses fill their own fields through parseJson, and isSuccess
 * compares retCode with HttpConstants.ERR_OK.
 */
package com.weldera.andfk.app.http;

import android.content.Context;

import com.weldera.andfk.app.R;
import com.weldera.andfk.core.util.LogUtils;

import org.json.JSONObject;

/**
 * HTTP 响应实体：HTTP 状态码、结果码（HttpConstants）与结果信息
 */
public abstract class AbsRes implements IRes {
    public int httpStatusCode;
    public int retCode;
    public String retMsg;

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public boolean isSuccess() {
        return retCode == HttpConstants.ERR_OK;
    }

    /**
     * 解析响应包体：非 2xx 状态为 ERR_RESPONSE，包体不是 JSON 对象或 parseJson 失败为 ERR_RESPONSE_PARSE
     */
    public void parseResult(Context context, String result) {
        // For example, 200 and 204 go on to parsing, while 302, 404 and 500 stop here without
        // reading the body.
        if (httpStatusCode < 200 || httpStatusCode >= 300) {
            setRetCode(HttpConstants.ERR_RESPONSE);
            setRetMsg(context.getString(R.string.fk_server_error_response));
            return;
        }
        try {
            // The JSONObject constructor throws for an empty body, a JSON array or non-JSON text,
            // and the catch below handles that.
            parseJson(new JSONObject(result));
            // Set only after parseJson returns. If parseJson throws partway, retCode becomes
            // ERR_RESPONSE_PARSE, but any fields it already filled stay set.
            setRetCode(HttpConstants.ERR_OK);
        } catch (Exception e) {
            LogUtils.e(e);
            setRetCode(HttpConstants.ERR_RESPONSE_PARSE);
            setRetMsg(context.getString(R.string.fk_server_error_response_parse));
        }
    }
}
