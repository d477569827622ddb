/*
 * Exercises the product detail screen against the stub server: the media pager with its video and
 * images; the info, comment, store and detail rows of the product list; the spec dialog that adds
 * to the cart or buys; and collecting, sharing and the bottom buttons. Messages posted on the
 * app's event bus are recorded in events between @Before and @After, so a test can read the last
 * one. cartCount and collected ask the server directly through HttpUtils and settle before
 * reading, so those checks do not rest on what the screen shows. Other tests cover a logged-out
 * user, the spec dialog's limits, specs that never arrive, landscape layout and an unknown
 * product.
 */
package com.dranefen.mall.activity.sale;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.ImageActivity;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.activity.order.OrderSubmitActivity;
import com.dranefen.mall.http.bean.CountCartReq;
import com.dranefen.mall.http.bean.CountCartRes;
import com.dranefen.mall.http.bean.IsCollectedReq;
import com.dranefen.mall.http.bean.IsCollectedRes;
import com.weldera.andfk.app.eventbus.EventBusMessage;
import com.weldera.andfk.app.eventbus.EventBusUtils;
import com.weldera.andfk.app.http.HttpUtils;

import lib.mall.app.dialog.ConfirmDialog;
import lib.mall.app.page.sale.SimilarDialog;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest extends StubApi {
    /**
     * Filled by onEvent; JUnit makes a new test instance for each test, so each test starts with
     * an empty list and reads its end for the latest event.
     */
    final List<EventBusMessage> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registration finds the @Subscribe method below, which is the only way events reach the
        // list.
        EventBusUtils.register(this);
    }

    @After
    public void unlisten() {
        // Unregistering after each test stops this instance from collecting events posted later.
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusMessage msg) {
        events.add(msg);
    }

    ProductActivity open(String id) throws Exception {
        ProductActivity activity = open(ProductActivity.class, ProductActivity.getLaunchIntent(app, id));
        return activity;
    }

    View item(ProductActivity activity, int position) throws Exception {
        // Scrolls first and settles so the row is laid out, because
        // findViewHolderForAdapterPosition only finds rows that are laid out.
        activity.productList.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = activity.productList.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /**
     * Opens the dialog from the given bottom button, taps the spec by its text and taps plus the
     * given number of times; confirming is left to the caller.
     */
    SimilarDialog chooseSpec(ProductActivity activity, int button, String spec, int plus) throws Exception {
        activity.findViewById(button).performClick();
        SimilarDialog dialog = activity.similarDialog;
        assertTrue(dialog.isShowing());
        Screens.withText(dialog.groupContainer, spec).performClick();
        for (int i = 0; i < plus; i++) {
            dialog.findViewById(R.id.btn_plus).performClick();
        }
        return dialog;
    }

    int cartCount() throws Exception {
        // A one-element array lets the callback store the reply, because a lambda can only capture
        // effectively final locals; out[0] is read only after settle().
        final CountCartRes[] out = new CountCartRes[1];
        HttpUtils.asyncRequest(new CountCartReq(app), res -> out[0] = res);
        settle();
        return out[0].data;
    }

    boolean collected() throws Exception {
        IsCollectedReq req = new IsCollectedReq(app);
        // Fixed to product 101 with type 1, the product that the main test collects.
        req.type = 1;
        req.id = "101";
        final IsCollectedRes[] out = new IsCollectedRes[1];
        HttpUtils.asyncRequest(req, res -> out[0] = res);
        settle();
        // The reply's flag sits one level down, in data.data.
        return out[0].data.data;
    }

    @Test
    public void productDetailCartBuyCollectCommentsStoreShare() throws Exception {
        login("13800000001", "abc123");
        // the main screen below, its cart badge showing 1 + 2 pieces
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The badge sits on the cart tab, item4, of the main screen opened underneath, so its
        // later text shows the cart update reaching that screen.
        TextView badge = main.findViewById(R.id.item4).findViewById(R.id.badge);
        assertEquals("3", badge.getText().toString());
        ProductActivity activity = open("101");

        // media: the video first, then the three images
        assertEquals(4, activity.mediaAdapter.getCount());
        assertEquals(1, activity.mediaAdapter.getItem(0).type);
        // The indicator counts from 1, so page 0 of 4 reads 1/4.
        assertEquals("1/4", activity.pageIndicator.getText().toString());
        // the video plays on its page through the presenter, and stops when paged away
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/uploads/p101.mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The media info above lets the shadow player load the video url, 10000 ms long with no
        // preparation delay, so the play tap can prepare and start it.
        View play = activity.mediaPager.findViewById(R.id.btn_play);
        play.performClick();
        settle();
        // Both the presenter and its player report playing, and the play button is hidden.
        assertTrue(activity.presenter.isPlaying());
        assertTrue(activity.presenter.player.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        // Paging to index 2 shows 3/4, and must stop the player and show the play button again.
        activity.mediaPager.setCurrentItem(2);
        settle();
        assertEquals("3/4", activity.pageIndicator.getText().toString());
        assertFalse(activity.presenter.player.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());

        // Row 0 is the info row, with the title, the price and the package products.
        View info = item(activity, 0);
        List<String> shown = Screens.texts(info);
        assertTrue(shown.toString(), shown.contains("星河手机 X1"));
        assertTrue(shown.toString(), shown.contains("¥1899"));
        assertTrue(shown.contains("手机耳机套餐"));
        assertTrue(shown.contains("静音蓝牙耳机"));

        // similar specs, quantity, add to cart: the cart grows by the quantity
        int before = cartCount();
        SimilarDialog dialog = chooseSpec(activity, R.id.btn_add_to_cart, "8GB+128GB 黑色", 1);
        // The group container shows the two spec choices.
        assertEquals(List.of("8GB+128GB 黑色", "标准版"), Screens.texts(dialog.groupContainer));
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, cartCount());
        assertEquals("5", badge.getText().toString());
        // The info row is rebound to show the chosen spec with its quantity.
        assertTrue(Screens.texts(item(activity, 0)).contains("8GB+128GB 黑色 ×2"));

        // buy now: the product goes in the cart with just the quantity chosen
        dialog = chooseSpec(activity, R.id.btn_buy, "8GB+128GB 黑色", 0);
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        // 101 was 1 + 2, now set to the 2 chosen
        assertEquals(before + 1, cartCount());
        // and the order is submitted from that cart line
        Intent submit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // Exactly one cart id is passed on, the id of that product's line.
        assertEquals(1, submit.getStringArrayExtra("cart_ids").length);

        // collect and uncollect
        ToggleButton collect = item(activity, 0).findViewById(R.id.btn_collect);
        // Each tap toggles the checked state and the label, and the server's answer agrees each
        // time.
        assertFalse(collect.isChecked());
        collect.performClick();
        settle();
        assertTrue(collect.isChecked());
        assertEquals("已收藏", collect.getText().toString());
        assertTrue(collected());
        collect.performClick();
        settle();
        assertFalse(collect.isChecked());
        assertEquals("收藏", collect.getText().toString());
        assertFalse(collected());

        // comments: the count and the newest one, all of them in CmtListActivity
        View comments = item(activity, 1);
        assertTrue(Screens.texts(comments).contains("评价(4)"));
        assertTrue(Screens.texts(comments).contains("电池不耐用"));
        // The all-comments button passes the product id on under productid.
        comments.findViewById(R.id.btn_all_cmt).performClick();
        Intent cmt = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmtListActivity.class.getName(), cmt.getComponent().getClassName());
        assertEquals("101", cmt.getStringExtra("productid"));

        // the store and its best sellers
        View store = item(activity, 2);
        // Row 2 is the store row, with three best sellers laid out as children of
        // lyt_store_products.
        assertTrue(Screens.texts(store).contains("自营旗舰店"));
        assertEquals(3, ((android.view.ViewGroup) store.findViewById(R.id.lyt_store_products)).getChildCount());
        store.findViewById(R.id.btn_enter_store).performClick();
        Intent storeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), storeIntent.getComponent().getClassName());
        assertEquals("1", storeIntent.getStringExtra("storeid"));
        ((android.view.ViewGroup) store.findViewById(R.id.lyt_store_products)).getChildAt(1).performClick();
        // The second best seller opens product 103.
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra(""));

        // a package's product opens it
        Screens.withText(item(activity, 0), "静音蓝牙耳机").performClick();
        // Package products in the info row open their own product when tapped by title.
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra(""));

        // an image opens the viewer at it (the video is not among the images)
        activity.mediaPager.setCurrentItem(2);
        settle();
        View image = activity.mediaPager.findViewWithTag(2);
        image.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(3, viewer.getStringArrayExtra("urls").length);
        assertEquals(1, viewer.getIntExtra("init_position", -1));

        item(activity, 0).findViewById(R.id.btn_share).performClick();
        // Sharing shows the share board's dialog.
        assertTrue(activity.shareBoard.shareAction.board.isShowing());

        // the detail further down: the toolbar's title follows ("详情")
        item(activity, 3);
        // Row 3 is the detail; scrolling to it moves the title navigator to index 2, and scrolling
        // back to row 0 returns it to 0.
        assertEquals(2, ((CommonNavigator) activity.toolbar.getTitleView().getNavigator()).currentIndex);
        item(activity, 0);
        assertEquals(0, ((CommonNavigator) activity.toolbar.getTitleView().getNavigator()).currentIndex);

        activity.findViewById(R.id.btn_cust_srv).performClick();
        // Customer service starts a dial intent; the cart button goes back to MainActivity with
        // navid set to the cart tab.
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btn_cart).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(R.id.item4, cart.getIntExtra("navid", 0));
    }

    @Test
    public void loggedOutCartAndCollectAskForLogin() throws Exception {
        // No login in this test, so the server refuses both the cart add and the collect.
        ProductActivity activity = open("101");
        SimilarDialog dialog = chooseSpec(activity, R.id.btn_add_to_cart, "8GB+128GB 黑色", 0);
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        // The last recorded event is checked by its what value.
        assertEquals(1001, events.get(events.size() - 1).what);
        // the reply asks for the login
        ConfirmDialog login = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("登录已过期，请重新登录", login.messageView.getText().toString());
        // Confirming the dialog starts the login screen.
        login.confirmButton.performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ToggleButton collect = item(activity, 0).findViewById(R.id.btn_collect);
        collect.performClick();
        settle();
        // the failed collect turns the button back
        assertFalse(collect.isChecked());
        // The button stays enabled, so it can be tapped again.
        assertTrue(collect.isEnabled());
        assertEquals(1001, events.get(events.size() - 1).what);
    }

    @Test
    public void specRulesBeforeConfirm() throws Exception {
        login("13800000001", "abc123");
        ProductActivity activity = open("102");
        int before = cartCount();
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        SimilarDialog dialog = activity.similarDialog;
        // no spec chosen yet
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // more than the stock (5)
        Screens.withText(dialog.groupContainer, "白色").performClick();
        // Five plus taps take the quantity past the stock of 5, so confirming is refused.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.btn_plus).performClick();
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // the quantity never goes under 1
        for (int i = 0; i < 9; i++) {
            dialog.findViewById(R.id.btn_minus).performClick();
        }
        // Nine minus taps would take it far below 1, but the quantity stops at 1.
        assertEquals(1, dialog.quantityView.getQuantity());
        settle();
        // No confirm went through, so the server's cart count is unchanged.
        assertEquals(before, cartCount());
    }

    @Test
    public void buyBeforeTheSpecsHaveComeOpensNoChoice() throws Exception {
        // the specs' request has not answered (here it fails)
        server.routes.remove("/api.php fxSpecificationRelationListadd/indexLike");
        // With the spec route removed, the spec request fails, so buy has no specs to offer and no
        // dialog is created.
        ProductActivity activity = open("101");
        activity.findViewById(R.id.btn_buy).performClick();
        assertNull(activity.similarDialog);
    }

    @Test
    @Config(qualifiers = "+land")
    public void inLandscapeTheFirstRowAloneKeepsTheFirstTitle() throws Exception {
        ProductActivity activity = open("101");
        // In landscape a single row fills the screen, so the detail row is never reached and the
        // title stays at index 0.
        assertEquals(1, activity.productList.getChildCount());
        assertEquals(0, ((CommonNavigator) activity.toolbar.getTitleView().getNavigator()).currentIndex);
    }

    @Test
    public void unknownProductShowsLoadFailed() throws Exception {
        // Id 999 is unknown to the server; the detail adapter is still created but holds no rows.
        ProductActivity activity = open("999");
        assertTrue(activity.isLoadFailedShown());
        assertNotNull(activity.detailAdapter);
        assertEquals(0, activity.detailAdapter.getItemCount());
    }
}
