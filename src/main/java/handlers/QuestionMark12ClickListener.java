package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 12: offers to show an answer in row 12. */
public final class QuestionMark12ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark12ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 12), Board.question(activity, 12), Board.check(activity, 12));
    }
}
