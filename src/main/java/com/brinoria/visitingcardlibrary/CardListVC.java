/*
 * Shows a scrollable grid of card template previews. onCreate fills cardItems first and only then
 * attaches the adapter, which reads that list directly, so no change notification is needed. With
 * a "tag" extra, the list holds the front and back of one template in a single column. Without it,
 * the list holds the front images of templates 1 to 50 in two columns. Each bound row loads its
 * image from the app assets and hands the activity plus the row or position to click listeners.
 */
package com.brinoria.visitingcardlibrary;

import n8.BackClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import visitingcard.ViewTemplateListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import visitingcard.CardItem;
import visitingcard.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import text.TextCleaner;

public final class CardListVC extends AppCompatActivity {
    public RecyclerView recyclerView;
    public CardAdapter adapter;
    /**
     * Filled once in onCreate; the adapter's item count and bindings come straight from this list.
     */
    public final ArrayList<CardItem> cardItems = new ArrayList<>();
    public static final int startIndex = 0;
    public ImageView imageBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list_vc);
        imageBack=findViewById(R.id.imageback);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CardAdapter();

        imageBack.setOnClickListener(new BackClickListener(this, 11));
        Bundle extras = getIntent().getExtras();
        // Both getExtras() and the "tag" value can be null, and either case falls back to the full
        // template list.
        if (extras != null && extras.getString("tag") != null) {
            String url = extras.getString("tag");
            // Runs only for i = 0 and 1: 0 makes the front item and 1 the back, so tag "7" gives
            // template7_front.webp and template7_back.webp.
            for (int i = startIndex; i < 2; i++) {
                CardItem item = new CardItem();
                if(i==0){
                    item.imagePath = "template"+url+"_front.webp";
                    item.side="Front";
                }else{
                    item.imagePath = "template"+url+"_back.webp";
                    item.side="Back";
                }
                item.title = TextCleaner.clean(url);
                cardItems.add(item);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);
        }else{
            // Builds 50 items, templates 1 through 50; item 12 gets template12_front.webp and
            // title "12", and no side is set.
            for (int i = 1; i < 51; i++) {
                CardItem item = new CardItem();
                item.imagePath = "template" + i + "_front.webp";
                item.title = i + "";
                cardItems.add(item);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setAdapter(adapter);
    }

    public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        /**
         * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
         * inflated row.
         */
        public View itemView;

        @NonNull
        @Override
        public CardAdapter.CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adaptervc, parent, false);
            return new CardViewHolder(this.itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CardAdapter.CardViewHolder holder, final int position) {
            Glide.with(CardListVC.this)
                    .load("file:///android_asset/templatescreenshot/" + CardListVC.this.cardItems.get(position).imagePath)
                    .skipMemoryCache(true)
                    .into(holder.image);
            holder.cardType.setOnClickListener(new actions.CardTypeAction(CardListVC.this, holder, 2));
            holder.viewType.setVisibility(View.VISIBLE);
            // The listener gets the bound position, which indexes into cardItems.
            holder.viewType.setOnClickListener(new ViewTemplateListener(CardListVC.this, position, 2));
        }

        @Override
        public int getItemCount() {
            return CardListVC.this.cardItems.size();
        }

        public final class CardViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView cardType;
            public final TextView viewType;

            public CardViewHolder(final View v) {
                super(v);
                this.image = (ImageView) v.findViewById(R.id.hb_img);
                CardView cardBook = (CardView) v.findViewById(R.id.card_book);
                this.cardType = (TextView) v.findViewById(R.id.card_type);
                this.viewType = (TextView) v.findViewById(R.id.view_type);
            }
        }
    }
}
