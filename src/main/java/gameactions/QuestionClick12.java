package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 12: offers to show an answer in row 12. */
public final class QuestionClick12 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick12(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 12), Board.question(activity, 12), Board.check(activity, 12));
    }
}
