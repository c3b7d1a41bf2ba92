/*
 * Wraps the Context that AssetPackComponent is built from and reads the local_testing_dir entry
 * from the app's manifest meta-data.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AssetPackContext {

    public final Context context;

    public AssetPackContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the package cannot be found, when the app declares no meta-data or when
     * the key is absent; otherwise returns the string value.
     */
    public static String getLocalTestingDir(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo =
                    context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (applicationInfo.metaData == null) {
            return null;
        }
        return applicationInfo.metaData.getString("local_testing_dir");
    }
}
