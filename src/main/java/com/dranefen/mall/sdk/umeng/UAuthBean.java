/*
 * Holds the result of a third-party login, copied from a string map, with one factory per
 * platform's key set. The QQ and WeChat factories read the same keys and build location from
 * "province" plus "city"; the Sina factory reads "location" directly. A missing key leaves its
 * field null.
 */
package com.dranefen.mall.sdk.umeng;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

public class UAuthBean implements Serializable {

    /**
     * A fixed id keeps previously serialized instances readable; changing it makes their
     * deserialization fail.
     */
    public static final long serialVersionUID = 1L;
    /*Auth授权唯一标识*/
    public String uid;
    /*Auth授权凭证*/
    public String accessToken;
    /*授权过期时间*/
    public String expiration;
    /*授权昵称*/
    public String name;
    /*授权头像*/
    public String iconurl;
    /*性别*/
    public String gender;
    /*地区*/
    public String location;

    public static UAuthBean fromQQ(Map<String, String> data) {
        UAuthBean info = new UAuthBean();
        info.uid = data.get("uid");
        info.accessToken = data.get("accessToken");
        info.expiration = data.get("expiration");
        info.name = data.get("name");
        info.iconurl = data.get("iconurl");
        info.gender = data.get("gender");
        // The parts are joined with no separator, so "A" and "B" give "AB". A missing part becomes
        // the text "null", for example "nullB".
        info.location = data.get("province") + data.get("city");
        return info;
    }

    /**
     * Same mapping as fromQQ, key for key.
     */
    public static UAuthBean fromWX(Map<String, String> data) {
        UAuthBean info = new UAuthBean();
        info.uid = data.get("uid");
        info.accessToken = data.get("accessToken");
        info.expiration = data.get("expiration");
        info.name = data.get("name");
        info.iconurl = data.get("iconurl");
        info.gender = data.get("gender");
        info.location = data.get("province") + data.get("city");
        return info;
    }

    /**
     * Differs from the other factories only in reading location as a single key.
     */
    public static UAuthBean fromSina(Map<String, String> data) {
        UAuthBean info = new UAuthBean();
        info.uid = data.get("uid");
        info.accessToken = data.get("accessToken");
        info.expiration = data.get("expiration");
        info.name = data.get("name");
        info.iconurl = data.get("iconurl");
        info.gender = data.get("gender");
        info.location = data.get("location");
        return info;
    }

    @NonNull
    @Override
    public String toString() {
        // One field per line, with the access token included as is.
        return  "uid=" + uid +
                "\naccessToken=" + accessToken +
                "\nexpiration=" + expiration +
                "\nname=" + name +
                "\niconurl=" + iconurl +
                "\ngender=" + gender +
                "\nlocation=" + location;
    }

}
