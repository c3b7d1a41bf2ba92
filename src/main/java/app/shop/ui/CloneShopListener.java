/*
 * Starts a copy of a saved shop list: writes "clone" as shop_type plus the row's title and id into
 * the "pref" preferences, then opens List_Activity.
 */
package app.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import shoplist.List_Activity;

public class CloneShopListener implements View.OnClickListener {

    public final int position;

    public final ShopListAdapter adapter;

    public CloneShopListener(ShopListAdapter shopListAdapter, int position) {
        this.adapter = shopListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // commit() writes synchronously, so all three values are stored before List_Activity
        // starts. EditShopListener writes the same keys but with "edit" as the type.
        SharedPreferences.Editor editor1 = adapter.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor1.putString("shop_type", "clone");
        editor1.commit();

        String title = adapter.items.get(position).second;
        SharedPreferences.Editor editor2 = adapter.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor2.putString("shoplist_title", title);
        editor2.commit();

        // first of the row goes under shoplist_idd and second under shoplist_title. position is
        // the index captured when the row was last bound.
        String id = adapter.items.get(position).first;
        SharedPreferences.Editor editor3 = adapter.context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor3.putString("shoplist_idd", id);
        editor3.commit();

        Intent intent = new Intent(adapter.context, List_Activity.class);
        adapter.context.startActivity(intent);
    }
}
