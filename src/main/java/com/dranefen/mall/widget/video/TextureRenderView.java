/*
 * Reports the SurfaceTexture lifecycle of a TextureView to an optional RenderCallback, using the
 * same three events as the SurfaceView variant. Each texture is wrapped in a new
 * SurfaceTextureWrapper. Every constructor installs surfaceTextureListener, and setRenderCallback
 * can swap the receiver at any time. Events that arrive while no receiver is set are dropped.
 * Per-frame updates are never forwarded.
 */
package com.dranefen.mall.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.RequiresApi;

import base.lib.app.util.video.IRenderView;

public class TextureRenderView extends TextureView implements IRenderView {

    /**
     * Null until setRenderCallback is called; each listener method checks it before forwarding.
     */
    public IRenderView.RenderCallback renderCallback;

    public TextureView.SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (renderCallback != null) {
                // A size of 0x0 is passed even though the listener gets width and height; only
                // later size changes report real values.
                renderCallback.onSurfaceCreated(new SurfaceTextureWrapper(surfaceTexture), 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            if (renderCallback != null) {
                // The format is passed as 0 because a TextureView listener supplies no pixel
                // format, only the new width and height.
                renderCallback.onSurfaceChanged(new SurfaceTextureWrapper(surfaceTexture), 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (renderCallback != null) {
                renderCallback.onSurfaceDestroyed(new SurfaceTextureWrapper(surfaceTexture));
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself, so
            // releasing it is left to the code that received the wrapper.
            return false;
        }

        // Left empty: frame updates are not passed on to the render callback.
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    public TextureRenderView(Context context) {
        super(context);
        // A TextureView holds a single listener, so any later setSurfaceTextureListener call
        // elsewhere would cut the render callback off.
        setSurfaceTextureListener(surfaceTextureListener);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderCallback(IRenderView.RenderCallback callback) {
        this.renderCallback = callback;
    }

    public static class SurfaceTextureWrapper implements IRenderView.RenderSurface {

        public SurfaceTexture surfaceTexture;

        public SurfaceTextureWrapper(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            // Always null; consumers tell the two surface kinds apart by which getter returns a
            // value.
            return null;
        }
    }
}
