package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 14: offers to show an answer in row 14. */
public final class QuestionClick14 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick14(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 14), Board.question(activity, 14), Board.check(activity, 14));
    }
}
