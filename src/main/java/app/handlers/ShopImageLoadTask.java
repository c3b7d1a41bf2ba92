/*
 * Background job that shrinks a picked image to fit within 612 by 816 pixels, corrects its
 * rotation from EXIF data and writes it as a JPEG to the activity's image path. doInBackground
 * turns the URI into a file path and decodes only the bounds to pick a sample size. It then
 * decodes the sampled bitmap, draws it scaled onto a canvas of the target size and rotates the
 * result. onPostExecute reads the saved file back and fills the activity's first or second image
 * slot, chosen by imageIndex, along with its string form.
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
import android.util.Log;
import android.view.View;

import grocery_store.Shop_Order_Activity1;

import app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShopImageLoadTask extends AsyncTask<String, String, String> {

    public final Shop_Order_Activity1 activity;
    public final String imagePath;

    public ShopImageLoadTask(Shop_Order_Activity1 activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        String imagePath1 = null;
        // A URI that the content resolver can query gives its file path from the _data column.
        // When the query returns no cursor, the URI's own path is used as the file path.
        Uri targetUri = Uri.parse(imagePath);
        Cursor cursor = null;
        cursor = this.activity.getContentResolver().query(targetUri, null, null, null, null);

        if (cursor == null) {
            imagePath1 = targetUri.getPath();
        } else {
            imagePath1 = StringUtils.readCursorString(cursor, "_data");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // pixels, so this first pass reads the size cheaply.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath1, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = 612.0f / 816.0f;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // The target keeps the aspect ratio. A 1000x2000 image (ratio 0.5, below 0.75) is fitted
        // by height to 408x816. A 4000x3000 image (ratio 1.33) is fitted by width to 612x459. A
        // 3000x4000 image matches 0.75 exactly and becomes 612x816. Images within both limits keep
        // their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // calculate the sample size
        options.inSampleSize = this.activity.adManager.calculateInSampleSize(options, actualWidth, actualHeight);
        // The sample size is computed from the target size while the options still hold the
        // bounds. Bounds-only mode must be switched off here, or the next decode would again
        // return no pixels.
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        // The bounds-only decode left bitmap null, so an out-of-memory error or an unreadable file
        // here ends the task with a null result.
        try {
            bitmap = BitmapFactory.decodeFile(imagePath1, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the sampled decode, outWidth and outHeight describe the sampled bitmap. These
        // ratios therefore stretch it to exactly the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = StringUtils.scaleMatrix(ratioX, ratioY, middleX, middleY);
        Canvas canvas = StringUtils.canvasWithMatrix(scaledBitmap, scaleMatrix);
        // The bitmap is drawn with its centre on the canvas centre, the same point the scale
        // matrix scales about, so it fills the canvas.
        StringUtils.drawBitmapWithPaint(2, canvas, bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2);
        // check the rotation of the image and display it properly
        ExifInterface exif = null;
        // EXIF orientations 6, 3 and 8 call for clockwise turns of 90, 180 and 270 degrees. Any
        // other value leaves the matrix without rotation. If reading the EXIF data throws, the
        // unrotated scaled bitmap is kept.
        try {
            exif = new ExifInterface(imagePath1);
            int orientation = exif.getAttributeInt("Orientation", 0);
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
            Bitmap bitmap1 = scaledBitmap;
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(),
                    matrix, true);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        FileOutputStream out = null;
        // The file at the activity's path is overwritten with JPEG data at quality 80. The stream
        // is closed in finally whether or not writing succeeded.
        String filename = this.activity.getImagePath();
        try {
            out = new FileOutputStream(filename);
            // write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filename;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result means the decode failed, so both image slots keep their previous content.
        if (result == null) {
            return;
        }
        File imgFile = new File(this.activity.getImagePath());
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
        // imageIndex 1 fills the first slot; any other value fills the second. Each slot gets its
        // remove button shown, the bitmap displayed and its encoded string stored.
        if (this.activity.imageIndex == 1) {
            this.activity.removeImage1.setVisibility(View.VISIBLE);
            this.activity.image1.setImageBitmap(myBitmap);
            this.activity.image1Data = this.activity.getStringImage(myBitmap);
        } else {
            this.activity.removeImage2.setVisibility(View.VISIBLE);
            this.activity.image2.setImageBitmap(myBitmap);
            this.activity.image2Data = this.activity.getStringImage(myBitmap);
        }
    }
}
