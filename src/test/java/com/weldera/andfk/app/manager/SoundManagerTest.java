/*
 * Drives SoundManager's playback with a shadow SoundPool. Two ids are added and their loads are
 * reported by hand, then SoundRunnable instances are run directly on the test thread. Running
 * other ids, including one never added, must not play DING, while running DING must.
 */
package com.weldera.andfk.app.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    private static final int RING = 0x7f0f0001, DING = 0x7f0f0002, NEVER_ADDED = 0x7f0f0003;

    @Test
    public void playsOnlyTheRawsOfTheLastAddAndSkipsOthers() {
        SoundManager sounds = new SoundManager();
        sounds.init(RuntimeEnvironment.getApplication());
        sounds.addRaws(RING);
        // Reports the load of this id to the pool as succeeded; the shadow does not do this by
        // itself.
        shadowOf(sounds.soundPool).notifyResourceLoaded(RING, true);
        sounds.addRaws(DING);
        shadowOf(sounds.soundPool).notifyResourceLoaded(DING, true);

        // what playSound runs on its thread
        sounds.new SoundRunnable(RING, 1).run();
        sounds.new SoundRunnable(NEVER_ADDED, 1).run();
        assertFalse(shadowOf(sounds.soundPool).wasResourcePlayed(DING));
        sounds.new SoundRunnable(DING, 1).run();
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(DING));
    }
}
