/*
 * Loads files/autogenerate/vcard_auto_generate.png into the home page's sample card image and
 * makes the card layout visible.
 */
package visitingcard;

import android.net.Uri;
import android.view.View;

import com.brinoria.visitingcardlibrary.HomepageVC;

import java.io.File;

/** Shows the auto-generated card on the home page. */
public final class ShowCardTask implements Runnable {
    private final HomepageVC activity;

    public ShowCardTask(HomepageVC activity, int which) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File card = new File(new File(activity.getFilesDir(), "autogenerate"), "vcard_auto_generate.png");
        activity.showSampleCard.setImageURI(Uri.fromFile(card));
        activity.showCardLayout.setVisibility(View.VISIBLE);
    }
}
