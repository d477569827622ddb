/*
 * Builds one title view per session and gives each an equal share of the indicator's width. A view
 * is checked when its position equals the indicator's current position, and tapping it moves the
 * indicator's pager to that position.
 */
package app.mall.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldera.andfk.app.adapter.FKLinearAdapter;
import com.dranefen.mall.model.MsAct;
import com.dranefen.mall.widget.MsIndicator;
import com.dranefen.mall.widget.MsTitleView;

/**
 * 秒杀场次指示器：每个场次一个等宽的MsTitleView，点击切换到该场次
 */
public class IndicatorAdapter extends FKLinearAdapter<MsAct> {
    public MsIndicator indicator;

    public IndicatorAdapter(MsIndicator indicator, Context context) {
        super(context);
        this.indicator = indicator;
    }

    @Override
    public View getView(LinearLayout parent, final int position) {
        MsTitleView view = new MsTitleView(context);
        // Zero width with weight 1 splits the row evenly; for example, four sessions each get a
        // quarter.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setMsAct(getItem(position));
        view.setChecked(position == indicator.position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicator.pager.setCurrentItem(position);
            }
        });
        return view;
    }
}
