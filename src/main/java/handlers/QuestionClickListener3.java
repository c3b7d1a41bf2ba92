package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's question mark 3: offers to show an answer in row 3. */
public final class QuestionClickListener3 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public QuestionClickListener3(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SolVilyatuGame.Companion.showConfirmDialog(activity, Board.answer(activity, 3), Board.question(activity, 3), Board.check(activity, 3));
    }
}
