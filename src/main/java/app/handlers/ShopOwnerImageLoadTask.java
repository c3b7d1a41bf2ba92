/*
 * Loads the image named by a URI string in the background, shrinks it to fit within 612 wide by
 * 816 tall, applies EXIF rotation, and writes it as JPEG to activity.buildImagePath().
 * doInBackground returns that path, or null if any step fails. On the UI thread, onPostExecute
 * ignores null. Otherwise it decodes the saved file and fills one of the two image slots on
 * Shop_owner_Reg, chosen by imageSlot.
 */
package app.handlers;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import grocery_store.Shop_owner_Reg;

import app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShopOwnerImageLoadTask extends AsyncTask<String, Void, String> {
    public final Shop_owner_Reg activity;
    public final String path;

    public ShopOwnerImageLoadTask(Shop_owner_Reg shop_owner_reg, String path11) {
        activity = shop_owner_reg;
        this.path = path11;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    public String doInBackground(String... sUrl) {
        Bitmap magePic = null;
        Uri uri = Uri.parse(path);
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

        // With no cursor from the content resolver, the URI's own path is taken as the file path.
        // Otherwise the path is read from the MediaStore DATA column through
        // StringUtils.readCursorString.
        String realPath = cursor == null ? uri.getPath() : StringUtils.readCursorString(cursor, MediaStore.MediaColumns.DATA);

        // bitmap factory
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels. magePic is
        // null after this call.
        options.inJustDecodeBounds = true;
        magePic = BitmapFactory.decodeFile(realPath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = (float) width / height;

        float max_h = 816;
        float max_w = 612;
        // Images already within 612x816 keep their size. Examples: 3000x4000 has ratio 0.75 and
        // becomes 612x816. 4000x3000 (ratio about 1.33) becomes 612 wide and (612/4000)*3000 = 459
        // tall. 1000x2000 (ratio 0.5) becomes 816 tall and (816/2000)*1000 = 408 wide.
        if (height > max_h || width > max_w) {
            if (ratio < 0.75) {
                width = (int) ((max_h / height) * width);
                height = (int) (max_h);
            } else if (ratio > 0.75) {
                height = (int) ((max_w / width) * height);
                width = (int) max_w;
            } else {
                height = (int) (max_h);
                width = (int) max_w;
            }
        }

        // The sample size is computed from the target width and height, so the full decode below
        // reads a reduced copy of the file.
        options.inSampleSize = activity.adLoader.calculateInSampleSize(options, width, height);

        // we got the image, decode it as a bitmap
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        // On OutOfMemoryError, magePic keeps its null from the bounds decode, and the check below
        // ends the task.
        try {
            magePic = BitmapFactory.decodeFile(realPath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Either failed allocation makes the task return null, which leaves the slot unchanged.
        if (magePic == null || scaledBitmap == null) {
            return null;
        }

        // After the full decode, outWidth and outHeight describe the decoded bitmap. These factors
        // therefore stretch the sampled image to the target size. Example: a decoded 1000x750
        // image drawn into 612x459 scales by 0.612 on both axes.
        float scaledWidth = width / (float) options.outWidth;
        float scaledHeight = height / (float) options.outHeight;
        // The image is drawn centred on the target centre and scaled about that same point, so it
        // fills the width-by-height bitmap.
        Canvas canvas = StringUtils.canvasWithMatrix(scaledBitmap, StringUtils.scaleMatrix(scaledWidth, scaledHeight, width / 2f, height / 2f));
        StringUtils.drawBitmapWithPaint(2, canvas, magePic, width / 2f - magePic.getWidth() / 2, height / 2f - magePic.getHeight() / 2);

        // check the EXIF orientation of the image and rotate it accordingly
        ExifInterface exif;
        Bitmap rotatedBitmap = scaledBitmap;
        try {
            exif = new ExifInterface(realPath);

            // Tag values 6, 3 and 8 rotate by 90, 180 and 270 degrees. Any other value, including
            // the default 0 when the tag is missing, leaves the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // onPostExecute calls buildImagePath() again to read the file back, so it must give the
        // same path both times.
        String lpath = activity.buildImagePath();
        try {
            FileOutputStream out = new FileOutputStream(lpath);
            try {
                // Saved at JPEG quality 80. The stream is closed in finally even if compress
                // throws.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        // A non-null result marks a written file. onPostExecute reads the file back from disk.
        return lpath;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }

        Bitmap bit = BitmapFactory.decodeFile(activity.buildImagePath());
        // imageSlot 1 fills the first slot and any other value fills the second. In the chosen
        // slot, the Url field is set empty, the remove view is shown, and the Path field gets
        // getStringImage of the decoded bitmap.
        if (activity.imageSlot == 1) {
            activity.image1Url = "";
            activity.image1RemoveView.setVisibility(View.VISIBLE);
            activity.image1View.setImageBitmap(bit);
            activity.image1Path = activity.getStringImage(bit);
        } else {
            activity.image2Url = "";
            activity.image2RemoveView.setVisibility(View.VISIBLE);
            activity.image2View.setImageBitmap(bit);
            activity.image2Path = activity.getStringImage(bit);
        }
    }
}
