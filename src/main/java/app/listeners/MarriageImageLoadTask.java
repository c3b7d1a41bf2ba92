/*
 * Background task that turns a picked image into a downscaled, EXIF-rotated JPEG and then fills
 * one of twelve image slots on ActivityMarriageServiceAdd. doInBackground resolves the URI to a
 * file path, reads the image bounds, picks a target size within 612×816, decodes a sampled bitmap,
 * draws it scaled onto a bitmap of the target size, rotates it and writes it to the activity's
 * temp image path. onPostExecute stops on a null result; otherwise it loads a picture from
 * external storage named by activity.imageSlot and shows it in that slot.
 */
package app.listeners;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.StringUtils;

import maraige_service.ActivityMarriageServiceAdd;

public class MarriageImageLoadTask extends AsyncTask {
    /**
     * Supplies the content resolver, the sample-size helper, the temp file path and the slot views
     * updated after the work finishes.
     */
    public final ActivityMarriageServiceAdd activity;
    /**
     * Content or file URI string of the chosen image, parsed in doInBackground.
     */
    public final String imageUri;

    public MarriageImageLoadTask(ActivityMarriageServiceAdd activity, String imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        String x;
        Bitmap imgbitmap = null;

        Activity activity = this.activity;
        String imageUri = this.imageUri;
        Uri selectedImage = Uri.parse(imageUri);
        // When the resolver returns no cursor, the URI's own path is taken as the file path;
        // otherwise the "_data" column of the query result supplies it.
        Cursor cursor = activity.getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor == null) {
            x = selectedImage.getPath();
        }
        else {
            String columnIndex = "_data";
            x = StringUtils.readCursorString(cursor, columnIndex);
        }

