package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 7: offers to show an answer in row 7. */
public final class QuestionClickListener7 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener7(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 7), Board.question(activity, 7), Board.check(activity, 7));
    }
}
