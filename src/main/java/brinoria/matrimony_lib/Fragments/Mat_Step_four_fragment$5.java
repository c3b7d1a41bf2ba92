/*
 * Implements onLoadFailed and onResourceReady for a Drawable. Success makes the static complete
 * field of Mat_Step_four_fragment visible, failure is ignored, and false is returned in both
 * cases.
 */
package brinoria.matrimony_lib.Fragments;

import android.graphics.drawable.Drawable;

import p.c.a.n.a_2;
import p.c.a.n.v.r_2;
import p.c.a.r.g_2;
import p.c.a.r.l.j_2;

public class Mat_Step_four_fragment$5 implements g_2<Drawable> {
    public final Mat_Step_four_fragment this$0;

    public Mat_Step_four_fragment$5(Mat_Step_four_fragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public boolean onLoadFailed(r_2 exception, Object model, j_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    // Shows the completion view once the image has loaded
    @Override
    public boolean onResourceReady(Drawable resource, Object model, j_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        // The argument 0 is View.VISIBLE. complete is static, so this shows the same object for
        // every fragment instance.
        Mat_Step_four_fragment.complete.setVisibility(0);
        return false;
    }
}
