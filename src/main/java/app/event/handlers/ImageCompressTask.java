/*
 * Background job that turns a picked image URI into a downscaled, EXIF-rotated JPEG for the
 * Main_Add_Event screen. doInBackground resolves a path, reads the bounds, and decodes with a
 * sample size from eventHelper. It redraws into a target that fits 612x816, rotates the result,
 * and writes it at quality 80 to getImagePath(). onPostExecute decodes that same file and puts it,
 * with its getStringImage form, into slot 1 or 2 according to imagepos.
 */
package app.event.handlers;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import app.util.StringUtils;
import today.event.Main_Add_Event;

public class ImageCompressTask extends AsyncTask {
    public final String uri;

    public final Main_Add_Event event;

    public ImageCompressTask(Main_Add_Event event, String uri) {
        this.event = event;
        this.uri = uri;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        Activity activity = event;
        Objects.requireNonNull(activity);

        Uri contentUri = Uri.parse(uri);
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        // A null cursor means the URI's own path is used; otherwise the path is read from the
        // _data column.
        String path = cursor == null ? contentUri.getPath() : StringUtils.readCursorString(cursor, "_data");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded here, to fill outWidth and outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = (float) width / height;
        float maxHeight = 816.0f;
        // Fit the image into 612x816 keeping its aspect ratio
        if (height > maxHeight || width > 612.0f) {
            // 0.75 equals 612/816: narrower images are fixed to height 816, wider ones to width
            // 612. Example: 1000x2000 has ratio 0.5, so width becomes 816/2000*1000 = 408 and the
            // target is 408x816.
            if (ratio < 0.75f) {
                width = (int) (maxHeight / height * width);
                height = (int) maxHeight;
            } else if (ratio > 0.75f) {
                height = (int) (612.0f / width * height);
                width = (int) 612.0f;
            } else {
                height = (int) maxHeight;
                width = (int) 612.0f;
            }
        }
        // This runs before the full decode because the helper reads the source size still held in
        // the options.
        options.inSampleSize = event.eventHelper.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            // On out-of-memory the task returns null and onPostExecute does nothing.
            bitmap = BitmapFactory.decodeFile(path, options);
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
        // outWidth and outHeight now describe the sampled bitmap, so the factors map it onto the
        // target size around the target's centre.
        Matrix scaling = StringUtils.scaleMatrix((float) width / options.outWidth, (float) height / options.outHeight, width / 2.0f, height / 2.0f);

        Canvas canvas = StringUtils.canvasWithMatrix(scaledBitmap, scaling);
        // The value 2 is the value of Paint.FILTER_BITMAP_FLAG; the offsets centre the sampled
        // bitmap on the pivot.
        StringUtils.drawBitmapWithPaint(2, canvas, bitmap, (width / 2.0f) - (bitmap.getWidth() / 2), (height / 2.0f) - (bitmap.getHeight() / 2));
        Bitmap rotatedBitmap = scaledBitmap;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag gives 0, which keeps the identity matrix; only 6, 3 and 8 rotate by
            // 90, 180 and 270 degrees.
            int orientation = exifInterface.getAttributeInt("Orientation", 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();

            if (orientation == 6) {
                matrix.postRotate(90.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180.0f);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270.0f);
                Log.d("EXIF", "Exif: " + orientation);
            }
            rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            // If EXIF reading fails, the unrotated bitmap is still saved.
            e.printStackTrace();
        }
        // onPostExecute reloads the image from this path, so both steps rely on getImagePath()
        // returning the same value.
        String imagePath = event.getImagePath();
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
        // Reads back the file doInBackground wrote at getImagePath().
        Bitmap image = BitmapFactory.decodeFile(event.getImagePath());
        // Any imagepos other than 1 or 2 leaves the screen unchanged.
        if (event.imagepos == 1) {
            event.image1_R_View.setVisibility(View.VISIBLE);
            event.image1_View.setImageBitmap(image);
            event.imagePath1 = event.getStringImage(image);
        } else if (event.imagepos == 2) {
            event.image2_R_View.setVisibility(View.VISIBLE);
            event.image2_View.setImageBitmap(image);
            event.imagePath2 = event.getStringImage(image);
        }
    }
}
