package handlers;

import android.view.View;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's question mark 3: offers to show an answer in row 3. */
public final class QuestionMark3ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public QuestionMark3ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog(Board.answer(activity, 3), Board.question(activity, 3), Board.check(activity, 3));
    }
}
