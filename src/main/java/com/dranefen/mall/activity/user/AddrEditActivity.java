/*
 * Lets the user create a new delivery address or edit an existing one, depending on whether the
 * launch intent carries an address under "data". onCreate builds the form and the address-type
 * chips from the "addr_types" name list, and in edit mode it fills every field from the stored
 * address. Tapping the address row opens MapActivity under request code 1051, and onActivityResult
 * writes the picked place back into the form and into poi or editingAddr. Submit turns the form
 * into an AddAddrReq or an UpdateAddrReq and sends it asynchronously; in edit mode the toolbar's
 * delete button leads to showDeleteDialog and then deleteAddr.
 */
package com.dranefen.mall.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import mall.app.ui.activity.user.AddAddrCallback;
import mall.app.ui.activity.user.AddrTypeAdapter;
import mall.app.ui.activity.user.DeleteAddrCallback;
import mall.app.ui.activity.user.DeleteAddrClickListener;
import mall.app.ui.activity.user.DeleteAddrConfirmListener;
import mall.app.ui.activity.user.UpdateAddrCallback;
import lib.mall.app.dialog.ConfirmDialog;
import internal.mall.app.decoration.SpaceItemDecoration;

import com.baidu.mapapi.search.core.PoiInfo;
import com.weldera.andfk.app.helper.AutoFormChecker;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MapActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.AddAddrReq;
import com.dranefen.mall.http.bean.DeleteAddrReq;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.dranefen.mall.http.bean.UpdateAddrReq;
import com.dranefen.mall.impl.CommonFlexboxLayoutManager;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;

/**
 * 新增编辑常用地址
 */
