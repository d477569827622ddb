/*
 * Passes the downloader's callbacks on to the version service by posting empty messages with codes
 * 1 to 4 to its handler, so the service reacts on the handler's thread. Progress values are
 * written into the service's fields before code 2 is sent.
 */
package app.shared.core.service;

import com.weldera.andfk.app.helper.Downloader;
import com.dranefen.mall.service.VersionService;

/**
 * 安装包下载进度，转交给服务的handler（1开始，2进度，3完成，4失败）
 */
public class VersionDownloadListener implements Downloader.OnDownloadListener {

    public VersionService service;

    public VersionDownloadListener(VersionService service) {
        this.service = service;
    }

    @Override
    public void onDownloadStart() {
        service.handler.sendEmptyMessage(1);
    }

    @Override
    public void onDownloadSizeChanged(long size, long totalSize) {
        // The sizes are stored first so the handler already sees the new values when it handles
        // code 2.
        service.downloadedSize = size;
        service.totalSize = totalSize;
        service.handler.sendEmptyMessage(2);
    }

    /**
     * Speed updates are dropped and no message is sent.
     */
    @Override
    public void onDownloadSpeedChanged(long speed) {
    }

    @Override
    public void onDownloadCompleted() {
        service.handler.sendEmptyMessage(3);
    }

    @Override
    public void onDownloadError() {
        service.handler.sendEmptyMessage(4);
    }
}
