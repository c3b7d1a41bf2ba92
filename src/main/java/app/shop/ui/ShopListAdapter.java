/*
 * Lists saved shop lists, one StringQuad per row: second is the title, third the date and fourth
 * the time, and first is the id the click handlers pass on. Each bind attaches four listeners that
 * carry the row index. Delete opens a confirmation dialog, edit and clone store the list in
 * preferences and open List_Activity, and view opens Preview_Activity.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data3.StringQuad;

import java.util.List;

import brinoria.tamilcalender.R;

public class ShopListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<StringQuad> items;

    public LayoutInflater inflater;

    /**
     * Holds the views found once in item_shop_list, so that binding does not search the layout
     * again.
     */
    public static class ShopListViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public ImageView deleteButton;


        public LinearLayout editLayout;


        public LinearLayout viewLayout;


        public LinearLayout cloneLayout;

        public TextView timeView;

        public TextView titleView;

        public ShopListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txt);
            dateView = view.findViewById(R.id.date_txt);
            timeView = view.findViewById(R.id.time_txt);
            deleteButton = view.findViewById(R.id.del_but);
            editLayout = view.findViewById(R.id.edit_lay);
            viewLayout = view.findViewById(R.id.view_lay);
            cloneLayout = view.findViewById(R.id.clone_lay);
        }
    }

    public ShopListAdapter(Context context2, List<StringQuad> items2) {
        inflater = LayoutInflater.from(context2);
        context = context2;
        items = items2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShopListViewHolder shopListViewHolder = (ShopListViewHolder) viewHolder;
        shopListViewHolder.titleView.setText(items.get(i).second);
        shopListViewHolder.dateView.setText(items.get(i).third);
        shopListViewHolder.timeView.setText(items.get(i).fourth);
        // Listeners are created anew on every bind, so each holds the index from its latest bind.
        // Rows that are not rebound after a removal keep their old indices.
        shopListViewHolder.deleteButton.setOnClickListener(new ShopDeleteDialogListener(this, i));
        shopListViewHolder.editLayout.setOnClickListener(new EditShopListener(this, i));
        shopListViewHolder.viewLayout.setOnClickListener(new OpenPreviewListener(this, i));
        shopListViewHolder.cloneLayout.setOnClickListener(new CloneShopListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ShopListViewHolder(inflater.inflate(R.layout.item_shop_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
