package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 6: offers to show an answer in row 6. */
public final class QuestionClickListener6 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener6(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 6), Board.question(activity, 6), Board.check(activity, 6));
    }
}
