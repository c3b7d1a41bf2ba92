package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 9: offers to show an answer in row 9. */
public final class QuestionMark9ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark9ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 9), Board.question(activity, 9), Board.check(activity, 9));
    }
}
