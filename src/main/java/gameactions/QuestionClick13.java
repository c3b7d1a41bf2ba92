package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 13: offers to show an answer in row 13. */
public final class QuestionClick13 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick13(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 13), Board.question(activity, 13), Board.check(activity, 13));
    }
}
