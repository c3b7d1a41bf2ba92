package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 7: offers to show an answer in row 7. */
public final class QuestionMark7ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark7ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 7), Board.question(activity, 7), Board.check(activity, 7));
    }
}
