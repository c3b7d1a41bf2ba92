package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 10: offers to show an answer in row 10. */
public final class QuestionMark10ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark10ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 10), Board.question(activity, 10), Board.check(activity, 10));
    }
}
