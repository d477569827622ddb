/*
 * Holds the parsed comment reply, which is nested as data, then list, then a data array. Each
 * level's parseJson passes its sub-object to the next level through JsonUtils. The reply fills
 * Data, Data fills List, and List reads count and builds one Data2 per comment. Every container
 * starts as an empty instance before parsing.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 评论列表响应结果
 */
public class QueryCmtPageListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		/**
		 * Here List is this file's nested class, not java.util.List; it wraps the count together
		 * with the comment array.
		 */
		public List list = new List();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToObject(json, "list", list);
		}
	
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public int count;// 评论总数
			/**
			 * parseToList fills this from the data array, one Data2 per element; count is read
			 * separately, so data.size() need not equal count.
			 */
			public ArrayList<Data2> data = new ArrayList<Data2>();
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				count = JsonUtils.getInt(json, "count");
				JsonUtils.parseToList(json, "data", data, Data2.class);
				
			}
			
			public static class Data2 implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				
				public String pname;
				public int star;
				public String img;
				public String xtype;
				public String desc;// 评论内容
				public Date adddate;// 评论时间
				public String nick;// 用户昵称
				public String himg;// 用户头像
				
				@Override
				public void parseJson(JSONObject json) throws Exception {
					pname = JsonUtils.getString(json, "pname");
					star = JsonUtils.getInt(json, "star");
					img = JsonUtils.getString(json, "img");
					xtype = JsonUtils.getString(json, "xtype");
					desc = JsonUtils.getString(json, "desc");
					
					// 服务器返回秒级时间戳
					long serverAdddate = JsonUtils.getLong(json, "adddate");
					// Multiplying seconds by 1000 gives the milliseconds Date expects, so
					// 1,600,000,000 becomes 1,600,000,000,000. The product is computed in long, so
					// it does not overflow at this size.
					adddate = new Date(serverAdddate * 1000);
					
					nick = JsonUtils.getString(json, "nick");
					himg = JsonUtils.getString(json, "himg");
				}
				
			}
			
		}
		
	}
}
