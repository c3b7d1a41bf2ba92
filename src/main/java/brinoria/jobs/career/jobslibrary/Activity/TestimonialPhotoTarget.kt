package brinoria.jobs.career.jobslibrary.Activity

import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Glide target that puts the loaded bitmap, wrapped in an e4.c_2 drawable, into the activity's
 * photoImg.
 */
class TestimonialPhotoTarget(private val testimonial: Testimonial, view: ImageView) : BitmapImageViewTarget(view) {
    public override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: e4.c_2 =
            e4.b_2(testimonial.resources, resource)
        circularBitmapDrawable.b()
        testimonial.photoImg.setImageDrawable(circularBitmapDrawable)
    }
}
