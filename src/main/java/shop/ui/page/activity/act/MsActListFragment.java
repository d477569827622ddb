/*
 * Shows a flash-sale session's products with a status, both read from the arguments "list" and
 * "status". onViewCreated shows the arguments' data, and updateData both rewrites the arguments
 * and, if the view exists, redraws through showData. This keeps the latest data across view
 * recreation and before the view is first created.
 */
package shop.ui.page.activity.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryMsActRes;
import com.dranefen.mall.widget.CustomEmptyView;

import java.util.ArrayList;

/**
 * 一个秒杀场次的商品列表（参数list、status）
 */
public class MsActListFragment extends Fragment {
    public CustomRecyclerView list;
    public MsProductAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ms_act_list, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setEmptyView(list, new CustomEmptyView(getContext()));
        adapter = new MsProductAdapter(getContext());
        list.setAdapter(adapter);
        // The first display comes from the arguments, which updateData may already have replaced.
        showData((ArrayList<QueryMsActRes.Data.Actlist.List>) getArguments().getSerializable("list"),
                getArguments().getInt("status"));
    }

    /** 刷新后的场次商品和状态；界面未创建时留到创建后显示 */
    public void updateData(ArrayList<QueryMsActRes.Data.Actlist.List> data, int status) {
        // Writing to the arguments keeps the newest data for when the view is created or recreated
        // later.
        Bundle args = getArguments();
        args.putSerializable("list", data);
        args.putInt("status", status);
        // The adapter is null until onViewCreated runs; in that case only the arguments are
        // updated.
        if (adapter != null) {
            showData(data, status);
        }
    }

    /**
     * Swaps the adapter's list reference and status, redraws every row, then updates the empty
     * view; it needs the adapter and list from onViewCreated.
     */
    public final void showData(ArrayList<QueryMsActRes.Data.Actlist.List> data, int status) {
        adapter.dataList = data;
        adapter.status = status;
        adapter.notifyDataSetChanged();
        list.updateEmptyStatus();
    }
}
