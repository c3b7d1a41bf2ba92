package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 5: offers to show an answer in row 5. */
public final class QuestionClick5 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick5(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 5), Board.question(activity, 5), Board.check(activity, 5));
    }
}
