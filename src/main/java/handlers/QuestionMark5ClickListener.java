package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 5: offers to show an answer in row 5. */
public final class QuestionMark5ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark5ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 5), Board.question(activity, 5), Board.check(activity, 5));
    }
}
