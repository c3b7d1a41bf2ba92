/*
 * Tap handler for a Main_open_new menu row. It reads the row at its fixed position and, for the
 * six known keys, saves 1 under the key plus today's date from getDateAfterDays(0). It then opens
 * the item through openMenuItem with the position as a string.
 */
package app.callbacks;

import android.view.View;

import app.model.StringTriple;
import brinoria.tamilcalender.Main_open_new;

public class OpenItemSelectHandler implements View.OnClickListener {
    public final Main_open_new.ItemAdapter owner;
    public final int position;

    public OpenItemSelectHandler(Main_open_new.ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StringTriple item = this.owner.items.get(this.position);
        // Any other key writes nothing, but the item is still opened at the end.
        if (item.second.equals("kathaikal_icon")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "kathaikal_icon" + CalendarUtils.getDateAfterDays(0), 1);
        } else if (item.second.equals("news")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "news" + CalendarUtils.getDateAfterDays(0), 1);
        } else if (item.second.equals("event")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "event" + CalendarUtils.getDateAfterDays(0), 1);
        } else if (item.second.equals("rasipalan_neww")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "rasipalan_neww" + CalendarUtils.getDateAfterDays(0), 1);
        } else if (item.second.equals("old_notii")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "old_notii" + CalendarUtils.getDateAfterDays(0), 1);
        } else if (item.second.equals("jodhidar")) {
            Main_open_new.prefs.putInt2(this.owner.activity, "jodhidar" + CalendarUtils.getDateAfterDays(0), 1);
        }
        // Concatenating with an empty string turns the position into text, so 0 becomes "0".
        this.owner.activity.openMenuItem("" + this.position);
    }
}
