/*
 * Clears the typed word on the board and shows the score saved under solliadiscore in the
 * kotlinsharedpreference preferences.
 */
package callbacks;

import android.content.Context;
import android.widget.TextView;
import com.brinoria.solliadi.R;
import com.brinoria.solliadi.ui.YathirSorkalGame;
import handlers.Board;

/** Clears the typed word and shows the score before a level loads. */
public final class ResetBoardRunnable implements Runnable {
    private final YathirSorkalGame activity;

    public ResetBoardRunnable(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Board.showTyped(activity, "");
        TextView score = activity.findViewById(R.id.txtscore);
        // The score defaults to 0 when nothing has been saved yet, as in a first game.
        score.setText(String.valueOf(activity.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).getInt("solliadiscore", 0)));
    }
}
