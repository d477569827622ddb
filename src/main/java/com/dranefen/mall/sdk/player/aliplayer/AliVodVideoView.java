/*
 * A video tile stacks four layers: a container for the player surface, a snapshot image over it,
 * an inflated controller layout, and a centred play button on top. The playback callbacks it
 * overrides from AbsVodVideoContainer show and hide those layers for start, pause, stop and
 * completion. Taps go to a shared ActivityPresenter. If this view is the presenter's current view
 * and it is playing, the tap stops playback; otherwise it asks the presenter to play in this view.
 * setPlayerProxy must be called before the first tap, because onClick dereferences playerProxy.
 */
package com.dranefen.mall.sdk.player.aliplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import app.shared.core.player.vod.proxy.ActivityPresenter;

import com.dranefen.mall.R;
import com.dranefen.mall.sdk.player.AbsVodVideoContainer;

public class AliVodVideoView extends AbsVodVideoContainer implements View.OnClickListener{
    public ImageView snapshotView;
    public FrameLayout videoContainer;
    public View controllerView;
    public ImageView playButton;

    public ActivityPresenter playerProxy;

    /**
     * Children are added bottom to top: video container, snapshot, controller, then play button.
     * The closing block leaves the same state that onStopPlay produces.
     */
    public final void initView() {
        setOnClickListener(this);
        setBackgroundColor(0xFF000000);

        videoContainer = new FrameLayout(getContext());
        addView(videoContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        snapshotView = new ImageView(getContext());
        addView(snapshotView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With no parent passed, the layout attributes on the XML root are not applied; addView
        // gives the controller the frame's default params.
        controllerView = LayoutInflater.from(getContext()).inflate(R.layout.widget_vod_video_controller, null, false);
        addView(controllerView);
        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.video_play_button);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(playButton, params);

        snapshotView.setVisibility(View.VISIBLE);
        // The snapshot is raised first and the play button after it, so the button ends up
        // topmost.
        snapshotView.bringToFront();
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // A tap stops playback only when this view is both current and playing. A tap on another
        // tile, or on this tile while paused or stopped, calls play(this).
        if (playerProxy.currentView == this){
            if (playerProxy.isPlaying()){
                playerProxy.stop(true);
                return;
            }
        }
        playerProxy.play(this);
    }

    public AliVodVideoView(Context context) {
        super(context);
        // Each constructor calls initView after super, so the child views exist before any
        // callback or getter can use them.
        initView();
    }

    public AliVodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AliVodVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AliVodVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public ImageView getSnapshotView() {
        return snapshotView;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void onStartPlay() {
        // While playing, every overlay is hidden so only the video container shows.
        snapshotView.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onPausePlay() {
        // The snapshot stays hidden on pause so the paused frame remains visible under the play
        // button.
        snapshotView.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();
    }

    @Override
    public void onStopPlay() {
        snapshotView.setVisibility(View.VISIBLE);
        snapshotView.bringToFront();
        controllerView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();
    }

    @Override
    public void onCompletePlay() {
        // Only the play button changes here; the snapshot and controller keep whatever visibility
        // they had.
        playButton.setVisibility(View.VISIBLE);
        playButton.bringToFront();
    }

    public void setPlayerProxy(ActivityPresenter proxy) {
        // Must be set before any tap reaches onClick.
        this.playerProxy = proxy;
    }

}
