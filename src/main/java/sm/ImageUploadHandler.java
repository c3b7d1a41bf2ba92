/*
 * Runs on the looper it is given and takes the bitmap that a background file read put in
 * message.obj. It places the bitmap in the slot that activity.imageNumber names when the message
 * is handled. A value of 1 fills the first image view, its encoded data and its remove mark; any
 * other value fills the second.
 */
package sm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import bn.AppUtils;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** Shows the photo read for the chosen slot, keeps its data and shows the slot's remove mark. */
public final class ImageUploadHandler extends Handler {
    public final GroceryShopOrder2 activity;

    public ImageUploadHandler(GroceryShopOrder2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Bitmap bitmap = (Bitmap) message.obj;
        // A null bitmap means the file did not decode, so only a toast is shown and both slots
        // keep their current state.
        if (bitmap == null) {
            AppUtils.showToast(activity, "Try again...");
            return;
        }
        if (activity.imageNumber == 1) {
            activity.getImg1().setImageBitmap(bitmap);
            activity.setFirstImageData(activity.encodeImage(bitmap));
            activity.getImg1R().setVisibility(View.VISIBLE);
        } else {
            activity.getImg2().setImageBitmap(bitmap);
            activity.setSecondImageData(activity.encodeImage(bitmap));
            activity.getImg2R().setVisibility(View.VISIBLE);
        }
    }
}
