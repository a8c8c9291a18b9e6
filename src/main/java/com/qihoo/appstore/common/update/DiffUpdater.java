/*
 * Keeps one shared pair of old and new APKs, described by a DiffSource loaded once on first use,
 * and merges downloaded patches into installed apps. isReady checks that both files match their
 * MD5s and parse as valid APKs, and caches each success. mergeApk applies a patch to the installed
 * APK of the task's package and on success points the task at the merged file. The patch and its
 * merge leftovers are then removed. fetchPair and downloadFile fetch the two APKs, skipping any
 * whose URL MD5 matches the one already recorded.
 */
package com.qihoo.appstore.common.update;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.appstore.common.download.task.DiffTask;
import com.qihoo.appstore.common.download.DownloadManager;
import com.qihoo.appstore.common.download.DownloadPath;
import com.qihoo.appstore.common.utils.PackageUtils;
import com.qihoo.appstore.common.utils.ContextUtils;
import com.qihoo.appstore.common.utils.FileUtils;
import com.qihoo.appstore.common.utils.LogUtils;
import com.qihoo.appstore.common.utils.UrlUtils;
import com.qihoo.appstore.common.utils.ApkUtils;
import com.qihoo360.mobilesafe.util.PatchUtil;

import java.io.File;

public class DiffUpdater {
    String TAG = "DiffUpdate";
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static DiffUpdater instance = new DiffUpdater();

    private boolean initialized = false;

    DiffSource diffSource = new DiffSource();

    public static DiffUpdater getInstance() {
        return instance;
    }

    /**
     * 初始化DiffUpdater
     */
    public void init() {
        // Guards diffSource.load() so it runs at most once; callers such as isReady and fetchPair
        // call init first so the paths and MD5s are loaded before use.
        if (initialized == false) {
            initialized = true;
            diffSource.load();
        }
    }


    /**
     * Set only after both the MD5 match and the APK validity check pass, so a file that once
     * failed is checked again on the next call.
     */
    public boolean oldReady;   //校验成功后不再重复检查。下同

    public boolean newReady;

    public boolean isReady() {
        init();
        if (oldReady == false) {
            if (FileUtils.isMd5Match(diffSource.oldFilePath, diffSource.oldMd5)) {
                oldReady = ApkUtils.isValidApk(diffSource.oldFilePath);
            }
        }
        if (newReady == false) {
            if (FileUtils.isMd5Match(diffSource.newFilePath, diffSource.newMd5)) {
                newReady = ApkUtils.isValidApk(diffSource.newFilePath);
            }
        }
        return oldReady && newReady;
    }

    public boolean mergeApk(DiffTask diffTask) {
        String sourceDir = "";

        // Installed path of the package being updated; it stays empty when the package is not
        // installed, which leads to the else branch below.
        PackageInfo info = PackageUtils.getPackageInfo(ContextUtils.getAppContext(), diffTask.packageName);
        if (info != null) {
            sourceDir = info.applicationInfo.sourceDir;
        }

        boolean mergeResult = false;
        LogUtils.log(TAG, "mergeApk " + diffTask.appName + " " + diffTask.versionName + " " + diffTask.patchPath);
        if (TextUtils.isEmpty(sourceDir) == false) {
            File file = new File(diffTask.patchPath);
            String mergeTo_Path = FileUtils.getAvailablePath(file.getParent() + "/merged_" + file.getName(), ".apk");
            int ver = PatchUtil.getPatchVersion(diffTask.patchPath);
            String fromPath = diffTask.patchPath;
            // Version 0 from PatchUtil.getPatchVersion selects the old patch format, which returns
            // a plain error code; any other version uses the new format.
            if (ver == 0) {
                //老格式
                int error = PatchUtil.mergeOldPatch(sourceDir, mergeTo_Path, fromPath);
                mergeResult = PatchUtil.isMergeSuccess(ver, error);
                LogUtils.log(TAG, "oldPatch error " + error + " " + diffTask.appName + " " + diffTask.patchPath);
            } else {
                //新格式
                long[] patchLongs = PatchUtil.mergeNewPatch(sourceDir, mergeTo_Path, fromPath);
                // Element 0 of the returned array is the error code, and the log reads indexes 0
                // to 5, so the array must hold at least six values.
                mergeResult = PatchUtil.isMergeSuccess(ver, (int) patchLongs[0]);
                LogUtils.log(TAG, "newPatch error " + patchLongs[0] + " " + patchLongs[1] + " " + patchLongs[2] + " " + patchLongs[3]
                        + " " + patchLongs[4] + " " + patchLongs[5] + " " + diffTask.appName + " " + diffTask.patchPath);
            }
            LogUtils.log(TAG, "mergeApk mergeResult: " + mergeResult);
            // The task is switched to the merged APK only when merging succeeded; otherwise
            // patchPath keeps the patch path and the patch is deleted.
            if (mergeResult == true && FileUtils.exists(diffTask.patchPath)) {
                diffTask.patchPath = mergeTo_Path;
            } else {
                FileUtils.delete(diffTask.patchPath);    // 失败时也删掉增量包
            }

            // Runs for both success and failure, and deletes fromPath again.
            cleanupMerged(fromPath);    // 清理合并过程中的残留
        } else {
            FileUtils.delete(diffTask.patchPath);    //合并失败也要删除增量包
        }
        return mergeResult;
    }

    /**
     * 清理合并过程中的残留
     *
     * @param fromPath 增量包的绝对路径
     */
    private void cleanupMerged(String fromPath) {
        FileUtils.delete(fromPath);
        String baseName = FileUtils.getBaseName(fromPath);
        File baseDir = new File(fromPath).getParentFile();

        // 先清理patch_merged的目录
        String patchedDirPath = baseDir.getAbsolutePath() + "/patch_merged_" + baseName;
        File[] files = baseDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Any subdirectory whose path begins with the prefix is removed, so both
                    // "patch_merged_<base>" and names that extend it, such as
                    // "patch_merged_<base>1", are deleted.
                    if (file.getAbsolutePath().startsWith(patchedDirPath)) {
                        FileUtils.deleteDir(file.getAbsolutePath());
                    }
                }
            }
        }

        FileUtils.deleteDir(patchedDirPath);
    }

    public void fetchPair(String oldUrl, String newUrl) {
        init();
        downloadFile(oldUrl, diffSource.oldMd5, true);
        downloadFile(newUrl, diffSource.newMd5, false);
    }

    public void downloadFile(String url, String md5, final boolean isOldFile) {
        // The expected MD5 comes from the URL itself; a URL without one is not downloaded.
        String safeMd5 = UrlUtils.getMd5FromUrl(url);
        if (TextUtils.isEmpty(safeMd5)) {
            return;
        }

        // If the URL's MD5 equals the stored one (case-insensitive), the file is already the
        // wanted version and no download starts.
        if (safeMd5.equalsIgnoreCase(md5)) {
            return;
        }

        if (TextUtils.isEmpty(url) == false) {
            String filePath = DownloadPath.getInstance().getRootDir() + '/' + UrlUtils.getFileNameFromUrl(url);
            // Any existing file at the target path is deleted before the download, and
            // VerifyCallback receives the URL's MD5 and which side of the pair the file is for.
            FileUtils.delete(filePath);
            DownloadManager.getInstance().download(url, filePath, new VerifyCallback(this, safeMd5, isOldFile));
        }
    }

    Handler mainHandler = new Handler(Looper.getMainLooper());
}
