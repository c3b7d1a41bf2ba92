/*
 * Smooth scroller whose speed scales with screen density, so a scroll covers the same physical
 * distance in the same time on any screen.
 */
package brinoria.tamilcalender.solrevia.recycler_view_suport;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedyScroller extends LinearSmoothScroller {
    public SpeedyScroller(Context context) {
        super(context);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Passes straight to the parent, which gets the scroll direction from the attached layout
        // manager.
        return super.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        // Returns milliseconds per pixel. At 480 dpi this is 25 / 480, about 0.052 ms, so 1000
        // pixels take about 52 ms; in general one inch of travel takes 25 ms.
        return 25.0f / ((float) displayMetrics.densityDpi);
    }
}
