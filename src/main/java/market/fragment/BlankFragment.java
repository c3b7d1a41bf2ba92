/*
 * Lists the markets stored in the local database and shows one market's item prices as an HTML
 * table in a WebView. On view creation it reads every market name and its unit column name from
 * market_table. It keeps only markets whose column in daily_detail_table has a value other than ''
 * or '0', and fills the searchable spinner with them. The spinner, the two arrow images and the
 * static market_position together choose the market passed to customsList. The database handle is
 * opened in onCreateView and closed in onDestroyView.
 */
package market.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class BlankFragment extends Fragment {

    ImageView leftImageView, rightImageView;
    /**
     * Static, so it is shared by every instance; each entry is used directly as a column name in
     * daily_detail_table.
     */
    static ArrayList<String> market_name_array = new ArrayList<>();
    /**
     * Kept index-aligned with market_name_array; entry i names the daily_detail_table column that
     * holds the units for market i.
     */
    ArrayList<String> market_name_quantity_array = new ArrayList<>();
    /**
     * Static, so the chosen market survives recreating the view; other code reads it through
     * return_spi1.
     */
    public static int market_position = 0;
    /**
     * Static reference that each onCreateView overwrites with the newly inflated WebView.
     */
    public static WebView web_frag;
    SQLiteDatabase sqlDb;
    SearchableSpinner marketName;

    /**
     * Unfiltered rows from market_table, held until the per-market check below decides which ones
     * are kept.
     */
    ArrayList<String> temp_market_name_array = new ArrayList<>();
    ArrayList<String> temp_market_name_quantity_array = new ArrayList<>();

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_santhai_variyaga, container, false);

        // Every query in this class goes through this handle; it stays open until onDestroyView.
        sqlDb = getActivity().openOrCreateDatabase("mydb", Context.MODE_PRIVATE, null);
        leftImageView = (ImageView) view.findViewById(R.id.buttonPanel1);
        rightImageView = (ImageView) view.findViewById(R.id.buttonPanel2);
        marketName = (SearchableSpinner) view.findViewById(R.id.market_name1);

        marketName.setTitle("தேர்ந்தெடுக்க...");
        marketName.setPositiveButton("சரி");

        web_frag = (WebView) view.findViewById(R.id.web);
        web_frag.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        web_frag.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Cleared so that recreating the view does not append a second copy of each market.
        temp_market_name_array.clear();
        temp_market_name_quantity_array.clear();
        // mname and m_qnt from the same row go into the two temp lists at the same index.
        Cursor cur= sqlDb.rawQuery("select * from market_table", null);
        if (cur.getCount() > 0) {
            for (int k = 0; k < cur.getCount(); k++) {
                cur.moveToPosition(k);
                temp_market_name_array.add(cur.getString(cur.getColumnIndex("mname")));
                temp_market_name_quantity_array.add(cur.getString(cur.getColumnIndex("m_qnt")));

            }
        }
        cur.close();

        // Keep only markets that have at least one non-empty, non-zero price
        market_name_array.clear();
        market_name_quantity_array.clear();
        for(int i =0;i<temp_market_name_array.size();i++){
            // A market is kept when at least one row has a value in its column that is neither ''
            // nor '0'. For example, column values '', '0' and '12' give a count of 1, so the
            // market is kept. Under SQL rules a NULL value makes both comparisons NULL, so NULL
            // rows never count.
            Cursor cu= sqlDb.rawQuery("select * from daily_detail_table where not "+temp_market_name_array.get(i) + "='' and not "
                    +temp_market_name_array.get(i)+"=\'0\'",null);
            if(cu.getCount()>0){
                market_name_array.add(temp_market_name_array.get(i));
                market_name_quantity_array.add(temp_market_name_quantity_array.get(i));
            }
            cu.close();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, market_name_array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marketName.setAdapter(adapter);
        // Filtering can shrink the list below the stored index, for example position 5 with only 3
        // markets, so the index falls back to the first entry.
        if (market_position >= market_name_array.size()) {
            market_position = 0;
        }
        // getSelectedView can return null if the spinner has no item view yet, hence the null
        // check before recolouring.
        marketName.setSelection(market_position, true);
        View v = marketName.getSelectedView();
        if (v != null) {
            ((TextView) v).setTextColor(Color.BLACK);
        }

        // With no markets left after filtering, nothing is loaded into the WebView.
        if (!market_name_array.isEmpty()) {
            Cursor cur1 = sqlDb.rawQuery("select * from daily_detail_table where not " + market_name_array.get(market_position) + "=\'\' and not "
                    + market_name_array.get(market_position) + "='0'", null);
            if (cur1.getCount() > 0) {
                customsList(cur1);
            }
            cur1.close();
        }

        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index moves first, and the page is only redrawn when the new value is still
                // inside the list.
                market_position++;
                if (market_position < market_name_array.size()) {
                    leftImageView.setVisibility(View.VISIBLE);
                    // With 3 markets, reaching position 2 hides the right arrow because no later
                    // market exists.
                    if (market_position == market_name_array.size() - 1) {
                        rightImageView.setVisibility(View.INVISIBLE);
                    }
                    marketName.setSelection(market_position, true);

                    Cursor cur = sqlDb.rawQuery("select * from daily_detail_table where not " + market_name_array.get(market_position) + "=\'\' and not "
                            + market_name_array.get(market_position) + "='0'", null);
                    if (cur.getCount() > 0) {
                        customsList(cur);
                    }
                    cur.close();
                }
            }
        });

        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the right-arrow handler: step back, then hide the left arrow once
                // position 0 is reached.
                market_position--;
                if (market_position >= 0) {
                    rightImageView.setVisibility(View.VISIBLE);
                    if (market_position == 0) {
                        leftImageView.setVisibility(View.INVISIBLE);
                    }
                    marketName.setSelection(market_position, true);
                    Cursor cur = sqlDb.rawQuery("select * from daily_detail_table where not " + market_name_array.get(market_position) + "=\'\' and not "
                            + market_name_array.get(market_position) + "='0'", null);
                    if (cur.getCount() > 0) {
                        customsList(cur);
                    }
                    cur.close();
                }
            }
        });

        marketName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {
                // Spinner setSelection calls, including those from the arrow handlers, can also
                // end up here when the position changes, so the same market may be redrawn twice.
                market_position = position;
                marketName.setSelection(market_position, true);
                View v = marketName.getSelectedView();
                ((TextView) v).setTextColor(Color.BLACK);

                Cursor cur = sqlDb.rawQuery("select * from daily_detail_table where not " + market_name_array.get(market_position) + "=\'\' and not "
                        + market_name_array.get(market_position) + "='0'", null);
                if (cur.getCount() > 0) {
                    customsList(cur);

                }
                cur.close();
                // Both arrows are shown first and then any at the current end is hidden.
                leftImageView.setVisibility(View.VISIBLE);
                rightImageView.setVisibility(View.VISIBLE);
                if (market_position == 0) {
                    leftImageView.setVisibility(View.INVISIBLE);
                }
                if (market_position == market_name_array.size() - 1) {
                    rightImageView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The left arrow starts hidden whatever market_position is. The right arrow starts hidden
        // only on the last entry; with an empty list, size minus one is -1, so it stays visible.
        leftImageView.setVisibility(View.INVISIBLE);
        if (market_position == market_name_array.size() - 1) {
            rightImageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with openOrCreateDatabase in onCreateView; the listeners all query through sqlDb.
        sqlDb.close();
    }

    /**
     * Returns the shared index of the currently shown market.
     */
    public static int return_spi1() {
        return market_position;
    }

   /**
    * Turns each cursor row into one table row of item name, unit and price. The price is read from
    * the column named after the current market and the unit from that market's unit column. The
    * resulting page is loaded into web_frag.
    */
   private void customsList(Cursor info) {
        if (info.getCount() > 0) {
            String[] daily_item = new String[info.getCount()];
            String[] daily_price = new String[info.getCount()];
            String[] str_qun = new String[info.getCount()];
            String mainhead = market_name_array.get(market_position);
            String qunt = "";
            // Rows are concatenated onto this string, and the closing table tag is added only at
            // load time.
            String text = "<!DOCTYPE html>\n" +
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
                    "<p align=\"center\"><b>" + htmlText(mainhead) + " - " + "சந்தை நிலவரம்" + "</b></p>" +
                    "<table BORDER=2 BORDERCOLOR=\"#1EAA1E\">" +
                    "</body>\n" +
                    "</html>";
            for (int i = 0; i < info.getCount(); i++) {
                info.moveToPosition(i);
                daily_item[i] = info.getString(info.getColumnIndex("item_name"));
                daily_price[i] = info.getString(info.getColumnIndex(market_name_array.get(market_position)));
                str_qun[i] = info.getString(info.getColumnIndex(market_name_quantity_array.get(market_position)));
                qunt = str_qun[i];

                // Expand short unit suffixes into full unit names
                if (str_qun[i] == null || str_qun[i].toLowerCase().endsWith("kg")) {
                    // kg and missing units are shown as stored
                } else if (str_qun[i].toLowerCase().endsWith("li") && !str_qun[i].toLowerCase().endsWith("quintal")) {
                    // replace acts on every "li" in the lowercased text, not only the suffix.
                    qunt = str_qun[i].toLowerCase().replace("li", "Litre");
                } else if (str_qun[i].toLowerCase().endsWith("litre")) {
                } else if (str_qun[i].toLowerCase().endsWith("pic") || str_qun[i].toLowerCase().endsWith("piece")) {
                    // A value ending in "piece" contains no "pic", so it only comes out
                    // lowercased.
                    qunt = str_qun[i].toLowerCase().replace("pic", "Piece");
                } else if (str_qun[i].toLowerCase().endsWith("q")) {
                    qunt = str_qun[i].toLowerCase().replace("q", "Quintal");
                }
                text = text.concat("<tr>\n" +
                        "    <td bgcolor=\"#E7EFC2\">" + htmlText(daily_item[i]) + "</td>\n" +
                        "    <td bgcolor=\"#D2E28B\">" + htmlText(qunt) + "</td>\n" +
                        "    <td bgcolor=\"#E7EFC2\"><p><img src=\"file:///android_asset/rupee_icon.png\" width=\"25\" height=\"25\" align=\"center\">" + "&nbsp" + htmlText(daily_price[i]) + "</p>\n" +
                        "</td>\n" +
                        "</tr>");
            }
            // Resets the scroll so a newly chosen market's table starts at the top.
            web_frag.setScrollY(0);
            web_frag.loadDataWithBaseURL("", text + "</table>", "text/html", "utf-8", null);
        }
    }

    /**
     * String.valueOf turns a null value into the text "null" before escaping, so missing cells
     * show that word rather than failing.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
