package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 14: offers to show an answer in row 14. */
public final class QuestionMark14ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark14ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 14), Board.question(activity, 14), Board.check(activity, 14));
    }
}
