/*
 * Lists card images saved under the app's private SavedJSON folder in a two-column grid, reusing
 * the template list layout with its toolbar retitled. onCreate scans the folder once and turns
 * each .png file into a CardItem holding its absolute path and a title made from the file name.
 * After the scan it attaches the adapter. Each row shows the image and title, and a tap on the
 * card passes the activity and row holder to a dialog listener.
 */
package com.brinoria.visitingcardlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import n8.BackClickListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.DialogShowListener;
import visitingcard.CardItem;
import visitingcard.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class DownloadActivityVC extends AppCompatActivity{
    public RecyclerView recyclerView;
    public SavedCardAdapter adapter;
    public final ArrayList<CardItem> cardItems = new ArrayList<>();
    public static final int startIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list_vc);
        TextView toolbartext = findViewById(R.id.toolbartext);
        toolbartext.setText("Saved Cards");
        ImageView imageBack = findViewById(R.id.imageback);
        imageBack.setOnClickListener(new BackClickListener(this, 11));
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SavedCardAdapter();

        File archivo= new File(this.getFilesDir()+
                "/SavedJSON");
        File[] filearray = archivo.listFiles();
        // listFiles() returns null when the folder does not exist yet
        if (filearray != null && filearray.length > 0) {
            // Order follows listFiles(), which guarantees no sort order, so the grid order can
            // differ from the order cards were saved.
            for (File file : filearray) {
                String file_contains = file.getName();
                // The match is case-sensitive, so a file ending in .PNG is skipped, as are all
                // non-png files.
                if (StringsKt.endsWith(file_contains, ".png", false)) {
                    CardItem item = new CardItem();
                    item.imagePath = file.getAbsolutePath();
                    // Removes every ".png" in the name, not just the suffix: "card.png" becomes
                    // "card", and "a.png.png" becomes "a".
                    item.title = StringsKt.replace(file_contains, ".png", "", false);
                    this.cardItems.add(item);
                }
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    public final class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.SavedCardViewHolder> {
        /**
         * Holds only the last row view inflated.
         */
        public View itemView;

        @NonNull
        @Override
        public SavedCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adaptervc, parent, false);
            return new SavedCardViewHolder(this.itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SavedCardViewHolder holder, final int position) {
            // Loads from the plain absolute file path; unlike the template list, Glide's memory
            // cache stays on here.
            Glide.with(DownloadActivityVC.this).load(""+cardItems.get(position).imagePath).into(holder.image);

            // The label is the file name without its extension.
            String cardText=cardItems.get(position).title;
            holder.cardType.setText(cardText);
            holder.cardBook.setOnClickListener(new DialogShowListener(DownloadActivityVC.this, holder, 0));
        }

        @Override
        public int getItemCount() {
            return DownloadActivityVC.this.cardItems.size();
        }

        public final class SavedCardViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView cardType;
            public final CardView cardBook;

            public SavedCardViewHolder(final View v) {
                super(v);
                this.image = (ImageView) v.findViewById(R.id.hb_img);
                this.cardBook = (CardView) v.findViewById(R.id.card_book);
                this.cardType = (TextView) v.findViewById(R.id.card_type);
            }
        }
    }
}
