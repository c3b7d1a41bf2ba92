// Stand-in for Play In-App Updates (not served here): the update state of the app
// (updateAvailability: 1 none, 2 available, 3 in progress).
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final String packageName;
    private final int updateAvailability;

    public AppUpdateInfo(String packageName, int updateAvailability) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
    }

    public String packageName() {
        return packageName;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == 2;
    }
}
