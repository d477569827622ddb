/*
 * One test of EventBusUtils.post and EventBusSubscriber. A registered subscriber's listener gets
 * each message with its code and arguments, including one posted from another thread, which is
 * delivered on the main thread. After unregistering, even when unregister is called twice, later
 * posts no longer reach the listener.
 */
package com.weldera.andfk.app.eventbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusUtilsTest {
    @Test
    public void postReachesRegisteredSubscriberOnMainThread() throws Exception {
        List<EventBusMessage> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        EventBusSubscriber subscriber = new EventBusSubscriber();
        subscriber.setOnEventBusListener(msg -> {
            got.add(msg);
            threads.add(Thread.currentThread());
        });
        subscriber.register();

        EventBusUtils.post(1002);
        Thread poster = new Thread(() -> EventBusUtils.post(1032, 0.5f));
        poster.start();
        // join ensures the post from the other thread has been made before the main looper is
        // idled, so idle runs its queued delivery.
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals(1002, got.get(0).what);
        // A post with no extra arguments gives an empty objs array, not null.
        assertEquals(0, got.get(0).objs.length);
        assertEquals(1032, got.get(1).what);
        assertArrayEquals(new Object[]{0.5f}, got.get(1).objs);
        // Only the second delivery's thread is checked, since the first post was already made on
        // the main thread.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(1));

        subscriber.unregister();
        // A second unregister must not throw.
        subscriber.unregister();
        EventBusUtils.post(1003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
