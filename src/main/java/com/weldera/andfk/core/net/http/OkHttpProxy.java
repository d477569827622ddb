/*
 * Builds OkHttp requests from an HttpData in four forms, a query-string GET, a url-encoded form
 * POST, a multipart POST and a JSON POST, and executes them synchronously. initClient must run
 * before syncRequest, since client stays null until then, and it reads config at that moment.
 * encoding drives the URL encoding of query parameters, the form and JSON body charsets, and the
 * fallback charset for reading responses. Each builder starts from newBuilder, so every request
 * carries all headers.
 */
package com.weldera.andfk.core.net.http;

import com.weldera.andfk.core.net.exception.NetRequestException;
import com.weldera.andfk.core.net.exception.NetResponseException;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 代理：按 HttpData 构造各种请求并同步执行
 */
public class OkHttpProxy {
    public OkHttpConfig config = OkHttpConfig.getDefault();
    public String encoding = "UTF-8";
    /**
     * Built by initClient; calling setConfig later does not rebuild it.
     */
    public OkHttpClient client;

    public void setConfig(OkHttpConfig config) {
        this.config = config;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * 按当前配置创建客户端
     */
    public void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectionTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
        if (config.dns != null) {
            builder.dns(config.dns);
        }
        client = builder.build();
    }

    private Request.Builder newBuilder(HttpData data) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : data.headers) {
            // addHeader keeps earlier values, so repeated keys produce repeated header lines.
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * 文本参数拼接到 URL 的查询串
     */
    public Request createGetRequest(String url, HttpData data) throws IOException {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; any query parameters
        // already in url are kept, and the texts are appended after them.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> text : data.texts) {
            // Keys and values are encoded here with URLEncoder, which writes spaces as +, and are
            // added as already encoded so OkHttp does not encode them again. An unknown encoding
            // name throws UnsupportedEncodingException, which is the IOException this method
            // declares.
            urlBuilder.addEncodedQueryParameter(URLEncoder.encode(text.getKey(), encoding),
                    URLEncoder.encode(text.getValue(), encoding));
        }
        return newBuilder(data).url(urlBuilder.build()).get().build();
    }

    /**
     * application/x-www-form-urlencoded 包体
     */
    public Request createPostRequest(String url, HttpData data) {
        // Charset.forName throws for an unknown encoding name.
        FormBody.Builder body = new FormBody.Builder(Charset.forName(encoding));
        for (Map.Entry<String, String> text : data.texts) {
            body.add(text.getKey(), text.getValue());
        }
        return newBuilder(data).url(url).post(body.build()).build();
    }

    /**
     * multipart/form-data 包体，文本与文件参数
     */
    public Request createMultipartPostRequest(String url, HttpData data) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> text : data.texts) {
            body.addFormDataPart(text.getKey(), text.getValue());
        }
        for (Map.Entry<String, File> file : data.files) {
            // Each file part uses the file's own name as its filename and application/octet-stream
            // as its type; all text parts come before the file parts.
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), file.getValue()));
        }
        return newBuilder(data).url(url).post(body.build()).build();
    }

    /**
     * 文本参数组成 JSON 对象作为包体
     */
    public Request createJsonBodyPostRequest(String url, HttpData data) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> text : data.texts) {
            // JSONObject.put replaces an existing key, so for repeated text keys only the last
            // value is sent, and every value is sent as a string.
            json.put(text.getKey(), text.getValue());
        }
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=" + encoding),
                json.toString().getBytes(encoding));
        return newBuilder(data).url(url).post(body).build();
    }

    public Response syncRequest(Request request) throws NetRequestException {
        try {
            // Blocks until the response headers arrive; any HTTP status, including error statuses,
            // comes back as a Response rather than as an exception.
            return client.newCall(request).execute();
        } catch (IOException e) {
            throw new NetRequestException(e);
        }
    }

    /**
     * 按响应声明的字符集（未声明时按 encoding）读出包体
     */
    public String getResponseString(Response response) throws NetResponseException {
        try {
            MediaType type = response.body().contentType();
            Charset charset = type == null ? null : type.charset();
            // bytes() loads the whole body into memory before decoding.
            return new String(response.body().bytes(), charset != null ? charset : Charset.forName(encoding));
        } catch (IOException e) {
            throw new NetResponseException(e);
        }
    }
}
