package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 6: offers to show an answer in row 6. */
public final class QuestionMark6ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark6ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 6), Board.question(activity, 6), Board.check(activity, 6));
    }
}
