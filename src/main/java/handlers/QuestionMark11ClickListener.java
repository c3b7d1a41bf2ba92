package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 11: offers to show an answer in row 11. */
public final class QuestionMark11ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark11ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 11), Board.question(activity, 11), Board.check(activity, 11));
    }
}
