/*
 * Shows, for one market at a time, the price and unit of every item as an HTML table in a WebView.
 * Each market_table row gives a market name, which is also a price column of daily_detail_table,
 * and the name of that market's unit column. The searchable spinner lists only markets that have
 * at least one row whose price is neither '' nor '0'. The static index p is set by the spinner and
 * the two arrow views, is kept when the view is rebuilt, and each change to it runs the market's
 * query again and passes the rows to tableWeb.
 */
package app.market.prices;

import android.annotation.SuppressLint;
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

import static android.content.Context.MODE_PRIVATE;

public class MarketPriceFragment extends Fragment {


    /**
     * Markets shown in the spinner. The list is static, is cleared and refilled in onCreateView,
     * and tableWeb reads it at p for both the heading and the price column.
     */
    public static ArrayList<String> names = new ArrayList<>();
    /**
     * Index of the shown market. It is kept when the view is rebuilt and reset to 0 when it no
     * longer fits in names.
     */
    public static int p = 0;
    /**
     * Unit column name of every market, at the same index as that market in quantity_txt.
     */
    public ArrayList<String> quantity = new ArrayList<>();
    /**
     * Unit column names of the markets kept in names, at the same index, so datas.get(p) is the
     * unit column of names.get(p).
     */
    public ArrayList<String> datas = new ArrayList<>();
    public ArrayList<String> quantity_txt = new ArrayList<>();

