package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 10: offers to show an answer in row 10. */
public final class QuestionClick10 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick10(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 10), Board.question(activity, 10), Board.check(activity, 10));
    }
}
