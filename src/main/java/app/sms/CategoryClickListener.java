/*
 * Handles a tap on a top-level category card. The tapped title is always saved as the "value"
 * preference. "WHATSAPP" also stores a fixed sub-category and opens the message list directly. Any
 * other title opens a SubCategoryBottomSheet for that category.
 */
package app.sms;

import android.content.Intent;
import android.view.View;

import sms.Main_Tamil_sms1;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    public final CategoryAdapter.CategoryViewHolder viewHolder;

    public CategoryClickListener(CategoryAdapter adapter, int position, CategoryAdapter.CategoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the card is bound.
        String o = adapter.items.get(position).title;

        if (o.equals("WHATSAPP")) {

            adapter.prefs.putString2(adapter.context, "value", "" + o);
            // The trailing space is part of the stored value, so it must match the SUB_CATEGORY
            // text in the database exactly.
            adapter.prefs.putString2(adapter.context, "SUB_Cat", "வாட்ஸ்அப் கலக்கல் ");
            Intent nex = new Intent(adapter.context, Main_Tamil_sms1.class);
            adapter.context.startActivity(nex);

        } else {

            adapter.prefs.putString2(adapter.context, "value", "" + o);
            // The category passes through the two-argument constructor, not fragment arguments.
            viewHolder.bottomSheet = new SubCategoryBottomSheet(adapter.context, o);

            viewHolder.bottomSheet.show(adapter.fragmentManager, "");


        }

    }
}