        String imagePath = x;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns null, so no pixel memory
        // is used yet.
        bitmapOptions.inJustDecodeBounds = true;
        imgbitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);

        int imageHeight = bitmapOptions.outHeight;
        int imageWidth = bitmapOptions.outWidth;
        int maxHeight = 816;
        int maxWidth = 612;
        float imgRatio = (float) imageWidth / (float) imageHeight;
        float maxRatio = ((float) maxWidth / (float) maxHeight);

        //width and height values are set maintaining the aspect ratio of the image
        if (imageHeight > maxHeight || imageWidth > maxWidth) {
            // Only images larger than 612×816 in either dimension shrink; the side that overflows
            // more is clamped and the other follows the aspect ratio. Example: 4000×3000 has ratio
            // 1.33 > 0.75, so height = 612/4000×3000 = 459 and width 612; 1000×2000 has ratio 0.5,
            // so width = 816/2000×1000 = 408 and height 816; 3000×4000 matches 0.75 and becomes
            // 612×816.
            if (imgRatio < maxRatio) {
                imageWidth = (int) ((float) maxHeight / (float) imageHeight * (float) imageWidth);
                imageHeight = maxHeight;
            } else if (imgRatio > maxRatio) {
                imageHeight = (int) ((float) maxWidth / (float) imageWidth * (float) imageHeight);
                imageWidth = maxWidth;
            } else {
                imageHeight = maxHeight;
                imageWidth = maxWidth;
            }
        }

        //setting inSampleSize value allows to load a scaled down version of the original image
        bitmapOptions.inSampleSize = this.activity.dialogHolder.calculateInSampleSize(bitmapOptions, imageWidth, imageHeight);
        //inJustDecodeBounds set to false to load the actual bitmap
        bitmapOptions.inJustDecodeBounds = false;
        //this options allow android to claim the bitmap memory if it runs low on memory
        bitmapOptions.inDither=false;
        bitmapOptions.inPurgeable=true;
        bitmapOptions.inInputShareable=true;
        bitmapOptions.inTempStorage=new byte[16 * 1024];

        // If this decode runs out of memory, imgbitmap keeps the null from the bounds pass and the
        // task returns null below.
        try {
            //load the bitmap from its path
            imgbitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        // The bitmap that receives the drawing has the computed target size; running out of memory
        // here also ends in a null result.
        try {
            scaledBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (imgbitmap == null || scaledBitmap == null) {
            return null;
        }
        // After a real decode, outWidth and outHeight give the sampled bitmap's size, so these
        // ratios map it onto the target; if sampling leaves a width of 1500, a 612 target gives
        // 612/1500 ≈ 0.41.
        float ratioX = imageWidth / (float) bitmapOptions.outWidth;
        float ratioY = imageHeight / (float) bitmapOptions.outHeight;
        // The target's centre is the pivot handed to the scale matrix.
        float middleX = imageWidth / 2.0f;
        float middleY = imageHeight / 2.0f;

        Matrix scaleMatrix = StringUtils.scaleMatrix(ratioX, ratioY, middleX, middleY);

        Canvas scaledCanvas = StringUtils.canvasWithMatrix(scaledBitmap, scaleMatrix);

        // The decoded bitmap is offset so its centre lines up with (middleX, middleY), and it is
        // drawn with Paint.FILTER_BITMAP_FLAG.
        StringUtils.drawBitmapWithPaint(Paint.FILTER_BITMAP_FLAG,scaledCanvas, imgbitmap, middleX
                - imgbitmap.getWidth() / 2, middleY - imgbitmap.getHeight() / 2);
        Bitmap bmRotated = null;
        try {
            //check the rotation of the image and display it properly
            ExifInterface exif = new ExifInterface(imagePath);
            // EXIF orientations 6, 3 and 8 become 90°, 180° and 270° clockwise rotations; a
            // missing tag reads as 0, and any other value leaves the matrix at identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6)
            {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 3)
            {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            }
            else if (orientation == 8)
            {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // For 90° and 270° the width and height swap, so a 612×459 bitmap is saved as 459×612.
            bmRotated = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            // If the EXIF data cannot be read, the unrotated bitmap is saved instead.
            e.printStackTrace();
            bmRotated = scaledBitmap;
        }

        //save the image
        String filepath = this.activity.getTempImagePath();
        // Written as JPEG at quality 80 to the activity's temp path; a write failure is only
        // logged, and the path is still returned.
        try {
            FileOutputStream out = new FileOutputStream(filepath);
            //write the compressed bitmap to the file system
            bmRotated.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null result marks a failed decode; onPostExecute reloads the picture from storage
        // instead of taking it from this result.
        return filepath;
    }



        /**
         * Runs on the UI thread after doInBackground; it stops early on null and otherwise shows
         * the stored picture in the slot named by activity.imageSlot.
         */
        @Override
    public void onPostExecute(Object o) {
        super.onPostExecute((String) o);
        if (o == null) {
            return;
        }

        // The path is the external storage root, then the fixed folder and file prefix, then the
        // slot number and ".jpg", so slot 3 reads a file ending in user_image_3.jpg.
        StringBuilder builder=new StringBuilder();
        StringUtils.appendExternalStorageRoot(builder,"//Sampleco/Tamil Calendar/user_image_");
        String imgpath = StringUtils.appendIntAndString(builder,activity.imageSlot,".jpg");

        File img = new File(imgpath);
        Bitmap myBitmap = BitmapFactory.decodeFile(img.getPath());
        // Slots 1 to 12 each have their own container, view and string field. The container is
        // made visible and tagged with the text "null", the bitmap is shown, and getStringImage's
        // result is kept in imageStringN. Any other slot value changes nothing.
        if (activity.imageSlot == 1) {
            activity.imageContainer1.setVisibility(View.VISIBLE);
            activity.imageContainer1.setTag("null");
            activity.imageView1.setImageBitmap(myBitmap);
            activity.imageString1 = activity.getStringImage(myBitmap);
        }

        if (activity.imageSlot == 2) {
            activity.imageContainer2.setVisibility(View.VISIBLE);
            activity.imageContainer2.setTag("null");
            activity.imageView2.setImageBitmap(myBitmap);
            activity.imageString2 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 3) {
            activity.imageContainer3.setVisibility(View.VISIBLE);
            activity.imageContainer3.setTag("null");
            activity.imageView3.setImageBitmap(myBitmap);
            activity.imageString3 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 4) {
            activity.imageContainer4.setVisibility(View.VISIBLE);
            activity.imageContainer4.setTag("null");
            activity.imageView4.setImageBitmap(myBitmap);
            activity.imageString4 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 5) {
            activity.imageContainer5.setVisibility(View.VISIBLE);
            activity.imageContainer5.setTag("null");
            activity.imageView5.setImageBitmap(myBitmap);
            activity.imageString5 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 6) {
            activity.imageContainer6.setVisibility(View.VISIBLE);
            activity.imageContainer6.setTag("null");
            activity.imageView6.setImageBitmap(myBitmap);
            activity.imageString6 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 7) {
            activity.imageContainer7.setVisibility(View.VISIBLE);
            activity.imageContainer7.setTag("null");
            activity.imageView7.setImageBitmap(myBitmap);
            activity.imageString7 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 8) {
            activity.imageContainer8.setVisibility(View.VISIBLE);
            activity.imageContainer8.setTag("null");
            activity.imageView8.setImageBitmap(myBitmap);
            activity.imageString8 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 9) {
            activity.imageContainer9.setVisibility(View.VISIBLE);
            activity.imageContainer9.setTag("null");
            activity.imageView9.setImageBitmap(myBitmap);
            activity.imageString9 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 10) {
            activity.imageContainer10.setVisibility(View.VISIBLE);
            activity.imageContainer10.setTag("null");
            activity.imageView10.setImageBitmap(myBitmap);
            activity.imageString10 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 11) {
            activity.imageContainer11.setVisibility(View.VISIBLE);
            activity.imageContainer11.setTag("null");
            activity.imageView11.setImageBitmap(myBitmap);
            activity.imageString11 = activity.getStringImage(myBitmap);
        }
        if (activity.imageSlot == 12) {
            activity.imageContainer12.setVisibility(View.VISIBLE);
            activity.imageContainer12.setTag("null");
            activity.imageView12.setImageBitmap(myBitmap);
            activity.imageString12 = activity.getStringImage(myBitmap);
        }
    }
}
