package callbacks;

import android.widget.TextView;
import com.brinoria.solliadi.ui.YathirSorkalGame;

/** Marks a wrong tile: it turns grey and can't be tapped again in this level. */
public final class ShowWrongRunnable implements Runnable {
    private final YathirSorkalGame activity;
    private final TextView tile;
    private final String answers;

    public ShowWrongRunnable(YathirSorkalGame activity, TextView tile, String answers) {
        this.activity = activity;
        this.tile = tile;
        this.answers = answers;
    }

    @Override
    public void run() {
        tile.setBackgroundColor(0xFF9E9E9E);
        tile.setEnabled(false);
    }
}
