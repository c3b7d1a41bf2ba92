/*
 * On click, puts the fixed text given at construction on the system clipboard as plain text and
 * confirms with a centered toast through CalendarUtils.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class CopyTextClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String text;

    public CopyTextClickListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the clipboard content is the stored text.
        ClipData clip = ClipData.newPlainText("text label", text);
        clipboard.setPrimaryClip(clip);

        CalendarUtils.showCenteredToast(this.activity, "Copied..");
    }
}
