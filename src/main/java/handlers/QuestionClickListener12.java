package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 12: offers to show an answer in row 12. */
public final class QuestionClickListener12 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener12(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 12), Board.question(activity, 12), Board.check(activity, 12));
    }
}
