package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 9: offers to show an answer in row 9. */
public final class QuestionClickListener9 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener9(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 9), Board.question(activity, 9), Board.check(activity, 9));
    }
}
