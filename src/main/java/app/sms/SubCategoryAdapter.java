/*
 * Binds sub-category cards inside the bottom sheet. Each item's date field carries a sub-category
 * name. Each bind paints the card a random colour from a resource array and attaches a
 * SubCategoryClickListener. Like CategoryAdapter, prefs is assigned by the view holder constructor
 * before any card can be tapped.
 */
package app.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PreferenceStore;

import java.util.List;
import java.util.Random;

import brinoria.tamilcalender.R;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public PreferenceStore prefs;
    public List<SmsMessage> items;

    /**
     * The fragment manager parameter is accepted but not stored.
     */
    public SubCategoryAdapter(Context context, List<SmsMessage> items, FragmentManager fragmentManager) {
        this.context = context;
        this.items = items;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcat_card, parent, false);
        return new SubCategoryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p, final int position) {
        SubCategoryViewHolder holder = (SubCategoryViewHolder) p;

        // SubCategoryBottomSheet puts the sub-category name into date, not title.
        holder.title.setText(items.get(position).date);

        // The colour is drawn again on every bind, so a card can change colour when it scrolls
        // back into view. nextInt(length) picks an index from 0 to length - 1 and throws if the
        // array is empty.
        int[] androidColors = context.getResources().getIntArray(R.array.androidcolors);
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        holder.card.setBackgroundColor(randomAndroidColor);

        // Captures the position at bind time, like CategoryAdapter.
        holder.card.setOnClickListener(new SubCategoryClickListener(this, position));

    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CardView card;

        public SubCategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.maincat);
            card = view.findViewById(R.id.cardback);
            prefs = new PreferenceStore();
        }
    }

}
