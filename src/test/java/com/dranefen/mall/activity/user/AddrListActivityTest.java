/*
 * Covers the address book end to end against the server's assets and order areas: listing with the
 * default first, adding through the map or a place search by name, editing, moving the default,
 * deleting after a confirm dialog, and picking an address as an activity result. The map flow
 * depends on LocationClient's static location, which locateAt sets and tearDown clears, and on
 * granting the permissions the map asks for before it locates. The asserts compare the screens
 * with both server areas, since an address saved in one must appear in the other with the same id,
 * default flag and type.
 */
package com.dranefen.mall.activity.user;

import static com.dranefen.mall.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dranefen.mall.Screens;
import com.dranefen.mall.StubApi;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MapActivity;
import com.dranefen.mall.activity.MapPoiSearchActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallapi.AssetsArea;
import mallapi.OrderArea;

/** Addresses (list, add, edit, delete, pick one) and the map picker. */
@RunWith(RobolectricTestRunner.class)
public class AddrListActivityTest extends StubApi {
    Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // LocationClient's location is static, so resetting it keeps one test's position from
        // reaching the next, such as the no-location test.
        LocationClient.setLocation(null);
    }

    static void tapItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Sets the position the map's location client reports next; without it, the map reports a
     * failed location.
     */
    static void locateAt(double latitude, double longitude) {
        BDLocation here = new BDLocation();
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationClient.setLocation(here);
    }

    /** The user allows the location permissions the map asks for. */
    static void allowLocation(MapActivity map) {
        // Answers the map's last permission request with a grant for each permission: a new int[]
        // is all zeros, and PERMISSION_GRANTED is 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        int[] granted = new int[asked.requestedPermissions.length];
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /**
     * Reads the place names straight from the adapter's data rather than from the rendered rows.
     */
    static List<String> names(app.mall.core.ui.PoiAdapter adapter) {
        List<String> names = new java.util.ArrayList<>();
        for (PoiInfo poi : adapter.dataList) {
            names.add(poi.getName());
        }
        return names;
    }

    /** What the map hands back for a picked place. */
    static android.content.Intent picked() {
        // A fixed place with a name, an address and coordinates, so the edit screen can fill both
        // address fields without running the map.
        PoiInfo poi = new PoiInfo();
        poi.name = "北京站";
        poi.address = "北京市东城区毛家湾胡同甲13号";
        poi.location = new com.baidu.mapapi.model.LatLng(39.9101, 116.4339);
        return new android.content.Intent().putExtra("data", poi);
    }

    /**
     * Finds the order area's address by id; it returns null once that address has been deleted.
     */
    OrderArea.Address orderAddress(String id) {
        for (OrderArea.Address a : server.area(OrderArea.class).addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The assets area's addresses for user 1, in stored order.
     */
    List<AssetsArea.Addr> addresses() {
        return server.area(AssetsArea.class).addresses(1);
    }

    @Test
    public void addAnAddressFoundOnTheMapThenPickItForTheOrder() throws Exception {
        login("13800000001", "abc123");
        // Launch argument 1 opens the list in picking mode, where tapping a row returns that
        // address instead of opening the editor.
        AddrListActivity list = start(AddrListActivity.class, AddrListActivity.getLaunchIntent(context, 1));
        settle();
        // the default address first
        assertEquals(List.of("默认", "家", "建国路 88 号 1 单元 101 100020", "小明", "13800000001", "编辑",
                "公司", "人民路 12 号 830000", "小明", "13800000001", "编辑"),
                shown(list.listView));

        Screens.tap(list, "新增");
        AddrEditActivity edit = next(list, AddrEditActivity.class);
        type(edit, R.id.et_addressee_name, "李雷");
        type(edit, R.id.et_mobile, "13900000003");
        edit.findViewById(R.id.item_female).performClick();
        // The name, mobile and sex are filled but there is no address yet, so submit stays off.
        assertFalse(edit.submitButton.isEnabled());

        // the map: where the device is, and the places around it
        locateAt(39.915119, 116.403963);
        edit.findViewById(R.id.lyt_addr1).performClick();
        // 1051 is the request code the edit screen uses for the map; the map's pick comes back
        // through it.
        MapActivity map = nextForResult(edit, MapActivity.class, 1051);
        // The map only locates after the permission result arrives.
        allowLocation(map);
        settle();
        assertEquals(List.of("天安门", "北京市东城区东长安街"), shown(map.recyclerView));
        assertEquals(List.of("天安门", "国家大剧院", "故宫博物院"), names(map.poiAdapter));

        // a place searched by name
        map.findViewById(R.id.tv_search).performClick();
        // The place search is opened for result with code 1050 and returns its place to the map.
        MapPoiSearchActivity search = nextForResult(map, MapPoiSearchActivity.class, 1050);
        type(search, R.id.et_keyword, "外滩");
        settle();
        assertEquals(List.of("外滩", "上海市黄浦区中山东一路"), shown(search.recyclerView));
        tapItem(search.recyclerView, 0);
        returnResult(map, search);
        settle();
        assertEquals("外滩", map.searchInput.getText().toString());
        // The map recentres on the searched place, at latitude 31.2404 within 1e-6.
        assertEquals(31.2404, map.mapHelper.map.getMapStatus().target.latitude, 1e-6);
        // The searched place now heads the nearby list, so tapping row 0 next hands it to the edit
        // screen.
        assertEquals("外滩", map.poiAdapter.getItem(0).getName());

        tapItem(map.recyclerView, 0);
        returnResult(edit, map);
        assertEquals("外滩", edit.addrView.getText().toString());
        assertEquals("上海市黄浦区中山东一路", edit.detailView.getText().toString());
        // With the map's address and detail filled in, every required field is set and submit
        // turns on.
        assertTrue(edit.submitButton.isEnabled());

        edit.submitButton.performClick();
        settle();
        assertTrue(edit.isFinishing());
        // The new address is appended after the two existing ones, at index 2.
        AssetsArea.Addr added = addresses().get(2);
        assertEquals("李雷", added.xname);
        // Female is sent as sex 2, and because no type was tapped, xclass is 0.
        assertEquals(2, added.sex);
        assertEquals(0, added.xclass);
        assertEquals(31.2404, added.latitude, 1e-6);
        // an order can be sent to it
        assertEquals("外滩", orderAddress(added.id).address);
        // the list shows it at once; the others keep their types
        assertTrue(shown(list.listView).contains("外滩 上海市黄浦区中山东一路"));
        // Adding an address must not reset the other addresses' type names: address 32 is still
        // 公司.
        assertEquals("公司", orderAddress("32").xclass_zh);

        // Row 2 is the new address; in picking mode the tap returns RESULT_OK and closes the list.
        tapItem(list.listView, 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // getActivityResult reads the picked row back out of the result intent, and its id matches
        // the server's.
        QueryAddrListRes.Data.List picked = AddrListActivity.getActivityResult(shadowOf(list).getResultIntent());
        assertEquals(added.id, picked.id);
    }

    @Test
    public void editAnAddressThenDeleteItAfterConfirming() throws Exception {
        login("13800000001", "abc123");
        AddrListActivity list = start(AddrListActivity.class, AddrListActivity.getLaunchIntent(context, 0));
        settle();

        // not picking: a tap on the address opens it for editing
        tapItem(list.listView, 1);
        AddrEditActivity edit = next(list, AddrEditActivity.class);
        assertEquals("小明", edit.nameView.getText().toString());
        assertEquals("人民路 12 号", edit.addrView.getText().toString());
        // The type 公司 sits at position 1 of the type list.
        assertEquals(1, edit.typeAdapter.selectedPosition);
        assertFalse(edit.defaultToggle.isChecked());

        type(edit, R.id.et_addr2, "2 单元 202");
        // Position 2 is 学校, as the order area's xclass_zh below confirms.
        edit.typeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        edit.defaultToggle.setChecked(true);
        edit.submitButton.performClick();
        settle();
        assertTrue(edit.isFinishing());
        AssetsArea.Addr addr = addresses().get(1);
        assertEquals("2 单元 202", addr.number);
        assertEquals(2, addr.xclass);
        // the default moved to it, for the orders too, and the list puts it first
        assertEquals(0, addresses().get(0).mr);
        assertTrue(orderAddress(addr.id).def);
        assertFalse(orderAddress(addresses().get(0).id).def);
        assertEquals("学校", orderAddress(addr.id).xclass_zh);
        assertEquals("家", orderAddress(addresses().get(0).id).xclass_zh);
        // The edited address is now first, so the shown texts begin 默认, 学校, and its address line
        // is at index 2.
        assertEquals("人民路 12 号 2 单元 202", shown(list.listView).get(2));

        // Opens a fresh editor on the list's first item, the new default, with the list's type
        // names.
        edit = start(AddrEditActivity.class,
                AddrEditActivity.getLaunchIntent(context, list.addrAdapter.getItem(0), list.addrAdapter.addrTypes));
        Screens.tap(edit, "删除");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("将此地址删除", message.getText().toString());
        // Cancel leaves both addresses on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        settle();
        assertEquals(2, addresses().size());

        Screens.tap(edit, "删除");
        // Confirm deletes the address from both areas, and the open list drops the row as well.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(edit.isFinishing());
        assertEquals(1, addresses().size());
        assertEquals(null, orderAddress(addr.id));
        assertEquals(1, list.addrAdapter.getItemCount());
    }

    @Test
    public void anAddressIsSentOnlyWithAllFieldsAndAMobileTheServerTakes() throws Exception {
        login("13800000001", "abc123");
        AddrEditActivity edit = start(AddrEditActivity.class,
                AddrEditActivity.getLaunchIntent(context, null, new java.util.ArrayList<>(List.of("家", "公司"))));

        type(edit, R.id.et_addressee_name, "李雷");
        type(edit, R.id.et_mobile, "1390000");
        assertFalse(edit.submitButton.isEnabled());
        // Delivers the map result directly with request code 1051, so no map screen is needed. The
        // short mobile 1390000 still enables submit, because the screen only checks that the
        // fields are filled.
        edit.onActivityResult(1051, Activity.RESULT_OK, picked());
        assertTrue(edit.submitButton.isEnabled());
        // Clearing the detail field turns submit off again.
        type(edit, R.id.et_addr2, "");
        assertFalse(edit.submitButton.isEnabled());
        type(edit, R.id.et_addr2, "2号门");

        // the mobile is the server's to check
        edit.submitButton.performClick();
        settle();
        // The server refuses the 7-digit mobile, so the editor stays open and nothing is added.
        assertFalse(edit.isFinishing());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, addresses().size());
    }

    @Test
    public void anAddressAddedWhenTheListBroughtNoTypesAsksForOne() throws Exception {
        login("13800000001", "abc123");
        // the list (and its address types) fails to load
        server.routes.remove("/api.php userAddress/getLists");
        AddrListActivity list = start(AddrListActivity.class, AddrListActivity.getLaunchIntent(context, 0));
        settle();
        Screens.tap(list, "新增");
        AddrEditActivity edit = next(list, AddrEditActivity.class);
        assertEquals(0, edit.typeAdapter.getItemCount());
        type(edit, R.id.et_addressee_name, "李雷");
        type(edit, R.id.et_mobile, "13900000003");
        edit.onActivityResult(1051, Activity.RESULT_OK, picked());

        // All fields are filled but there is no type to choose, so submitting only shows a toast
        // asking for one.
        edit.submitButton.performClick();
        settle();
        assertEquals("请选择地址类型", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theListOfAUserNoLongerLoggedInShowsTheLoadFailure() throws Exception {
        login("13800000001", "abc123");
        // Clearing the server's sessions keeps the app's login but makes the server reject it.
        server.sessions.clear();
        AddrListActivity list = start(AddrListActivity.class, AddrListActivity.getLaunchIntent(context, 0));
        settle();
        assertTrue(list.isLoadFailedShown());
        assertEquals(0, list.addrAdapter.getItemCount());
    }

    @Test
    public void withoutALocationTheMapSaysSoAndListsNothing() throws Exception {
        // There is no locateAt call here, and tearDown cleared the last one, so LocationClient has
        // no position.
        MapActivity map = start(MapActivity.class, MapActivity.getLaunchIntent(context));
        allowLocation(map);
        settle();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, map.poiAdapter.getItemCount());

        map.findViewById(R.id.tv_search).performClick();
        MapPoiSearchActivity search = nextForResult(map, MapPoiSearchActivity.class, 1050);
        type(search, R.id.et_keyword, "不存在的地方");
        settle();
        // A place with no match leaves the adapter empty, and the list shows its empty view.
        assertEquals(0, search.poiAdapter.getItemCount());
        assertTrue(search.recyclerView.emptyView.getVisibility() == View.VISIBLE);
    }
}
