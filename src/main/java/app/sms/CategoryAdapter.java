/*
 * Binds category cards for the top-level category grid. Each item's English title picks a Tamil
 * label, a drawable and a background colour. Every bind attaches a CategoryClickListener that
 * reads this adapter's items, prefs, context and fragment manager. The prefs field is assigned
 * only when a view holder is constructed, so it exists by the time any bound card can be tapped.
 */
package app.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PreferenceStore;

import java.util.List;

import brinoria.tamilcalender.R;

/**
 * Raw RecyclerView.Adapter, so the holder type is recovered by casting in onBindViewHolder.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Set by each CategoryViewHolder constructor, not by the adapter, and used by
     * CategoryClickListener to store the chosen category.
     */
    public PreferenceStore prefs;
    public FragmentManager fragmentManager;
    /**
     * Same list object the fragment filled, so changes to it need notifyDataSetChanged to show.
     */
    public List<SmsMessage> items;

    public CategoryAdapter(Context context, List<SmsMessage> items, FragmentManager fragmentManager) {
        this.context = context;
        this.items = items;
        this.items = items;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_card, parent, false);
        return new CategoryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder holder = (CategoryViewHolder) p;

        // Empty means no known category matched, so no colour is applied below.
        String color = "";
        // Holders are recycled, so a card hidden for "World Day" must be made visible again before
        // it shows another title.
        holder.card.setVisibility(View.VISIBLE);
        // Titles must be non-null and are matched exactly, case included. Several keys here, such
        // as COMEDY or WHATSAPP, are not in BaseCategoryFragment's list and only apply when a
        // caller supplies them.
        if (items.get(position).title.equals("TODAY THOUGHTS")) {
            holder.title.setText("இன்றைய சிந்தனை");
            holder.image.setBackgroundResource(R.drawable.today_special);
            color = "#00838f";
        } else if (items.get(position).title.equals("GREETINGS")) {

            holder.title.setText("இன்றைய வாழ்த்துக்கள்");
            holder.image.setBackgroundResource(R.drawable.greetings);
            color = "#51633a";

        } else if (items.get(position).title.equals("POETRY")) {
            holder.title.setText("கவிதை");
            holder.image.setBackgroundResource(R.drawable.poetry);
            color = "#0c83b9";
        } else if (items.get(position).title.equals("LOVE")) {
            holder.title.setText("காதல்");
            holder.image.setBackgroundResource(R.drawable.love);
            color = "#a53692";
        } else if (items.get(position).title.equals("FESTIVALS")) {
            holder.title.setText("திருவிழாக்கள்");
            holder.image.setBackgroundResource(R.drawable.festival);
            color = "#51633a";
        } else if (items.get(position).title.equals("COMEDY")) {
            holder.title.setText("நகைச்சுவை");
            holder.image.setBackgroundResource(R.drawable.comedy);
            color = "#3a3bb7";
        } else if (items.get(position).title.equals("WISHES")) {
            holder.title.setText("வாழ்த்துக்கள்");
            holder.image.setBackgroundResource(R.drawable.wish);
            color = "#b73336";
        } else if (items.get(position).title.equals("HEALTH TIPS")) {
            holder.title.setText("உடல்நலம்");
            holder.image.setBackgroundResource(R.drawable.health);
            color = "#0c83b9";
        } else if (items.get(position).title.equals("GOD")) {
            holder.title.setText("ஆன்மீகம்");
            holder.image.setBackgroundResource(R.drawable.god);
            color = "#3a3bb7";
        } else if (items.get(position).title.equals("LEADERS QUOTES")) {
            holder.title.setText("தலைவர்கள் பொன்மொழி");
            holder.image.setBackgroundResource(R.drawable.leader_quotes);
            color = "#51633a";
        } else if (items.get(position).title.equals("ACTORS")) {
            holder.title.setText("நடிகர்கள்");
            holder.image.setBackgroundResource(R.drawable.actor);
            color = "#a53692";
        } else if (items.get(position).title.equals("QUOTES")) {
            holder.title.setText("பொன்மொழி");
            holder.image.setBackgroundResource(R.drawable.quotes);
            color = "#0c83b9";
        } else if (items.get(position).title.equals("LEADERS POETRY")) {
            holder.title.setText("தலைவர்கள் கவிதை");
            holder.image.setBackgroundResource(R.drawable.tamil_poets);
            color = "#b73336";
        } else if (items.get(position).title.equals("NATURE")) {
            holder.title.setText("இயற்கை");
            holder.image.setBackgroundResource(R.drawable.nature);
            color = "#207564";
        } else if (items.get(position).title.equals("EMOTIONS")) {
            holder.title.setText("பகிர்வு");
            holder.image.setBackgroundResource(R.drawable.emotion);
            color = "#a53692";
        } else if (items.get(position).title.equals("SPORTS")) {
            holder.title.setText("விளையாட்டு");
            holder.image.setBackgroundResource(R.drawable.sports);
            color = "#51633a";
        } else if (items.get(position).title.equals("OTHERS")) {
            holder.title.setText("மற்றவை");
            holder.image.setBackgroundResource(R.drawable.others);
            color = "#3a3b7b";
        } else if (items.get(position).title.equals("WHATSAPP")) {
            holder.title.setText("வாட்ஸ்அப் கலக்கல்");
            holder.image.setBackgroundResource(R.drawable.wa);
            color = "#207564";
        } else if (items.get(position).title.equals("World Day")) {
            // The card is hidden, but its holder still occupies an adapter position.
            holder.card.setVisibility(View.GONE);
        }

        // Unknown categories and "World Day" keep the card's own background
        if (!color.isEmpty()) {
            // Six-digit colours parse as fully opaque, so "#00838f" becomes 0xFF00838F.
            holder.card.setBackgroundColor(Color.parseColor(color));
        }

        // A new listener is made on every bind, capturing the position this holder was bound at.
        holder.card.setOnClickListener(new CategoryClickListener(this, position, holder));


    }

    /**
     * Inner, not static, so its constructor can assign the outer adapter's prefs field.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CardView card;
        /**
         * Filled in by CategoryClickListener when a non-WhatsApp card is tapped.
         */
        public SubCategoryBottomSheet bottomSheet;
        public ImageView image;

        public CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.maincat);
            card = view.findViewById(R.id.cardback);
            image = view.findViewById(R.id.catimg);
            // Each new holder replaces the shared prefs instance. That is harmless only because
            // PreferenceStore is stateless here and takes the context on every call.
            prefs = new PreferenceStore();
        }

    }

}
