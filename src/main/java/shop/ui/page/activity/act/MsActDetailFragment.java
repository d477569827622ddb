/*
 * Shows one flash-sale session: a countdown timer for the act and its product list. Both come from
 * the arguments "act" and "list", so the fragment must be created with them. The timer's status is
 * passed to the adapter so product rows match the session state. The timer is stopped when the
 * view is destroyed.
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
import com.dranefen.mall.model.MsAct;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.MsTimerView;

import java.util.ArrayList;

/**
 * 一个秒杀场次：场次倒计时和商品列表（参数list、act）
 */
public class MsActDetailFragment extends Fragment {
    public MsTimerView timerView;
    public CustomRecyclerView list;
    public MsProductAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ms_act_detail, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must already hold "act" and "list"; getArguments() returning null would
        // throw here.
        MsAct act = (MsAct) getArguments().getSerializable("act");
        timerView = view.findViewById(R.id.timer_view);
        timerView.setMsAct(act);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setEmptyView(list, new CustomEmptyView(getContext()));
        adapter = new MsProductAdapter(getContext());
        adapter.dataList = (ArrayList<QueryMsActRes.Data.Actlist.List>) getArguments().getSerializable("list");
        // Read after setMsAct so the status comes from this session's timer, not a default.
        adapter.status = timerView.getStatus();
        list.setAdapter(adapter);
        // Called after the adapter is attached so an empty list shows the empty view.
        list.updateEmptyStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer with the view so it does not keep counting after the fragment's view is
        // gone.
        timerView.onDestroy();
    }
}
