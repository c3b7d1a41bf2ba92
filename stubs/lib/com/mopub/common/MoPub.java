// Stand-in for com.mopub.common.MoPub of the MoPub ads SDK (an outside ad service, not rebuilt
// here): the lifecycle hooks that screens call have nothing to tell.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
