/*
 * Draws the given layout into a bitmap and saves it as a JPEG in a folder on external storage. It
 * then offers the file through the share chooser with a subject and text. Finally it finishes the
 * hosting activity, whether or not the share was prepared.
 */
package j2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Once the panchang share page has drawn its kocharam, takes the page as a picture and offers it
 * to the share sheet, then closes the page, which exists only for this share.
 */
public class PageLoadedRunnable implements Runnable {
    public final WebViewClient client;
    public final LinearLayout mainLayout;

    public PageLoadedRunnable(WebViewClient client, LinearLayout mainLayout) {
        this.client = client;
        this.mainLayout = mainLayout;
    }

    @Override
    public void run() {
        // The activity comes from the layout's context, so the layout must have been inflated by
        // an activity or this cast fails.
        Activity activity = (Activity) mainLayout.getContext();
        try {
            // The layout must already be laid out; a zero width or height makes createBitmap
            // throw, the catch swallows it, and the page just closes.
            Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            mainLayout.draw(new Canvas(bitmap));
            File folder = new File(Environment.getExternalStorageDirectory() + "/Acme/Tamil Calendar");
            folder.mkdirs();
            // A fixed file name means every share overwrites the previous image.
            File file = new File(folder, "Image-panchang.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            share.putExtra(Intent.EXTRA_SUBJECT, "Acme தமிழ் நாட்காட்டி");
            share.putExtra(Intent.EXTRA_TEXT, "Acme தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\nhttp://acme.example/app");
            activity.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try so the page closes on failure too; a chooser already started still
        // appears.
        activity.finish();
    }
}
