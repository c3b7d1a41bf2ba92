/*
 * Takes a deep link, stores it in shared preferences and opens a screen chosen by the link's last
 * '&'-separated segment. The link comes from the "data_uri" extra when that is present, and
 * otherwise from the intent's data URI. Each routing branch finishes this activity before it
 * starts the next screen, so this one does not stay behind in the back stack.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public class BrinoriaBookStore_Main_Indexing3 extends AppCompatActivity {

    private BrinoriaBookStore_PrefValue sharedPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        BrinoriaBookStore_Utils.setAppName(this);
        Intent intent = null;
        // Starts empty, so a launch with neither the extra nor intent data skips all of the
        // routing below.
        String get_deeplink = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("data_uri") != null) {
            get_deeplink = extras.getString("data_uri");
        } else if (getIntent().getData() != null) {
            get_deeplink = getIntent().getData().toString();
        }

        if (!get_deeplink.isEmpty()) {
            String REMOTE_SERVER = "";
            if (get_deeplink.contains("https://www.")) {
                REMOTE_SERVER = "https://www.shop.example/catalog/";
            } else if (get_deeplink.contains("https://")) {
                REMOTE_SERVER = "https://shop.example/catalog/";
            } else {
                REMOTE_SERVER = "shopapp://shop.example/";
            }
            // Strip the server prefix and route by the last link part
            String[] deepLinks = get_deeplink.replaceAll(REMOTE_SERVER, "").split("\\&");
            // The raw link is stored, not the stripped one, along with a "Main_Indexing" marker
            // value.
            sharedPreference.putString(BrinoriaBookStore_Main_Indexing3.this, "app_url", get_deeplink);
            sharedPreference.putString(BrinoriaBookStore_Main_Indexing3.this, "Main_Indexing", "Main_Indexing");

            // Only the last segment is tested, in the order single, grid, view_order. For example,
            // "id=5&single" splits into ["id=5", "single"] and opens the book view. A link with no
            // '&' gives a one-element array, so the index is always valid.
            if (deepLinks[deepLinks.length - 1].contains("single")) {
                intent = new Intent(BrinoriaBookStore_Main_Indexing3.this, BrinoriaBookStore_Books_View.class);
                intent.putExtra("via_deeplink", true);
            } else if (deepLinks[deepLinks.length - 1].contains("grid")) {
                intent = new Intent(BrinoriaBookStore_Main_Indexing3.this, BrinoriaBookStore_Books_list.class);
                finish();
                startActivity(intent);
                return;
            } else if (deepLinks[deepLinks.length - 1].contains("view_order")) {
                intent = new Intent(BrinoriaBookStore_Main_Indexing3.this, BrinoriaBookStore_Books_View.class);
                intent.putExtra("via_deeplink", true);
                intent.putExtra("callFrom", "MainIndex");
            } else {
                finish();
                intent = new Intent(BrinoriaBookStore_Main_Indexing3.this, BrinoriaBookStore_MainBookActivity.class);
                intent.putExtra("via_deeplink", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }
            // The single and view_order branches both fall through to this one finish-and-start
            // step.
            finish();
            startActivityForResult(intent, 1001);
        }
    }
}
