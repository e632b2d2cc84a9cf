// Stand-in for the update-check library's version bean, read from update.json.
package com.kcode.lib.bean;

public class VersionModel {

    private String versionName;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
