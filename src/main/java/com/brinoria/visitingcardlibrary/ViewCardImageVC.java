/*
 * Shows one card image in a zoomable PhotoView, loading the "filename" extra through Glide with
 * both disk and memory caching off, so a file rewritten under the same name, such as Bcard.png,
 * shows its current content.
 */
package com.brinoria.visitingcardlibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

import visitingcard.R;

public final class ViewCardImageVC extends AppCompatActivity {

    public PhotoView photoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_card_image_vc);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        Bundle extras = getIntent().getExtras();
        // The extras are used without a null check, and "" + filename turns a missing key into the
        // text "null".
        String filename = extras.getString("filename");

        Glide.with(this).load("" + filename).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(photoView);
    }

}
