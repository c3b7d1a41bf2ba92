/*
 * Long-click handler whose only effect is returning true, so long presses on views using its
 * shared instance count as consumed.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener instance = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        int code = WebDetails.DEFAULT_CODE;
        return true;
    }
}
