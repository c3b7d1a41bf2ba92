package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 4: offers to show an answer in row 4. */
public final class QuestionClickListener4 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener4(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 4), Board.question(activity, 4), Board.check(activity, 4));
    }
}
