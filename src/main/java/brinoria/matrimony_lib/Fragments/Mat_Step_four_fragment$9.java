package brinoria.matrimony_lib.Fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Mat_Step_four_fragment$9 implements RequestListener<Drawable> {
    public final Mat_Step_four_fragment this$0;

    public Mat_Step_four_fragment$9(Mat_Step_four_fragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves complete unchanged.
        return false;
    }

    // Shows the completion view once the image has loaded
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // 0 is View.VISIBLE. complete is static, so this touches the class-wide view, not one tied
        // to this$0.
        Mat_Step_four_fragment.complete.setVisibility(View.VISIBLE);
        return false;
    }
}
