package com.weldera.andfk.app.http;

import com.weldera.andfk.app.FKAPI;
import com.weldera.andfk.app.R;
import com.weldera.andfk.app.util.ReflectUtils;

import java.net.HttpURLConnection;

/**
 * 抽象 Http 请求工厂
 */
public abstract class AbsHttpFactory {
    /**
     * 同步发起 HTTP 请求，返回响应
     *
     * @param req 请求实体
     * @return 响应实体
     */
    public abstract <T extends AbsRes> T doRequest(AbsReq<T> req);

    /**
     * 异步发起 HTTP 请求，返回响应
     *
     * @param req      请求实体
     * @param listener 异步回调
     * @return 异步任务，可进行取消
     */
    public <T extends AbsRes> HttpTask asyncRequest(AbsReq<T> req, HttpListener<T> listener) {
        // The task starts at once, so the caller gets a handle it can cancel while the request is
        // still running.
        HttpTask task = new HttpTask(this, req, listener);
        task.executeTask();
        return task;
    }

    /**
     * 同步发起 HTTP 请求，返回响应
     *
     * @param req 请求实体
     * @return 响应实体
     */
    public <T extends AbsRes> T syncRequest(AbsReq<T> req) {
        // Authorization is checked before any network work, so an unauthorized app never reaches
        // doRequest.
        T res = verifyRequest(req);
        if (res != null) {
            return res;
        }
        return doRequest(req);
    }

    /**
     * Returns null when the request may proceed, otherwise a ready-made failure response with HTTP
     * 400 and ERR_REQUEST.
     */
    public final <T extends AbsRes> T verifyRequest(AbsReq<T> req) {
        // 请求授权
        if (!FKAPI.getInstance(req.getContext()).isAuthorized()) {
            // The response type must be instantiable by reflection, or there is nothing to fill in
            // here.
            T res = ReflectUtils.newInstance(req.getResType());
            res.setHttpStatusCode(HttpURLConnection.HTTP_BAD_REQUEST);
            res.setRetCode(HttpConstants.ERR_REQUEST);
            res.setRetMsg(req.getContext().getString(R.string.fk_server_error_request));
            return res;
        }
        return null;
    }
}
