/*
 * Describes an available app update: version name, changelog, download address, a force flag and a
 * dialog status that is expected to be one of the two constants. Values are given once through the
 * constructor and can be changed through setters; nothing is checked.
 */
package com.talnovio.ggdsreader.model;

public class NewVersionDesc {

    public static final int DIALOG_REQUIRED = 1; // app强制更新
    public static final int DIALOG_OPTIONAL = 2; // app用户选择性更新

    private int dialogStatus; // 1.强制更新app 2.用户选择性更新app
    private String versionName;//更新版本名
    private String changelog;//更新日志
    private String downloadUrl;
    /**
     * It is stored apart from dialogStatus, and nothing here keeps the two consistent; for
     * example, force can be true while the status is DIALOG_OPTIONAL.
     */
    private boolean force; // 是否强制更新

    /**
     * dialogStatus is taken as given and may hold a value other than 1 or 2.
     */
    public NewVersionDesc(String versionName, String changelog, String downloadUrl, boolean force, int dialogStatus) {
        this.versionName = versionName;
        this.changelog = changelog;
        this.downloadUrl = downloadUrl;
        this.force = force;
        this.dialogStatus = dialogStatus;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getDialogStatus() {
        return dialogStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return force;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setDialogStatus(int dialogStatus) {
        this.dialogStatus = dialogStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
