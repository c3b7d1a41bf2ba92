/*
 * When run, makes the pb_webview progress bar of the KuripuMulamKandupidiGame screen visible. It
 * changes a view, so it must run on the UI thread.
 */
package handlers;

import android.view.View;
import com.brinoria.solliadi.R;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Shows the loading spinner while the level loads. */
public final class ShowLoadingTask implements Runnable {
    private final KuripuMulamKandupidiGame activity;

    public ShowLoadingTask(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.pb_webview).setVisibility(View.VISIBLE);
    }
}
