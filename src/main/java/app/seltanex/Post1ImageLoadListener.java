/*
 * Glide request listener for the first image slot of Main_Post_ads1: it shows the slot's remove
 * view when the image loads and hides it when the load fails.
 */
package app.seltanex;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dornelor.Main_Post_ads1;

public class Post1ImageLoadListener implements RequestListener<Drawable> {

    public final Main_Post_ads1 activity;

    public Post1ImageLoadListener(Main_Post_ads1 mainSeltaNex1) {
        this.activity = mainSeltaNex1;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.image1RemoveView.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide's own handling, such as an error placeholder
        // if one is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.image1RemoveView.setVisibility(View.VISIBLE);
        // False lets Glide put the drawable on the target as usual.
        return false;
    }
}
