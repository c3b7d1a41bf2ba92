package sharing;

import android.app.Activity;
import android.content.Intent;

/** Shares a text through the system's share sheet. */
public final class ShareHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Opens the share sheet with this subject and text; a non-empty package sends it to that app alone. */
        public final void share(Activity activity, String subject, String text, String packageName) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (!packageName.isEmpty()) {
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, subject));
            }
        }
    }
}
