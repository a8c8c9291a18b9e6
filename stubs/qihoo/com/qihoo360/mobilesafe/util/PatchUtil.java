// Stand-in for 360's native patch engine: applies bsdiff patches with io.sigpipe:jbsdiff.
// Version 0 is a classic BSDIFF40 patch (bzip2 blocks), version 1 one whose blocks use another
// compression jbsdiff reads (gzip, xz). Error 0 means success.
package com.qihoo360.mobilesafe.util;

import io.sigpipe.jbsdiff.Patch;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PatchUtil {
    private static final int ERROR_IO = 1;
    private static final int ERROR_PATCH = 2;

    public static int getPatchVersion(String patch) {
        byte[] head = new byte[35];
        try (DataInputStream in = new DataInputStream(new FileInputStream(patch))) {
            in.readFully(head);
        } catch (IOException e) {
            return 1;
        }
        String magic = new String(head, StandardCharsets.ISO_8859_1);
        return magic.startsWith("BSDIFF40") && magic.endsWith("BZh") ? 0 : 1;
    }

    public static int mergeOldPatch(String oldApk, String outApk, String patch) {
        return (int) merge(oldApk, outApk, patch)[0];
    }

    /** {error, old size, patch size, output size, start ms, end ms} */
    public static long[] mergeNewPatch(String oldApk, String outApk, String patch) {
        return merge(oldApk, outApk, patch);
    }

    public static boolean isMergeSuccess(int ver, int error) {
        return error == 0;
    }

    private static long[] merge(String oldApk, String outApk, String patch) {
        long[] result = {0, 0, 0, 0, System.currentTimeMillis(), 0};
        try (OutputStream out = new FileOutputStream(outApk)) {
            byte[] old = Files.readAllBytes(Paths.get(oldApk));
            byte[] diff = Files.readAllBytes(Paths.get(patch));
            result[1] = old.length;
            result[2] = diff.length;
            Patch.patch(old, diff, out);
        } catch (IOException e) {
            result[0] = ERROR_IO;
        } catch (Exception e) {
            result[0] = ERROR_PATCH;
        }
        if (result[0] != 0) {
            new File(outApk).delete();
        }
        result[3] = new File(outApk).length();
        result[5] = System.currentTimeMillis();
        return result;
    }
}
