/*
 * Shows a two-item dialog for a saved card. The first choice opens the saved-card editor with the
 * card's title as its tag, and the second opens the image viewer with the card's image path.
 */
package cards;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.DownloadActivityVC;
import com.brinoria.visitingcardlibrary.MainActivitysavedVC;
import com.brinoria.visitingcardlibrary.ViewCardImageVC;

import visitingcard.CardItem;

/** A saved card: asks whether to edit it again or view its picture. */
public final class DialogShowListener implements View.OnClickListener {
    private final DownloadActivityVC activity;
    private final DownloadActivityVC.SavedCardAdapter.SavedCardViewHolder holder;

    public DialogShowListener(DownloadActivityVC activity, DownloadActivityVC.SavedCardAdapter.SavedCardViewHolder holder, int which) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at tap time, so it follows the row even after the
        // list has shifted.
        CardItem item = activity.cardItems.get(holder.getBindingAdapterPosition());
        new AlertDialog.Builder(activity).setTitle(item.title).setItems(new String[]{"Edit", "View"}, (dialog, choice) -> {
            Intent intent;
            // The choice index follows the array order above: 0 is Edit, and anything else is
            // View.
            if (choice == 0) {
                intent = new Intent(activity, MainActivitysavedVC.class).putExtra("tag", item.title);
            } else {
                intent = new Intent(activity, ViewCardImageVC.class).putExtra("filename", item.imagePath);
            }
            activity.startActivity(intent);
        }).show();
    }
}
