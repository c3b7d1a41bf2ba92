package brinoria.jobs.career.jobslibrary.employee.activity

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Glide target that puts the loaded bitmap, as a circle, into the image view it was built with.
 */
class SingleJobImageTarget(private val imageView: ImageView, private val activity: Single_Job_View_Activity) : BitmapImageViewTarget(imageView) {
    public override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(activity.resources, resource)
        circularBitmapDrawable.isCircular = true
        imageView.setImageDrawable(circularBitmapDrawable)
    }
}
