/*
 * Builds the image-upload request. It sends the File in a single body field named file using a
 * multipart POST, and the reply is parsed into UploadImageRes to obtain the image url.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.File;
import java.io.Serializable;

/**
 * 上传图片-请求
 */
public class UploadImageReq extends BaseReq<UploadImageRes> implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * 上传的文件
     */
    public File file;

    public UploadImageReq(Context context) {
        super(context);
    }

    @Override
    public Class<UploadImageRes> getResType() {
        return UploadImageRes.class;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.MULTIPART_POST;
    }

    @Override
    public String getUrl() {
        return getHost() + "/a20200321/json/upload.php?is_new=1";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();
        // The File object itself is added, not its path or contents, so it must be set and point
        // at the image before the body is built.
        HttpDataUtils.addData(data, "file", file);
        return data;
    }
}
