/*
 * A RecyclerView adapter that shows one row per district section. The title is the district name,
 * and the second line holds its taluk names joined with commas. The list is kept by reference, so
 * changes to it show only after the caller notifies the adapter.
 */
package brinoria.localads_lib.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.localads_lib.R;

/**
 * The chosen places: one row per district with its chosen taluks.
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
    public final ArrayList<SectionDataModel> dataList;
    public final Context mContext;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context. attachToRoot is false because RecyclerView adds the
        // view itself.
        return new ItemRowHolder(LayoutInflater.from(mContext).inflate(R.layout.loa_selected_places, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        SectionDataModel section = dataList.get(position);
        holder.itemTitle.setText(section.getDistname());
        StringBuilder taluks = new StringBuilder();
        for (SingleItemModel item : section.getTaluks()) {
            // Commas go only between names: taluks A, B and C show as "A, B, C". A district with
            // no taluks shows an empty line.
            if (taluks.length() > 0) {
                taluks.append(", ");
            }
            taluks.append(item.getTaluk());
        }
        holder.itemTaluks.setText(taluks.toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ItemRowHolder extends RecyclerView.ViewHolder {
        public final TextView itemTitle, itemTaluks;

        public ItemRowHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.itemTitle);
            itemTaluks = view.findViewById(R.id.itemTaluks);
        }
    }
}
