package com.weldera.andfk.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranefen.mall.db.po.TSearchHistoryPO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    @Test
    public void searchHistorySavedQueriedUpdatedDeleted() {
        DBManager manager = DBManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "test.db", 1);
        manager.addPO(TSearchHistoryPO.class);
        manager.openWritable();

        TSearchHistoryPO po = new TSearchHistoryPO();
        po.keyword = "phone";
        po.last_search_date = new Date(1700000000123L);
        manager.insert(po);
        int id = manager.getAutoIncrementRowid(TSearchHistoryPO.class);
        TSearchHistoryPO mine = new TSearchHistoryPO();
        mine.userid = "u1";
        mine.keyword = "shoes";
        manager.insert(mine);

        TSearchHistoryPO read = manager.queryOne(TSearchHistoryPO.class, "where id=?", new Object[]{id});
        assertEquals("phone", read.keyword);
        assertNull(read.userid);
        assertEquals(1700000000123L, read.last_search_date.getTime());

        read.keyword = "laptop";
        read.last_search_date = new Date(1700000009000L);
        manager.update(read);
        List<TSearchHistoryPO> list = manager.queryList(TSearchHistoryPO.class, "where keyword=?", new Object[]{"laptop"});
        assertEquals(1, list.size());
        assertEquals(id, list.get(0).id);
        assertEquals(1700000009000L, list.get(0).last_search_date.getTime());

        // as SearchActivity clears signed-out history
        manager.delete(TSearchHistoryPO.class, "where userid is null", null);
        assertEquals(1, manager.count(TSearchHistoryPO.class, null, null));
        assertEquals("shoes", manager.queryList(TSearchHistoryPO.class, null, null).get(0).keyword);
        manager.close();
    }
}
