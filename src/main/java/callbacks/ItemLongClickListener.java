/*
 * Starts selection mode with only the pressed row ticked. selectedids holds just that row's id,
 * and the toolbar hides refresh and shows select-all and delete. Returning true consumes the long
 * press.
 */
package callbacks;

import android.view.View;

import brinoria.matrimony_lib.Activity.Mat_Noti_Fragment;
import brinoria.matrimony_lib.R;

/** A long press on a notification selects it alone, ready to delete. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Mat_Noti_Fragment activity;
    public final int position;

    public ItemLongClickListener(Mat_Noti_Fragment activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        Mat_Noti_Fragment a = activity;
        a.selectMode = true;
        a.singleMode = true;
        a.allChecked = false;
        a.selectedPosition = position;
        // A fresh array sized to the list on each press, so ticks from an earlier selection never
        // carry over.
        a.checked = new boolean[a.addlist.size()];
        a.checked[position] = true;
        a.selectedids = " or id='" + a.ids[position] + "'";
        if (a.menu != null) {
            a.menu.findItem(R.id.action_refresh).setVisible(false);
            MenuHelper.setActionVisibility(a.menu, R.id.action_all, a.menu.findItem(R.id.action_delete), true, true);
            a.menu.findItem(R.id.action_no).setVisible(false);
        }
        a.getActionBarHelper().setDisplayHomeAsUpEnabled(true);
        a.adaptr.notifyDataSetChanged();
        return true;
    }
}
