/*
 * Holds the upload reply. parseJson fills the pre-allocated Data, whose only value is the url of
 * the uploaded image.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 上传图片-HTTP返回
 */
public class UploadImageRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Created eagerly and filled in place, so callers can read data.url without a null check on
     * data.
     */
    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json,"data",data);
    }
    public static class Data implements IRes,Serializable{

        public static final long serialVersionUID=1L;

        /**
         * 返回图片url
         */
        public String url;

        @Override
        public void parseJson(JSONObject json) throws Exception {
               // url is read as a string exactly as returned.
               this.url=JsonUtils.getString(json,"url");
        }
    }
}
