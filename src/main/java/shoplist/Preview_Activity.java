/*
 * Shows one saved shopping list as an HTML table in a WebView and lets the user edit it or share
 * it as a PDF. loadShopHtml reads the rows whose uid matches the list id kept in preferences and
 * loads the page. The edit menu item opens List_Activity and sets a flag so that onResume rebuilds
 * the page. The share item either shows a permission dialog or calls createPdf, which lays out the
 * WebView's print adapter into a file named after the list title. onRequestPermissionsResult
 * records the permission outcome in preferences, and that value picks the dialog text on the next
 * share.
 */
package shoplist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.print.PrintDocumentAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.dx.stock.ProxyBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.PrintAdapterHandler;
import app.shop.StoragePermissionListener;

import java.io.File;
import java.io.IOException;

import brinoria.tamilcalender.R;

public class Preview_Activity extends AppCompatActivity {
    /**
     * The rendered list; createPdf also takes its print adapter from this view, so the PDF matches
     * what is on screen.
     */
    public WebView web;
    public PreferenceStore prefs;
    /**
     * Reset at the start of every loadShopHtml; it holds the table markup, or stays empty when the
     * list has no items.
     */
    public String total_html;
    public Toolbar mToolbar;
    public LinearLayout ads_lay;
    /**
     * Indexed by the integer stored in quantity_type, so a stored "3" displays as "Gms" and "6" as
     * "Rs".
     */
    public String[] units = {"Kgs", "Ltrs", "Pkts","Gms", "mL", "Pcs","Rs",};
// set when the list is opened for editing, so the preview is rebuilt on resume
    public int edit=0;
    /**
     * Static handle to the same "myDB" file that Shop opens; it is assigned in onCreate before
     * loadShopHtml first queries it.
     */
    public static SQLiteDatabase myDatabase;
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.share_menu, menu);
        // The edit item is switched on here, so this screen offers both edit and share from
        // share_menu.
        menu.findItem(R.id.action_edit).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

//rebuild the preview after editing and refresh the title
    @Override
    public void onResume() {
        super.onResume();
        if(edit!=0){
            // The flag is cleared before reloading, so only the first resume after an edit
            // rebuilds the page.
            edit=0;
            loadShopHtml();
        }
        // The title is re-read on every resume, not only after an edit, so both the toolbar and
        // the action bar always show the stored value.
        mToolbar.setTitle(prefs.getString2(this, "shoplist_title"));
        getSupportActionBar().setTitle(prefs.getString2(this, "shoplist_title"));
    }

