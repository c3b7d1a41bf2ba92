/*
 * Static pass-throughs to the ActivityOptions factory methods; each returns the platform's result
 * with no change to arguments or options.
 */
package compat;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public final class ActivityOptionsHelper {
	public static ActivityOptions makeCustomAnimation(final Context context, final int enterResId, final int exitResId) {
		return ActivityOptions.makeCustomAnimation(context, enterResId, exitResId);
	}

	/**
	 * The start rectangle is given in the source view's coordinates and is scaled up to the new
	 * activity.
	 */
	public static ActivityOptions makeScaleUpAnimation(final View source, final int startX, final int startY, final int startWidth, final int startHeight) {
		return ActivityOptions.makeScaleUpAnimation(source, startX, startY, startWidth, startHeight);
	}

	/**
	 * The thumbnail bitmap is drawn at startX and startY in the source view and scaled up from
	 * there.
	 */
	public static ActivityOptions makeThumbnailScaleUpAnimation(final View source, final Bitmap thumbnail, final int startX, final int startY) {
		return ActivityOptions.makeThumbnailScaleUpAnimation(source, thumbnail, startX, startY);
	}
}
