package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 2: offers to show an answer in row 2. */
public final class QuestionMark2ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark2ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 2), Board.question(activity, 2), Board.check(activity, 2));
    }
}
