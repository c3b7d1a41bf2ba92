package brinoria.matrimony_lib;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Sizing help for the photos the registration steps compress before upload.
 */
public class Mat_ImageLoadingUtils {

    public Context context;

    public Mat_ImageLoadingUtils(Context context) {
        this.context = context;
    }

    /**
     * The power-free sample size that brings the decoded image near reqWidth x reqHeight: the
     * smaller of the two rounded ratios, raised until the pixels fit within twice the requested
     * area.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        if (inSampleSize < 1) inSampleSize = 1;
        float totalPixels = width * height;
        float maxPixels = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > maxPixels) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
