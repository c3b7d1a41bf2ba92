package brinoria.matrimony_lib.Fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class Mat_Step_four_fragment$9 implements RequestListener<Drawable> {
    public final Mat_Step_four_fragment fragment;

    public Mat_Step_four_fragment$9(Mat_Step_four_fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves complete unchanged.
        return false;
    }

    // Shows the completion view once the image has loaded
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // complete is static, so this touches the class-wide view, not one tied
        // to this fragment.
        Mat_Step_four_fragment.complete.setVisibility(View.VISIBLE);
        return false;
    }
}
