package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 13: offers to show an answer in row 13. */
public final class QuestionClickListener13 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener13(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 13), Board.question(activity, 13), Board.check(activity, 13));
    }
}
