package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 9: offers to show an answer in row 9. */
public final class QuestionClick9 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick9(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 9), Board.question(activity, 9), Board.check(activity, 9));
    }
}
