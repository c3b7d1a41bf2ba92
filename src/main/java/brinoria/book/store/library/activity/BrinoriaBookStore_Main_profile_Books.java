/*
 * Shows the stored profile: name, email, phone numbers, delivery address and avatar, all read from
 * JSON strings in shared preferences. It also links to the address list, the order list and the
 * profile editor. onCreate only binds views and listeners. All filling happens in onResume, so
 * changes made on the opened screens show up on return. The fields are filled only when the stored
 * registration status equals "Registration complete".
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringUtils;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Main_profile_Books extends AppCompatActivity {

    /**
     * Views filled in onResume; the email and second-mobile views are shown or hidden there
     * depending on whether those values are blank.
     */
    public TextView address_txt, view_address_txt, view_my_orders_txt, name_edit, mobile_edit_1, mobile_edit_2, email_edit;
    public Toolbar app_bar;
    public ImageView edit_profile, profile_photo_img;
    public BrinoriaBookStore_PrefValue sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_profile_book_3);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);
        name_edit = (TextView) findViewById(R.id.name_edit);
        mobile_edit_1 = (TextView) findViewById(R.id.mobile_edit_1);
        mobile_edit_2 = (TextView) findViewById(R.id.mobile_edit_2);
        email_edit = (TextView) findViewById(R.id.email_edit);
        address_txt = (TextView) findViewById(R.id.address_txt);
        profile_photo_img = (ImageView) findViewById(R.id.profile_photo_img);
        view_address_txt = (TextView) findViewById(R.id.view_address_txt);
        view_address_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_AddressViewActivity.class);
                BrinoriaBookStore_Main_profile_Books.this.startActivity(intent);
            }
        });
        view_my_orders_txt = (TextView) findViewById(R.id.view_my_orders_txt);
        view_my_orders_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_MyOrders_list.class);
                BrinoriaBookStore_Main_profile_Books.this.startActivity(intent);
            }
        });
        edit_profile = (ImageView) findViewById(R.id.edit_profile);
        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "call_from" extra tells the profile screen it was opened for editing.
                startActivity(new Intent(BrinoriaBookStore_Main_profile_Books.this, BrinoriaBookStore_Main_profile.class).putExtra("call_from", "profile_edit"));
            }
        });

        Log.i("dragon_test", "address activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name view first shows the "mobile_numm" value. A successful profile parse below
        // overwrites it with the first name.
        name_edit.setText(new StringBuilder().append("").append(sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "mobile_numm")).toString());
        if (sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "books_reg_status").equals("Registration complete")) {
            try {
                // Profile and address are parsed in separate try blocks, so a malformed profile
                // string still lets the address fill.
                JSONArray jsonArray = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "books_profile"));
                // An empty array leaves every field as it was before this call.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    name_edit.setText("" + jsonObject.getString("firstname"));
                    // Email and second mobile are hidden when blank, while mobile1 is always set.
                    // A missing key throws and abandons the rest of this block.
                    if (!jsonObject.getString("email").trim().isEmpty()) {
                        email_edit.setText("" + jsonObject.getString("email"));
                        email_edit.setVisibility(View.VISIBLE);
                    } else {
                        email_edit.setVisibility(View.GONE);
                    }
                    mobile_edit_1.setText("" + jsonObject.getString("mobile1"));
                    if (!jsonObject.getString("mobile2").trim().isEmpty()) {
                        mobile_edit_2.setText("" + jsonObject.getString("mobile2"));
                        mobile_edit_2.setVisibility(View.VISIBLE);
                    } else {
                        mobile_edit_2.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                StringUtils.printJsonException("EXJSONException===", e, System.out);
            }

            try {
                JSONArray jsonArray = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "books_address"));
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // With no chosen delivery address id, the first address is shown. Otherwise
                    // the loop shows the entry whose id matches; for example, id "7" among ids "3"
                    // and "7" shows the second. If no id matches, the previous text stays.
                    if (sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "delivery_address").isEmpty()) {
                        address_txt.setText(jsonObject.getString("addressline1") + "\n" + jsonObject.getString("district") + "\n" + jsonObject.getString("state") + "\n" + jsonObject.getString("pincode"));
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            if (jsonObject1.getString("id").equals(sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "delivery_address"))) {
                                address_txt.setText(jsonObject1.getString("addressline1") + "\n" + jsonObject1.getString("district") + "\n" + jsonObject1.getString("state") + "\n" + jsonObject1.getString("pincode"));
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                StringUtils.printJsonException("EXJSONException===", e, System.out);
            }
            // An empty value leaves the current image, "male" picks the male drawable, and any
            // other non-empty value picks the female one.
            if (!sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "book_profile_image").isEmpty()) {
                if (sharedPreference.getString(BrinoriaBookStore_Main_profile_Books.this, "book_profile_image").equals("male")) {
                    profile_photo_img.setImageResource(R.drawable.brinoria_book_store_male_profile_image);
                } else {
                    profile_photo_img.setImageResource(R.drawable.brinoria_book_store_female_profile_image);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow routes through onBackPressed, which finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
