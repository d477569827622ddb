/*
 * Robolectric tests of the cart tab against the stub mall API. Each test logs in or not, opens the
 * main screen, switches to the cart tab, taps buttons on the cart lines and reads the counts, the
 * total and the tab badge back off the views. The stub's main area for cart 1 is used both to
 * build stock cases and to check what the app sent. settle() follows each tap so request replies
 * are handled before anything is asserted.
 */
package app.mall.core.ui;

import static com.dranefen.mall.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranefen.mall.R;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.activity.login.LoginActivity;
import com.dranefen.mall.activity.order.OrderSubmitActivity;

import lib.mall.app.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallapi.MainArea;

/** The cart tab: list, quantity, delete; logged out it asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest extends StubApi {
    /**
     * Both fields are set by openCart and read by the helpers below.
     */
    MainActivity activity;
    CartFragment cart;

    /**
     * Must run after any login the test needs, because the cart loads when it opens. The fragment
     * is taken from currentFragment only after the tab tap has settled.
     */
    void openCart() throws Exception {
        activity = start(MainActivity.class);
        settle();
        activity.findViewById(R.id.item4).performClick();
        settle();
        cart = (CartFragment) activity.currentFragment;
    }

    /** The item view of the cart line showing the title. */
    View line(String title) {
        // The title must match exactly. On failure the message lists every visible text in the
        // list.
        for (int i = 0; i < cart.listLayout.getChildCount(); i++) {
            View v = cart.listLayout.getChildAt(i);
            TextView t = v.findViewById(R.id.tv_title);
            // Children without a title view are skipped.
            if (t != null && title.equals(t.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no line " + title + " in " + texts(cart.listLayout));
    }

    /**
     * Quantity text of the titled line; fails through line() when that line is absent.
     */
    String count(String title) {
        return ((TextView) line(title).findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * The badge on the cart tab, as shown text.
     */
    String badge() {
        return ((TextView) activity.findViewById(R.id.item4).findViewById(R.id.badge)).getText().toString();
    }

    @Test
    public void listQuantityAndDelete() throws Exception {
        // This user's cart 1 starts with one phone and two earphones.
        login("13800000001", "abc123");
        openCart();
        assertEquals("1", count("星河手机 X1"));
        assertEquals("2", count("静音蓝牙耳机"));

        // Plus raises the phone to 2. The badge is the sum of the pieces, 2 + 2 = 4, and the total
        // is 2 × phone + 2 × earphones.
        line("星河手机 X1").findViewById(R.id.btn_plus).performClick();
        settle();
        assertEquals("2", count("星河手机 X1"));
        assertEquals("合计：¥4316.00", cart.totalView.getText().toString());
        assertEquals("4", badge());

        // Minus brings the earphones down to 1, where the minus button is turned off.
        line("静音蓝牙耳机").findViewById(R.id.btn_minus).performClick();
        settle();
        assertEquals("1", count("静音蓝牙耳机"));
        // at one piece the minus is off: fewer is a delete
        assertFalse(line("静音蓝牙耳机").findViewById(R.id.btn_minus).isEnabled());

        // Delete only asks; the line goes once the dialog is confirmed. The shop name disappears
        // with it, and the badge falls to the 2 phones.
        line("静音蓝牙耳机").findViewById(R.id.btn_delete).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        settle();
        List<String> texts = texts(cart.listLayout);
        assertFalse(texts.toString(), texts.contains("静音蓝牙耳机"));
        assertFalse(texts.toString(), texts.contains("数码专营店"));
        assertEquals("2", badge());
        // Checked on the stub directly: one entry is left in the server's cart 1.
        assertEquals(1, server.area(MainArea.class).cart(1).size());

        // settle: the order is submitted from the cart's lines
        activity.findViewById(R.id.btn_settle).performClick();
        // Settle starts the order submit screen, with the id of the one remaining server cart
        // entry, as a string, in cart_ids.
        Intent submit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertArrayEquals(new String[]{String.valueOf(server.area(MainArea.class).cart(1).get(0).id)},
                submit.getStringArrayExtra("cart_ids"));
    }

    @Test
    public void loggedOutItAsksToLogIn() throws Exception {
        // Logged out, the login panel shows and the cart panel is hidden.
        openCart();
        assertEquals(View.VISIBLE, cart.loginLayout.getVisibility());
        assertEquals(View.GONE, cart.cartLayout.getVisibility());

        // The login button starts LoginActivity, which this test does not run.
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // the login (event 1002) brings the cart in
        login("13800000002", "qwe456");
        // The cart reacts to the event after the stub login. This second user's cart is empty, so
        // the empty view shows.
        com.weldera.andfk.app.eventbus.EventBusUtils.post(1002);
        settle();
        assertEquals(View.VISIBLE, cart.cartLayout.getVisibility());
        assertEquals(View.VISIBLE, cart.emptyView.getVisibility());
    }

    @Test
    public void theServersRefusalIsShownAndTheCountKept() throws Exception {
        login("13800000001", "abc123");
        openCart();
        // 5 in stock, the 6th is refused
        MainArea area = server.area(MainArea.class);
        // Adds 3 of item 102 on the server behind the app, taking the earphones from 2 to 5.
        // refresh() reloads the lines.
        area.add(area.cart(1), "102", 3);
        cart.refresh();
        settle();
        assertEquals("5", count("静音蓝牙耳机"));

        // The server refuses the 6th. The toast shows its message, and after the reply the count
        // still reads 5.
        line("静音蓝牙耳机").findViewById(R.id.btn_plus).performClick();
        settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("5", count("静音蓝牙耳机"));

        // the login expires: the load fails under the reload cover; logged in again, the lines
        // load and the cover goes
        server.logoutAll(server.findUserByMob("13800000001"));
        cart.refresh();
        settle();
        assertTrue(texts(cart.getView()).contains("重新加载"));
        // A new login plus event 1002 reloads the lines and removes the cover.
        login("13800000001", "abc123");
        com.weldera.andfk.app.eventbus.EventBusUtils.post(1002);
        settle();
        assertFalse(texts(cart.getView()).contains("重新加载"));
        assertEquals("5", count("静音蓝牙耳机"));
    }

    @Test
    public void aLineBeyondTheStockIsMarkedAndLeftOutOfTheTotal() throws Exception {
        login("13800000001", "abc123");
        MainArea area = server.area(MainArea.class);
        // Adds one of item 104 before the cart opens; that line is marked sold out.
        area.add(area.cart(1), "104", 1);
        openCart();

        TextView invalid = line("长续航老人机").findViewById(R.id.tv_invalid);
        assertEquals(View.VISIBLE, invalid.getVisibility());
        assertEquals("已售罄", invalid.getText().toString());
        // The phone price follows from the first test: 4316 − 2417 = 1899, so the earphones cost
        // (2417 − 1899) / 2 = 259. The total 1899 + 2 × 259 leaves out the sold-out line, but the
        // badge counts it: 1 + 2 + 1 = 4.
        assertEquals("合计：¥2417.00", cart.totalView.getText().toString());
        assertEquals("4", badge());
    }
}
