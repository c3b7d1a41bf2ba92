package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's verify: checks the typed word against the level's answers; the last one found loads the next level. */
public final class VerifyClickListener implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public VerifyClickListener(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Board.verify(activity, activity.gameDao, activity.getGameType(), activity.getGameKey(), activity.getInputText(), () -> {
            activity.setInputText("");
            Board.showTyped(activity, "");
        }, activity::loadGameData);
    }
}