//create a pdf from the html content to the pdf file
    public void createPdf() {
        // The dialog is dismissed in the catch below on failure; onPageFinished also dismisses the
        // shared CalendarUtils.progressDialog.
        CalendarUtils.showProgressDialog(Preview_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும்  ...",false).show();
        try {
            String dir = Environment.getExternalStorageDirectory().toString();
            File pdfFolder = new File(dir+"/Appworks/Tamil Calendar");
            // mkdirs returns false when the folder already exists, and that result is ignored.
            pdfFolder.mkdirs();
            String sharetitle="";
            sharetitle=prefs.getString2(this,"shoplist_title");
            // The file name is the list title plus ".pdf", so a title "Weekly" gives "Weekly.pdf",
            // and two lists with the same title write to the same file.
            String pdfname = sharetitle + ".pdf";
            final File myFile = new File(pdfFolder, pdfname );
            // Any earlier file is deleted and recreated, so each share starts from an empty file.
            if (myFile.exists ()) myFile.delete ();
            myFile.createNewFile ();
//lay out the web content through a proxied layout callback that writes the pdf file
            PrintDocumentAdapter printAdapter = web.createPrintDocumentAdapter();
            PrintAdapterHandler printAdapterHandler = new PrintAdapterHandler(getApplicationContext(), printAdapter, myFile);
            printAdapterHandler.target = new PrintPreviewTask(Preview_Activity.this, myFile);

            // Dexmaker's ProxyBuilder generates a runtime subclass of the abstract
            // LayoutResultCallback, which java.lang.reflect.Proxy cannot do because it only
            // handles interfaces. Calls on the callback are routed to printAdapterHandler, and the
            // generated class is cached in the app's private "dex-cache" directory.
            PrintDocumentAdapter.LayoutResultCallback actualCallback = ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                    .dexCache(printAdapterHandler.context.getDir("dex-cache", 0))
                    .handler(printAdapterHandler)
                    .build();

            // The same attributes are passed as both old and new, with no cancellation signal or
            // extras. The layout result arrives through the proxied callback.
            printAdapterHandler.adapter.onLayout(printAdapterHandler.printAttributes, printAdapterHandler.printAttributes, null, actualCallback, null);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dir==" + e);
            CalendarUtils.progressDialog.dismiss();
        }
    }

    //start the list activity to edit the list and notify the function that the edit action is clicked
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // Setting edit makes onResume rebuild the preview when the user returns, and "edit" is
            // stored under shop_type before List_Activity starts.
            edit = 1;
            prefs.putString2(Preview_Activity.this, "shop_type", "edit");
            Intent share = new Intent(Preview_Activity.this, List_Activity.class);
            startActivity(share);
        }
        if (item.getItemId() == R.id.action_share) {
            // The runtime check applies from API 23 on; older devices grant storage at install
            // time and go straight to createPdf.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final Dialog dialog = new Dialog(Preview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.permission_dialog_layout);
                TextView textView_ok = dialog.findViewById(R.id.permission_ok);
                TextView pr = dialog.findViewById(R.id.txt);

                TextView titleText = dialog.findViewById(R.id.txtfd);
                titleText.setBackgroundColor(CalendarUtils.getThemeColor(this));
                // A stored 2 means an earlier denial came with "don't ask again" (set in
                // onRequestPermissionsResult), so the dialog shows different text from the plain
                // request.
                if (prefs.getInt2(Preview_Activity.this, "permission") == 2) {
                    pr.setText("இந்த தகவலை பகிர settings பகுதியில் உள்ள storage permission -யை allow செய்ய வேண்டும்");
                } else {
                    pr.setText("இந்த தகவலை பகிர பின்வரும் அனுமதிகளை (Permission) அனுமதிக்கவும்");
                }
                textView_ok.setOnClickListener(new StoragePermissionListener(Preview_Activity.this, dialog));
                dialog.show();
            } else {
                createPdf();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            {
                finish();
            }
        }
        // No branch returns early, so every item, handled or not, also reaches the superclass.
        return super.onOptionsItemSelected(item);
    }
