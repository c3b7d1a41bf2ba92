package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.SolVilyatuGame;

/** Sol vilayattu's letter tile 6: adds its letter to the typed word. */
public final class InputClickListener6 implements View.OnClickListener {
    private final SolVilyatuGame activity;

    public InputClickListener6(SolVilyatuGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendInputText((TextView) view);
    }
}
