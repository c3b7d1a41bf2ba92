/*
 * Deletes one cash entry on click: removes its row from the eltazo table by id, drops the same
 * position from the fragment's lists, refreshes the adapter, shows the empty view once none
 * remain, then dismisses the dialog.
 */
package eltazo.ui;

import android.app.Dialog;
import android.view.View;

import app.util.StringUtils;
import eltazo.CashList_Fragment;

/**
 * OnClickListener for the delete button in CashList_Fragment.
 */
public class CashDeleteListener implements View.OnClickListener {

    public final CashList_Fragment fragment;
    public final int position;
    public final Dialog dialog;

    public CashDeleteListener(CashList_Fragment fragment, int position, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The id is read before the lists shrink, because each removal shifts later entries down
        // one position.
        fragment.database.execSQL(
                StringUtils.newBuilderFrom("delete from eltazo  where id = '")
                        .append(fragment.ids.get(position))
                        .append("' ")
                        .toString());

        // The four lists are matched by position, so each must drop the same index or later
        // titles, times and dates would pair with the wrong id.
        fragment.ids.remove(position);
        fragment.titles.remove(position);
        fragment.times.remove(position);
        fragment.dates.remove(position);
        fragment.adapter.notifyDataSetChanged();

        if (fragment.ids.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }

        dialog.dismiss();
    }
}