public class AddrEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The address being edited, or null in add mode. onActivityResult overwrites its coordinates
     * in place, so an update sends the newly picked location.
     */
    public QueryAddrListRes.Data.List editingAddr;
    /**
     * Type names from the launch intent. A type is identified by its position in this list, both
     * when sending xclass and when reading it back.
     */
    public ArrayList<String> addrTypes;

    /**
     * Created on the first showDeleteDialog call and reused afterwards.
     */
    public ConfirmDialog deleteDialog;
    public TextView nameView;
    public RadioGroup sexGroup;
    public TextView mobileView;
    public TextView addrView;
    public TextView detailView;
    public CustomRecyclerView typeList;
    public AddrTypeAdapter typeAdapter;
    public ToggleButton defaultToggle;
    public Button submitButton;

    /**
     * The place last picked on the map; its location gives the coordinates of a new address.
     */
    public PoiInfo poi;

    /**
     * 弹出删除确认框，对话框只创建一次
     */
    public static void showDeleteDialog(AddrEditActivity activity, String id) {
        // The confirm listener is bound only when the dialog is created, so later calls reuse the
        // id given the first time.
        if (activity.deleteDialog == null) {
            (activity.deleteDialog = new ConfirmDialog(activity)).messageView.setText("将此地址删除");
            activity.deleteDialog.onConfirmListener = new DeleteAddrConfirmListener(activity, id);
        }
        activity.deleteDialog.show();
    }

    /**
     * Runs once deletion is confirmed. It shows progress, sends a DeleteAddrReq for the given id
     * and leaves the outcome to DeleteAddrCallback.
     */
    public static void deleteAddr(AddrEditActivity activity, String id) {
        activity.showProgressing();
        DeleteAddrReq req = new DeleteAddrReq(activity);
        req.id = id;
        HttpUtils.asyncRequest(req, new DeleteAddrCallback(activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_addr1:
                // Request code 1051 must match the check in onActivityResult, or the picked place
                // is dropped.
                startActivityForResult(MapActivity.getLaunchIntent(getThis()), 1051);
                break;
            case R.id.btn_submit:
                // A null editingAddr means add mode. Both branches read the same form fields and
                // differ only in request type, id and where the coordinates come from.
                if (editingAddr == null) {
                    showProgressing();
                    //新增
                    AddAddrReq req = new AddAddrReq(this);
                    // Inside this branch editingAddr is null, so both coordinates come from poi,
                    // which onActivityResult sets after a map pick.
                    req.latitude = editingAddr == null ? poi.getLocation().latitude : editingAddr.latitude;
                    req.longitude = editingAddr == null ? poi.getLocation().longitude : editingAddr.longitude;
                    req.address = addrView.getText().toString();
                    req.number = detailView.getText().toString();
                    req.xname = nameView.getText().toString();
                    req.mob = mobileView.getText().toString();
                    // The checked radio button's String tag holds the sex code, which is parsed to
                    // an int.
                    req.sex = StringUtils.parseInt((String) findViewById(sexGroup.getCheckedRadioButtonId()).getTag());
                    // A selectedPosition below zero, or a type list still empty, means no address
                    // type is chosen, and item is then null.
                    int selected = typeAdapter.selectedPosition;
                    AddrTypeAdapter.AddrTypeItem item = selected >= 0 && selected < typeAdapter.getItemCount()
                            ? (AddrTypeAdapter.AddrTypeItem) typeAdapter.getItem(selected) : null;
                    // The type is sent as the item's index, which is its position in addrTypes as
                    // built in onCreate; with none chosen -1, which the server refuses.
                    req.xclass = item == null ? -1 : item.index;
                    req.mr = defaultToggle.isChecked();
                    HttpUtils.asyncRequest(req, new AddAddrCallback(this));
                } else {
                    showProgressing();
                    //编辑
                    UpdateAddrReq req = new UpdateAddrReq(this);
                    req.id = editingAddr.id;
                    req.latitude = editingAddr.latitude;
                    req.longitude = editingAddr.longitude;
                    req.address = addrView.getText().toString();
                    req.number = detailView.getText().toString();
                    req.xname = nameView.getText().toString();
                    req.mob = mobileView.getText().toString();
                    req.sex = StringUtils.parseInt((String) findViewById(sexGroup.getCheckedRadioButtonId()).getTag());
                    // Same type lookup as in the add branch: no selection or an out-of-range
                    // position sends -1.
                    int selected = typeAdapter.selectedPosition;
                    AddrTypeAdapter.AddrTypeItem item = selected >= 0 && selected < typeAdapter.getItemCount()
                            ? (AddrTypeAdapter.AddrTypeItem) typeAdapter.getItem(selected) : null;
                    req.xclass = item == null ? -1 : item.index;
                    req.mr = defaultToggle.isChecked();
                    HttpUtils.asyncRequest(req, new UpdateAddrCallback(this));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_addr_edit_activity);

        // Missing extras come back as null: no "data" gives add mode, and no "addr_types" gives an
        // empty type list.
        editingAddr = (QueryAddrListRes.Data.List) getIntent().getSerializableExtra("data");
        addrTypes = (ArrayList<String>) getIntent().getSerializableExtra("addr_types");

        ToolbarCustomView toolbar = ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar);
        // Only edit mode gets the delete button, since deletion needs the stored id.
        if (editingAddr == null) {
            toolbar.setTitle("新增收货地址");
        } else {
            toolbar.setTitle("修改收货地址")
                    .addRightTextButton("删除", new DeleteAddrClickListener(this));
        }

        nameView = findViewById(R.id.et_addressee_name);
        sexGroup = findViewById(R.id.grp_sex);
        mobileView = findViewById(R.id.et_mobile);
        addrView = findViewById(R.id.tv_addr1);
        detailView = findViewById(R.id.et_addr2);
        typeList = findViewById(R.id.rv_type);
        defaultToggle = findViewById(R.id.tgl_default);
        submitButton = findViewById(R.id.btn_submit);

        findViewById(R.id.lyt_addr1).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        typeList.setLayoutManager(new CommonFlexboxLayoutManager(this));
        typeList.addItemDecoration(new SpaceItemDecoration(this, R.drawable.space_both12));
        typeList.setAdapter(typeAdapter = new AddrTypeAdapter(this));

        // The four text views are registered with a checker bound to the submit button; the sex
        // group and the type list are not part of it.
        AutoFormChecker.build(submitButton)
                .addView(nameView)
                .addView(mobileView)
                .addView(addrView)
                .addView(detailView)
                .check();

        // Each item keeps its name and its index i in addrTypes, and that index is what submit
        // sends as xclass. For ["Home","Office"] the items are (Home,0) and (Office,1).
        ArrayList<AddrTypeAdapter.AddrTypeItem> list = new ArrayList<>();
        int size = addrTypes == null ? 0 : addrTypes.size();
        for (int i = 0; i < size; i++) {
            list.add(new AddrTypeAdapter.AddrTypeItem(addrTypes.get(i), i));
        }
        typeAdapter.setDataList(list);
        typeAdapter.notifyDataSetChanged();

        if (editingAddr != null) {
            nameView.setText(editingAddr.xname);
            // Sex code 2 selects female; any other value selects male.
            sexGroup.check(editingAddr.sex == 2 ? R.id.item_female : R.id.item_male);
            mobileView.setText(editingAddr.mob);
            addrView.setText(editingAddr.address);
            detailView.setText(editingAddr.number);

            // xclass is an index into addrTypes; a value outside its range names no type, and the
            // list keeps its default. The type is then found again by comparing names, and with
            // duplicate names the first match wins.
            String typeName = addrTypes == null || editingAddr.xclass < 0 || editingAddr.xclass >= addrTypes.size()
                    ? null : addrTypes.get(editingAddr.xclass);
            // Example: with addrTypes ["Home","Office"] and xclass 1, typeName is "Office" and
            // selectedPosition becomes 1. With xclass 5, typeName is null, which matches only an
            // item whose name is null.
            for (int i = 0, n = typeAdapter.getItemCount(); i < n; i++) {
                AddrTypeAdapter.AddrTypeItem item = (AddrTypeAdapter.AddrTypeItem) typeAdapter.getItem(i);
                if (TextUtils.equals(typeName, item.type)) {
                    typeAdapter.selectedPosition = i;
                    break;
                }
            }
            // Redraws the chips so the restored selection shows.
            typeAdapter.notifyDataSetChanged();
            defaultToggle.setChecked(editingAddr.mr);
        }
    }

    /**
     * Passing null for editingAddr opens the screen in add mode.
     */
    public static Intent getLaunchIntent(Context context, QueryAddrListRes.Data.List editingAddr, ArrayList<String> addrTypes) {
        Intent intent = new Intent(context, AddrEditActivity.class);
        intent.putExtra("data", editingAddr);
        intent.putExtra("addr_types", addrTypes);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled map pick are ignored, so the form and coordinates
        // stay unchanged.
        if (requestCode == 1051 && resultCode == RESULT_OK) {
            PoiInfo result = MapActivity.getActivityResult(data);
            // The place's name fills the address line and its full address fills the detail field,
            // replacing anything typed there.
            addrView.setText(result.getName());
            detailView.setText(result.getAddress());
            // In edit mode the new coordinates go straight into editingAddr, which the update
            // request reads; poi is kept as well.
            if (editingAddr != null) {
                editingAddr.latitude = result.getLocation().latitude;
                editingAddr.longitude = result.getLocation().longitude;
            }
            poi = result;
        }
    }
}
