/*
 * Shares a PNG kept in the app's private files through the system share chooser, exposing it by a
 * content URI rather than a file path.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/** On the visiting card's home page, the share button: sends the auto-generated card picture. */
public final class ShareLayoutCallback implements View.OnClickListener {
    private final Activity activity;

    public ShareLayoutCallback(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is fixed: the autogenerate folder under getFilesDir, with that one file name.
        File card = new File(new File(activity.getFilesDir(), "autogenerate"), "vcard_auto_generate.png");
        Uri uri = FileProvider.getUriForFile(activity, "brinoria.tamilcalender.visitingcard.files", card);
        // The read-grant flag lets the receiving app open the content URI without holding any file
        // permission.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, "Share card"));
    }
}
