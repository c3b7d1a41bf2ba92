/*
 * Shows a form for the profile details used on cards. onCreate binds the fields, and when the
 * "profilecomplete" preference is "yes" it fills each field from its stored key, skipping empty
 * values. A stored image URI replaces the upload hint with the picture. Back, post and image taps
 * go to listeners that each receive this activity and a fixed code, and a picked image returns
 * through filePickerLauncher to ProfileResultCallback.
 */
package com.brinoria.visitingcardlibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import clicklisteners.ImagePickListener;
import clicklisteners.PostClickListener;

import visitingcard.ProfileResultCallback;
import visitingcard.R;
import visitingcard.Preferences;

import n8.BackClickListener;

public final class ProfileAddVC extends AppCompatActivity {

     public EditText nameEdit;
     public EditText designationEdit;
     public EditText companyEdit;
     public EditText inlineEdit;
     public EditText mobileEdit;
     public EditText mobileAltEdit;
     public EditText addressOneEdit;
     public EditText addressTwoEdit;
     public EditText addressThreeEdit;
     public EditText emailEdit;
     public EditText webEdit;
     public RelativeLayout hintLayout;
     public ImageView mainImage;
     public ImageView imageBack;
    /**
     * Starts empty and takes the stored "uploadurl" string during prefill.
     */
    public String Uploadurl = "";
    public final Preferences sp = new Preferences();

    /**
     * Registered during construction, because the Activity Result API needs registration before
     * the activity starts.
     */
    public final ActivityResultLauncher<Intent> filePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add_vc);
        nameEdit = findViewById(R.id.nameedit);
        designationEdit = findViewById(R.id.designationedit);
        companyEdit =  findViewById( R.id.companyedit);
        inlineEdit =  findViewById(R.id.inlineedit);
        mobileEdit =  findViewById(R.id.mobileedit);
        mobileAltEdit =  findViewById(R.id.mobilealteredit);
        addressOneEdit = findViewById( R.id.addressoneedit);
        addressTwoEdit =  findViewById(R.id.addresstwoedit);
        addressThreeEdit =  findViewById(R.id.addressthreeedit);
        emailEdit =  findViewById( R.id.emailedit);
        webEdit = findViewById( R.id.webedit);
        hintLayout = findViewById( R.id.hint_lay);
        mainImage = findViewById( R.id.mainimage);
        imageBack =  findViewById( R.id.imageback);
        // Prefill the form from a previously completed profile
        if (Objects.equals(sp.getString(this, "profilecomplete"), "yes")) {

            // Each key is read once to test for an empty value and again to set the text, so an
            // empty stored value leaves the field as laid out.
            String value = sp.getString(this, "name");
            if (value.length() != 0) {
                nameEdit.setText(sp.getString(this, "name"));
            }

            value = sp.getString(this, "designation");
            if (value.length() != 0) {
                designationEdit.setText(sp.getString(this, "designation"));
            }

            value = sp.getString(this, "company");
            if (value.length() != 0) {
                companyEdit.setText(sp.getString(this, "company"));
            }

            value = sp.getString(this, "companytag");
            if (value.length() != 0) {
                inlineEdit.setText(sp.getString(this, "companytag"));
            }

            value = sp.getString(this, "mobile_1");
            if (value.length() != 0) {
                mobileEdit.setText(sp.getString(this, "mobile_1"));
            }

            value = sp.getString(this, "mobile_2");
            if (value.length() != 0) {
                mobileAltEdit.setText(sp.getString(this, "mobile_2"));
            }

            value = sp.getString(this, "address_1");
            if (value.length() != 0) {
                addressOneEdit.setText(sp.getString(this, "address_1"));
            }

            value = sp.getString(this, "address_2");
            if (value.length() != 0) {
                addressTwoEdit.setText(sp.getString(this, "address_2"));
            }

            value = sp.getString(this, "address_3");
            if (value.length() != 0) {
                addressThreeEdit.setText(sp.getString(this, "address_3"));
            }

            value = sp.getString(this, "email");
            if (value.length() != 0) {
                emailEdit.setText(sp.getString(this, "email"));
            }

            value = sp.getString(this, "website");
            if (value.length() != 0) {
                webEdit.setText(sp.getString(this, "website"));
            }

            // When a URI is stored, the image is shown, the hint layout is hidden so the picture
            // takes its place, and the same string is kept in Uploadurl.
            value = sp.getString(this, "uploadurl");
            if (value.length() != 0) {
                mainImage.setImageURI(Uri.parse(sp.getString(this, "uploadurl")));
                hintLayout.setVisibility(View.GONE);
                Uploadurl = Objects.requireNonNull(sp.getString(this, "uploadurl"));
            }
        }

        // Each listener is built with this activity and its own fixed int code.
        imageBack.setOnClickListener(new BackClickListener(this, 12));

        TextView postButton =  findViewById(R.id.post_button);
        postButton.setOnClickListener(new PostClickListener(this, 11));

        mainImage.setOnClickListener(new ImagePickListener(this, 10));
    }

    public static final int DEFAULT_CODE = 0;
}
