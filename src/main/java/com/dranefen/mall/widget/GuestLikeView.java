/*
 * A frame shows a two-column grid of suggested products. Each constructor reads the showFooter
 * attribute, then init inflates the layout, sets up the grid with spacing and an adapter, and at
 * once requests 8 products. The response reaches the view through GuestLikeRequestCallback, which
 * holds this view, and then the static onDataChanged, which replaces the adapter's list. The
 * view's context must be an Activity, because init casts it.
 */
package com.dranefen.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import app.shared.core.WidgetStyleables;
import app.shared.core.adapter.GuestLikeAdapter;
import app.shared.core.widget.GuestLikeRequestCallback;

import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.GridSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;

import java.lang.ref.WeakReference;

/**
 * 描述：猜你喜欢
 */
public class GuestLikeView extends FrameLayout {

    /**
     * The activity is held weakly here; init reads it once to build the adapter.
     */
    public WeakReference<Activity> activityRef;
    public CustomRecyclerView recyclerView;
    public GuestLikeAdapter adapter;
    /**
     * Set only from XML. It must be read before init, because init copies it into the adapter.
     */
    public boolean showFooter;

    public GuestLikeView(Context context) {
        super(context);
        // Attributes are read before init so showFooter is known when the adapter is built.
        readAttributes(context, null);
        init();
    }

    public GuestLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public GuestLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GuestLikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        init();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Views created in code keep the default of false.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WidgetStyleables.GuestLikeView);
        // Index 0 is the first attribute in the WidgetStyleables.GuestLikeView array.
        showFooter = typedArray.getBoolean(0, false);
        // recycle hands the array back, so it must not be read after this.
        typedArray.recycle();
    }

    public final void init() {
        // Throws ClassCastException if the context is not an Activity, for example a
        // ContextThemeWrapper.
        activityRef = new WeakReference<>((Activity) getContext());
        // With a null parent, the XML root's layout params are dropped and the frame's defaults
        // apply.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.widget_guest_like, null));

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The horizontal gap is half the padding, using integer division: an activity_padding of
        // 33px gives 16px. The same value is used as the list's side padding, so outer columns get
        // both the offset and the padding.
        int space = getResources().getDimensionPixelSize(R.dimen.activity_padding) / 2;
        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.activity_padding);
        recyclerView.addItemDecoration(new GridSpaceDecoration()
                .setHorizontalOffset(space)
                .setVerticalSpacing(verticalSpace).setShowVerticalSpaces(5));
        recyclerView.setPadding(space, 0, space, 0);

        adapter = new GuestLikeAdapter(activityRef.get());
        adapter.setFooterState(1);
        adapter.setFooterStatus(2);
        adapter.showFooter = showFooter;
        recyclerView.setAdapter(adapter);
        // Every new instance issues its own request.
        getGuestLikeList();
    }

    /*获取猜你喜欢列表*/
    private void getGuestLikeList() {
        QueryProductPageListReq request = new QueryProductPageListReq(getContext());
        // A page of 8 items fills four rows of the two-column grid.
        request.row = 8;
        HttpUtils.asyncRequest(request, new GuestLikeRequestCallback(this));
    }

    /**
     * The list is replaced, not appended to, and the whole grid is redrawn.
     */
    public static void onDataChanged(GuestLikeView view, QueryProductPageListRes response) {
        view.adapter.setDataList(response.data);
        view.adapter.notifyDataSetChanged();
    }

}
