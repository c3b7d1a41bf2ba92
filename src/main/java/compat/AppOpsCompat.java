/*
 * Static wrappers over Context and AppOpsManager calls; each forwards its arguments unchanged and
 * returns the platform result.
 */
package compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompat {
	public static <T> T getSystemService(final Context context, final Class<T> serviceClass) {
		return context.getSystemService(serviceClass);
	}

	/**
	 * Returns null when the permission has no matching app op.
	 */
	public static String toOpName(final String permission) {
		return AppOpsManager.permissionToOp(permission);
	}

	public static int noteProxyOp(final AppOpsManager appOps, final String op, final String proxiedPackageName) {
		return appOps.noteProxyOp(op, proxiedPackageName);
	}

	/**
	 * Unlike noteProxyOp, this reports a denied operation through its return code instead of
	 * throwing SecurityException.
	 */
	public static int noteProxyOpNoThrow(final AppOpsManager appOps, final String op, final String proxiedPackageName) {
		return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
	}
}
