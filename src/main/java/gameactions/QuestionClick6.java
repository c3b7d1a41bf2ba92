package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 6: offers to show an answer in row 6. */
public final class QuestionClick6 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick6(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 6), Board.question(activity, 6), Board.check(activity, 6));
    }
}
