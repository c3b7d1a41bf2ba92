/*
 * A Glide request listener for the popup image; on either failure or success it makes the image
 * view visible and hides the progress indicator.
 */
package brinoria.tamilcalender.solrevia.activity;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import databinding.PopupBinding;

public final class PopUpImageListener implements RequestListener {
    public final PopupBinding binding;

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        binding.imageView.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
        // Returning false lets Glide continue its normal failure handling, such as showing any
        // error drawable on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        binding.imageView.setVisibility(View.VISIBLE);
        binding.progressIndicator.setVisibility(View.GONE);
        // Returning false lets Glide still set the loaded resource into the image view.
        return false;
    }

    public PopUpImageListener(PopupBinding binding) {
        this.binding = binding;
    }
}
