package brinoria.jobs.career.jobslibrary.Activity

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Glide target that puts the loaded bitmap, wrapped in a circular RoundedBitmapDrawable, into the activity's
 * photoImg.
 */
class TestimonialPhotoTarget(private val testimonial: Testimonial, view: ImageView) : BitmapImageViewTarget(view) {
    public override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(testimonial.resources, resource)
        circularBitmapDrawable.isCircular = true
        testimonial.photoImg.setImageDrawable(circularBitmapDrawable)
    }
}
