/*
 * Holds the parsed address reply: the top-level "data" object is parsed in place into Data, which
 * fills list with List records and address with plain strings through parseToBaseTypeList. Both
 * collections are created at construction, so callers can iterate them without a null check.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryAddrListRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Parsed in place by parseToObject, so the instance created here is the one callers read
	 * afterwards.
	 */
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public ArrayList<List> list = new ArrayList<List>();
		public ArrayList<String> address = new ArrayList<String>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "list", list, List.class);
			// This array holds bare values, so it is read into strings with parseToBaseTypeList
			// rather than into IRes objects like list.
			JsonUtils.parseToBaseTypeList(json, "address", address);
		}


		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String id;
			public String address;
			public String xname;
			public boolean mr;
			public String mob;
			public int sex;
			public double longitude;
			public double latitude;
			public int xclass;
			public String number;
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				address = JsonUtils.getString(json, "address");
				xname = JsonUtils.getString(json, "xname");
				// The server sends an integer, and only 1 maps to true, so 0, 2 or any other
				// number leaves mr false.
				mr = JsonUtils.getInt(json, "mr") == 1;
				xclass = JsonUtils.getInt(json, "xclass");
				mob = JsonUtils.getString(json, "mob");
				sex = JsonUtils.getInt(json, "sex");
				number = JsonUtils.getString(json, "number");
				longitude = JsonUtils.getDouble(json, "longitude");
				latitude = JsonUtils.getDouble(json, "latitude");
			}
		}
	}
}
