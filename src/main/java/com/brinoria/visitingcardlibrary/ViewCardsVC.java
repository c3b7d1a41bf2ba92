/*
 * Lists the files in the app's Downloads folder as a two-column grid. onCreate builds one CardItem
 * per file before attaching the adapter, and the adapter reads the shared cards list for its count
 * and its bindings. Names containing ".png" load as images with the extension stripped from the
 * title; other files load as drawables and fall back to a PDF icon. Each card gets a
 * CardClickListener holding its position in the list.
 */
package com.brinoria.visitingcardlibrary;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cardlisteners.CardClickListener;

import n8.BackClickListener;

import visitingcard.CardItem;
import visitingcard.R;

public final class ViewCardsVC extends AppCompatActivity {
    /**
     * Filled only in onCreate, so files added later appear only when the activity is created
     * again.
     */
    public final ArrayList<CardItem> cards;

     public RecyclerView recyclerView;
    public CardAdapter adapter;

    public ViewCardsVC() {
        super();
        this.cards = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list_vc);
        ImageView backButton = findViewById(R.id.imageback);
        backButton.setOnClickListener(new BackClickListener(this, 9));
        TextView toolbarText = findViewById(R.id.toolbartext);
        toolbarText.setText("Download Cards");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new CardAdapter();
        // This is the folder saveBcardImage writes Bcard.png into. listFiles returns null when the
        // folder is missing, which the check below turns into an empty grid.
        File downloadsDir = new File(this.getFilesDir() + "/Downloads");
        File[] files = downloadsDir.listFiles();
        // Items keep the order listFiles returns, without sorting.
        if (files != null && files.length > 0) {
            int count = files.length;

            for (int i = 0; i < count; ++i) {
                String fileName = files[i].getName();
                CardItem item = new CardItem();
                item.filePath = files[i].getAbsolutePath();
                item.fileName = fileName;
                cards.add(item);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    public final class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds only the most recently inflated row.
         */
        public View itemLayout;

        @Override
        public final int getItemCount() {
            return cards.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            ImageView thumb = cardHolder.thumbnail;
            TextView titleView = cardHolder.titleView;
            // The test looks for ".png" anywhere in the name. For example, "Bcard.png" loads as an
            // image with the title "Bcard", while "Bcard.pdf" takes the else branch, shows pdfvc
            // if Glide cannot decode it, and is also titled "Bcard".
            if (cards.get(position).fileName.contains(".png")) {
                Glide.with(ViewCardsVC.this).load("" + cards.get(position).filePath).into(thumb);
                titleView.setText(cards.get(position).fileName.replace(".png", ""));
            } else {
                Glide.with(ViewCardsVC.this).as(Drawable.class).load("" + cards.get(position).filePath)
                        .error(R.drawable.pdfvc).into(thumb);
                titleView.setText(cards.get(position).fileName.replace(".pdf", ""));

            }
            // The position is the index into cards, so the listener can look up the tapped file.
            CardClickListener listener = new CardClickListener(ViewCardsVC.this, position, 2);
            cardHolder.cardView.setOnClickListener(listener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adaptervc, parent, false);
            View itemView = itemLayout;
            return new CardViewHolder(itemView);
        }

        public final class CardViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final CardView cardView;
            public final TextView titleView;

            /**
             * The three views are found once per holder and reused on every bind.
             */
            public CardViewHolder(View itemView) {
                super(itemView);
                View view = itemView.findViewById(R.id.hb_img);
                this.thumbnail = (ImageView) view;
                view = itemView.findViewById(R.id.card_book);
                this.cardView = (CardView) view;
                view = itemView.findViewById(R.id.card_type);
                this.titleView = (TextView) view;
            }
        }


    }
    public static final int DEFAULT_CODE = 0;
}
