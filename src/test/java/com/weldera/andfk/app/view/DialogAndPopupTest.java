/*
 * Shows each of the library's dialog and popup classes on a Robolectric activity and checks
 * showing, sizing, dismissal and view lookup. idle advances the paused main looper and its clock
 * by one second, so posted work and short animations finish before each check. Each test builds
 * its own activity and adds its own content views.
 */
package com.weldera.andfk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.weldera.andfk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogAndPopupTest {

    private static void idle() {
        // Moving the clock forward lets animations shorter than a second run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void customDialogShowsSizedAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        TextView text = new TextView(activity);
        text.setText("hello");
        dialog.setContentView(text);
        dialog.show();
        // Sized after show, against the default display's width.
        dialog.setWindowSizePercent(0.5f);
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division: with a 1080-pixel display, 540 is expected, and an odd width rounds
        // down.
        assertEquals(displayWidth / 2, dialog.getWindow().getAttributes().width);
        assertEquals(R.style.FK_AnimationStyle_Dialog, dialog.getWindow().getAttributes().windowAnimations);
        dialog.dismiss();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomPopupWindowShowsAndDismissesAfterItsSlideOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomPopupWindow popup = new BottomPopupWindow(activity);
        Button ok = new Button(activity);
        // Given a framework id so that the popup's findViewById can locate it.
        ok.setId(android.R.id.button1);
        popup.setContentView(ok);
        popup.show(activity);
        idle();
        assertTrue(popup.isShowing());
        assertSame(ok, popup.findViewById(android.R.id.button1));

        popup.dismiss();
        // the slide-out runs first
        assertTrue(popup.isShowing());
        // One second of looper time lets the slide-out finish and the deferred dismissal run.
        idle();
        assertFalse(popup.isShowing());

        // a touch outside the content dismisses it too
        popup.show(activity);
        idle();
        long t = SystemClock.uptimeMillis();
        // A tap at (1,1) on the container: DOWN, then UP 10 ms later, at a point the test treats
        // as outside the content.
        popup.container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        popup.container.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void customPopupWindowShowsAtItsAnchorAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        activity.setContentView(anchor);
        CustomPopupWindow popup = new CustomPopupWindow(activity);
        popup.setContentView(new TextView(activity));
        popup.showAsDropDown(anchor);
        idle();
        assertTrue(popup.isShowing());
        assertTrue(popup.isOutsideTouchable());
        popup.dismiss();
        // Checked without idling, so this dismissal is expected to take effect at once.
        assertFalse(popup.isShowing());
    }

    @Test
    public void aViewStubHolderFindsNothingBeforeItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub is never inflated, so the holder has nothing to search and returns null.
        assertNull(new FKViewStubHolder(new ViewStub(activity)).findViewById(android.R.id.text1));
    }
}
