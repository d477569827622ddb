/*
 * Starts and stops frame animations on ImageViews and swaps ProgressBar drawables loaded from
 * resources.
 */
package com.weldera.andfk.app.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class AnimationUtils {

    public static void startFrameAnimation(ImageView renderView) {
        // The view's drawable must be an AnimationDrawable, otherwise the cast fails.
        AnimationDrawable animation = (AnimationDrawable) renderView.getDrawable();
        if (!animation.isRunning()) {
            animation.start();
        }
    }

    public static void startProgressBarAnimation(ProgressBar renderView, @DrawableRes int animation) {
        Context context = renderView.getContext();
        // Both the indeterminate and the progress drawable are replaced, so the bar shows the
        // resource in either mode. stopProgressBarAnimation does the same with a still resource.
        renderView.setIndeterminateDrawable(ContextCompat.getDrawable(context, animation));
        renderView.setProgressDrawable(ContextCompat.getDrawable(context, animation));
    }

    public static void stopFrameAnimation(ImageView renderView) {
        // Stops on frame 0, the first frame.
        stopFrameAnimation(renderView, 0);
    }

    public static void stopFrameAnimation(ImageView renderView, int current) {
        AnimationDrawable animation = (AnimationDrawable) renderView.getDrawable();
        animation.stop();
        // Selecting a frame after stopping leaves the view showing that frame rather than wherever
        // the animation halted.
        animation.selectDrawable(current);
    }

    public static void stopProgressBarAnimation(ProgressBar renderView, @DrawableRes int current) {
        Context context = renderView.getContext();
        renderView.setIndeterminateDrawable(ContextCompat.getDrawable(context, current));
        renderView.setProgressDrawable(ContextCompat.getDrawable(context, current));
    }
}
