/*
 * Shows one item's price per market from the local database mydb: market_table names each market's
 * price column and quantity column in daily_detail_table, and the spinner offers only items priced
 * in at least one market. The spinner and the left and right arrows all move the shared index
 * market_position1, re-query the chosen item and pass the cursor to customsList, which renders an
 * HTML table into the WebView. The database is opened in onCreateView and closed in onDestroyView;
 * market_position1 and veg_name are static, so the chosen position outlives the view and
 * return_spi reports it.
 */
package market.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class BlankFragment1 extends Fragment {

    SearchableSpinner spinner;
    ImageView left_arrow, right_arrow;
    /**
     * Index into veg_name of the item on screen; static, so it survives view recreation and is
     * read through return_spi.
     */
    public static int market_position1 = 0;
    /**
     * Filtered item names backing the spinner; static and cleared before each refill in
     * onCreateView.
     */
    static ArrayList<String> veg_name = new ArrayList<String>();
    ArrayList<String> temp_veg_name = new ArrayList<String>();
    /**
     * Static so other code can reach the current price page; set to null in onDestroyView.
     */
    public static  WebView web_frag1;
    SQLiteDatabase myDB;
    /**
     * Parallel lists: entry k of market_name_array is a price column name in daily_detail_table,
     * and entry k of market_name_quantity_array is that market's quantity column.
     */
    ArrayList<String> market_name_array = new ArrayList<String>();
    ArrayList<String> market_name_quantity_array = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_santhai_variyaga, container, false);
        // Opened here and closed in onDestroyView; every query in this class uses this handle.
        myDB = getActivity().openOrCreateDatabase("mydb", SQLiteDatabase.OPEN_READWRITE, null);
        left_arrow = (ImageView) view.findViewById(R.id.buttonPanel1);
        right_arrow = (ImageView) view.findViewById(R.id.buttonPanel2);
        spinner = (SearchableSpinner) view.findViewById(R.id.market_name1);
        spinner.setTitle("தேர்ந்தெடுக்க...");
        spinner.setPositiveButton("சரி");

        web_frag1 = (WebView) view.findViewById(R.id.web);

        Cursor cursor_market_name = myDB.rawQuery("select * from market_table", null);
        if (cursor_market_name.getCount() > 0) {
            for (int i = 0; i < cursor_market_name.getCount(); i++) {
                cursor_market_name.moveToPosition(i);
                // Rows of market_table give column names, not values: with mname "A" and m_qnt
                // "A_q", prices are later read from column A and units from column A_q of
                // daily_detail_table.
                market_name_array.add(cursor_market_name.getString(cursor_market_name.getColumnIndex("mname")));
                market_name_quantity_array.add(cursor_market_name.getString(cursor_market_name.getColumnIndex("m_qnt")));
            }
        }
        cursor_market_name.close();

        // Swallow long clicks on the price table
        web_frag1.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        Cursor cursor_item_name = myDB.rawQuery("select distinct item_name from daily_detail_table", null);
        if (cursor_item_name.getCount() > 0) {
            for (int i = 0; i < cursor_item_name.getCount(); i++) {
                cursor_item_name.moveToPosition(i);
                temp_veg_name.add(cursor_item_name.getString(cursor_item_name.getColumnIndex("item_name")));
            }
        }
        cursor_item_name.close();

        veg_name.clear();

        // Keep only items that have a price in at least one market
        for (int j = 0; j <temp_veg_name.size(); j++){
            // Only the first row of each item is checked; the names come from this same table, so
            // moveToFirst finds a row.
            Cursor cursor_check_price_empty = myDB.rawQuery("select * from daily_detail_table where item_name=?", new String[]{temp_veg_name.get(j)});
            cursor_check_price_empty.moveToFirst();

            for (int k = 0; k < market_name_array.size(); k++){
                // A price counts only when it is not null, not "0" and not empty; break keeps an
                // item from being added once per priced market.
                if (cursor_check_price_empty.getString(cursor_check_price_empty.getColumnIndex(market_name_array.get(k))) != null
                        && !(cursor_check_price_empty.getString(cursor_check_price_empty.getColumnIndex(market_name_array.get(k))).equals("0")) &&
                        !(cursor_check_price_empty.getString(cursor_check_price_empty.getColumnIndex(market_name_array.get(k))).equals(""))) {
                    veg_name.add(temp_veg_name.get(j));
                    break;
                }
            }
            cursor_check_price_empty.close();

        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, veg_name);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // Resets a saved position the refreshed list no longer covers, e.g. position 7 with 5
        // items becomes 0.
        if (market_position1 >= veg_name.size()) {
            market_position1 = 0;
        }
        // With no priced items the spinner stays empty and nothing is loaded into the WebView.
        if (!veg_name.isEmpty()) {
            spinner.setSelection(market_position1, true);
            ((TextView) spinner.getSelectedView()).setTextColor(Color.BLACK);
            Cursor cursor1 = myDB.rawQuery("select * from daily_detail_table where item_name=?", new String[]{veg_name.get(market_position1)});

            if (cursor1.getCount() > 0) {
                customsList(cursor1);
            }
            cursor1.close();
        }

        left_arrow.setVisibility(View.INVISIBLE);

        // For a one-item list position 0 is also the last, so both arrows end up hidden.
        if (market_position1 == veg_name.size() - 1) {
            right_arrow.setVisibility(View.INVISIBLE);
        }

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is raised before the bounds check; the arrow is hidden on the last
                // item, and an index past the end loads nothing.
                market_position1 = market_position1 + 1;
                if (market_position1 < veg_name.size()) {
                    left_arrow.setVisibility(View.VISIBLE);
                    if (market_position1 == veg_name.size() - 1) {
                        right_arrow.setVisibility(View.INVISIBLE);
                    }

                    spinner.setSelection(market_position1, true);
                    ((TextView) spinner.getSelectedView()).setTextColor(Color.BLACK);
                    Cursor cursor1 = myDB.rawQuery("select * from daily_detail_table where item_name=?", new String[]{veg_name.get(market_position1)});
                    if (cursor1.getCount() > 0) {
                        customsList(cursor1);
                    }
                    cursor1.close();
                }
            }
        });

        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the right arrow: at index 0 the left arrow hides, and a negative index
                // loads nothing.
                market_position1 = market_position1 - 1;
                if (market_position1 >= 0) {
                    right_arrow.setVisibility(View.VISIBLE);
                    if (market_position1 == 0) {
                        left_arrow.setVisibility(View.INVISIBLE);
                    }

                    spinner.setSelection(market_position1, true);
                    ((TextView) spinner.getSelectedView()).setTextColor(Color.BLACK);
                    Cursor cursor1 = myDB.rawQuery("select * from daily_detail_table where item_name=?", new String[]{veg_name.get(market_position1)});
                    if (cursor1.getCount() > 0) {
                        customsList(cursor1);
                    }
                    cursor1.close();
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View v, int position, long id) {

                // A pick from the list can jump anywhere, so both arrows are shown and then hidden
                // again at the ends: with 5 items, position 0 hides left and position 4 hides
                // right.
                market_position1 = position;
                spinner.setSelection(market_position1, true);
                ((TextView) spinner.getSelectedView()).setTextColor(Color.BLACK);

                Cursor cursor1 = myDB.rawQuery("select * from daily_detail_table where item_name=?", new String[]{veg_name.get(position)});

                if (cursor1.getCount() > 0) {
                    customsList(cursor1);
                }
                cursor1.close();

                left_arrow.setVisibility(View.VISIBLE);
                right_arrow.setVisibility(View.VISIBLE);
                if (market_position1 == 0) {
                    left_arrow.setVisibility(View.INVISIBLE);
                }
                if (market_position1 == veg_name.size() - 1) {
                    right_arrow.setVisibility(View.INVISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static WebView reference along with the view, then closes the database opened
        // in onCreateView.
        web_frag1 = null;
        myDB.close();
    }

    public static int return_spi(){
        return market_position1;
    }

    /**
     * Builds and loads the price table for the item at market_position1; the cursor must hold that
     * item's rows and stays open for the caller to close.
     */
    private void customsList(Cursor cursor1) {

        ArrayList<String> pri = new ArrayList<String>();
        ArrayList<String> qnt = new ArrayList<String>();
        ArrayList<String> m_name = new ArrayList<String>();

        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();

            // Same price test as the spinner filter; each passing market's name, price and paired
            // quantity go to the same index in m_name, pri and qnt.
            for (int k = 0; k < market_name_array.size(); k++) {
                if (cursor1.getString(cursor1.getColumnIndex(market_name_array.get(k))) != null
                        && !cursor1.getString(cursor1.getColumnIndex(market_name_array.get(k))).equals("0") &&
                        !cursor1.getString(cursor1.getColumnIndex(market_name_array.get(k))).equals("")) {
                    m_name.add(market_name_array.get(k));
                    pri.add(cursor1.getString(cursor1.getColumnIndex(market_name_array.get(k))));
                    qnt.add(cursor1.getString(cursor1.getColumnIndex(market_name_quantity_array.get(k))));
                }
            }

            // Each pass builds the whole page from all entries and loads it, so the WebView ends
            // with the same table whichever pass runs last; with no priced market nothing is
            // loaded and the old page stays.
            for (int h = 0; h < qnt.size(); h++) {
                String str_table_td = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<style>\n" +
                        "table {\n" +
                        "    font-family: arial, sans-serif;\n" +
                        "    border-collapse: collapse;\n" +
                        "    width: 100%;\n" +
                        "}\n" +
                        "td, th {\n" +
                        "    border: 1px solid #dddddd;\n" +
                        "    text-align: left;\n" +
                        "    padding: 8px;\n" +
                        "}\n" +
                        "tr:nth-child(even) {\n" +
                        "    background-color: #dddddd;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body bgcolor=\"#E7EFC2\">\n" +
                        "<p align=\"center\"><b>" + veg_name.get(market_position1) + " - விலை நிலவரம்</b></p>" + "<table BORDER=2 BORDERCOLOR=\"#1EAA1E\">" +
                        "</body>\n" +
                        "</html>";

                String str_table_tbody = "";
                // One row per priced market: name, unit text, then the rupee icon from assets and
                // the price.
                for (int j = 0; j < qnt.size(); j++) {
                    // Expand short unit names for display
                    String qunt_prev = "" + qnt.get(j);
                    // Unit text is expanded by suffix, tested in this order: "5kg" and "1litre"
                    // stay as they are, "1li" becomes "1Litre", "10pic" becomes "10Piece" and "1q"
                    // becomes "1Quintal"; expanded values are lowercased first, and replace
                    // changes every match, not only the suffix.
                    if (qnt.get(j).toLowerCase().endsWith("kg")) {
                        qunt_prev = "" + (qnt.get(j));
                    } else if (qnt.get(j).toLowerCase().endsWith("li") && !
                            qnt.get(j).toLowerCase().endsWith("quintal")) {
                        qunt_prev = "" + qnt.get(j).toLowerCase().replace("li", "Litre");
                    } else if (qnt.get(j).toLowerCase().endsWith("pic") || qnt.get(j).toLowerCase().endsWith("piece")) {
                        qunt_prev = "" + (qnt.get(j)).toLowerCase().replace("pic", "Piece");
                    } else if (qnt.get(j).toLowerCase().endsWith("litre")) {
                        qunt_prev = "" + (qnt.get(j));
                    } else if (qnt.get(j).toLowerCase().endsWith("q")) {
                        qunt_prev = "" + qnt.get(j).toLowerCase().replace("q", "Quintal");
                    }
                    str_table_tbody = str_table_tbody.concat("<tr>\n" +
                            "    <td bgcolor=\"#E7EFC2\">" + (m_name.get(j)) + "</td>\n" +
                            "    <td bgcolor=\"#D2E28B\">" + qunt_prev + "</td>\n" +
                            "    <td bgcolor=\"#E7EFC2\"><p><img src=\"file:///android_asset/rupee_icon.png\" width=\"25\" height=\"25\" align=\"center\">&nbsp" + (pri.get(j)) + "</p>\n" +
                            "</td>\n" +
                            "</tr>");
                }

                // Scroll goes back to the top so the new table opens at its start.
                web_frag1.setScrollY(0);
                String str_table_last = "</table>";
                String str_result_veg = str_table_td.concat(str_table_tbody).concat(str_table_last);
                // The page goes in as UTF-8 text, with the closing table tag appended after the
                // rows built above.
                web_frag1.loadDataWithBaseURL("", str_result_veg, "text/html", "utf-8", null);
            }
        }
    }

}
