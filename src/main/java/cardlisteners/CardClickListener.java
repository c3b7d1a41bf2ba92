/*
 * Opens the card entry at a list position in the screen's cards. PDFs go to any external viewer
 * through a FileProvider content URI with read permission; other files go to the in-app image
 * screen by path.
 */
package cardlisteners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brinoria.visitingcardlibrary.ViewCardImageVC;
import com.brinoria.visitingcardlibrary.ViewCardsVC;

import java.io.File;

import visitingcard.CardItem;

/** A downloaded card: a PNG opens full screen, a PDF in a PDF viewer. */
public final class CardClickListener implements View.OnClickListener {
    private final ViewCardsVC activity;
    private final int position;

    public CardClickListener(ViewCardsVC activity, int position, int which) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is the one given at construction, so it must still index the same entry
        // when the view is tapped.
        CardItem item = activity.cards.get(position);
        // Only a lowercase .pdf ending counts; any other name, including .PDF, goes to the image
        // screen.
        if (item.fileName.endsWith(".pdf")) {
            Uri uri = FileProvider.getUriForFile(activity, "brinoria.tamilcalender.visitingcard.files", new File(item.filePath));
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } else {
            activity.startActivity(new Intent(activity, ViewCardImageVC.class).putExtra("filename", item.filePath));
        }
    }
}
