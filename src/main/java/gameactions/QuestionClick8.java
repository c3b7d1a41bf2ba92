package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 8: offers to show an answer in row 8. */
public final class QuestionClick8 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick8(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 8), Board.question(activity, 8), Board.check(activity, 8));
    }
}
