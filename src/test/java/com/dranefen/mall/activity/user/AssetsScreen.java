package com.dranefen.mall.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranefen.mall.activity.MainScreen;
import static com.dranefen.mall.activity.MainScreen.texts;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The main screen's test support, with screens opened by intent and views found by their text. */
public class AssetsScreen extends MainScreen {

    /** Starts the activity the intent names, as the system does for startActivity. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the screen the activity started last, checking it is of the type. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens the screen the activity started last for a result, checking it and its request code. */
    public <T extends Activity> T nextForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        requests.put(type, started.requestCode);
        return open(type, started.intent);
    }

    final java.util.Map<Class<?>, Integer> requests = new java.util.HashMap<>();

    /** The child screen has finished: its result goes back to the screen that started it. */
    public void returnResult(com.dranefen.mall.base.BaseActivity parent, Activity child) {
        assertTrue("not finished", child.isFinishing());
        Integer code = requests.get(child.getClass());
        assertNotNull("not started for a result", code);
        parent.onActivityResult(code, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The visible texts under the view once the next frames are drawn (the list lays out its rows then). */
    public static java.util.List<String> shown(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return texts(view);
    }

    /** The visible view showing exactly the text, null when none. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        view.performClick();
    }
}
