package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 13: offers to show an answer in row 13. */
public final class QuestionMark13ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark13ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 13), Board.question(activity, 13), Board.check(activity, 13));
    }
}
