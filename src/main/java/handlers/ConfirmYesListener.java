/*
 * On confirm, takes the first game-data entry's answer, asks Board for the part of it not yet on
 * the board, writes that into the given row and question image, and closes the dialog.
 */
package handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's show-answer "yes": writes the next answer not yet on the board in the row. */
public final class ConfirmYesListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;
    private final Dialog dialog;
    private final TextView row;
    private final ImageView question;
    private final ImageView check;

    public ConfirmYesListener(InnaiSorkalGame activity, Dialog dialog, TextView row, ImageView question, ImageView check) {
        this.activity = activity;
        this.dialog = dialog;
        this.row = row;
        this.question = question;
        this.check = check;
    }

    @Override
    public void onClick(View view) {
        // Only entry 0 of the game data is read, so the list must be non-empty; an empty list
        // would throw here before the dialog closes.
        Board.reveal(row, question, Board.nextUnshown(activity, activity.getNewGameData().get(0).answer));
        dialog.dismiss();
    }
}
