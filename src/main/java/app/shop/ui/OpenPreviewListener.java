/*
 * Opens Preview_Activity for one saved shop list, after storing the row's title and id in the
 * "pref" preferences under shoplist_title and shoplist_idd.
 */
package app.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import shoplist.Preview_Activity;

public class OpenPreviewListener implements View.OnClickListener {

    public final int position;

    public final ShopListAdapter adapter;

    public OpenPreviewListener(ShopListAdapter shopListAdapter, int position) {
        this.adapter = shopListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Unlike the edit and clone listeners, this one writes no shop_type, so the value left by
        // the last edit or clone stays in place. Each commit() finishes before the activity
        // starts.
        String title = adapter.items.get(position).second;
        SharedPreferences.Editor editor1 = adapter.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor1.putString("shoplist_title", title);
        editor1.commit();

        String id = adapter.items.get(position).first;
        SharedPreferences.Editor editor2 = adapter.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor2.putString("shoplist_idd", id);
        editor2.commit();
        Intent intent = new Intent(adapter.context, Preview_Activity.class);
        adapter.context.startActivity(intent);

    }
}
