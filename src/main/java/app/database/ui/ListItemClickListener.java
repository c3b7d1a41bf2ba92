package app.database.ui;

import android.content.Intent;
import android.view.View;

import melveren.activity.Kp_lists;
import melveren.activity.Webview_Activitys;

public class ListItemClickListener implements View.OnClickListener {
    public final int position;

    public final Kp_lists.ListAdapter owner;

    public ListItemClickListener(Kp_lists.ListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;

        // The branch depends on the toolbar's current title text, so changing that title changes
        // what every click opens.
        if (this.owner.activity.toolbar.getTitle().toString().equals("மச்ச பலன்கள்")) {

            if (this.owner.items.get(position).equals("மச்ச சாஸ்திரம்")) {

                this.owner.activity.prefs.putInt(this.owner.context, "share_show", 0);
                intent = new Intent(this.owner.context, Webview_Activitys.class);
                intent.putExtra("title", this.owner.items.get(position));
                intent.putExtra("message", this.owner.activity.htmlContent);
            } else {

                // Kp_lists gets no extras here; the tapped item is passed only through the
                // "fess_title" preference.
                this.owner.activity.prefs.putString(this.owner.context, "fess_title", this.owner.items.get(position));

                intent = new Intent(this.owner.context, Kp_lists.class);

            }


        } else {
            this.owner.activity.prefs.putInt(this.owner.context, "share_show", 0);
            intent = new Intent(this.owner.context, Webview_Activitys.class);
            intent.putExtra("title", this.owner.items.get(position));
            // contents is read with the same index as items, so the two lists must stay the same
            // length and order.
            intent.putExtra("message", this.owner.activity.contents.get(position));
        }


        this.owner.activity.startActivity(intent);
    }
}
