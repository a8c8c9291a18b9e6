// Stand-in for the 360 App Store SDK's incremental update task: the fields DiffUpdater reads and writes.
package com.qihoo.appstore.common.download.task;

public class DiffTask {
    public String packageName;
    public String appName;
    public String versionName;
    public String patchPath;
}
