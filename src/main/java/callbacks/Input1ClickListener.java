package callbacks;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.YathirSorkalGame;

/** Ethir sorkal's word tile 1: the tapped word is checked as the opposite word. */
public final class Input1ClickListener implements View.OnClickListener {
    private final YathirSorkalGame activity;

    public Input1ClickListener(YathirSorkalGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setLastInput(((TextView) view).getText().toString());
        activity.checkAnswer((TextView) view);
    }
}
