/*
 * Holds a request's headers, text parameters and file parameters as ordered lists of entries,
 * which OkHttpProxy reads to build each kind of request.
 */
package com.weldera.andfk.core.net.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP 请求数据：请求头、文本参数、文件参数（同名参数可重复，按加入顺序发送）
 */
public class HttpData {
    /**
     * Every request builder sends all headers and all texts; files are sent only by
     * createMultipartPostRequest.
     */
    public List<Map.Entry<String, String>> headers = new ArrayList<>();
    public List<Map.Entry<String, String>> texts = new ArrayList<>();
    public List<Map.Entry<String, File>> files = new ArrayList<>();

    public void addHeader(String key, String value) {
        headers.add(new AbstractMap.SimpleEntry<>(key, value));
    }

    public void addText(String key, String value) {
        texts.add(new AbstractMap.SimpleEntry<>(key, value));
    }

    public void addFile(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
    }
}
