package com.brinoria.visitingcardlibrary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.m_2;
import com.github.chrisbanes.photoview.PhotoView;

import markers.l_2;

import visitingcard.R;

public final class ViewCardImageVC extends AppCompatActivity {

    public PhotoView photoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_card_image_vc);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        Bundle extras = getIntent().getExtras();
        String filename = extras.getString("filename");

        m_2 request = (m_2) ((m_2) com.bumptech.glide.b_2.b(this).e(this).f("" + filename).e(l_2.b)).x(true);
        request.J(photoView);
    }

}
