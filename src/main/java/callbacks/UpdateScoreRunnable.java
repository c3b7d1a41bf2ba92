/*
 * Colours the given tile with a fixed opaque colour and refreshes the score text from the value
 * stored in shared preferences.
 */
package callbacks;

import android.content.Context;
import android.widget.TextView;
import com.brinoria.solliadi.R;
import com.brinoria.solliadi.ui.YathirSorkalGame;

/** Marks the right tile and shows the new score. */
public final class UpdateScoreRunnable implements Runnable {
    private final YathirSorkalGame activity;
    private final TextView tile;

    public UpdateScoreRunnable(YathirSorkalGame activity, TextView tile) {
        this.activity = activity;
        this.tile = tile;
    }

    @Override
    public void run() {
        tile.setBackgroundColor(0xFF2E7D32);
        TextView score = activity.findViewById(R.id.txtscore);
        // This only reads the score, so the stored value must be updated before this runs; with
        // nothing stored it shows 0.
        score.setText(String.valueOf(activity.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).getInt("solliadiscore", 0)));
    }
}
