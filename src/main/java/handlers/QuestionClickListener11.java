package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 11: offers to show an answer in row 11. */
public final class QuestionClickListener11 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener11(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 11), Board.question(activity, 11), Board.check(activity, 11));
    }
}
