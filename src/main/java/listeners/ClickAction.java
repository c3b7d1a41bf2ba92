package listeners;

import android.view.View;

/** A click listener whose work is execute(): the newer cash book's buttons subclass it. */
public abstract class ClickAction implements View.OnClickListener {
    public abstract void execute();

    @Override
    public void onClick(View v) {
        execute();
    }
}
