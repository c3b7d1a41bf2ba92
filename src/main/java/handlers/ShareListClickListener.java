/*
 * On tap, shares the app title and the share text, both read from the activity's string resources,
 * through ShareHelper. The last argument is passed as an empty string.
 */
package handlers;

import android.app.Activity;
import android.view.View;
import com.brinoria.solliadi.R;
import sharing.ShareHelper;

/** The games' share button: shares the game's invitation text. */
public final class ShareListClickListener implements View.OnClickListener {
    private final Activity activity;

    public ShareListClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.Companion.share(activity, activity.getString(R.string.solli_title), activity.getString(R.string.solli_share_text), "");
    }
}
