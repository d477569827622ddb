/*
 * Fills a response from parsed JSON; any exception counts as a parse failure.
 */
package com.weldera.andfk.app.http;

import org.json.JSONObject;

/**
 * 可由 JSON 对象填充的响应数据
 */
public interface IRes {
    void parseJson(JSONObject jData) throws Exception;
}
