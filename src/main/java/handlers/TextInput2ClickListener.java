package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.InnaiSorkalGame;

/** Inai sorkal's word tile 2: the tapped word is checked as an answer. */
public final class TextInput2ClickListener implements View.OnClickListener {
    private final InnaiSorkalGame activity;

    public TextInput2ClickListener(InnaiSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setLastInput(((TextView) view).getText().toString());
        activity.verifyAnswer((TextView) view);
    }
}
