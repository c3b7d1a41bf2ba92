package cn;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.event.handlers.MultipartUploader;

/**
 * Sends the photo order: the buyer's details and the photos in the two slot files, as one
 * multipart "bregister" of order type 1 (a photo list) to the shop the buyer chose.
 */
public final class UploadHelper {
    public final Context context;
    public final PreferenceStore prefs = new PreferenceStore();

    public UploadHelper(Context context) {
        this.context = context;
    }

    /** The server's reply, or null when it could not be reached. */
    public String sendOrder() {
        try {
            MultipartUploader multipart = new MultipartUploader(CalendarUtils.groceryDataUrl, "UTF-8");
            multipart.addFormField("action", "bregister");
            multipart.addFormField("order_type", "1");
            multipart.addFormField("buyerid", prefs.getString(context, "buyer_reg_userid"));
            multipart.addFormField("userid", prefs.getString(context, "send_userid"));
            for (String field : new String[]{"name", "address", "pincode", "city", "district", "mobile", "delivery_time"}) {
                multipart.addFormField(field, prefs.getString(context, "buyer_" + field));
            }
            if (prefs.getString(context, "order_edit_mode").equals("edit_buyer")) {
                multipart.addFormField("orderid", prefs.getString(context, "user_order_id"));
            }
            for (int slot = 1; slot <= 2; slot++) {
                File photo = new File(context.getFilesDir().getPath(), "Brinoria/Grocery Stores/user_buyer_image_" + slot + ".jpg");
                if (photo.exists()) {
                    multipart.addFilePart("order_img" + slot, photo);
                }
            }
            return String.join("", multipart.getResponse());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
