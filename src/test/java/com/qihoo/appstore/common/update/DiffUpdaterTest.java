/*
 * Robolectric tests of DiffUpdater's two steps. fetchPair is expected to keep a downloaded old and
 * new APK only when each matches the md5 in its URL. mergeApk is expected to apply a bsdiff patch
 * to an installed package's APK and remove the patch. A local HttpServer serves test resources by
 * path. The fetch helper waits for threads named "download", then drains the main looper so
 * callbacks posted there run before the assertions.
 */
package com.qihoo.appstore.common.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.qihoo.appstore.common.download.task.DiffTask;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.DefaultDiffSettings;
import io.sigpipe.jbsdiff.Diff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class DiffUpdaterTest {
    /**
     * The same singleton instance that the fetch helper uses.
     */
    private final DiffUpdater updater = DiffUpdater.getInstance();

    @Test
    public void fetchPairKeepsOnlyFilesMatchingTheirMd5() throws Exception {
        // Port 0 lets the system choose a free port, read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash names a test resource, so /new.apk serves
            // new.apk; the query string is not part of getPath.
            byte[] body = read(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            String newUrl = base + "new.apk?md5=" + md5(read("new.apk"));
            // The old URL carries the new APK's md5, so the old file fails its check: the updater
            // must not be ready and old.apk must not remain.
            fetch(base + "old.apk?md5=" + md5(read("new.apk")), newUrl);
            assertFalse(updater.isReady());
            assertFalse(new File(filesDir(), "old.apk").exists());

            // With the matching md5 for both files, the pair is expected to be ready.
            fetch(base + "old.apk?md5=" + md5(read("old.apk")), newUrl);
            assertTrue(updater.isReady());
        } finally {
            // In finally, so the server stops even when an assertion fails; 0 means no wait.
            server.stop(0);
        }
    }

    @Test
    public void mergeApkPatchesInstalledApk() throws Exception {
        byte[] oldApk = read("old.apk");
        byte[] newApk = read("new.apk");
        File installed = new File(filesDir(), "installed.apk");
        // The installed APK is a copy of old.apk, registered as demo.app's sourceDir through the
        // shadow PackageManager so mergeApk can locate it.
        Files.write(installed.toPath(), oldApk);
        PackageInfo info = new PackageInfo();
        info.packageName = "demo.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.sourceDir = installed.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        for (String compression : new String[] {"bzip2", "gz"}) {    // patch versions 0 and 1
            ByteArrayOutputStream patch = new ByteArrayOutputStream();
            Diff.diff(oldApk, newApk, patch, new DefaultDiffSettings(compression));
            DiffTask task = task("demo.app", patch.toByteArray());
            // Saved before the merge, since the test expects mergeApk to point task.patchPath at
            // the merged APK and delete the original patch.
            String patchPath = task.patchPath;
            assertTrue(updater.mergeApk(task));
            assertArrayEquals(newApk, Files.readAllBytes(new File(task.patchPath).toPath()));
            assertFalse(new File(patchPath).exists());
        }
    }

    @Test
    public void mergeApkWithoutInstalledPackageDeletesPatch() throws Exception {
        // With no installed package the merge must fail and still delete the patch file.
        DiffTask task = task("not.installed", new byte[] {1, 2, 3});
        assertFalse(updater.mergeApk(task));
        assertFalse(new File(task.patchPath).exists());
    }

    private static void fetch(String oldUrl, String newUrl) throws InterruptedException {
        DiffUpdater.getInstance().fetchPair(oldUrl, newUrl);
        // Waits up to 10 s for each thread named "download"; a thread that has already ended is
        // simply not listed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("download")) {
                thread.join(10000);
            }
        }
        // Runs the tasks that were posted to the main looper, which Robolectric holds until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DiffTask task(String packageName, byte[] patch) throws IOException {
        DiffTask task = new DiffTask();
        task.packageName = packageName;
        // Every task writes the same demo.patch file, replacing the previous content.
        task.patchPath = new File(filesDir(), "demo.patch").getPath();
        Files.write(new File(task.patchPath).toPath(), patch);
        return task;
    }

    private static File filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    private static byte[] read(String name) throws IOException {
        // The name resolves relative to this class's package; an absent resource yields null, and
        // the call then throws.
        return DiffUpdaterTest.class.getResourceAsStream(name).readAllBytes();
    }

    private static String md5(byte[] data) throws Exception {
        // Signum 1 keeps the digest positive, and %032x restores the leading zeros BigInteger
        // drops, giving 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
