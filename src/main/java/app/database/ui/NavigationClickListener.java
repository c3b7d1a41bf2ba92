/*
 * Routes a tap on a list row to the next screen, chosen first by the toolbar title and then by the
 * row's text. The target is another Kp_lists page, the Tharapalngal_kanakida screen, or
 * Webview_Activitys with a title and message. The fess_title or share_show preference is written
 * before the single startActivity call.
 */
package app.database.ui;

import android.content.Intent;
import android.view.View;

import melveren.activity.Kp_lists;
import melveren.activity.Tharapalngal_kanakida;
import melveren.activity.Webview_Activitys;

public class NavigationClickListener implements View.OnClickListener {
    public final Kp_lists.ListAdapter adapter;
    public final int position;

    public NavigationClickListener(Kp_lists.ListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // The first two title checks use equals, so a title with any extra text falls through to
        // the final web-view branch.
        if (adapter.activity.toolbar.getTitle().toString().equals("மச்ச பலன்கள்")){
            if (!adapter.items.get(position).equals("மச்ச சாஸ்திரம்")){
                adapter.activity.prefs.putString(adapter.context, "fess_title", adapter.items.get(position));
                // Under this title, every row except one reopens this same list screen, with the
                // row text saved as fess_title.
                i = new Intent(adapter.context, Kp_lists.class);
            }else {
                adapter.activity.prefs.putInt(adapter.context, "share_show", 0);
                i = new Intent(adapter.context, Webview_Activitys.class);
                i.putExtra("title", "மச்ச பலன்கள்");
                i.putExtra("message", adapter.activity.htmlContent);
            }
        }else if (adapter.activity.toolbar.getTitle().toString().equals("தாரா பலன்")){
            if (!adapter.items.get(position).equals("இன்றைய தாரா பலனை பார்க்க")){
                if (adapter.items.get(position).equals("தாரா பலன் என்றால் என்ன ?")){
                    adapter.activity.prefs.putInt(adapter.context, "share_show", 1);
                    i = new Intent(adapter.context, Webview_Activitys.class);
                    i.putExtra("title", "தாரா பலன் என்றால் என்ன ?");
                    i.putExtra("message", "file:///android_asset/tharapalan_yandral_yanna.html");
                }else {
                    // Rows under this title that match none of the three known labels return here
                    // without navigating.
                    if (!adapter.items.get(position).equals("தாரா பலன் அட்டவணை")){
                        return;
                    }
                    // share_show is 1 only for the two bundled asset pages; every other web-view
                    // path writes 0.
                    adapter.activity.prefs.putInt(adapter.context, "share_show", 1);
                    i = new Intent(adapter.context, Webview_Activitys.class);
                    i.putExtra("title", "தாரா பலன் அட்டவணை");
                    i.putExtra("message", "file:///android_asset/tharapalan_attavanai.html");
                }
            }else {

                adapter.activity.prefs.putString(adapter.context, "fess_title", adapter.items.get(position));
                i = new Intent(adapter.context, Tharapalngal_kanakida.class);
            }

        }else {
            adapter.activity.prefs.putInt(adapter.context, "share_show", 0);
            i = new Intent(adapter.context, Webview_Activitys.class);
            // The title extra is the row text unless the toolbar title contains one of the two
            // headings, in which case that heading is used instead. Using contains lets a longer
            // toolbar title still match.
            if (!adapter.activity.toolbar.getTitle().toString().contains("ஆண்களுக்கான மச்ச பலன்கள்")
                    && !adapter.activity.toolbar.getTitle().toString().contains("பெண்களுக்கான மச்ச பலன்கள்")) {
                i.putExtra("title", adapter.items.get(position));
            }else if (adapter.activity.toolbar.getTitle().toString().contains("ஆண்களுக்கான மச்ச பலன்கள்")) {
                i.putExtra("title", "ஆண்களுக்கான மச்ச பலன்கள்");
            }else {
                i.putExtra("title", "பெண்களுக்கான மச்ச பலன்கள்");
            }
            // contents must be index-aligned with items, since the same position picks the page
            // body.
            i.putExtra("message", adapter.activity.contents.get(position));
        }



        adapter.activity.startActivity(i);

    }

}
