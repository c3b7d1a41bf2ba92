/*
 * Builds or edits one shopping list on screen and hands it on for saving. The user picks a
 * category and then an item through two search dialogs filled from the shop_list table, types a
 * quantity and picks a unit, and the fab adds the item to the static shopItems list shown by the
 * RecyclerView adapter. In edit or clone mode, as read from PreferenceStore, shopItems is first
 * filled from shop_itmes rows for the stored list id. The save card checks the list and opens
 * shop_list_add. Back, the toolbar home button and a "finish" broadcast are the ways out, the
 * first two behind a confirmation dialog.
 */
package shoplist;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import pickerdata.model.PickerItem;

import searchdialog.ListPickerDialog;
import searchdialog.SearchPickerDialog;
import searchdialog.core.CategorySelectListener;
import searchdialog.core.PickerDialog;

import app.shop.ShopDatabaseHelper;
import app.shop.ui.QuantityAdapter;
import app.data3.StringSextet;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class List_Activity extends AppCompatActivity implements SearchPickerDialog.OnItemAddListener {

    /**
     * Static, so these lists and handles outlive any one instance of the activity; onCreate clears
     * shopItems, and the category click clears categoryItems, before refilling.
     */
    public static ArrayList<PickerItem> searchItems = new ArrayList<>();
    public static ArrayList<PickerItem> categoryItems = new ArrayList<>();
    public static QuantityAdapter adapter;
    public static PreferenceStore preferences;
    public static SQLiteDatabase database;
    /**
     * Each StringSextet holds category English, category Tamil, item English, item Tamil, quantity
     * and unit position, in fields first to sixth.
     */
    public static List<StringSextet> shopItems = new ArrayList<>();
    public ShopDatabaseHelper dbHelper;
    public AppCompatTextView categoryText;
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public LinearLayout appBarLayout;
    public BroadcastReceiver finishReceiver;

    // Position of the search item with the given title, or 0 when there is none
    public int indexOfSearchItem(String index) {
        // The first matching title wins, so with duplicate titles later entries are never found.
        int id = 0;
        for (int a = 0; a < searchItems.size(); a++) {
            if (searchItems.get(a).title.equals("" + index)) {
                id = a;
                break;
            }
        }
        return id;
    }

    /**
     * Reads every saved row whose uid equals the "shoplist_idd" preference and appends it to
     * shopItems in cursor order; it does not clear the list, which onCreate does before calling
     * it. It needs the static database and adapter to be set already.
     */
    public void loadShopItems() {
        String sql = "select * from shop_itmes where  uid = ? ";
        Cursor cursor = database.rawQuery(sql, new String[]{"" + preferences.getString2(this, "shoplist_idd")});
        if (cursor.getCount() != 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                StringSextet item = new StringSextet();
                cursor.getString(cursor.getColumnIndex("uid"));
                item.first = cursor.getString(cursor.getColumnIndex("cat_eng"));
                item.second = cursor.getString(cursor.getColumnIndex("cat_tam"));
                item.third = cursor.getString(cursor.getColumnIndex("item_eng"));
                item.fourth = cursor.getString(cursor.getColumnIndex("item_tam"));
                // The unit is kept as the text of a spinner position, matching what the fab stores
                // in sixth.
                item.fifth = cursor.getString(cursor.getColumnIndex("quantity"));
                item.sixth = cursor.getString(cursor.getColumnIndex("quantity_type"));
                shopItems.add(item);

            }
            // The adapter is told of changes only when at least one row was read.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens so the quantity box does not grab
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_list);
        // Both the preference store and the database handle are static and replaced on every
        // onCreate; loadShopItems reads them, so they must be set before it runs below.
        preferences = new PreferenceStore();
        dbHelper = new ShopDatabaseHelper(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (LinearLayout) findViewById(R.id.app_bar_lay1);

        setSupportActionBar(toolbar);


        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Edit and clone reuse the saved list title; any other shop_type gets the fixed default
        // title.
        if (preferences.getString2(List_Activity.this, "shop_type").equals("edit") || preferences.getString2(List_Activity.this, "shop_type").equals("clone")) {
            toolbar.setTitle(preferences.getString2(List_Activity.this, "shoplist_title"));
            getSupportActionBar().setTitle(preferences.getString2(List_Activity.this, "shoplist_title"));

        } else {
            toolbar.setTitle("மளிகை பட்டியல்");
            getSupportActionBar().setTitle("மளிகை பட்டியல்");
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps the shopItems list itself, so every change to that list must be
        // followed by notifyDataSetChanged.
        adapter = new QuantityAdapter(this, shopItems);
        recyclerView.setAdapter(adapter);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        CardView categorycard = (CardView) findViewById(R.id.cat_card);
        CardView searchcard = (CardView) findViewById(R.id.search_card);
        CardView savecard = (CardView) findViewById(R.id.save_card);
        categoryText = (AppCompatTextView) findViewById(R.id.txt_cat);
        final AppCompatTextView searchText = (AppCompatTextView) findViewById(R.id.txt_search);
        final EditText quantityText = (EditText) findViewById(R.id.qunty_txt);
        final AppCompatSpinner quanSpinner = (AppCompatSpinner) findViewById(R.id.quantit_spin);

        // The cursor stays hidden until the first touch; the listener returns false so the touch
        // still reaches the EditText and focuses it as usual.
        quantityText.clearFocus();
        quantityText.setCursorVisible(false);

        quantityText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                quantityText.setCursorVisible(true);
                return false;
            }
        });
        CalendarUtils.hideKeyboard(List_Activity.this, quantityText);


        categorycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared first so reopening the dialog does not stack duplicate categories.
                categoryItems.clear();

                // DISTINCT on the pair gives one entry per category; the cursor is also kept on
                // the helper's cursor field.
                Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT cat_tam,cat_eng from shop_list ", null);
                dbHelper.cursor = cursor;
                if (cursor.getCount() != 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        // Each entry carries "English / Tamil" text, which later code splits on "
                        // / " to get the two names back.
                        PickerItem df = new PickerItem(cursor.getString(cursor.getColumnIndex("cat_tam")), cursor.getString(cursor.getColumnIndex("cat_eng")) + " / " + cursor.getString(cursor.getColumnIndex("cat_tam")), cursor.getString(cursor.getColumnIndex("cat_eng")) + " / " + cursor.getString(cursor.getColumnIndex("cat_tam")));
                        categoryItems.add(df);
                    }
                }

                ListPickerDialog categoryDialog = new ListPickerDialog(List_Activity.this, "வகையை தேர்வு செய்க", "வகையை தேடு", null, categoryItems, new CategorySelectListener() {
                    @Override
                    public void onSelected(PickerDialog dialog, Object item, int pos) {
                        PickerItem category = (PickerItem) item;
                        categoryText.setText("" + category.title);
                        // The tag holds the chosen list position. Choosing a category wipes the
                        // item text and tag so an item from the previous category cannot stay
                        // selected.
                        categoryText.setTag("" + pos);
                        searchText.setText("");
                        searchText.setTag("");

                        dialog.dismiss();
                    }
                });
                categoryDialog.show();
            }
        });
        searchcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryText.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(List_Activity.this, "வகையை தேர்வு செய்க");
                } else {
                    String idid = "", value = "";

                    // The category text is taken apart again: for "A / B", idid becomes "A"
                    // (English) and value becomes "B" (Tamil), and both must match the row.
                    String categoryitem[] = categoryText.getText().toString().split(" / ");
                    idid = categoryitem[0];
                    value = categoryitem[1];

                    // Rebuilt on every open so it only holds items of the current category.
                    searchItems.clear();

                    String sql = "select * from shop_list where cat_tam = '" + value + "' and cat_eng = '" + idid + "' ";
                    Cursor cursor = dbHelper.runQuery(sql);
                    if (cursor.getCount() != 0) {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            // The display label joins the English, Tamil and third name in that
                            // order, skipping any whose trimmed length is under 2. For example
                            // "Dal", "x" and "Paruppu" give "Dal / Paruppu". The untrimmed value
                            // is what gets appended.
                            String likn = "";
                            if (cursor.getString(cursor.getColumnIndex("item_eng")).trim().length() >= 2) {
                                likn = cursor.getString(cursor.getColumnIndex("item_eng"));
                            }
                            if (cursor.getString(cursor.getColumnIndex("item_tam")).trim().length() >= 2) {
                                if (likn.length() != 0) {
                                    likn = likn + " / " + cursor.getString(cursor.getColumnIndex("item_tam"));
                                } else {
                                    likn = cursor.getString(cursor.getColumnIndex("item_tam"));
                                }
                            }
                            if (cursor.getString(cursor.getColumnIndex("item_tng")).trim().length() >= 2) {
                                if (likn.length() != 0) {
                                    likn = likn + " / " + cursor.getString(cursor.getColumnIndex("item_tng"));
                                } else {
                                    likn = cursor.getString(cursor.getColumnIndex("item_tng"));
                                }
                            }
                            // The fab handler expects the chosen item's key to hold the English
                            // name at index 0 and the Tamil name at index 1 when split on " / ".
                            PickerItem df = new PickerItem(cursor.getString(cursor.getColumnIndex("item_eng")) + " / " + cursor.getString(cursor.getColumnIndex("item_tam")) + " / " + cursor.getString(cursor.getColumnIndex("item_tng")), likn, cursor.getString(cursor.getColumnIndex("cat_eng")) + " / " + cursor.getString(cursor.getColumnIndex("cat_tam")));
                            searchItems.add(df);
                        }
                    }

                    SearchPickerDialog searchDialog = new SearchPickerDialog(List_Activity.this, "பொருட்களை தேர்வு செய்க", "பொருட்களை தேடு", null, searchItems, new CategorySelectListener() {
                        @Override
                        public void onSelected(PickerDialog dialog, Object item, int pos) {
                            PickerItem category = (PickerItem) item;
                            searchText.setText("" + category.title);
                            // The text shown is the item's title, which fab later uses to look the
                            // item up again; the tag keeps the full key for the duplicate check.
                            searchText.setTag("" + category.key);

                            dialog.dismiss();
                        }
                    });
                    searchDialog.show();

                }
            }
        });


        // The static list may still hold items from an earlier visit, so it is emptied before any
        // load or new entry.
        shopItems.clear();
        if (preferences.getString2(List_Activity.this, "shop_type").equals("edit") || preferences.getString2(List_Activity.this, "shop_type").equals("clone")) {
            loadShopItems();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: category, then item, then quantity, and only the
                // first failing one is reported.
                if (categoryText.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(List_Activity.this, "வகையை தேர்வு செய்க");
                } else if (searchText.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(List_Activity.this, "பொருட்களை தேர்வு செய்க");
                } else if (quantityText.getText().toString().length() == 0) {
                    CalendarUtils.showCenteredToast(List_Activity.this, "பொருளின் அளவை உள்ளிடவும்");
                } else {

                    // An item already in the list is not added twice
                    boolean ittryyes = false;
                    // The key's second part is the item's Tamil name. For a key "Dal / D2 /
                    // Paruppu" it is "D2", which is compared with the fourth field of each row
                    // already in the list.
                    String value = searchText.getTag().toString();
                    for (int i = 0; i < shopItems.size(); i++) {
                        if (shopItems.get(i).fourth.equals("" + value.split(" / ")[1])) {
                            ittryyes = true;
                            break;
                        }
                    }


                    if (ittryyes == true) {
                        CalendarUtils.showCenteredToast(List_Activity.this, "ஏற்கனவே பொருள் பட்டியலில் சேர்க்கப்பட்டுவிட்டது");
                    } else {

                        StringSextet item = new StringSextet();

                        String indexof = searchItems.get(indexOfSearchItem(searchText.getText().toString())).key;


                        // Each lookup finds the selected item by its displayed title. The category
                        // halves fill first and second, and the first two key parts fill third and
                        // fourth.
                        item.first = searchItems.get(indexOfSearchItem(searchText.getText().toString())).category.split("\\ / ")[0];
                        item.second = searchItems.get(indexOfSearchItem(searchText.getText().toString())).category.split("\\ / ")[1];
                        item.third = searchItems.get(indexOfSearchItem(searchText.getText().toString())).key.split("\\ / ")[0];
                        item.fourth = searchItems.get(indexOfSearchItem(searchText.getText().toString())).key.split("\\ / ")[1];
                        item.fifth = quantityText.getText().toString();
                        // The unit is stored as the spinner position in text form, for example
                        // "2", not as the label shown.
                        item.sixth = "" + quanSpinner.getSelectedItemPosition();
                        // Inserted at index 0 so the newest item appears at the top of the list.
                        shopItems.add(0, item);
                        adapter.notifyDataSetChanged();
                        // The category is kept so several items from it can be added in a row;
                        // only the item text and the quantity are cleared.
                        searchText.setText("");
                        quantityText.setText("");
                        CalendarUtils.hideKeyboard(List_Activity.this, view);
                    }
                }
            }
        });

        savecard.setCardBackgroundColor(CalendarUtils.getThemeColor(this));

        savecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one item, and every item must have a quantity that is not
                // blank after trimming; the first blank one stops the check.
                if (shopItems.size() == 0) {
                    CalendarUtils.showCenteredToast(List_Activity.this, "தகவல் ஏதும் பதிவிடப்படவில்லை");
                } else {
                    boolean eduthuda = true;
                    for (int i = 0; i < shopItems.size(); i++) {
                        if (shopItems.get(i).fifth.trim().length() == 0) {
                            eduthuda = false;
                            break;
                        }
                    }

                    if (eduthuda == false) {
                        CalendarUtils.showCenteredToast(List_Activity.this, "பொருளின் அளவை உள்ளிடவும்/சரிபார்க்கவும்");
                    } else {

                        // No extras are attached; the list itself stays in the static shopItems.
                        Intent addedit_intent = new Intent(List_Activity.this, shop_list_add.class);
                        startActivity(addedit_intent);
                    }

                }
            }
        });

        // Application Color
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        fab.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // The receiver closes this screen when any broadcast with action "finish" arrives; it is
        // kept in a field so onDestroy can unregister it.
        registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("finish")) {
                    finish();
                }
            }
        }, new IntentFilter("finish"));

        LinearLayout ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        ads_lay.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void itemAdd() {
        Intent itemadd = new Intent(List_Activity.this, Item_add.class);
        itemadd.putExtra("catt", "" + categoryText.getText().toString());
        startActivity(itemadd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to the confirmation dialog, so the activity only closes
        // if the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back_dia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the exit confirmation from the info_dia layout, tinted with the theme color. The
     * negative button only dismisses the dialog; the positive one dismisses it and then finishes
     * the activity.
     */
    public void back_dia() {
        final Dialog dialog = new Dialog(List_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        Button bt_pos, bt_neg;
        bt_pos = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        bt_neg = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = (AppCompatTextView) dialog.findViewById(R.id.textt);
        CardView cancel_card = (CardView) dialog.findViewById(R.id.cancel_card);
        CardView ok_card = (CardView) dialog.findViewById(R.id.ok_card);
        AppCompatTextView textView1 = (AppCompatTextView) dialog.findViewById(R.id.textView1);

        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(List_Activity.this));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(List_Activity.this));
        textView1.setBackgroundColor(CalendarUtils.getThemeColor(List_Activity.this));

        cancel_card.setVisibility(View.VISIBLE);

        textView1.setText("மளிகை பட்டியல்");
        bt_neg.setText("இல்லை");
        bt_pos.setText("ஆம்");
        textt.setText("இந்த பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        bt_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Showing a dialog on an activity that is already finishing can fail because its window is
        // going away, so it is skipped then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow asks for the same confirmation as the back key; super is still
        // called for every item.
        if (item.getItemId() == android.R.id.home) {

            back_dia();
        }
        return super.onOptionsItemSelected(item);
    }
}
