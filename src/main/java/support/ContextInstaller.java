package support;

import android.content.Context;

import androidx.multidex.MultiDex;

/** Makes the app's secondary code files loadable before the application starts. */
public final class ContextInstaller {
    public static void install(Context base) {
        MultiDex.install(base);
    }
}
