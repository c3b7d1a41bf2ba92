/*
 * Shows, for one category id passed in the launching intent, a spinner of item names from a local
 * SQLite table and a WebView table of each market's price and unit for the chosen item. onCreate
 * loads the items, renders the first one through showitemRate, and renders again on each spinner
 * change. showitemRate fills the three parallel lists that the share action checks before it runs.
 * Sharing prints the WebView into a PDF on external storage through PdfPrinter and sends that file
 * through a chooser, after a storage-permission flow whose state lives in PreferenceStore. The
 * database opened in onCreate serves every query and is closed in onDestroy.
 */
package market.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintDocumentAdapter;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;


import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.print.share.PermissionDialogClickListener;
import app.calculator.listeners.PdfPrinter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import brinoria.tamilcalender.R;

public class Market1 extends AppCompatActivity {

    /**
     * One handle opened in onCreate and used by every query here, including those fired from
     * spinner callbacks, so it must stay open until onDestroy.
     */
    public SQLiteDatabase sql;
    public WebView webview;
    public Spinner spinner;
    public TextView c_date;
    /**
     * Category id read from the "Position" extra; it stays 0 when the intent has no extras, and
     * every daily_detail_table query filters on it as cid.
     */
    public int positioz;
    public TextView noDatatTest;
    public RelativeLayout linearLayout;
    /**
     * Prices, units and market names for the current item, kept index-aligned; they are null until
     * showitemRate first runs, which the share action relies on.
     */
    public ArrayList<String> marketPriceArr;
    public ArrayList<String> marketRateArr;
    public ArrayList<String> marketC;
    /**
     * Millisecond stamp set by createPdfFile and read again in the share callback to rebuild the
     * same file name, so the two must see the same value.
     */
    public long tsLong;
    public ArrayList<String> items_name = new ArrayList<>();
    public ArrayList<String> market_name = new ArrayList<>();
    /**
     * Holds the m_qnt value of each market_table row, at the same index as its mname in
     * market_name.
     */
    public ArrayList<String> islno = new ArrayList<>();
    /**
     * Index into items_name of the item being shown; showitemRate reads it for the page heading.
     */
    public int veg_pos = 0;

