/*
 * Saves the tapped row's text as "fess_title" in the host activity's prefs, then opens another
 * palli_lists screen. The new intent carries no extras.
 */
package app.database.ui;

import android.content.Intent;
import android.view.View;

import melveren.activity.palli_lists;

public class PalliItemClickListener implements View.OnClickListener {
    public final int position;
    public final palli_lists.PalliAdapter owner;


  public PalliItemClickListener(palli_lists.PalliAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The title is written before startActivity is called, and the position is read from the
        // adapter's items list at click time.
        this.owner.activity.prefs.putString(this.owner.context, "fess_title", this.owner.items.get(position));
        Intent intent = new Intent(this.owner.context, palli_lists.class);
        this.owner.activity.startActivity(intent);
    }
}
