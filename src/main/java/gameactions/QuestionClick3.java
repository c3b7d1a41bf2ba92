package gameactions;

import android.view.View;
import com.brinoria.solliadi.ui.SolukulSolGame;
import handlers.Board;

/** Solukul sol's question mark 3: offers to show an answer in row 3. */
public final class QuestionClick3 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public QuestionClick3(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolukulSolGame.showAnswerDialog(activity, Board.answer(activity, 3), Board.question(activity, 3), Board.check(activity, 3));
    }
}