    /**
     * Request code passed to requestPermissions; it must stay equal to the case label in
     * onRequestPermissionsResult.
     */
    public int mPERMISSION = 132;
    public PreferenceStore s = new PreferenceStore();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market1);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

            webview = (WebView) findViewById(R.id.vegitables_List);
            TextView tv3 = (TextView) findViewById(R.id.text1);
            c_date =(TextView)findViewById(R.id.changeDate);
            spinner = (Spinner) findViewById(R.id.appCompatSpinner);
            TextView vegetableName = (TextView) findViewById(R.id.vegitable_name);
            noDatatTest = (TextView)findViewById(R.id.noData);
            linearLayout=(RelativeLayout)findViewById(R.id.layout1);
            sql = openOrCreateDatabase("mydb", MODE_PRIVATE, null);
            // Returning true consumes the long press, so the WebView starts no default long-press
            // action such as text selection.
            webview.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                positioz = bundle.getInt("Position");
            }

            // Loads every item row for this category; each row becomes one spinner entry in
            // database order.
            Cursor cursor = sql.rawQuery("select * from daily_detail_table where cid ='" + positioz + "'", null);

            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    items_name.add(cursor.getString(cursor.getColumnIndex("item_name")));

                    System.out.println("vegtable_name: " + items_name.get(i) + "-" + cursor.getString(cursor.getColumnIndex("cid")));

                }
            }

            // With no rows the table area is hidden; items_name is then empty, so the get(0) in
            // the try block below throws and the catch shows the no-data message.
            if (cursor.getCount() == 0) {
                webview.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            cursor.close();
            c_date.setVisibility(View.VISIBLE);
            // Main_market.lastUpdated is appended as the update date shown under the list.
            c_date.setText("*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி : " + Main_market.lastUpdated);
            try {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Market1.this, android.R.layout.simple_spinner_item, items_name);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                // The first item is shown on open; the later listener may also fire for this
                // selection and render it a second time.
                veg_pos = 0;
                spinner.setSelection(veg_pos, true);

                vegetableName.setText("" + items_name.get(veg_pos));

                // The rate lookup is by item name within the selected cid.
                Cursor rateCursor = sql.rawQuery("select * from daily_detail_table where item_name=? and cid=?", new String[]{items_name.get(veg_pos), String.valueOf(positioz)});
                if (rateCursor.getCount() > 0) {
                    rateCursor.moveToFirst();
                    System.out.println("getCount :: " + rateCursor.getCount());
                    showitemRate(rateCursor);
                }
                rateCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                noDatatTest.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                noDatatTest.setText("மன்னிக்கவும்! தற்போது தகவல்கள் ஏதும் இல்லை.");


            }

            // Each selection renders the chosen item again by running the same row query as above
            // and handing the cursor to showitemRate.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    veg_pos = position;
                    spinner.setSelection(veg_pos, true);

                    // The selected view can be null when the spinner has no laid-out child, hence
                    // the check before recolouring it.
                    View selectedvie = spinner.getSelectedView();
                    if (selectedvie != null) {
                        ((TextView) selectedvie).setTextColor(Color.BLACK);
                    }
                    System.out.println("veg_pos : " + veg_pos);
                    vegetableName.setText("" + items_name.get(position));

                    Cursor curcheck = sql.rawQuery("select * from daily_detail_table where item_name=? and cid=?", new String[]{items_name.get(position), String.valueOf(positioz)});
                    if (curcheck.getCount() > 0) {
                        curcheck.moveToFirst();
                        System.out.println("getCount :: " + curcheck.getCount());
                        showitemRate(curcheck);
                    }
                    curcheck.close();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        Toolbar toolbar=findViewById(R.id.app_bar);

        // The title comes from the preference "fess_title"; the "" prefix turns a null result into
        // the text "null" rather than throwing.
        toolbar.setTitle(""+s.getString2(this,"fess_title"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(""+s.getString2(this,"fess_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home){
            finish();
        }
        else if (item.getItemId()==R.id.action_share){



            // The arrays stay null until an item has been rendered, so sharing does nothing before
            // that.
            if(marketPriceArr!=null &&marketRateArr!=null) {
                if (marketPriceArr.size() != 0 || marketRateArr.size() != 0) {
                    // Below Android M storage access is granted at install time, so only newer
                    // versions need the runtime check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        sharePdf();
                    } else {
                        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

                        // While "per_11" is 0, an explanation dialog is shown first; it becomes 1
                        // after a denial, and then the system request is made directly.
                        if (s.getInt2(getApplicationContext(), "per_11")==0) {
                            final Dialog permissionDialog = new Dialog(Market1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                            permissionDialog.setContentView(R.layout.abovesix);
                            Button ok = (Button) permissionDialog.findViewById(R.id.ok);
                            permissionDialog.setCancelable(false);
                            ok.setOnClickListener(new PermissionDialogClickListener(Market1.this, permissionDialog, permissions));
                            permissionDialog.show();
                            // When the "permission" preference is already 1, the dialog is
                            // dismissed right after it is shown.
                            if(s.getInt2(getApplicationContext(),"permission")==1){
                                permissionDialog.dismiss();
                            }

                        } else if (!CalendarUtils.hasPermissions(getApplicationContext(), permissions)) {
                            androidx.core.app.ActivityCompat.requestPermissions(Market1.this, permissions, mPERMISSION);
                        }
                    }
                }


            }


        }

        // Home and share are handled above, but every item still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the user to this app's system settings page, used after a denial where Android will
     * not show the request dialog again.
     */
    public void showSettingsDialog() {
        final Dialog settingsDialog = new Dialog(Market1.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        settingsDialog.setContentView(R.layout.settings_pdff);
        TextView header = (TextView) settingsDialog.findViewById(R.id.set_text);
        Button cancel = (Button) settingsDialog.findViewById(R.id.set_cancel1);
        Button ok = (Button) settingsDialog.findViewById(R.id.set_ok);
        settingsDialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.cancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 168);
                settingsDialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closed here because the spinner listener and showitemRate keep using the handle for as
        // long as the activity is alive.
        if (sql != null) {
            sql.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sahre_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Creates an empty file, prints the WebView's current content into it, and on success shares
     * it; each failure path closes the progress dialog and shows a retry toast.
     */
    public void sharePdf() {
        // Created on the calling thread (the UI thread when started from a menu tap or permission
        // result), so the success runnable posts back to that thread.
        final Handler handler = new Handler();

        // The dialog cannot be cancelled. It closes in the success runnable, in onFailure, or when
        // createPdfFile throws.
        final ProgressDialog pd = new ProgressDialog(Market1.this);
        pd.setMessage("PDF Generating...");
        pd.setCancelable(false);
        pd.show();

        try {
            File pdff = createPdfFile();
            PrintDocumentAdapter pda= webview.createPrintDocumentAdapter();

            PdfPrinter pdfPrinter = new PdfPrinter(getApplicationContext(), pda, pdff);

            pdfPrinter.print(new PdfPrinter.PrintCallback() {
                @Override
                public void onSuccess() {

                    // Waits 500 ms before sharing; the share path is rebuilt from tsLong rather
                    // than from pdff, so it must match the name createPdfFile produced.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // For a tsLong of 1000 this yields the external storage directory,
                            // then the fixed folder, then the fixed prefix, "_1000.pdf".
                            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/Kuyil/Tamil Calendar/" +  "விலைநிலவரம்" + "_" + tsLong+".pdf");

                            Uri path = Uri.fromFile(pdfFile);

                            System.out.println("pdfFile : " + pdfFile);

                            Intent pdfIntent = new Intent(Intent.ACTION_SEND);
                            pdfIntent.setType("application/pdf");
                            pdfIntent.putExtra(Intent.EXTRA_SUBJECT, "குயில் தமிழ் நாட்காட்டி");
                            pdfIntent.putExtra(Intent.EXTRA_TEXT, "சந்தையில் விற்கப்படும் பொருட்கள் முதல் நாளுக்கு நாள் மாறும் பெட்ரோல், டீசல் விலை நிலவரங்கள் வரை நீங்கள் இருந்த இடத்திலிருந்தே உங்களது மொபைலில் எளிமையாக உடனுக்குடன் அறிந்து கொள்ள குயிலின் தமிழ் நாட்காட்டி செயலியை இங்கே கிளிக் செய்து உடனே டவுன்லோடு செய்துகொள்ளுங்கள்..!\n\n\nhttps://share.example/app\n\n");
                            pdfIntent.putExtra(Intent.EXTRA_STREAM, path);
                            startActivity(Intent.createChooser(pdfIntent, "Share Via"));

                            
                            pd.dismiss();
                        }
                    },500);

                }

                @Override
                public void onFailure() {
                    pd.dismiss();
                    Toast.makeText(Market1.this, "Sorry please try again...", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dir==" + e);
            pd.dismiss();
            Toast.makeText(Market1.this, "Sorry please try again...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets tsLong, makes the folder if missing and replaces any file of the same name with a new
     * empty one; it throws IOException when the file cannot be created.
     */
    public final File createPdfFile() throws IOException {
        tsLong = System.currentTimeMillis();

        String fileName = "விலைநிலவரம்" + "_" + tsLong+".pdf";

        File file = new File(Environment.getExternalStorageDirectory() + "/Kuyil/Tamil Calendar");
        System.out.println("dir==1" + file);
        if (!file.exists()) {
            file.mkdirs();
        }
        System.out.println("dir==" + file);
        File pdfFile = new File(file, fileName);
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        pdfFile.createNewFile();
        return pdfFile;
    }



    /**
     * Builds the price table for the row under curcheck: each market_table row names two columns
     * of that row, mname for the price and m_qnt for the unit.
     */
    public void showitemRate(Cursor curcheck) {

        // New lists each call, so the share check always sees the item shown last.
        marketPriceArr = new ArrayList<String>();
        marketRateArr = new ArrayList<String>();
        marketC = new ArrayList<String>();

        // Cleared because the market list is read fresh on every render; without this the names
        // would pile up across selections.
        market_name.clear();
        islno.clear();
        Cursor marketCursor = sql.rawQuery("select * from market_table", null);
        if (marketCursor.getCount() > 0) {
            for (int i = 0; i < marketCursor.getCount(); i++) {
                marketCursor.moveToPosition(i);
                market_name.add(marketCursor.getString(marketCursor.getColumnIndex("mname")));
                islno.add(marketCursor.getString(marketCursor.getColumnIndex("m_qnt")));
            }
        }
        marketCursor.close();
        // Moved back to the first row because the caller may already have read it.
        curcheck.moveToFirst();
        for (int i = 0; i < market_name.size(); i++){
                // A market is listed only when its price cell is non-null, not "0" and not empty;
                // for cells null, "25" and "0", only the second market gets a row, with index 0 in
                // all three lists.
                if (curcheck.getString(curcheck.getColumnIndex(market_name.get(i))) != null&&
                        !curcheck.getString(curcheck.getColumnIndex(market_name.get(i))).equals("0")&&
                        !curcheck.getString(curcheck.getColumnIndex(market_name.get(i))).equals("")){
                    marketC.add(market_name.get(i));
                    marketPriceArr.add(curcheck.getString(curcheck.getColumnIndex(market_name.get(i))));
                    marketRateArr.add(curcheck.getString(curcheck.getColumnIndex(islno.get(i))));
                    System.out.println("Market Price : " + curcheck.getString(curcheck.getColumnIndex(islno.get(i))));
                    System.out.println("Market Rate : " + curcheck.getString(curcheck.getColumnIndex(market_name.get(i))));
            }
        }


        // Both lists grow together, so either being empty means no market priced the item and the
        // no-data text replaces the WebView.
        if (marketPriceArr.size() == 0&&marketRateArr.size() ==0){
            webview.setVisibility(View.GONE);
            noDatatTest.setVisibility(View.VISIBLE);
        }else{
            // The page is rebuilt and loaded once per priced market; each pass writes the same
            // full table, so the last load is what stays shown.
            for (int i = 0; i < marketRateArr.size(); i++) {
                webview.setVisibility(View.VISIBLE);
                noDatatTest.setVisibility(View.GONE);
                String summary = "<!DOCTYPE html>\n" +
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
                        "<p align=\"center\"><b>"+ items_name.get(veg_pos)+" - இன்றைய விலை நிலவரம்</b></p>" +
                        "<table BORDER=2 BORDERCOLOR=\"#1EAA1E\">" +
                        "</body>\n" +
                        "</html>";
                // Adds one row per market, in market_table order: market name, unit text, then the
                // rupee icon and the price.
                for (int j = 0; j < marketRateArr.size(); j++) {
                    // Unit suffixes are written out for display; other units stay as stored
                    String marketPrice = "" + marketRateArr.get(j);
                    // Units ending in kg keep their stored case; the other branches below
                    // lowercase the whole text first.
                    if (marketRateArr.get(j).toLowerCase().endsWith("kg")) {
                        marketPrice = "" + marketRateArr.get(j);
                    } else if (marketRateArr.get(j).toLowerCase().endsWith("li") && !marketRateArr.get(j).toLowerCase().endsWith("quintal")) {
                        // replace acts on every "li" in the lowercased text, so "1 Li" becomes "1
                        // Litre".
                        marketPrice = "" + marketRateArr.get(j).toLowerCase().replace("li", "Litre");

                    } else if (marketRateArr.get(j).toLowerCase().endsWith("pic") || marketRateArr.get(j).toLowerCase().endsWith("piece")) {
                        // "2 pic" becomes "2 Piece"; a unit ending in "piece" holds no "pic", so
                        // it is only lowercased.
                        marketPrice = "" + marketRateArr.get(j).toLowerCase().replace("pic", "Piece");

                    } else if (!marketRateArr.get(j).toLowerCase().endsWith("litre") && marketRateArr.get(j).toLowerCase().endsWith("q")) {
                        // "50q" becomes "50Quintal"; every q in the text is replaced, not only the
                        // last one.
                        marketPrice = "" + marketRateArr.get(j).toLowerCase().replace("q", "Quintal");

                    }

                    summary = summary + "<tr>\n" +
                            "    <td bgcolor=\"#E7EFC2\">" + marketC.get(j) + "</td>\n" +
                            "    <td bgcolor=\"#D2E28B\">" + marketPrice + "</td>\n" +
                            "    <td bgcolor=\"#E7EFC2\"><p><img src=\"file:///android_asset/rupee_icon.png\" " +
                            "width=\"25\" height=\"25\" align=\"center\">&nbsp" + marketPriceArr.get(j) + "</p>\n" +
                            "</td>\n" +
                            "</tr>";

                }

                // Scrolls back to the top so a newly selected item is not shown at the old scroll
                // position.
                webview.setScrollY(0);
                summary = summary + "</table>";
                webview.loadDataWithBaseURL("", summary, "text/html", "utf-8", null);

            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the activity directly and reports the key as handled.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            // Matches mPERMISSION; only the first grant result, the write permission, decides the
            // outcome.
            case 132:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("", "Permission has been granted by user");
                    // Resetting per_11 to 0 means the next denied state shows the explanation
                    // dialog again, and the PDF is shared at once.
                    s.putInt2(getApplicationContext(), "per_11", 0);
                    sharePdf();
                } else {
                    Log.i("", "Permission has been denied by user");
                    // Marks a denial so the next share tap skips the explanation dialog and asks
                    // the system directly.
                    s.putInt2(getApplicationContext(), "per_11", 1);

                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a denial with no rationale to show, Android will not show the
                        // request dialog again, so the settings dialog is the only way to grant
                        // it; an empty permissions array throws here and is caught below.
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            if(grantResults.length!=0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){

                            }else{
                                showSettingsDialog();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }
    }
}
