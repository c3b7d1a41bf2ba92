/*
 * Handles taps on a notification row for the fragment it holds, using the position fixed when the
 * listener was made. Outside selection mode only kind 1 acts: it marks the id read, sets ishow at
 * that position to 1, refreshes the list and opens Mat_ST_Activity with the id. In selection mode
 * it flips that position's tick, then rebuilds selectedids and the select-all/none menu items from
 * the whole checked array.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;
import brinoria.matrimony_lib.Activity.Mat_ST_Activity;
import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

/**
 * A tap on a notification row (kind 1) or on its checkbox (kind 0). In selection mode it ticks or
 * unticks the row; otherwise the row is marked read and opens in full.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Mat_Noti_Fragment activity;
    public final int position;
    public final int kind;

    public ItemClickListener(Mat_Noti_Fragment activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Mat_Noti_Fragment screen = activity;
        if (!screen.selectMode) {
            if (kind == 1) {
                String id = String.valueOf(screen.ids[position]);
                MatrimonyUtils.markNotificationRead(screen, id);
                screen.ishow[position] = 1;
                screen.adaptr.notifyDataSetChanged();
                screen.startActivity(new Intent(screen, Mat_ST_Activity.class).putExtra("id", id));
            }
            return;
        }
        screen.singleMode = false;
        screen.checked[position] = !screen.checked[position];
        // selectedids is rebuilt from every tick rather than edited: with ids 4 and 9 ticked it
        // becomes " or id='4' or id='9'".
        screen.selectedids = "";
        for (int i = 0; i < screen.checked.length; i++) {
            if (screen.checked[i]) {
                screen.selectedids = screen.selectedids + " or id='" + screen.ids[i] + "'";
            }
        }
        screen.allChecked = screen.isAllChecked();
        if (screen.menu != null) {
            screen.menu.findItem(R.id.action_all).setVisible(!screen.allChecked);
            screen.menu.findItem(R.id.action_no).setVisible(screen.allChecked);
        }
        screen.adaptr.notifyDataSetChanged();
    }
}
