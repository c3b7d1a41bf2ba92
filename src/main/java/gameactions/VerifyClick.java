package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's verify: checks the typed word against the level's answers; the last one found loads the next level. */
public final class VerifyClick implements View.OnClickListener {
    private final SolukulSolGame activity;

    public VerifyClick(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Board.verify(activity, activity.gameDao, activity.getLevel(), activity.getCategory(), activity.getInput(), () -> {
            activity.setInput("");
            Board.showTyped(activity, "");
        }, activity::loadGameData);
    }
}
