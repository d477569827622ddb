// Stand-in for Umeng share (not served): the share board is a plain dialog listing the platforms
// given; sharing goes through UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    public Activity activity;
    public SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    public ShareBoardlistener boardListener;
    public AlertDialog board;

    public SHARE_MEDIA platform;
    public UMWeb web;
    public UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open() {
        String[] words = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            words[i] = displayList[i].showWord;
        }
        // A plain list dialog of the platforms' show words takes the place of the SDK's own share
        // board panel.
        board = new AlertDialog.Builder(activity)
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = displayList[which];
                        boardListener.onclick(new SnsPlatform(media), media);
                    }
                })
                .create();
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // The web page given to withMedia is not passed on here, while the SDK's share sends that
        // content to the platform.
        UMShareAPI.get(activity).share(platform, callback);
    }
}