    public SQLiteDatabase db;
    public View previous, next;
    public SearchableSpinner spinner;
    public static WebView web;

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_santhai_variyaga, container, false);
        db = getActivity().openOrCreateDatabase("mydb", MODE_PRIVATE, null);
        // each arrow with its word: tapped, shown and hidden together
        previous = (View) rootView.findViewById(R.id.buttonPanel1).getParent();
        next = (View) rootView.findViewById(R.id.buttonPanel2).getParent();
        spinner = rootView.findViewById(R.id.market_name1);
        spinner.setTitle("தேர்ந்தெடுக்க...");
        spinner.setPositiveButton("சரி");
        web = rootView.findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The instance lists are cleared as well, because a fragment instance whose view is
        // rebuilt would otherwise add every market again.
        quantity_txt.clear();
        quantity.clear();
        datas.clear();
        Cursor marketData = db.rawQuery("select * from market_table", null);
        if (marketData.getCount() > 0) {
            for (int i = 0; i < marketData.getCount(); i++) {
                marketData.moveToPosition(i);
                quantity_txt.add(marketData.getString(marketData.getColumnIndex("mname")));
                quantity.add(marketData.getString(marketData.getColumnIndex("m_qnt")));
            }
        }
        marketData.close();
        names.clear();
        for (int i = 0; i < quantity_txt.size(); i++) {
            // The market name is inserted as a column identifier, so it must be a column of
            // daily_detail_table. A row whose value is NULL fails both tests, since a comparison
            // with NULL is not true, so a market is kept only if some row has a real price.
            Cursor c = db.rawQuery("select * from daily_detail_table where not " + quantity_txt.get(i) + "='' and not " + quantity_txt.get(i) + "='0'", null);
            if (c.getCount() > 0) {
                names.add(quantity_txt.get(i));
                datas.add(quantity.get(i));
            }
            c.close();
        }

        ArrayAdapter<String> catata = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, names);
        catata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(catata);
        // A p kept from an earlier view can be out of range for a shorter list, so it is reset to
        // the first market.
        if (p >= names.size()) {
            p = 0;
        }
        if (!names.isEmpty()) {
            spinner.setSelection(p, true);
            ((TextView)spinner.getSelectedView()).setTextColor(Color.BLACK);

            // Uses the same query as the filter above, and its rows are the items listed for
            // market p.
            Cursor c = db.rawQuery("select * from daily_detail_table where not " + names.get(p) + "='' and not " + names.get(p) + "='0'", null);
            if (c.getCount() > 0) {

                tableWeb(c);
            }
            c.close();
        }
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves forward one market. Any forward step shows the backward arrow, and
                // reaching the last index hides this arrow.
                p = p + 1;

                if (p < names.size()) {
                    previous.setVisibility(View.VISIBLE);
                    if (p == names.size() - 1) {
                        next.setVisibility(View.INVISIBLE);
                    }
                    spinner.setSelection(p, true);
                    Cursor c = db.rawQuery("select * from daily_detail_table where not " + names.get(p) + "='' and not " + names.get(p) + "='0'", null);
                    if (c.getCount() > 0) {
                        tableWeb(c);
                    }
                    c.close();
                }


            }
        });
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves back one market. Any backward step shows the forward arrow, and reaching
                // index 0 hides this arrow.
                p = p - 1;

                if (p >= 0) {
                    next.setVisibility(View.VISIBLE);
                    if (p == 0) {
                        previous.setVisibility(View.INVISIBLE);
                    }
                    spinner.setSelection(p, true);
                    Cursor c = db.rawQuery("select * from daily_detail_table where not " + names.get(p) + "='' and not " + names.get(p) + "='0'", null);
                    if (c.getCount() > 0) {
                        tableWeb(c);
                    }
                    c.close();

                }


            }
        });


        // Takes p from the chosen position, shows that market's table and sets both arrows: both
        // are shown first, then the one at an end is hidden. For example, with 4 markets, position
        // 0 hides the backward arrow and leaves the forward one shown.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                p = position;
                spinner.setSelection(position, true);
                ((TextView)spinner.getSelectedView()).setTextColor(Color.BLACK);
                Cursor c = db.rawQuery("select * from daily_detail_table where not " + names.get(position) + "='' and not " + names.get(position) + "='0'", null);
                if (c.getCount() > 0) {
                    tableWeb(c);
                }
                c.close();
                previous.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                if (p == 0) {
                    previous.setVisibility(View.INVISIBLE);
                }
                if (p == names.size() - 1) {
                    next.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });


        // The backward arrow starts hidden, and the forward arrow hides only when p equals the
        // last index. With an empty list, p is 0 and size - 1 is -1, so the forward arrow stays
        // shown.
        previous.setVisibility(View.INVISIBLE);
        if (p == names.size() - 1) {
            next.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Because web is static, it is cleared only while it still belongs to this view and not to
        // a newer one.
        if (getView() != null && web == getView().findViewById(R.id.web)) {
            web = null;
        }
        db.close();
        super.onDestroyView();
    }


    /**
     * Builds one table row per cursor row for the market at p; the caller closes the cursor. The
     * three arrays are sized to the row count and filled at the same index i.
     */
    public final void tableWeb(Cursor c) {
        String price_list[] = new String[c.getCount()];
        String markets_list[] = new String[c.getCount()];
        String volume_list[] = new String[c.getCount()];
        String html = "<!DOCTYPE html>\n" +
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
                "<p align=\"center\"><b>" + names.get(p) + " - சந்தை நிலவரம்</b></p>" +
                "<table BORDER=2 BORDERCOLOR=\"#1EAA1E\">" +
                "</body>\n" +
                "</html>";
        if (c.getCount() > 0) {

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                // For each row, the item name goes in the first cell, the value in column
                // names.get(p) is the price, and the value in column datas.get(p) is the unit.
                markets_list[i] = c.getString(c.getColumnIndex("item_name"));
                price_list[i] = c.getString(c.getColumnIndex(names.get(p)));
                volume_list[i] = c.getString(c.getColumnIndex(datas.get(p)));
                String cad_m = "";
                cad_m = cad_m + volume_list[i];

                // Expand short unit names for display
                if (volume_list[i] == null || volume_list[i].toLowerCase().endsWith("kg")) {
                } else if (volume_list[i].toLowerCase().endsWith("li") && !volume_list[i].toLowerCase().endsWith("quintal")) {
                    // A unit ending in "li" is lowercased and every "li" in it becomes "Litre", so
                    // "2li" becomes "2Litre". Units that are null, end in kg or litre, or match no
                    // case keep their stored text.
                    cad_m = volume_list[i].toLowerCase().replace("li", "Litre");
                } else if (volume_list[i].toLowerCase().endsWith("q")) {
                    // "1Q" is lowercased and becomes "1Quintal".
                    cad_m = volume_list[i].toLowerCase().replace("q", "Quintal");
                } else if (volume_list[i].toLowerCase().endsWith("pic") || volume_list[i].toLowerCase().endsWith("piece")) {
                    // "10pic" becomes "10Piece".
                    cad_m = volume_list[i].toLowerCase().replace("pic", "Piece");
                } else if (volume_list[i].toLowerCase().endsWith("litre")) {
                }
                String res = "<tr>\n" +
                        "    <td bgcolor=\"#E7EFC2\">" + markets_list[i] + "</td>\n" +
                        "    <td bgcolor=\"#D2E28B\">" + cad_m + "</td>\n" +
                        "    <td bgcolor=\"#E7EFC2\"><p><img src=\"file:///android_asset/rupee_icon.png\" width=\"25\" height=\"25\" align=\"center\">&nbsp" + price_list[i] + "</p>\n" +
                        "</td>\n" +
                        "</tr>";


                html = html + res;
            }
            // Scrolls to the top and loads the page once, with the table closed after the last
            // row.
            web.setScrollY(0);
            web.loadDataWithBaseURL("", html + "</table>", "text/html", "utf-8", null);



        }
    }

}
