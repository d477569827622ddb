/*
 * Serializable holder for an order submission: one address id plus a list of Data entries, each
 * with a comment, cart ids, store id and coupon id.
 */
package com.dranefen.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSubmitData implements Serializable {
	public static final long serialVersionUID = 1L;

	public String address_id;
	public ArrayList<Data> data;

	public static class Data implements Serializable {
		public static final long serialVersionUID = 1L;

		public String comment, user_cart_ids, storeid, coupon_id;
	}
}
