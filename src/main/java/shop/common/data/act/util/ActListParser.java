/*
 * Builds the flash-sale session list from a session query response.
 */
package shop.common.data.act.util;

import com.dranefen.mall.http.bean.QueryMsActRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀场次列表
 */
public class ActListParser {

    /**
     * 当天已开始的场次在前，未开始的场次在后
     */
    public static List<QueryMsActRes.Data.Actlist> parseActList(QueryMsActRes res) {
        List<QueryMsActRes.Data.Actlist> list = new ArrayList<>();
        // For example, 2 started and 3 upcoming sessions give 5 entries: indices 0–1 started, 2–4
        // upcoming.
        list.addAll(res.data.actlist_now);
        list.addAll(res.data.actlist_begin);
        return list;
    }
}
