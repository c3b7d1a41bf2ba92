package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 2: offers to show an answer in row 2. */
public final class QuestionClickListener2 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener2(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 2), Board.question(activity, 2), Board.check(activity, 2));
    }
}
