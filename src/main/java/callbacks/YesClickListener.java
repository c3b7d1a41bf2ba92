/*
 * Runs when the delete question is confirmed. It deletes the matching rows from mat_notification
 * and resets the fragment's selection flags and menu. It then closes the dialog and reloads the
 * list.
 */
package callbacks;

import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;
import brinoria.matrimony_lib.R;

/**
 * "Yes" in the delete question: deletes the selected notifications (the ids named in the
 * selection), leaves selection mode and shows the list again.
 */
public final class YesClickListener implements DialogInterface.OnClickListener {
    /**
     * Captures each digit run written as id='N' in the selection text; any other text between
     * entries is ignored.
     */
    private static final Pattern ID = Pattern.compile("id='(\\d+)'");
    public final Mat_Noti_Fragment activity;
    public final int mode;
    public final String selectedids;

    public YesClickListener(Mat_Noti_Fragment activity, int mode, String selectedids) {
        this.activity = activity;
        this.mode = mode;
        this.selectedids = selectedids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Mat_Noti_Fragment a = activity;
        // For example, selectedids holding id='4' and id='9' runs two deletes, one per id, each
        // bound as a parameter.
        Matcher m = ID.matcher(selectedids);
        while (m.find()) {
            a.db4.delete("mat_notification", "id=?", new String[]{m.group(1)});
        }
        // State is reset before loadNotifications, so the reload draws rows with selection mode
        // off.
        a.selectedids = "";
        a.selectMode = false;
        a.singleMode = false;
        a.allChecked = false;
        a.selectedPosition = 0;
        // The menu may not exist yet, so its items are only toggled when it does.
        if (a.menu != null) {
            a.menu.findItem(R.id.action_delete).setVisible(false);
            a.menu.findItem(R.id.action_all).setVisible(false);
            a.menu.findItem(R.id.action_no).setVisible(false);
            a.menu.findItem(R.id.action_refresh).setVisible(true);
        }
        a.getActionBarHelper().setDisplayHomeAsUpEnabled(false);
        a.getActionBarHelper().setDisplayShowHomeEnabled(false);
        dialog.dismiss();
        a.loadNotifications();
    }
}
