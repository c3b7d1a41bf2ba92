package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 11: offers to show an answer in row 11. */
public final class QuestionClick11 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick11(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 11), Board.question(activity, 11), Board.check(activity, 11));
    }
}
