package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 10: offers to show an answer in row 10. */
public final class QuestionClickListener10 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener10(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 10), Board.question(activity, 10), Board.check(activity, 10));
    }
}
