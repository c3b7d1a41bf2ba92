/*
 * Background task that prepares a picked image for one of the ad image slots of Main_Post_ads.
 * doInBackground resolves the URI string to a file, reads its bounds, fits a size inside 612x816,
 * decodes with subsampling, scales onto a bitmap of that size, applies the EXIF rotation and saves
 * a JPEG at the activity's image file path. onPostExecute reads the saved ads_image file for slot
 * activity.i_f back and shows it in slot 1 or 2, storing its string form from getStringImage.
 */
package app.seltanex;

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
import dornelor.Main_Post_ads;

public class PostImageTask
  extends AsyncTask<String, Void, String>
{
  public final Main_Post_ads activity;
  /**
   * A URI string, parsed in doInBackground, not a plain file path.
   */
  public final String imagePath;
  
  public PostImageTask(Main_Post_ads activity, String imagePath)
  {
    this.activity = activity;
    this.imagePath = imagePath;
  }
  
  /**
   * Ignores params; the result is the saved path, or null if the full decode runs out of memory or
   * the output file can't be opened or written.
   */
  protected String doInBackground(String... params)
  {
    Uri uri = Uri.parse(this.imagePath);
    Cursor cursor = this.activity.getContentResolver().query(uri, null, null, null, null);
    // Without a cursor the URI's path stands in as the file path; with one, the path is read from
    // its _data column through StringUtils.readCursorString.
    String filePath = cursor == null ? uri.getPath() : StringUtils.readCursorString(cursor, "_data");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // Bounds-only decode: decodeFile returns null here and just fills outWidth and outHeight.
    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
    int actualHeight = options.outHeight;
    int actualWidth = options.outWidth;
    // Compared with 0.75, the width to height ratio of the 612x816 box.
    float imgRatio = (float) actualWidth / actualHeight;
    float height = actualHeight;
    // Fit within 612x816, keeping the aspect ratio.
    if (height > 816.0F || actualWidth > 612.0F)
    {
      // Narrower than 3:4: height becomes 816 and width follows, e.g. 600x1200 (ratio 0.5) becomes
      // 408x816.
      if (imgRatio < 0.75F)
      {
        actualWidth = (int) (816.0F / height * actualWidth);
        actualHeight = (int) 816.0F;
      }
      else
      {
        // Wider than 3:4: width becomes 612 and height follows, e.g. 1600x1200 becomes 612x459;
        // exactly 3:4 gives 612x816.
        if (imgRatio > 0.75F) {
          actualHeight = (int) (612.0F / actualWidth * height);
        } else {
          actualHeight = (int) 816.0F;
        }
        actualWidth = (int) 612.0F;
      }
    }
    // The activity's bitmapHelper picks the subsampling factor for the target size.
    options.inSampleSize = this.activity.bitmapHelper.calculateInSampleSize(options, actualWidth, actualHeight);
    options.inJustDecodeBounds = false;
    options.inDither = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    // A 16 KB scratch buffer for the decoder.
    options.inTempStorage = new byte[16384];
    try
    {
      // After this real decode, outWidth and outHeight give the decoded, subsampled size used in
      // the ratios below.
      bitmap = BitmapFactory.decodeFile(filePath, options);
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      // On null onPostExecute returns at once, leaving i_f and the views as they were.
      return null;
    }
    Bitmap scaledBitmap;
    try
    {
      // Blank ARGB_8888 target of the computed size.
      scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      scaledBitmap = null;
    }
    float width = actualWidth;
    // Decoded-to-target scale, e.g. a 612x408 decode into 612x408 gives 1.0 on both axes.
    float ratioX = width / options.outWidth;
    float scaledHeight = actualHeight;
    float ratioY = scaledHeight / options.outHeight;
    float middleX = width / 2.0F;
    float middleY = scaledHeight / 2.0F;
    // The bitmap is offset so its center lands on (middleX, middleY), the point also passed with
    // the ratios to StringUtils.scaleMatrix.
    StringUtils.drawBitmapWithPaint(2, StringUtils.canvasWithMatrix(scaledBitmap, StringUtils.scaleMatrix(ratioX, ratioY, middleX, middleY)), bitmap,
            middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2);
    Bitmap rotatedBitmap;
    try
    {
      // Orientation tags 6, 3 and 8 are turned by 90, 180 and 270 degrees; a missing tag gives 0,
      // which like any other value keeps the identity matrix.
      int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
      Log.d("EXIF", "Exif: " + orientation);
      Matrix matrix = new Matrix();
      if (orientation == 6)
      {
        matrix.postRotate(90.0F);
        Log.d("EXIF", "Exif: " + orientation);
      }
      else if (orientation == 3)
      {
        matrix.postRotate(180.0F);
        Log.d("EXIF", "Exif: " + orientation);
      }
      else if (orientation == 8)
      {
        matrix.postRotate(270.0F);
        Log.d("EXIF", "Exif: " + orientation);
      }
      // A quarter turn swaps the dimensions, e.g. 612x408 becomes 408x612.
      rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
    }
    catch (IOException e)
    {
      // Unreadable EXIF data means the scaled image is saved unrotated.
      rotatedBitmap = scaledBitmap;
      e.printStackTrace();
    }
    String outputPath = this.activity.getImageFilePath();
    try
    {
      FileOutputStream stream = new FileOutputStream(outputPath);
      try
      {
        // JPEG at quality 80; finally closes the stream even when compress throws.
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
      }
      finally
      {
        stream.close();
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    return outputPath;
  }
  
  protected void onPostExecute(String result)
  {
    super.onPostExecute(result);
    // Unlike Post1ImageTask, a failure here does not reset i_f.
    if (result == null) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    StringUtils.appendExternalStorageRoot(builder, "//CalendarApps/Tamil Calendar/ads_image_");
    // The preview is decoded from a name built from the storage root, the ads_image_ prefix and
    // i_f, not from result.
    String imageFile = StringUtils.appendIntAndString(builder, this.activity.i_f, ".jpg");
    Bitmap bitmap = BitmapFactory.decodeFile(new File(imageFile).getPath());
    // Only slots 1 and 2 update the screen.
    if (this.activity.i_f == 1)
    {
      this.activity.img1_r.setVisibility(View.VISIBLE);
      this.activity.img1.setImageBitmap(bitmap);
      this.activity.imgpath1 = this.activity.getStringImage(bitmap);
    }
    else if (this.activity.i_f == 2)
    {
      this.activity.img2_r.setVisibility(View.VISIBLE);
      this.activity.img2.setImageBitmap(bitmap);
      // i_f is not cleared afterwards, so it keeps the last slot.
      this.activity.imgpath2 = this.activity.getStringImage(bitmap);
    }
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
