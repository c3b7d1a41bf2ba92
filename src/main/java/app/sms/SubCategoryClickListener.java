/*
 * Handles a tap on a sub-category card. It saves that card's name as the "SUB_Cat" preference and
 * opens Main_Tamil_sms1. BaseGridFragment reads that value later to filter messages.
 */
package app.sms;

import android.content.Intent;
import android.view.View;

import sms.Main_Tamil_sms1;

public class SubCategoryClickListener implements View.OnClickListener {
    public final SubCategoryAdapter adapter;
    public final int position;

    public SubCategoryClickListener(SubCategoryAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String o1 = adapter.items.get(position).date;

        // Overwrites any earlier sub-category, including the fixed WhatsApp one.
        adapter.prefs.putString2(adapter.context, "SUB_Cat", "" + o1);
        Intent nex = new Intent(adapter.context, Main_Tamil_sms1.class);
        adapter.context.startActivity(nex);
    }
}
