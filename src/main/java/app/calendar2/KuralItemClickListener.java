/*
 * Handles a tap on a verse row: it saves the row's author field under the "kural_poss" key through
 * the enclosing fragment's PreferenceStore, then opens the verse viewer.
 */
package app.calendar2;

import android.content.Intent;
import android.view.View;

import app.model.EntryRecord;

import kural.kuralview_Activity;

public class KuralItemClickListener implements View.OnClickListener {
    public final KuralFragment.KuralAdapter adapter;
    public final EntryRecord item;

    public KuralItemClickListener(KuralFragment.KuralAdapter adapter, EntryRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Written before the activity starts, so the viewer finds the new value on launch.
        adapter.fragment.prefs.putString2(adapter.context, "kural_poss", item.author);
        Intent intent = new Intent(adapter.context, kuralview_Activity.class);
        adapter.context.startActivity(intent);
    }
}
