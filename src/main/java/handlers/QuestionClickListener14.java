package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 14: offers to show an answer in row 14. */
public final class QuestionClickListener14 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener14(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 14), Board.question(activity, 14), Board.check(activity, 14));
    }
}
