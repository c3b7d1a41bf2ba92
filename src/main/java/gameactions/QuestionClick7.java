package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 7: offers to show an answer in row 7. */
public final class QuestionClick7 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick7(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 7), Board.question(activity, 7), Board.check(activity, 7));
    }
}
