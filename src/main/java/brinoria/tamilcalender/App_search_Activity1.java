package brinoria.tamilcalender;

import FlexboxLayout.FlowLayout;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import helper.DatabaseHelper;
import helper.PrefsStore;

import java.util.ArrayList;

import model.SearchItem;

public class App_search_Activity1 extends AppCompatActivity {
    public static final int defaultIndex = 0;
    /**
     * Fixed list of fifteen labels, indexed 0 to 14.
     */
    public final String[] dayname = {"\u0b85\u0bae\u0bbe\u0bb5\u0bbe\u0b9a\u0bc8",
            "\u0baa\u0bcc\u0bb0\u0bcd\u0ba3\u0bae\u0bbf",
            "\u0b9a\u0bc1\u0baa\u0bae\u0bc1\u0b95\u0bc2\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bae\u0bcd",
            "\u0b85\u0bb7\u0bcd\u0b9f\u0bae\u0bbf", "\u0ba8\u0bb5\u0bae\u0bbf", "\u0ba4\u0b9a\u0bae\u0bbf",
            "\u0b95\u0bb0\u0bbf\u0ba8\u0bbe\u0bb3\u0bcd", "\u0b8f\u0b95\u0bbe\u0ba4\u0b9a\u0bbf",
            "\u0baa\u0bbf\u0bb0\u0ba4\u0bcb\u0bb7\u0bae\u0bcd",
            "\u0b9a\u0bbf\u0bb5\u0bb0\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bbf", "\u0b9a\u0bb7\u0bcd\u0b9f\u0bbf",
            "\u0b95\u0bbf\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bbf\u0b95\u0bc8",
            "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bcb\u0ba3\u0bae\u0bcd",
            "\u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf",
            "\u0b9a\u0b99\u0bcd\u0b95\u0b9f\u0bb9\u0bb0 \u0b9a\u0ba4\u0bc1\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bbf"};
    public TextView headerText, groupby, clear, infoText, titleText;
    public AppCompatImageView clr;
    public FlowLayout tagFlowLayout, tagFlowLayout1, tagFlowLayout2;
    public AppCompatEditText esv;
    public ScrollView srv;
    public RelativeLayout addEmptyLayout;
    public CardView cv1LinearLayout, cv_layout1, cv3LinearLayout, cv_layout3, cv2LinearLayout;
    public LinearLayout dot_one, dot, dot3, remve;
    public DatabaseHelper dbh;
    /**
     * The reference is final, so the list itself is never replaced; only its contents change.
     */
    public final ArrayList<SearchItem> data = new ArrayList<>();
    public PrefsStore prf;
    public SQLiteDatabase db;
    public int ts = 0;
    public boolean emty = false;
    public boolean widgetString;

    /**
     * Registered as a field initializer so registration happens during construction; AndroidX
     * requires launchers to be registered before the activity reaches STARTED, and registering
     * later throws.
     */
    public final ActivityResultLauncher<Intent> barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Scanned text goes into the search field
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            // A RESULT_OK reply that carries no Intent is treated the same as a cancel, because
            // there is no text to read.
            Toast.makeText(App_search_Activity1.this, "Cancelled", Toast.LENGTH_LONG).show();
        } else {
            // esv must already be bound by the time a result arrives, or this line throws
            // NullPointerException.
            esv.setText(result.getData().getStringExtra("SCAN_RESULT"));
        }
    });

}
