/*
 * Robolectric tests for CountDownButton and CountDownTextView, driven by moving the main looper's
 * clock forward. Each widget gets a second count and a shared listener that records every tick's
 * second, and the finish, into one list. The button test checks that the button is disabled while
 * counting and enabled again at the end. The text view test checks that setEnableOnCountDowning
 * keeps it enabled, that stopping ends the count with no finish, and that a restart runs in full.
 */
package com.weldera.andfk.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.weldera.andfk.app.helper.SecondCountDownTimerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    private final List<String> events = new ArrayList<>();

    private final SecondCountDownTimerBuilder.OnCountDownListener listener = new SecondCountDownTimerBuilder.OnCountDownListener() {
        @Override
        public void onTick(long second) {
            events.add(String.valueOf(second));
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    /**
     * Moves the clock by whole seconds plus 100 ms, so a tick due exactly on a second boundary has
     * run; for example, 3 moves it 3100 ms.
     */
    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
    }

    @Test
    public void buttonCountsDownDisabledAndIsEnabledAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownButton button = new CountDownButton(activity);
        button.setSecond(3);
        button.setOnCountDownListener(listener);
        button.startCountDownTimer();
        assertFalse(button.isEnabled());
        passSeconds(1);
        assertFalse(button.isEnabled());
        passSeconds(3);
        // A 3-second count ticks 3, 2 and 1, then finishes, all within the 4.2 s moved in total
        // since the start.
        assertEquals("[3, 2, 1, finish]", events.toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void textViewStaysEnabledWhenAskedAndStopsWithoutFinishing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView view = new CountDownTextView(activity);
        view.setSecond(3L);
        view.setEnableOnCountDowning(true);
        view.setOnCountDownListener(listener);
        view.startCountDownTimer();
        assertTrue(view.isEnabled());
        passSeconds(1);
        // Stopped after 1.1 s, when ticks 3 and 2 are recorded; the 5 seconds that follow add
        // nothing, and no finish comes.
        view.stopCountDownTimer();
        passSeconds(5);
        assertEquals("[3, 2]", events.toString());

        // a restart counts from the set second again and runs to the end
        events.clear();
        view.startCountDownTimer();
        passSeconds(4);
        assertEquals("[3, 2, 1, finish]", events.toString());
    }
}
