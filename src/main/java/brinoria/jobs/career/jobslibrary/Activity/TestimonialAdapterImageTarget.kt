/*
 * Turns a Glide-loaded bitmap into a circular drawable for a testimonial list row. It builds the
 * drawable with the adapter's context resources and sets it on the view holder's image, rather
 * than through the view passed to the base target.
 */
package brinoria.jobs.career.jobslibrary.Activity

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.request.target.BitmapImageViewTarget

class TestimonialAdapterImageTarget(private val adapter: Testimonial.TestimonialAdapter, private val holder: Testimonial.TestimonialAdapter.TestimonialViewHolder, view: ImageView) : BitmapImageViewTarget(view) {
    public override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(adapter.mContext.resources, resource)
        circularBitmapDrawable.isCircular = true
        holder.image.setImageDrawable(circularBitmapDrawable)
    }
}
