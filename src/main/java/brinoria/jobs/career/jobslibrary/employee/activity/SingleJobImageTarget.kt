package brinoria.jobs.career.jobslibrary.employee.activity

import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Glide target that puts the loaded bitmap, wrapped by e4.b_2, into the image view it was built
 * with.
 */
class SingleJobImageTarget(private val imageView: ImageView, private val activity: Single_Job_View_Activity) : BitmapImageViewTarget(imageView) {
    public override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: e4.c_2 =
            e4.b_2(activity.resources, resource)
        circularBitmapDrawable.b()
        imageView.setImageDrawable(circularBitmapDrawable)
    }
}
