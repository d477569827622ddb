package com.dranefen.mall.activity.order;

import com.dranefen.mall.StubApi;

import org.junit.Before;

import mallapi.OrderArea;

/** The order screens' tests: the stub server's order area, user 1 logged in. */
public abstract class OrderTestSupport extends StubApi {
    public OrderArea orders;

    @Before
    public void loginUser1() throws Exception {
        orders = server.area(OrderArea.class);
        login("13800000001", "abc123");
    }

    public OrderArea.Order order(String id) {
        for (OrderArea.Order o : orders.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        // Returns null for an unknown id; callers use the result at once.
        return null;
    }
}
