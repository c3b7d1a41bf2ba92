/*
 * Computes the sample factor that the image compress tasks pass to BitmapFactory.
 * calculateInSampleSize reads the source bounds already decoded into the options and returns one
 * divisor for both sides.
 */
package app.event.handlers;

import android.content.Context;
import android.graphics.BitmapFactory;

import brinoria.tamilcalender.R;

public class BitmapHelper {

    public BitmapHelper(Context context) {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises it one step at a
     * time until the sampled pixel count is at most twice the requested area. The result need not
     * be a power of two. Example: 4000x3000 into 612x459 gives both ratios as 7, and 12,000,000/49
     * ≈ 244,898 ≤ 561,816, so it returns 7.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int heightRatio;
        int inSampleSize;
        float totalPixels;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.round((float) width / (float) reqWidth);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }
        }
        float maxPixels = reqWidth * reqHeight * 2;
        // Keep increasing the sample size until the decoded image has at most twice the requested pixels
        while (true) {
            totalPixels = width * height;
            if (totalPixels / (float) (inSampleSize * inSampleSize) <= maxPixels) {
                break;
            }
            inSampleSize++;
        }
        return inSampleSize;
    }
}
