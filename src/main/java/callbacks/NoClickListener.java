package callbacks;

import android.content.DialogInterface;

/** "No" in the delete question: closes it and keeps the notifications. */
public final class NoClickListener implements DialogInterface.OnClickListener {
    public static final NoClickListener INSTANCE = new NoClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
