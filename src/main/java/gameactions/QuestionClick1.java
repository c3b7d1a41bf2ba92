package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 1: offers to show an answer in row 1. */
public final class QuestionClick1 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick1(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 1), Board.question(activity, 1), Board.check(activity, 1));
    }
}
