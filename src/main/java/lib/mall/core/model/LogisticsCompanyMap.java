/*
 * Holds a list of courier companies. Each company is parsed from a JSON object into its code and
 * name through the IRes parseJson method. Both the list holder and its entries implement
 * Serializable, so they can travel by Java serialization.
 */
package lib.mall.core.model;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快递公司列表（assets/models/logistics_list.json）：快递公司代码对应名称
 */
public class LogisticsCompanyMap implements Serializable {
    public static final long serialVersionUID = 1L;

    public ArrayList<Company> companyList = new ArrayList<>();

    public static class Company implements IRes, Serializable {
        public static final long serialVersionUID = 1L;

        public String code;
        public String name;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            code = JsonUtils.getString(json, "code");
            name = JsonUtils.getString(json, "name");
        }
    }
}
