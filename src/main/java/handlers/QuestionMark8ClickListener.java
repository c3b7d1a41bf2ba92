package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 8: offers to show an answer in row 8. */
public final class QuestionMark8ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark8ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 8), Board.question(activity, 8), Board.check(activity, 8));
    }
}
