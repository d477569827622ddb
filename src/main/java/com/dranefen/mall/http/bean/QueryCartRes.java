/*
 * Holds the parsed cart reply as a tree. The top-level "data" array becomes Data entries, each
 * with store_id, sname, an inner "data" array of Data2 cart lines and a "pro_giving_list" array of
 * ProGiving items. Each Data2 line can hold its own "data" array of Data3 entries. The key "data"
 * is reused at three depths, but each level's parseJson reads it only from its own JSON object, so
 * the levels never mix.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryCartRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public ArrayList<Data> data = new ArrayList<QueryCartRes.Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public String store_id; //卖场id
		public String sname; //卖场名
		public ArrayList<Data2> data = new ArrayList<QueryCartRes.Data.Data2>(); 
		public boolean has_giving_Activity; //true=有赠品活动
		public ArrayList<ProGiving> pro_giving_list = new ArrayList<ProGiving>();//赠品列表
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			store_id = JsonUtils.getString(json, "store_id");
			sname = JsonUtils.getString(json, "sname");
			JsonUtils.parseToList(json, "data", data, Data2.class);
			// Only the integer 1 sets this flag, and pro_giving_list is parsed on the next line
			// whether or not the flag is set.
			has_giving_Activity = JsonUtils.getInt(json, "has_giving_Activity") == 1;
			JsonUtils.parseToList(json, "pro_giving_list", pro_giving_list, ProGiving.class);
		}

		public static class Data2 implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String id; //购物车id
			public String lopro_id; //分销商品id
			public int type; //类型
			public boolean invalid_status; // 服务端值为2时为true
			public String invalid_msg; //不合法提示语
			public double price;
			public String title;
			public String xmimg;
			public String xtype;
			public int count;
			public int rnum;
			public String sname;
			public ArrayList<Data3> data = new ArrayList<QueryCartRes.Data.Data2.Data3>();
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				lopro_id = JsonUtils.getString(json, "lopro_id");
				count = JsonUtils.getInt(json, "count");
				rnum = JsonUtils.getInt(json, "rnum");
				price = JsonUtils.getDouble(json, "price");
				sname = JsonUtils.getString(json, "sname");
				title = JsonUtils.getString(json, "title");
				xmimg = JsonUtils.getString(json, "xmimg");
				xtype = JsonUtils.getString(json, "xtype");
				// Any other value, including 0 or 1, leaves invalid_status false, which differs
				// from the equals-1 rule the other flags use.
				invalid_status = JsonUtils.getInt(json, "invalid_status") == 2;
				invalid_msg = JsonUtils.getString(json, "invalid_msg");
				type = JsonUtils.getInt(json, "type");
				// Reads the "data" key of this cart line, not the store-level one, because json
				// here is the line's own object.
				JsonUtils.parseToList(json, "data", data, Data3.class);
			}
			
			public static class Data3 implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				
				/**
				 * price is a string here while Data2.price is a double, so comparing or summing
				 * them needs a conversion.
				 */
				public String price;
				public String title; //商品名
				public String xmimg; //商品图
				public int num; //购买数量
				public int rnum; //库存
				
				@Override
				public void parseJson(JSONObject json) throws Exception {
					price = JsonUtils.getString(json, "price");
					title = JsonUtils.getString(json, "title");
					xmimg = JsonUtils.getString(json, "xmimg");
					num = JsonUtils.getInt(json, "num");
					rnum = JsonUtils.getInt(json, "rnum");
				}
			}
		}
		
		public static class ProGiving implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String id;
			/**
			 * money stays a string while price is parsed as a double, though both come from the
			 * same JSON object.
			 */
			public String money;
			public String pro_id;
			public int num;
			public String title;
			public String xmimg;
			public double price;
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				money = JsonUtils.getString(json, "money");
				pro_id = JsonUtils.getString(json, "pro_id");
				price = JsonUtils.getDouble(json, "price");
				num = JsonUtils.getInt(json, "num");
				title = JsonUtils.getString(json, "title");
				xmimg = JsonUtils.getString(json, "xmimg");
			}
		}
	}

}
