package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 4: offers to show an answer in row 4. */
public final class QuestionMark4ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark4ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 4), Board.question(activity, 4), Board.check(activity, 4));
    }
}
