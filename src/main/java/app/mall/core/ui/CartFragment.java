/*
 * Shows the cart when the user is logged in and a login prompt otherwise. refresh chooses which
 * and loads the cart from the server. bindCart rebuilds the list by hand into a LinearLayout, with
 * each store's name followed by its items, and recomputes the total and settleIds from valid items
 * only. Quantity changes and deletions go to the server and, on success, post event 2012, which
 * this fragment also listens for. The list therefore reloads from the server rather than being
 * patched locally.
 */
package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.image.loader.util.ImageLoader;
import lib.mall.app.dialog.ConfirmDialog;
import support.app.mall.account.UserManager;

import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.eventbus.OnEventBusListener;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.App;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.OrderSubmitActivity;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.http.bean.AddCartItemReq;
import com.dranefen.mall.http.bean.AddCartItemRes;
import com.dranefen.mall.http.bean.DeleteCartItemReq;
import com.dranefen.mall.http.bean.DeleteCartItemRes;
import com.dranefen.mall.http.bean.QueryCartReq;
import com.dranefen.mall.http.bean.QueryCartRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：按卖场分组的商品、修改数量、删除；未登录时提示登录
 */
public class CartFragment extends FKFragment implements OnEventBusListener, View.OnClickListener {

    public View loginLayout;
    public View cartLayout;
    public View emptyView;
    public LinearLayout listLayout;
    public TextView totalView;
    /** 结算的购物车id：合计所含的商品 */
    public List<String> settleIds = new ArrayList<>();

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, null);
        loginLayout = view.findViewById(R.id.login_layout);
        cartLayout = view.findViewById(R.id.cart_layout);
        emptyView = view.findViewById(R.id.tv_empty);
        listLayout = view.findViewById(R.id.list_layout);
        totalView = view.findViewById(R.id.tv_total);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.btn_settle).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so cart and login events arrive even while the tab is hidden.
        registerEventBus(this);
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        // Refreshes on every visibility, not only the first, so the cart is current each time the
        // tab is shown.
        refresh();
    }

    @Override
    public void onReload() {
        super.onReload();
        refresh();
    }

    @Override
    public void onEvent(EventBusMessage message) {
        switch (message.what) {
        // 登录、退出登录、购物车变化
        case 1002:
        case 1003:
        case 2012:
            // completeChange posts 2012, so this fragment's own edits come back through here and
            // trigger a reload.
            refresh();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_settle) {
            // When the cart is empty or every item is invalid there is nothing to settle, and the
            // tap does nothing.
            if (!settleIds.isEmpty()) {
                startActivity(OrderSubmitActivity.getLaunchIntent(getContext(), settleIds.toArray(new String[0])));
            }
            return;
        }
        // The only other view wired to this listener is the login button.
        startActivity(LoginActivity.getLaunchIntent(getContext(), false));
    }

    public void refresh() {
        // Checked on each refresh because login state can change in between.
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        cartLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            loadCart();
        }
    }

    public void loadCart() {
        HttpUtils.asyncRequest(new QueryCartReq(getContext()), new HttpListener<QueryCartRes>() {
            @Override
            public void onCompleted(QueryCartRes res) {
                // Success clears any load-failed view before binding; failure shows the base
                // fragment's reload state, which leads back to onReload.
                if (res.isSuccess()) {
                    dismissLoadFailed();
                    bindCart(res.data);
                } else {
                    showLoadFailed();
                }
            }
        });
    }

    public void bindCart(List<QueryCartRes.Data> stores) {
        // Views and ids are rebuilt from scratch each time, so repeated loads never duplicate
        // rows.
        listLayout.removeAllViews();
        settleIds.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Example: a valid item at 12.5 with count 2 plus an invalid one at 30 with count 1 gives
        // a total of 25.0, and only the first item's id is settled.
        double total = 0;
        for (QueryCartRes.Data store : stores) {
            TextView storeView = (TextView) inflater.inflate(R.layout.item_cart_store, listLayout, false);
            storeView.setText(store.sname);
            listLayout.addView(storeView);
            // Declared final so the click listeners below capture this row's item.
            for (final QueryCartRes.Data.Data2 item : store.data) {
                View itemView = inflater.inflate(R.layout.item_cart, listLayout, false);
                ((TextView) itemView.findViewById(R.id.tv_title)).setText(item.title);
                ((TextView) itemView.findViewById(R.id.tv_price)).setText(getString(R.string.fmt_goods_price, item.price));
                ((TextView) itemView.findViewById(R.id.tv_count)).setText(String.valueOf(item.count));
                TextView invalidView = itemView.findViewById(R.id.tv_invalid);
                invalidView.setText(item.invalid_msg);
                invalidView.setVisibility(item.invalid_status ? View.VISIBLE : View.GONE);
                ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), item.xmimg),
                        (ImageView) itemView.findViewById(R.id.iv_img), ImageLoader.defaultOptions());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ProductActivity.getLaunchIntent(getContext(), item.lopro_id));
                    }
                });
                View minus = itemView.findViewById(R.id.btn_minus);
                // 数量最少为1，再少请删除
                minus.setEnabled(item.count > 1);
                // The listener reads item.count when tapped; the list is rebuilt after each
                // change, so it matches the displayed count.
                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCount(item, item.count - 1);
                    }
                });
                itemView.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCount(item, item.count + 1);
                    }
                });
                itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(item);
                    }
                });
                listLayout.addView(itemView);
                // Invalid items stay on screen with their message but add nothing to the total or
                // to settlement.
                if (!item.invalid_status) {
                    total += item.price * item.count;
                    settleIds.add(item.id);
                }
            }
        }
        // Emptiness is judged by the number of stores, not items, so a store with no items still
        // hides the empty view.
        emptyView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
        totalView.setText(getString(R.string.fmt_cart_total, total));
    }

    /**
     * 修改数量：以type=1把购物车中该商品的数量设为count
     */
    public void updateCount(QueryCartRes.Data.Data2 item, int count) {
        AddCartItemReq req = new AddCartItemReq(getContext());
        // The quantity request names the product by lopro_id, while deletion uses the cart row id.
        req.id = item.lopro_id;
        req.num = count;
        req.type = 1;
        HttpUtils.asyncRequest(req, new HttpListener<AddCartItemRes>() {
            @Override
            public void onCompleted(AddCartItemRes res) {
                // Both outcomes go through completeChange, which either triggers a reload or shows
                // the server message.
                completeChange(res.isSuccess(), res.getRetMsg());
            }
        });
    }

    public void confirmDelete(final QueryCartRes.Data.Data2 item) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.messageView.setText(R.string.msg_confirm_delete_cart_item);
        dialog.onConfirmListener = new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                DeleteCartItemReq req = new DeleteCartItemReq(getContext());
                // ids carries a single cart row id here.
                req.ids = item.id;
                HttpUtils.asyncRequest(req, new HttpListener<DeleteCartItemRes>() {
                    @Override
                    public void onCompleted(DeleteCartItemRes res) {
                        completeChange(res.isSuccess(), res.getRetMsg());
                    }
                });
            }
        };
        // The delete request is sent only from onConfirm, after the user agrees.
        dialog.show();
    }

    /**
     * 购物车已变：通知刷新列表和购物车数量；失败时提示服务端的消息
     */
    public void completeChange(boolean success, String msg) {
        if (success) {
            // The fragment receives its own event through onEvent and reloads the cart.
            EventBusUtils.post(2012);
        } else {
            // On failure nothing is rebuilt, so the displayed count stays as it was.
            App.getApp(getContext()).showToast(msg);
        }
    }
}
