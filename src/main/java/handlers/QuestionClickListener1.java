package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 1: offers to show an answer in row 1. */
public final class QuestionClickListener1 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener1(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 1), Board.question(activity, 1), Board.check(activity, 1));
    }
}
