/*
 * Shows, for one item at a time, its price and unit in each market as an HTML table in a WebView.
 * Each market_table row gives a market name, which is also a price column of daily_detail_table,
 * and an m_qnt value, which names that market's unit column. The searchable spinner lists only
 * items that have a price in at least one market that is not null, "0" or empty. The static index
 * p is shared by the spinner and the two arrow views, is kept when the view is rebuilt, and each
 * change to it queries that item's rows again and passes them to render.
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

public class ItemPriceFragment extends Fragment {


    /**
     * Items shown in the spinner, in the order the distinct query returned them. The list is
     * static, so it is cleared and refilled in onCreateView, and render reads the page heading
     * from it at index p.
     */
    public static ArrayList<String> itenName_list = new ArrayList<>();
    /**
     * Index of the shown item. It is static so the last choice is kept when the view is rebuilt,
     * and onCreateView resets it to 0 when the rebuilt list is too short for it.
     */
    public static int p = 0;

    /**
     * Unit column names, one per market, at the same index as that market in quntity_txt, so
     * render can read both lists with one index i.
     */
    public ArrayList<String> quntity = new ArrayList<>();
    public ArrayList<String> quntity_txt = new ArrayList<>();
    /**
     * Every distinct item_name in daily_detail_table before the price filter, which copies the
     * items that pass into itenName_list.
     */
    public ArrayList<String> quntity_one = new ArrayList<>();

    public SQLiteDatabase db;
    /**
     * Parent of buttonPanel1, used as the backward arrow and hidden while p is 0.
     */
    public View btn;
    /**
     * Parent of buttonPanel2, used as the forward arrow and hidden while p is the last index.
     */
    public View btn1;
    public SearchableSpinner from_market;
    /**
     * Static, so it holds the WebView of the most recently created view, and render loads its
     * pages into it.
     */
    public static WebView web;

    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_santhai_variyaga, container, false);
        // Opened each time the view is created and closed again in onDestroyView.
        db = getActivity().openOrCreateDatabase("mydb", MODE_PRIVATE, null);
        // each arrow with its word: tapped, shown and hidden together
        btn = (View) rootView.findViewById(R.id.buttonPanel1).getParent();
        btn1 = (View) rootView.findViewById(R.id.buttonPanel2).getParent();
        from_market = rootView.findViewById(R.id.market_name1);
        from_market.setTitle("தேர்ந்தெடுக்க...");
        from_market.setPositiveButton("சரி");
        web = rootView.findViewById(R.id.web);
        // Each market row adds a price column name (mname) and a unit column name (m_qnt) to two
        // lists at the same index.
        Cursor market_name = db.rawQuery("select * from market_table", null);
        if (market_name.getCount() > 0) {
            for (int i = 0; i < market_name.getCount(); i++) {
                market_name.moveToPosition(i);
                quntity_txt.add(market_name.getString(market_name.getColumnIndex("mname")));
                quntity.add(market_name.getString(market_name.getColumnIndex("m_qnt")));
            }
        }
        market_name.close();
        // Returning true consumes the long press, so the WebView does not run its own long-press
        // handling.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        Cursor ukkuthu = db.rawQuery("select distinct item_name from daily_detail_table", null);
        if (ukkuthu.getCount() > 0) {
            for (int i = 0; i < ukkuthu.getCount(); i++) {
                ukkuthu.moveToPosition(i);
                String tyret = ukkuthu.getString(ukkuthu.getColumnIndex("item_name"));
                quntity_one.add(tyret);
            }
        }
        ukkuthu.close();
        // Cleared before refilling because the list is static and would otherwise still hold
        // entries from an earlier view.
        itenName_list.clear();
        // Keep only items that have a price in at least one market
        for (int i = 0; i < quntity_one.size(); i++) {
            // Only the item's first row is checked. A market counts when its price is not null,
            // "0" or empty, and break stops at the first such market so the item is added once.
            // For example, prices null, "0" and "12" across three markets add the item when the
            // third market is checked.
            Cursor curdc = db.rawQuery("select * from daily_detail_table where item_name=?", new String[]{quntity_one.get(i)});
            curdc.moveToFirst();

            for (int j = 0; j < quntity_txt.size(); j++) {
                if (curdc.getString(curdc.getColumnIndex(quntity_txt.get(j))) != null && !curdc.getString(curdc.getColumnIndex(quntity_txt.get(j))).equals("0") && !curdc.getString(curdc.getColumnIndex(quntity_txt.get(j))).equals("") && !curdc.getString(curdc.getColumnIndex(quntity_txt.get(j))).equals(null)) {
                    itenName_list.add(quntity_one.get(i));
                    break;
                }
            }
            curdc.close();
        }


        ArrayAdapter<String> catata = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itenName_list);
        catata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        from_market.setAdapter(catata);
        // A p kept from an earlier view can point past a list that is now shorter, so it is reset
        // to the first item to keep get(p) in range.
        if (p >= itenName_list.size()) {
            p = 0;
        }
        // When the list is empty, nothing is selected or rendered.
        if (!itenName_list.isEmpty()) {
            // The TextView cast relies on simple_spinner_item, whose root view is a TextView, and
            // the text is set to black after every selection.
            from_market.setSelection(p, true);
            ((TextView)from_market.getSelectedView()).setTextColor(Color.BLACK);

            Cursor niyam = db.rawQuery("select * from daily_detail_table where item_name=?", new String[]{itenName_list.get(p)});
            if (niyam.getCount() > 0) {
                render(niyam);
            }
            niyam.close();
        }
        // The backward arrow starts hidden. The forward arrow is also hidden when p is the last
        // index or the list is empty, because size - 1 is then -1.
        btn.setVisibility(View.INVISIBLE);
        if (p >= itenName_list.size() - 1) {
            btn1.setVisibility(View.INVISIBLE);
        }
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves forward one item. Any forward step shows the backward arrow, and reaching
                // the last index hides this arrow.
                p = p + 1;

                if (p < itenName_list.size()) {
                    btn.setVisibility(View.VISIBLE);
                    if (p == itenName_list.size() - 1) {
                        btn1.setVisibility(View.INVISIBLE);
                    }
                    from_market.setSelection(p, true);
                    ((TextView)from_market.getSelectedView()).setTextColor(Color.BLACK);
                    Cursor niyam = db.rawQuery("select * from daily_detail_table where item_name=?", new String[]{itenName_list.get(p)});
                    if (niyam.getCount() > 0) {
                        render(niyam);
                    }
                    niyam.close();
                }


            }
        });
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves back one item. Any backward step shows the forward arrow, and reaching
                // index 0 hides this arrow.
                p = p - 1;

                if (p >= 0) {
                    btn1.setVisibility(View.VISIBLE);
                    if (p == 0) {
                        btn.setVisibility(View.INVISIBLE);
                    }
                    from_market.setSelection(p, true);
                    ((TextView)from_market.getSelectedView()).setTextColor(Color.BLACK);
                    Cursor niyam = db.rawQuery("select * from daily_detail_table where item_name=?", new String[]{itenName_list.get(p)});
                    if (niyam.getCount() > 0) {
                        render(niyam);
                    }
                    niyam.close();
                }


            }
        });

        // Takes p from the chosen position, renders that item and sets both arrows: both are shown
        // first, then the one at an end is hidden. For example, with 3 items, position 2 shows the
        // backward arrow and hides the forward one.
        from_market.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                p = position;
                from_market.setSelection(p, true);
                ((TextView)from_market.getSelectedView()).setTextColor(Color.BLACK);
                Cursor niyam = db.rawQuery("select * from daily_detail_table where item_name=?", new String[]{itenName_list.get(position)});
                if (niyam.getCount() > 0) {
                    render(niyam);
                }
                niyam.close();
                btn.setVisibility(View.VISIBLE);
                btn1.setVisibility(View.VISIBLE);
                if (p == 0) {
                    btn.setVisibility(View.INVISIBLE);
                }
                if (p == itenName_list.size() - 1) {
                    btn1.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Because web is static, a newer view of this fragment may already have replaced it, so it
        // is cleared only while it is still this view's WebView.
        if (getView() != null && web == getView().findViewById(R.id.web)) {
            web = null;
        }
        super.onDestroyView();
        db.close();
    }


    /**
     * Expects a cursor on the daily_detail_table rows of the item at p and uses only the first
     * row; the caller closes the cursor. Markets whose price is null, "0" or empty are skipped,
     * and the market, price and unit lists stay aligned by index.
     */
    public final void render(Cursor niyam) {
        ArrayList<String> price_list = new ArrayList<>();
        ArrayList<String> volume_list = new ArrayList<>();
        ArrayList<String> markets_list = new ArrayList<>();
        if (niyam.getCount() > 0) {
            niyam.moveToFirst();
            for (int i = 0; i < quntity_txt.size(); i++) {
                if (niyam.getString(niyam.getColumnIndex(quntity_txt.get(i))) != null && !niyam.getString(niyam.getColumnIndex(quntity_txt.get(i))).equals("0") && !niyam.getString(niyam.getColumnIndex(quntity_txt.get(i))).equals("") && !niyam.getString(niyam.getColumnIndex(quntity_txt.get(i))).equals(null)) {
                    markets_list.add(quntity_txt.get(i));
                    price_list.add(niyam.getString(niyam.getColumnIndex(quntity_txt.get(i))));
                    volume_list.add(niyam.getString(niyam.getColumnIndex(quntity.get(i))));
                }
            }


            for (int i = 0; i < volume_list.size(); i++) {
                // The heading reads the item at p, so p must already name the item the cursor was
                // queried for.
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
                        "<p align=\"center\"><b>" + itenName_list.get(p) + " - விலை நிலவரம்</b></p>" +
                        "<table BORDER=2 BORDERCOLOR=\"#1EAA1E\">" +
                        "</body>\n" +
                        "</html>";
                // Adds one table row per kept market, with its name, its unit and its price next
                // to a rupee image from the app's assets.
                for (int j = 0; j < volume_list.size(); j++) {
                    String cad_m = "";
                    cad_m = cad_m + volume_list.get(j);

                    // Expand short unit names for display
                    if (volume_list.get(j).toLowerCase().endsWith("kg")) {
                    } else if (volume_list.get(j).toLowerCase().endsWith("li") && !volume_list.get(j).toLowerCase().endsWith("quintal")) {
                        // A unit ending in "li" is lowercased and every "li" in it becomes
                        // "Litre", so "1 Li" gives "1 Litre". Units ending in kg or litre, and
                        // units that match no case, keep their stored case.
                        cad_m = volume_list.get(j).toLowerCase().replace("li", "Litre");
                    } else if (volume_list.get(j).toLowerCase().endsWith("q")) {
                        // "1q" becomes "1Quintal", and every other "q" in the text is replaced as
                        // well.
                        cad_m = volume_list.get(j).toLowerCase().replace("q", "Quintal");
                    } else if (volume_list.get(j).toLowerCase().endsWith("pic") || volume_list.get(j).toLowerCase().endsWith("piece")) {
                        // "5pic" becomes "5Piece".
                        cad_m = volume_list.get(j).toLowerCase().replace("pic", "Piece");
                    } else if (volume_list.get(j).toLowerCase().endsWith("litre")) {
                    }
                    String res = "<tr>\n" +
                            "    <td bgcolor=\"#E7EFC2\">" + markets_list.get(j) + "</td>\n" +
                            "    <td bgcolor=\"#D2E28B\">" + cad_m + "</td>\n" +
                            "    <td bgcolor=\"#E7EFC2\"><p><img src=\"file:///android_asset/rupee_icon.png\" width=\"25\" height=\"25\" align=\"center\">&nbsp" + price_list.get(j) + "</p>\n" +
                            "</td>\n" +
                            "</tr>";
                    html = html + res;
                }
                // Scrolls to the top, then loads the page with the table closed after the last
                // row.
                web.setScrollY(0);
                web.loadDataWithBaseURL("", html + "</table>", "text/html", "utf-8", null);
            }

        }

    }


}
