/*
 * Download callback that checks a finished file against an expected md5 and, on a match, records
 * the path and md5 as either the old or the new side of the updater's DiffSource, then saves it.
 * The recording runs as a task posted to the updater's main handler, so DiffSource is only changed
 * on that handler's thread.
 */
package com.qihoo.appstore.common.update;

import com.qihoo.appstore.common.download.DownloadManager;
import com.qihoo.appstore.common.utils.FileUtils;
import com.qihoo.appstore.common.utils.LogUtils;

/**
 * 下载完成后校验md5，成功则在主线程记入diffSource
 */
public class VerifyCallback implements DownloadManager.Callback {
    private final DiffUpdater updater;
    private final String md5;
    private final boolean isOldFile;

    public VerifyCallback(DiffUpdater updater, String md5, boolean isOldFile) {
        this.updater = updater;
        this.md5 = md5;
        this.isOldFile = isOldFile;
    }

    @Override
    public void onFinished(final String filePath, boolean success) {
        // A failed download or an md5 mismatch deletes the file, returns early and leaves
        // DiffSource unchanged.
        if (success == false || FileUtils.isMd5Match(filePath, md5) == false) {
            LogUtils.log(updater.TAG, "verify failed " + filePath);
            FileUtils.delete(filePath);
            return;
        }
        updater.mainHandler.post(() -> {
            DiffSource source = updater.diffSource;
            if (isOldFile) {
                source.oldFilePath = filePath;
                source.oldMd5 = md5;
                updater.oldReady = false;
            } else {
                source.newFilePath = filePath;
                source.newMd5 = md5;
                updater.newReady = false;
            }
            source.save();
        });
    }
}
