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
        Mat_Noti_Fragment a = activity;
        if (!a.selectMode) {
            if (kind == 1) {
                String id = String.valueOf(a.ids[position]);
                MatrimonyUtils.markNotificationRead(a, id);
                a.ishow[position] = 1;
                a.adaptr.notifyDataSetChanged();
                a.startActivity(new Intent(a, Mat_ST_Activity.class).putExtra("id", id));
            }
            return;
        }
        a.singleMode = false;
        a.checked[position] = !a.checked[position];
        a.selectedids = "";
        for (int i = 0; i < a.checked.length; i++) {
            if (a.checked[i]) {
                a.selectedids = a.selectedids + " or id='" + a.ids[i] + "'";
            }
        }
        a.allChecked = a.isAllChecked();
        if (a.menu != null) {
            a.menu.findItem(R.id.action_all).setVisible(!a.allChecked);
            a.menu.findItem(R.id.action_no).setVisible(a.allChecked);
        }
        a.adaptr.notifyDataSetChanged();
    }
}
