package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 2: offers to show an answer in row 2. */
public final class QuestionClick2 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick2(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 2), Board.question(activity, 2), Board.check(activity, 2));
    }
}
