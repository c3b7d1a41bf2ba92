package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 8: offers to show an answer in row 8. */
public final class QuestionClickListener8 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener8(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 8), Board.question(activity, 8), Board.check(activity, 8));
    }
}