//on request permission is given then generate pdf
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 153 are handled. An empty grantResults, as when the
        // request is cancelled, leaves the stored permission state unchanged.
        if (requestCode == 153) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // A grant stores state 1 and builds the PDF at once, so the user does not need to
                // tap share again.
                prefs.putInt2(Preview_Activity.this, "permission", 1);
                createPdf();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, shouldShowRequestPermissionRationale returns false when the user
                // chose not to be asked again, so state 2 is stored. Otherwise state 0 is stored,
                // but only when the permission is WRITE_EXTERNAL_STORAGE.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    prefs.putInt2(Preview_Activity.this, "permission", 2);
                } else {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        prefs.putInt2(Preview_Activity.this, "permission", 0);
                    }
                }
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        // Installs a VM policy built with no detections or penalties, which replaces any policy
        // the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        prefs = new PreferenceStore();
        // Both tables are created only if absent, so an existing schema is left unchanged.
        myDatabase = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS shop_list (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,date VARCHAR,time VARCHAR);");
        myDatabase.execSQL("CREATE TABLE IF NOT EXISTS shop_itmes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,uid integer ,cat_eng VARCHAR,cat_tam VARCHAR,item_eng VARCHAR," +
                "item_tam VARCHAR, quantity VARCHAR, quantity_type VARCHAR);");
        web = (WebView) findViewById(R.id.web);
        ads_lay = (LinearLayout) findViewById(R.id.ads_lay);
        // Returning true consumes every long press, so the WebView shows no selection or context
        // menu.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        mToolbar.setBackgroundColor(CalendarUtils.getThemeColor(Preview_Activity.this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(Preview_Activity.this));
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient(){
           @Override
           public void onPageFinished(WebView view, String url) {
               try {
                   // Any exception, such as no dialog having been created yet, is swallowed, so a
                   // finished page never crashes the activity.
                   CalendarUtils.progressDialog.dismiss();
               } catch (Exception e) {
               }
               super.onPageFinished(view, url);
           }

           // navigation away from the generated page is blocked
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               return true;
           }

           @Override
           public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
           }
           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               try {
                   // A new progress dialog is shown on each page start and stored in
                   // CalendarUtils, where onPageFinished dismisses it.
                   CalendarUtils.showProgressDialog(Preview_Activity.this, "ஏற்றுகிறது. காத்திருக்கவும் ", true).show();
               } catch (Exception e) {
               }
               super.onPageStarted(view, url, favicon);
           }
       });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_share);
        // The floating share button is hidden; sharing goes only through the menu.
        fab.setVisibility(View.GONE);
        loadShopHtml();
        ads_lay.setVisibility(View.GONE);
    }
//build the html table of the list items and load it into the web view
    public void loadShopHtml() {
        total_html="";
        // String.valueOf on a null preference gives "null", which matches no uid, so the page then
        // shows only the empty body.
        Cursor c = myDatabase.rawQuery("select * from shop_itmes where  uid = ?", new String[]{String.valueOf(prefs.getString2(this, "shoplist_idd"))});

        // With no rows total_html stays empty, and the page contains only a line break.
        if(c.getCount()!=0){
            String tags="<table id='myTable'>" +
                    "  <tr class='header'>" +
                    "    <th style='width:55%;'>பொருட்கள்</th>" +
                    "    <th style='width:35%;'>அளவு</th>" +
                    "  </tr>";
            // Rows come in the order the query returns them. Each row adds item_tam and the
            // quantity with its unit, so quantity "2" with quantity_type "0" shows as "2 Kgs".
            for (int h = 0; h < c.getCount(); h++) {
                c.moveToPosition(h);
                tags=tags+" <tr>" +
                        "    <td>"+c.getString(c.getColumnIndex("item_tam"))+"</td>" +
                        "    <td>"+c.getString(c.getColumnIndex("quantity"))+" "+units[Integer.parseInt(c.getString(c.getColumnIndex("quantity_type")))]+"</td>" +
                        "  </tr>";
            }
            tags=tags+"</table>";
            total_html=total_html+tags;

        }
        c.close();
        // Inline CSS makes the table full width with collapsed borders, padded left-aligned cells,
        // and a shaded header row and hovered rows.
        String roothtml="<!DOCTYPE html> <html><head> <style>" +
                "* {" +
                "  box-sizing: border-box;" +
                "}" +
                "#myTable {" +
                "  border-collapse: collapse;" +
                "  width: 100%;" +
                "  border: 1px solid #ddd;" +
                "}" +
                "#myTable th, #myTable td {" +
                "  text-align: left;" +
                "  padding: 12px;" +
                "}" +
                "#myTable tr {" +
                "  border-bottom: 1px solid #ddd;" +
                "}" +
                "#myTable tr.header, #myTable tr:hover {" +
                "  background-color: #f1f1f1;" +
                "}" +
                "</style> </head> <body><br>"+total_html+"</body></html>";
        // An empty base URL and UTF-8 encoding are used so that the non-Latin headers and item
        // names render as stored.
        web.loadDataWithBaseURL("", roothtml, "text/html", "utf-8", null);
    }
}
