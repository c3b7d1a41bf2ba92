package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 5: offers to show an answer in row 5. */
public final class QuestionClickListener5 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener5(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 5), Board.question(activity, 5), Board.check(activity, 5));
    }
}
