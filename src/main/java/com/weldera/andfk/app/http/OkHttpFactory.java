/*
 * Sends requests through OkHttp and builds a configured proxy for each call from the request's
 * timeouts and encoding. On a completed exchange the response object of the request's type stores
 * the status code and the parsed body. When the request or response fails, the failure is mapped
 * to a negative return code and a message from string resources instead of being thrown.
 */
package com.weldera.andfk.app.http;

import android.content.Context;

import com.weldera.andfk.app.R;
import com.weldera.andfk.app.util.ReflectUtils;
import com.weldera.andfk.core.net.exception.NetRequestException;
import com.weldera.andfk.core.net.exception.NetResponseException;
import com.weldera.andfk.core.net.http.HttpData;
import com.weldera.andfk.core.net.http.OkHttpConfig;
import com.weldera.andfk.core.net.http.OkHttpProxy;
import com.weldera.andfk.core.util.LogUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * This is one shared instance; each request gets its own config and proxy, so requests running at
 * the same time keep their own timeouts and encoding.
 */
public class OkHttpFactory extends AbsHttpFactory {
    /**
     * getInstance sets this field lazily; because it is public and static, whatever is assigned
     * here is the factory that HttpUtils uses.
     */
    public static OkHttpFactory instance;

    public OkHttpConfig config = OkHttpConfig.getDefault();
    public OkHttpProxy proxy;

    private OkHttpProxy prepareProxy(AbsReq<?> req) {
        // Each request starts from a fresh default config with its own connection timeout, and the
        // socket timeout is used for both writes and reads.
        OkHttpConfig reqConfig = OkHttpConfig.getDefault().setConnectionTimeout(req.getConnectionTimeout())
                .setWriteTimeout(req.getSocketTimeout())
                .setReadTimeout(req.getSocketTimeout());
        // The shared proxy is only tested for null here, so the DNS resource flag is read once, on
        // the first request, and its effect stays on the shared config.
        if (proxy == null) {
            proxy = new OkHttpProxy();
            if (req.getContext().getResources().getBoolean(R.bool.fk_enable_dns)) {
                // 启用DNS
                config.setDns(new QiniuDns());
            }
        }
        OkHttpProxy reqProxy = new OkHttpProxy();
        // Whatever config.dns holds is copied into every per-request config, so a DNS resolver
        // installed on the first request applies to all later ones.
        reqProxy.setConfig(reqConfig.setDns(config.dns));
        reqProxy.setEncoding(req.getEncoding());
        reqProxy.initClient();
        return reqProxy;
    }

    /**
     * Creation is synchronized on the class, so concurrent first calls build only one instance.
     */
    public static OkHttpFactory getInstance() {
        synchronized (OkHttpFactory.class) {
            if (instance == null) {
                instance = new OkHttpFactory();
            }
        }
        return instance;
    }

    @Override
    public <T extends AbsRes> T doRequest(AbsReq<T> req) {
        OkHttpProxy proxy = prepareProxy(req);
        final Context context = req.getContext();
        final String url = req.getUrl();
        T res = ReflectUtils.newInstance(req.getResType());
        Response response = null;
        try {
            HttpData data = req.toHttpData();
            Request request = null;
            switch (req.getMethod()) {
                case GET:
                    request = proxy.createGetRequest(url, data);
                    break;
                case POST:
                    request = proxy.createPostRequest(url, data);
                    break;
                case MULTIPART_POST:
                    request = proxy.createMultipartPostRequest(url, data);
                    break;
                case JSON_BODY:
                    request = proxy.createJsonBodyPostRequest(url, data);
                    break;
            }
            response = proxy.syncRequest(request);
            // The HTTP status is recorded before the body is parsed, so a response whose parsing
            // fails still reports its status code.
            res.setHttpStatusCode(response.code());
            res.parseResult(context, proxy.getResponseString(response));
        } catch (NetRequestException e) {
            LogUtils.e(e);
            res.setRetCode(HttpConstants.ERR_CONNECT);
            res.setRetMsg(context.getString(R.string.fk_server_error_connect));
        } catch (NetResponseException e) {
            LogUtils.e(e);
            res.setRetCode(HttpConstants.ERR_RESPONSE);
            res.setRetMsg(context.getString(R.string.fk_server_error_response));
        } catch (Exception e) {
            LogUtils.e(e);
            res.setRetCode(HttpConstants.ERR_REQUEST);
            res.setRetMsg(context.getString(R.string.fk_server_error_request));
        } finally {
            // The response is closed on every path so its connection is released; it stays null if
            // sending failed before a response existed.
            if (response != null) {
                response.close();
            }
        }
        return res;
    }
}
