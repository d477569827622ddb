package com.dranefen.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mallapi.MallApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The start (README): the stub API server, then the app as a phone starts it: the activity of the
 * manifest's launcher intent; the privacy terms agreed as a user does; the splash until its
 * count-down ends; the main screen. Prints the visible texts of each screen and writes a PNG of
 * the last one (target/start.png). Run by the profile "start": mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MallApiServer server = StubApi.start();
        System.out.println("stub mall API on " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity launcher = start(Class.forName(info.activityInfo.name), main);
            print(launcher);

            // the privacy terms: read and agreed
            ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
            shadowOf(launcher).getNextStartedActivity();
            Activity privacy = start(Class.forName(request.intent.getComponent().getClassName()), request.intent);
            print(privacy);
            View agree = privacy.findViewById(R.id.btn_agree);
            System.out.println("> tap \"" + ((TextView) agree).getText() + "\"");
            agree.performClick();
            shadowOf(launcher).receiveResult(request.intent, shadowOf(privacy).getResultCode(),
                    shadowOf(privacy).getResultIntent());

            // the splash: version and splash queries answered, then its count-down
            StubApi.waitHttp();
            print(launcher);
            Activity last = launcher;
            for (int second = 0; second < 5 && !launcher.isFinishing(); second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                last = start(Class.forName(next.getComponent().getClassName()), next);
                StubApi.waitHttp();
                print(last);
            }
            File png = new File("target/start.png");
            writePng(last, png);
            System.out.println("screen written to " + png.getAbsolutePath());
        } finally {
            StubApi.stop(server);
        }
    }

    static Activity start(Class<?> cls, Intent intent) {
        Activity activity = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog] " + Screens.texts(dialog.getWindow().getDecorView()));
        }
    }

    /** A plain picture of the screen: each visible view's background colour and text at its place. */
    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        draw(root, g, 0, 0);
        // a dialog shown over the screen: dimmed screen, the dialog centred
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            g.setColor(new Color(0, 0, 0, 0x80));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            int dx = (w - top.getWidth()) / 2, dy = (h - top.getHeight()) / 2;
            g.fillRect(dx, dy, top.getWidth(), top.getHeight());
            draw(top, g, dx, dy);
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    static void draw(View view, Graphics2D g, int dx, int dy) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        at[0] += dx;
        at[1] += dy;
        Drawable bg = view.getBackground();
        Integer color = null;
        if (bg instanceof ColorDrawable) {
            color = ((ColorDrawable) bg).getColor();
        } else if (bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor() != null) {
            color = ((GradientDrawable) bg).getColor().getDefaultColor();
        }
        if (color != null) {
            g.setColor(new Color(color, true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView tv = (TextView) view;
            g.setColor(new Color(tv.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, (int) tv.getTextSize())));
            g.drawString(tv.getText().toString(), at[0] + tv.getPaddingLeft(),
                    at[1] + tv.getPaddingTop() + (int) tv.getTextSize());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i), g, dx, dy);
            }
        }
    }
}
