package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's letter tile 1: adds its letter to the typed word. */
public final class InputClickListener1 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public InputClickListener1(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendInputText((TextView) view);
    }
}
