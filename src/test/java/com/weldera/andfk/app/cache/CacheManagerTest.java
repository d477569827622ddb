/*
 * One test of CacheManager's per-class object cache, set up by init with a CacheConfig that points
 * at the app's cache directory. Before anything is stored, a class reads as null with a cache time
 * of 0. A stored list reads back equal, with a time no older than the test start. removeCache and
 * clearCache each make the entry read as absent again.
 */
package com.weldera.andfk.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void storesReadsBackAndRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager manager = CacheManager.getInstance();
        manager.init(new CacheConfig() {
            @Override
            public File getCacheDirectory(Context context) {
                return context.getCacheDir();
            }
        });
        // before is two seconds earlier than now, so the stored time only has to be no older than
        // that.
        long before = System.currentTimeMillis() - 2000;
        assertNull(manager.getCache(context, ArrayList.class));
        assertEquals(0, manager.getCacheTime(context, ArrayList.class));

        manager.putCache(context, new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), manager.getCache(context, ArrayList.class));
        // the cache time the caller compares with its expiry window
        assertTrue(manager.getCacheTime(context, ArrayList.class) >= before);
        // one file per class, named by the MD5 of the class name
        assertTrue(new File(context.getCacheDir(), "510ef3bd202c030c041eba1094753b66").exists());

        // removeCache takes an instance rather than a class; an empty ArrayList removes the stored
        // one, so the entry is found by the instance's class.
        manager.removeCache(context, new ArrayList<String>());
        assertNull(manager.getCache(context, ArrayList.class));
        assertEquals(0, manager.getCacheTime(context, ArrayList.class));

        manager.putCache(context, new ArrayList<>(Arrays.asList("c")));
        // clearCache takes no class and drops the entry stored just before it.
        manager.clearCache(context);
        assertNull(manager.getCache(context, ArrayList.class));
    }
}
