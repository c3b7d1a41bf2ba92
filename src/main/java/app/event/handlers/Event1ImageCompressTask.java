/*
 * Background job that turns a picked image URI into a downscaled, EXIF-rotated JPEG for the
 * Main_Add_Event1 screen. doInBackground resolves a file path and reads the image bounds. It
 * decodes with a sample size from the activity's helper, redraws into a bitmap that fits 612x816,
 * rotates it, and writes it at quality 80 to getUserImagePath(). onPostExecute decodes that same
 * file on the UI thread and shows it in the slot chosen by imageIndex. It also stores the image's
 * getStringImage form and appends the matching old imge_url entry to removedImages.
 */
package app.event.handlers;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import app.util.StringUtils;
import today.event.Main_Add_Event1;

public class Event1ImageCompressTask extends AsyncTask {

    /**
     * Activity that receives the result in its fields; it also supplies the output path and the
     * sampling helper.
     */
    public final Main_Add_Event1 event;
    public final String uri;

    public Event1ImageCompressTask(Main_Add_Event1 event, String uri) {
        this.event = event;
        this.uri = uri;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        Activity activity = this.event;
        Objects.requireNonNull(activity);
        Uri contentUri = Uri.parse(this.uri);
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        String path;
        // A null cursor from the content resolver falls back to the URI's own path, as for file
        // URIs; otherwise the path comes from the _data column.
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            path = StringUtils.readCursorString(cursor, "_data");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        Bitmap sampledBitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = (float) width / height;
        float maxHeight = 816.0f;
        // Fit the image into 612x816 keeping its aspect ratio
        if (height > maxHeight || width > 612.0f) {
            // 0.75 is 612/816. Narrower images are pinned to height 816 and wider ones to width
            // 612. Example: 3000x4000 has ratio 0.75 and becomes 612x816; 4000x3000 has ratio
            // 1.33, so height = 612/4000*3000 = 459 and the target is 612x459.
            if (ratio < 0.75f) {
                width = (int) (maxHeight / height * width);
                height = (int) maxHeight;
            } else if (ratio > 0.75f) {
                height = (int) ((612.0f / width) * height);
                width = (int) 612.0f;
            } else {
                height = (int) maxHeight;
                width = (int) 612.0f;
            }
        }
        // This must run before the second decode, because the helper reads the source size that is
        // still held in outWidth and outHeight.
        options.inSampleSize = this.event.helper.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            // A decode that runs out of memory ends the task with null, which onPostExecute treats
            // as no result.
            sampledBitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // After the second decode, outWidth and outHeight hold the sampled size, so these factors
        // stretch the sampled bitmap to the target size about the target's centre.
        Matrix scaling = StringUtils.scaleMatrix((float) width / ((float) options.outWidth), (float) height / ((float) options.outHeight), width / 2.0f, height / 2.0f);
        Canvas canvas = StringUtils.canvasWithMatrix(scaledBitmap, scaling);
        // Draws the sampled bitmap with filtering so that its centre lands on the pivot of the
        // scale matrix.
        StringUtils.drawBitmapWithPaint(Paint.FILTER_BITMAP_FLAG, canvas, sampledBitmap, (width / 2.0f) - ((float) (sampledBitmap.getWidth() / 2)), (height / 2.0f) - ((float) (sampledBitmap.getHeight() / 2)));
        Bitmap rotatedBitmap = scaledBitmap;
        try {
            ExifInterface exif = new ExifInterface(path);
            // The default of 0 leaves the matrix as identity; only 6, 3 and 8 add a 90, 180 or 270
            // degree turn.
            int orientation = exif.getAttributeInt("Orientation", 0);
            Log.d("EXIF", "Exif: " + orientation);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case 6:
                    matrix.postRotate(90);
                    Log.d("EXIF", "Exif: " + orientation);
                    break;
                case 3:
                    matrix.postRotate(180);
                    Log.d("EXIF", "Exif: " + orientation);
                    break;
                case 8:
                    matrix.postRotate(270);
                    Log.d("EXIF", "Exif: " + orientation);
                    break;
            }

            // Rotate the resulting bitmap based on EXIF orientation
            rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            // If the EXIF data cannot be read, the unrotated scaled bitmap is still written.
            e.printStackTrace();
        }
        // onPostExecute reads the image back from this same path, so both steps depend on
        // getUserImagePath() returning the same value.
        String imagePath = this.event.getUserImagePath();
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return imagePath;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        if (result == null) {
            return;
        }
        // Reads back the file doInBackground wrote at getUserImagePath().
        Bitmap image = BitmapFactory.decodeFile(this.event.getUserImagePath());

        // Slot 1 shows the remove button and preview and keeps the encoded image. It then appends
        // a comma and the first comma-separated imge_url value from eventData to removedImages.
        if (this.event.imageIndex == 0x1) {
            this.event.removeImage1View.setVisibility(View.VISIBLE);
            this.event.image1PreviewView.setImageBitmap(image);
            this.event.image1Path = this.event.getStringImage(image);
            this.event.removedImages = new StringBuilder().append(this.event.removedImages).append(",").append(StringUtils.splitMapValue(this.event.eventData, "imge_url", ",")[0x0]).toString();
        } else if (this.event.imageIndex == 0x2) {
            this.event.removeImage2View.setVisibility(View.VISIBLE);
            this.event.image2PreviewView.setImageBitmap(image);
            this.event.image2Path = this.event.getStringImage(image);
            // Slot 2 records a removed URL only when there are at least two imge_url entries. For
            // "a,b" it appends ",b"; with one entry it returns after updating the preview.
            if (StringUtils.splitMapValue(this.event.eventData, "imge_url", ",").length <= 0x1) {
                return;
            }
            this.event.removedImages = new StringBuilder().append(this.event.removedImages).append(",").append(StringUtils.splitMapValue(this.event.eventData, "imge_url", ",")[0x1]).toString();
        }
    }
}
