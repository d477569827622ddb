/*
 * Forwards the surface lifecycle of a SurfaceView to one optional IRenderView.RenderCallback,
 * wrapping each SurfaceHolder in a RenderSurface. Every constructor registers surfaceCallback on
 * the holder. The platform's create, change and destroy events therefore reach whatever receiver
 * setRenderCallback last stored. A receiver set after the surface already exists misses the
 * earlier created event, because each event reads renderCallback at the moment it fires.
 */
package com.dranefen.mall.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.RequiresApi;

import base.lib.app.util.video.IRenderView;

public class SurfaceRenderView extends SurfaceView implements IRenderView {

     /**
      * Null until setRenderCallback is called; surface events that arrive while it is null are
      * dropped.
      */
     public IRenderView.RenderCallback renderCallback;

     public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (renderCallback != null) {
                // The created event always reports 0x0; the real format and size arrive through
                // the surfaceChanged call that follows.
                renderCallback.onSurfaceCreated(new SurfaceHolderWrapper(holder), 0, 0);
            }
        }

         @Override
         public void surfaceDestroyed(SurfaceHolder holder) {
             if (renderCallback != null) {
                 // A new wrapper is built for every event, so receivers cannot match wrappers by
                 // identity across events; compare getSurfaceHolder() instead.
                 renderCallback.onSurfaceDestroyed(new SurfaceHolderWrapper(holder));
             }
         }

         @Override
         public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
             if (renderCallback != null) {
                 renderCallback.onSurfaceChanged(new SurfaceHolderWrapper(holder), format, w, h);
             }
         }
     };

     public SurfaceRenderView(Context context) {
        super(context);
        registerCallback();
     }

     public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerCallback();
     }

     public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerCallback();
     }

     @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
     public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerCallback();
     }

     /**
      * Final because the constructors call it, and an override would run before the subclass is
      * initialised.
      */
     public final void registerCallback() {
        getHolder().addCallback(surfaceCallback);
     }

     @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderCallback(IRenderView.RenderCallback callback) {
        this.renderCallback = callback;
    }

    public static class SurfaceHolderWrapper implements IRenderView.RenderSurface {

        public SurfaceHolder holder;

        public SurfaceHolderWrapper(SurfaceHolder holder) {
            this.holder = holder;
        }

         @Override
         public SurfaceTexture getSurfaceTexture() {
             // Always null: this surface is only reachable through getSurfaceHolder.
             return null;
         }

         @Override
         public SurfaceHolder getSurfaceHolder() {
             return holder;
         }
     }
}
