/*
 * Writes the decoded Base64 bytes as they are to a Bcard_<millis>.png file in the Downloads folder
 * under the app's private files directory. The bytes are not checked to be a PNG.
 */
package visitingcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.IOException;

/** YES on "download as PNG": writes the card image the page sent to Downloads. */
public final class SavePngListener implements DialogInterface.OnClickListener {
    private final String image;
    private final Activity activity;

    public SavePngListener(String image, Activity activity, int which) {
        this.image = image;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            CardFiles.write(activity, "Downloads", "Bcard_" + System.currentTimeMillis() + ".png", CardFiles.decode(image));
            Toast.makeText(activity, "Card saved as PNG", Toast.LENGTH_SHORT).show();
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(activity, "Card not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
