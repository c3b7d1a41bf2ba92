package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 1: offers to show an answer in row 1. */
public final class QuestionMark1ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark1ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 1), Board.question(activity, 1), Board.check(activity, 1));
    }
}
