/*
 * Turns the pre-submit order reply into a tree of plain objects. parseJson hands the data object
 * to Data, which fills the delivery address, the total and one list entry per store. Each store
 * entry holds its gift lines, usable coupons, cart lines and money figures, and each cart line
 * holds a further list of discount tiers. Every level fills containers created with the object and
 * ignores any return value from JsonUtils, so those instances are what callers read.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class PresubmitOrderRes extends BaseRes implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * parseJson only passes this to parseToObject and never reassigns it, so the field is never
	 * null.
	 */
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}


/**************************************************返回总的json里面的data*******************************************/
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		/**
		 * Kept as a string, unlike the per-store subtotal_money and postage doubles, so any
		 * arithmetic on it needs a parse first.
		 */
		public String total_money;
		public UserAddress userAddress = new UserAddress();
		/**
		 * Elements are the nested Data.List class, not java.util.List. Inside Data the simple name
		 * List resolves to the nested type, which is also what List.class means in parseJson.
		 */
		public ArrayList<Data.List> list = new ArrayList<Data.List>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToObject(json, "userAddress", userAddress);
			this.total_money = JsonUtils.getString(json, "total_money");
			JsonUtils.parseToList(json, "list", list, List.class);
		}
		
		
	/***************************************************收货地址*******************************************************/
		public static class UserAddress implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			/**
			 * Every address field is read as a string, including the postal code and phone number.
			 */
			public String id;//地址id
			public String address;//地址详细地址
			public String xclass_zh;//地址区域
			public String xname;//收货人姓名
			public String mob;//收货人手机号
			public String number;//邮编
			@Override
			public void parseJson(JSONObject json) throws Exception {
				this.id = JsonUtils.getString(json, "id");
				this.address = JsonUtils.getString(json, "address");
				this.xclass_zh = JsonUtils.getString(json, "xclass_zh");
				this.xname = JsonUtils.getString(json, "xname");
				this.mob = JsonUtils.getString(json, "mob");
				this.number = JsonUtils.getString(json, "number");
			}
		}
		
	/*************************************************商品列表*********************************************************/
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			/**
			 * One store's block of the order: store_id and sname identify the store, and the other
			 * fields carry its gift lines, coupons, cart lines and amounts.
			 */
			public String store_id;//所属门店id
			public String sname;//门店名称
			public ArrayList<List.DataProGiving> data_pro_giving = new ArrayList<List.DataProGiving>();//赠品
			public String logo;//logo
			/**
			 * Filled by parseToBaseTypeList because this array holds plain values rather than
			 * objects, unlike the other lists here.
			 */
			public ArrayList<String> use_yhj_lopro_id = new ArrayList<String>();//使用优惠券的商品FxProductShop ID,店铺有优惠券的时候传这个(多个商品同一个ID)
			public ArrayList<List.Data2> data = new ArrayList<List.Data2>();//购物车数据下相同商品
			/**
			 * Read from its own key rather than counted from coupo_list, so it can differ from
			 * coupo_list.size() when the two keys disagree.
			 */
			public int coupo_count;//优惠券可以使用数量
			public ArrayList<List.Coupo> coupo_list = new ArrayList<List.Coupo>();//优惠券列表
			/**
			 * These amounts are doubles, so sums can show binary rounding: 0.1 plus 0.2 gives
			 * 0.30000000000000004, and values need formatting before display.
			 */
			public double subtotal_money;//商品总金额
			public double postage;//运费
			public int lopro_number;//商品数
			@Override
			public void parseJson(JSONObject json) throws Exception {
				this.store_id = JsonUtils.getString(json, "store_id");
				this.sname = JsonUtils.getString(json, "sname");
				// Each element of the data_pro_giving array is read into a DataProGiving, just as
				// data and coupo_list use Data2 and Coupo.
				JsonUtils.parseToList(json, "data_pro_giving", data_pro_giving, DataProGiving.class);
				this.logo = JsonUtils.getString(json, "logo");
				JsonUtils.parseToBaseTypeList(json, "use_yhj_lopro_id", use_yhj_lopro_id);
				JsonUtils.parseToList(json, "data", data, Data2.class);
				this.coupo_count = JsonUtils.getInt(json, "coupo_count");
				JsonUtils.parseToList(json, "coupo_list", coupo_list, Coupo.class);
				this.subtotal_money = JsonUtils.getDouble(json, "subtotal_money");
				this.postage = JsonUtils.getDouble(json, "postage");
				this.lopro_number = JsonUtils.getInt(json, "lopro_number");
			}
			
			
	/**************************************************赠品**********************************************************/
			public static class DataProGiving implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				/**
				 * A gift line for this store. It shares the id, lopro_id, count, price, title,
				 * xmimg and xtype keys with Data2, but adds pro_giving_id and has no type field
				 * and no nested tiers.
				 */
				public String id;//赠品匹配id
				public String lopro_id;//门店商品id
				public int count;//购买数量
				public double price;//单价
				public String title;//商品标题
				public String xmimg;//封面图
				public String xtype;//商品类型(1优惠-不是普通商品)
				public String pro_giving_id;//赠品id
				@Override
				public void parseJson(JSONObject json) throws Exception {
					this.id = JsonUtils.getString(json, "id");
					this.lopro_id = JsonUtils.getString(json, "lopro_id");
					this.count = JsonUtils.getInt(json, "count");
					this.price = JsonUtils.getDouble(json, "price");
					this.title = JsonUtils.getString(json, "title");
					this.xmimg = JsonUtils.getString(json, "xmimg");
					this.xtype = JsonUtils.getString(json, "xtype");
					this.pro_giving_id = JsonUtils.getString(json, "pro_giving_id");
				}
				
			}
			
			
	/**************************************************优惠券（data.list[i].coupo_list[i]）**************************************************************/
			public static class Coupo implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				/**
				 * One coupon usable in this store. All four times are kept as strings as received,
				 * with startime/endtime and stime/etime read from separate keys.
				 */
				public String id;//优惠券ID
				public String startime;//开始时间
				public String endtime;//结束时间
				public String xtype;//模板代码
				public String ctype;//优惠券类型1-全场通用，2-平台通用，3-门店通用，4-指定商品
				public String cname;//优惠券名称
				public double cvalue;//金额比例(如果是内容是金额，需要加上标志￥，如果是比例，需要加上标志%，这里已经组合了，直接显示即可)
				public String stime;//使用开始时间
				public String etime;//使用结束时间
				public String rcondition;//优惠券使用条件
				public String sname;//门店名称
				@Override
				public void parseJson(JSONObject json) throws Exception {
					this.id = JsonUtils.getString(json, "id");
					this.startime = JsonUtils.getString(json, "startime");
					this.endtime = JsonUtils.getString(json, "endtime");
					this.xtype = JsonUtils.getString(json, "xtype");
					this.ctype = JsonUtils.getString(json, "ctype");
					this.cname = JsonUtils.getString(json, "cname");
					this.cvalue = JsonUtils.getDouble(json, "cvalue");
					this.stime = JsonUtils.getString(json, "stime");
					this.etime = JsonUtils.getString(json, "etime");
					this.rcondition = JsonUtils.getString(json, "rcondition");
					this.sname = JsonUtils.getString(json, "sname");
				}
				
			}
			
			
	/***************************************************商品列表2**************************************************************/	
			public static class Data2 implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				/**
				 * One cart line of the store. Its data list is always read into Data3 tiers,
				 * whatever value type holds.
				 */
				public String id;//商品id
				public String lopro_id;//购物表id
				public int count;//购买数量
				public double price;//单价
				public String title;//商品标题
				public String xmimg;//封面图
				public String xtype;//商品类型(1优惠-不是普通商品)
				/**
				 * An int from its own key, while xtype is a string from a different key; nothing
				 * in this code links the two.
				 */
				public int type;//商品类型：1默认 2买立减
				public ArrayList<Data2.Data3> data = new ArrayList<Data2.Data3>();//商品列表
				@Override
				public void parseJson(JSONObject json) throws Exception {
					this.id = JsonUtils.getString(json, "id");
					this.lopro_id = JsonUtils.getString(json, "lopro_id");
					this.count = JsonUtils.getInt(json, "count");
					this.price = JsonUtils.getDouble(json, "price");
					this.title = JsonUtils.getString(json, "title");
					this.xmimg = JsonUtils.getString(json, "xmimg");
					this.xtype = JsonUtils.getString(json, "xtype");
					this.type = JsonUtils.getInt(json, "type");
					JsonUtils.parseToList(json, "data", data, Data3.class);
				}
				
		/***************************************************商品列表3**************************************************************/	
				public static class Data3 implements IRes, Serializable {
					public static final long serialVersionUID = 1L;
					/**
					 * One discount tier: num items, each at lopro_price; for example num 3 at 9.9
					 * covers three units at that price.
					 */
					public double lopro_price;//优惠价格
					public String lopro_title;//优惠商品标题
					public String lopro_xming;//优惠商品图片
					public int num;//优惠价格下的数量
					@Override
					public void parseJson(JSONObject json) throws Exception {
						this.lopro_price = JsonUtils.getDouble(json, "lopro_price");
						this.lopro_title = JsonUtils.getString(json, "lopro_title");
						this.lopro_xming = JsonUtils.getString(json, "lopro_xming");
						this.num = JsonUtils.getInt(json, "num");
					}
				}
				
			}
			
		}
		
	}

}
