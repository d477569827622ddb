/*
 * One test that DBManager.update rewrites the row found by its id and leaves other rows alone.
 * Setup runs init with a name and version, addPO with the table class, then openWritable, before
 * any insert; close ends the test. Two rows are inserted and one is read back, changed and
 * updated. Queries and a count then check both rows.
 */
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
    /** The update (SearchActivity's path covers insert, query and delete): the row by its id. */
    @Test
    public void updateRewritesTheRowByItsId() {
        DBManager manager = DBManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "test.db", 1);
        manager.addPO(TSearchHistoryPO.class);
        manager.openWritable();

        TSearchHistoryPO po = new TSearchHistoryPO();
        po.keyword = "phone";
        po.last_search_date = new Date(1700000000123L);
        manager.insert(po);
        // Read right after the first insert, so it is that row's id, as the later comparison with
        // list.get(0).id relies on.
        int id = manager.getAutoIncrementRowid(TSearchHistoryPO.class);
        TSearchHistoryPO other = new TSearchHistoryPO();
        other.userid = "u1";
        other.keyword = "shoes";
        manager.insert(other);

        // Each ? in the where clause is bound in turn from the Object array.
        TSearchHistoryPO read = manager.queryOne(TSearchHistoryPO.class, "where id=?", new Object[]{id});
        read.keyword = "laptop";
        read.last_search_date = new Date(1700000009000L);
        manager.update(read);
        List<TSearchHistoryPO> list = manager.queryList(TSearchHistoryPO.class, "where keyword=?", new Object[]{"laptop"});
        assertEquals(1, list.size());
        assertEquals(id, list.get(0).id);
        // userid was never set on this row, so it must still be null after the update.
        assertNull(list.get(0).userid);
        // The date keeps millisecond precision: 1700000009000 comes back unchanged.
        assertEquals(1700000009000L, list.get(0).last_search_date.getTime());
        // A null selection and null arguments count all rows; 2 shows the update added no row.
        assertEquals(2, manager.count(TSearchHistoryPO.class, null, null));
        assertEquals("u1", manager.queryList(TSearchHistoryPO.class, "where keyword=?", new Object[]{"shoes"}).get(0).userid);
        manager.close();
    }
}
