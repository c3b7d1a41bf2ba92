package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 4: offers to show an answer in row 4. */
public final class QuestionClick4 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick4(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 4), Board.question(activity, 4), Board.check(activity, 4));
    }
}
