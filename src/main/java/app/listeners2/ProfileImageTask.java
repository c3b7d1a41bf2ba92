/*
 * Loads the image behind a URI, shrinks it to fit 612 by 816, rotates it by its EXIF orientation
 * and writes it as a JPEG to the owner's built path. doInBackground returns that path, or null
 * when the bounds or either bitmap cannot be had. For a non-null result, onPostExecute fills the
 * owner's image slot chosen by iamge_del.
 */
package app.listeners2;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.StringUtils;
import sytaria.Main_Reg2;

public class ProfileImageTask extends AsyncTask<String, Object, String> {
    public final Main_Reg2 owner;
    public final String uriString;

    public ProfileImageTask(Main_Reg2 owner, String uriString) {
        this.owner = owner;
        this.uriString = uriString;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        Uri uri = Uri.parse(this.uriString);
        Cursor cursor = this.owner.getContentResolver().query(uri, null, null, null, null);
        // With no cursor, the URI's own path is used; otherwise the "_data" column is read.
        String selectedImagePath = cursor == null ? uri.getPath() : StringUtils.readCursorString(cursor, "_data");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight; zero or negative
        // values mean the file could not be decoded, and the task ends with null.
        BitmapFactory.decodeFile(selectedImagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // aspect ratio of the bounds
        float width_decide = (float) imageWidth / imageHeight;
        float ii = (float) imageHeight;
        // Example: 1000x2000 has ratio 0.5, so width becomes 816/2000*1000 = 408 and height 816.
        // 3000x2000 has ratio 1.5, so height becomes 612/3000*2000 = 408 and width 612. A ratio of
        // exactly 0.75 gives 612x816, and images within both limits keep their size.
        if (ii > 816.0f || imageWidth > 612.0f) {
            if (width_decide < 0.75f) {
                imageWidth = (int) ((816.0f / ii) * imageWidth);
                imageHeight = 816;
            } else {
                if (width_decide > 0.75f) {
                    imageHeight = (int) ((612.0f / imageWidth) * ii);
                } else {
                    imageHeight = 816;
                }
                imageWidth = 612;
            }
        }
        // The owner's helper picks the sample size from the full bounds and the target; a value
        // above 1 makes this second decode read a smaller bitmap.
        options.inSampleSize = this.owner.helper.calculateInSampleSize(options, imageWidth, imageHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap2 = null;
        try {
            scaledBitmap2 = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception2) {
            exception2.printStackTrace();
        }
        // Running out of memory in either step leads to a null result, the same as unreadable
        // bounds.
        if (scaledBitmap == null || scaledBitmap2 == null) {
            return null;
        }
        // After the real decode, outWidth and outHeight hold the decoded size, so these ratios
        // stretch it to the exact target. For example, a 750-wide decode aimed at 612 gives ratioX
        // 612/750 = 0.816.
        float ratioX = ((float) imageWidth) / ((float) options.outWidth);
        float ratioY = ((float) imageHeight) / ((float) options.outHeight);
        float middleX = ((float) imageWidth) / 2.0f;
        float middleY = ((float) imageHeight) / 2.0f;
        Matrix scaleMatrix = StringUtils.scaleMatrix(ratioX, ratioY, middleX, middleY);
        StringUtils.drawBitmapWithPaint(2, StringUtils.canvasWithMatrix(scaledBitmap2, scaleMatrix), scaledBitmap, middleX - scaledBitmap.getWidth() / 2, middleY - scaledBitmap.getHeight() / 2);
        try {
            int orientation = new ExifInterface(selectedImagePath).getAttributeInt("Orientation", 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF values 6, 3 and 8 rotate by 90, 180 and 270 degrees; any other value keeps the
            // identity matrix.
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
            scaledBitmap = Bitmap.createBitmap(scaledBitmap2, 0, 0, scaledBitmap2.getWidth(), scaledBitmap2.getHeight(), matrix, true);
        } catch (IOException e2) {
            // If the EXIF data cannot be read, the unrotated target bitmap is saved as it is.
            scaledBitmap = scaledBitmap2;
            e2.printStackTrace();
        }
        String storagePath = this.owner.buildUserImagePath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(storagePath);
            // The write uses quality 80; a failed write is only logged, and the path is still
            // returned.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // A null result marks a failed decode; onPostExecute reads the written file back from disk.
        return storagePath;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // This path is rebuilt from the storage root and iamge_del; result serves only as the
        // failure check.
        StringUtils.appendExternalStorageRoot(builder, "/AppData/Tamil Calendar/user_image_");
        String picturePath = StringUtils.appendIntAndString(builder, this.owner.iamge_del, ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(new File(picturePath).getPath());
        if (this.owner.iamge_del == 1) {
            this.owner.img1_r.setVisibility(View.VISIBLE);
            this.owner.img1.setImageBitmap(bitmap);
            this.owner.str_img1 = this.owner.getStringImage(bitmap);
            return;
        }
        this.owner.img2_r.setVisibility(View.VISIBLE);
        this.owner.img2.setImageBitmap(bitmap);
        this.owner.str_img2 = this.owner.getStringImage(bitmap);
    }
}
