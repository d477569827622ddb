/*
 * An image view shows a bitmap through a matrix that fits it to the view and then lets taps and
 * pinches rescale it. setImageBitmap shrinks an oversized bitmap to fit, centres it and records
 * that fit as baseScale, and onSizeChanged repeats the fit once the view has a size. A double tap
 * toggles between the fit and baseScale times midScale. A pinch scales by the gesture factor but
 * is clamped to baseScale times minScale up to baseScale times maxScale. Scaling is always about
 * the view centre, and no gesture here moves the image sideways.
 */
package com.dranefen.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class LargeImageView extends AppCompatImageView {

    /**
     * A single matrix is shared by the fit, double tap and pinch; each change is posted onto it
     * and then applied with setImageMatrix.
     */
    public Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public float baseScale; // 原图的放大倍数
    /**
     * These are multipliers of baseScale. With a baseScale of 0.5, the allowed range is 0.25 to
     * 1.0 and a double tap zooms to 0.75.
     */
    public float minScale = 0.5f;
    public float midScale = 1.5f;
    public float maxScale = 2.0f;

    public LargeImageView(Context context) {
        super(context);
        init();
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float[] getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only scale and translate are ever posted, so these entries are the actual scale on each
        // axis.
        return new float[]{values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]};
    }

    public final void init() {
        // MATRIX is needed for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the gesture detector reports as handled is not passed to the scale detector.
        if (gestureDetector.onTouchEvent(event)) return true;
        scaleDetector.onTouchEvent(event);
        // Returning true for every event, down included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * A bitmap set before layout is fitted again once the view has its size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getDrawable() instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) getDrawable()).getBitmap());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each bitmap is fitted from the identity, not on top of the last one's fit
        matrix.reset();
        // Before layout both sizes are 0, which gives a scale of 0; onSizeChanged fits again once
        // the size is known.
        int vW = getWidth();
        int vH = getHeight();
        int iW = bm.getWidth();
        int iH = bm.getHeight();

        float scale = 1.0f;
        // A bitmap that fits in both directions is not enlarged, so scale stays 1.
        if (vW < iW || vH < iH) {
            // The smaller ratio wins so both sides fit. A 1080x1920 view with a 2160x1920 image
            // gives min(0.5, 1.0) = 0.5.
            scale = Math.min(vW / (iW * 1.0f), vH / (iH * 1.0f));
            matrix.postScale(scale, scale, 0, 0);
        }

        // Centring follows: dx = (1080 - 2160*0.5)/2 = 0 and dy = (1920 - 1920*0.5)/2 = 480.
        float dx = (vW - iW * scale) / 2;
        float dy = (vH - iH * scale) / 2;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        // Every zoom limit and the double-tap target are relative to this fit scale.
        baseScale = scale;
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale()[0];
            // At or below the fit, the double tap zooms to baseScale times midScale; above it, the
            // image returns to the fit.
            zoomTo(scale <= baseScale ? baseScale * midScale : baseScale);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A listener set with setOnClickListener fires only for single taps that are confirmed
            // not to be part of a double tap.
            performClick();
            return true;
        }
    };

    /**
     * The target is turned into ratios of the current scale, so the matrix lands exactly on it.
     * From 0.75 to 0.5, the factor is 0.5/0.75, about 0.667.
     */
    public final void zoomTo(float targetScale) {
        float[] scales = getScale();
        float scaleX = scales[0];
        float scaleY = scales[1];

        float factorX = targetScale / scaleX;
        float factorY = targetScale / scaleY;

        // 目标缩放限制在 baseScale * minScale 与 baseScale * maxScale 之间
        if (targetScale < baseScale * minScale) {
            factorX = 1f * baseScale * minScale / scaleX;
        }
        if (targetScale > baseScale * maxScale) {
            factorX = 1f * baseScale * maxScale / scaleX;
        }

        if (targetScale < baseScale * minScale) {
            factorY = 1f * baseScale * minScale / scaleY;
        }
        if (targetScale > baseScale * maxScale) {
            factorY = 1f * baseScale * maxScale / scaleY;
        }
        // The pivot uses integer division, so a width of 1081 gives 540.
        matrix.postScale(factorX, factorY, getWidth() / 2, getHeight() / 2);
        setImageMatrix(matrix);
    }

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener(){
        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true accepts the gesture so that onScale calls follow.
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float sf = scaleGestureDetector.getScaleFactor(); // 本次缩放因子
            float scaleX = getScale()[0] * sf; // 原本总缩放 * 本次缩放因子
            float scaleY = getScale()[1] * sf;
            // Each axis is clamped on its own. With baseScale 0.5, a current scale of 0.9 and a
            // factor of 1.2, the result of 1.08 exceeds 1.0, so the factor becomes 1.0/0.9, about
            // 1.111, and the scale lands on 1.0.
            float factorX = sf, factorY = sf;

            // 缩放后超出范围时，改为缩放到边界值所需的因子
            if (scaleX < baseScale * minScale) {
                factorX = 1f * baseScale * minScale / getScale()[0];
            }

            if (scaleX > baseScale * maxScale) {
                factorX = 1f * baseScale * maxScale / getScale()[0];
            }

            if (scaleY < baseScale * minScale) {
                factorY = 1f * baseScale * minScale / getScale()[1];
            }

            if (scaleY > baseScale * maxScale) {
                factorY = 1f * baseScale * maxScale / getScale()[1];
            }
            // The pivot is the view centre in integer pixels, the same as in zoomTo.
            matrix.postScale(factorX, factorY, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {}
    };

}
