/*
 * Decodes the page's Base64 image into a bitmap and wraps it in a one-page PDF through
 * CardFiles.pdfOf. It writes the PDF to a Downloads folder inside the app's private files
 * directory, named Bcard_ plus the current milliseconds.
 */
package visitingcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;

/** YES on "download as PDF": puts the card image the page sent on a PDF page in Downloads. */
public final class SavePdfListener implements DialogInterface.OnClickListener {
    private final String image;
    private final Activity activity;

    public SavePdfListener(String image, Activity activity, int which) {
        this.image = image;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            byte[] png = CardFiles.decode(image);
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            // BitmapFactory returns null for bytes it cannot decode; throwing here sends that case
            // to the same failure toast.
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            CardFiles.write(activity, "Downloads", "Bcard_" + System.currentTimeMillis() + ".pdf", CardFiles.pdfOf(bitmap));
            Toast.makeText(activity, "Card saved as PDF", Toast.LENGTH_SHORT).show();
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(activity, "Card not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
