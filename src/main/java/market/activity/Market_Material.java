/*
 * Shows two swipeable price-list pages, one per market and one per item, under a tab strip and
 * toolbar coloured with the theme, and lets the user share the visible page as a PDF. The share
 * path runs onOptionsItemSelected, then a storage-permission check, then printDocument, which
 * calls createPdfFile and passes the selected fragment's print adapter to PdfPrintAdapterHandler.
 * selectedTab is written by the tab listener and read by both printDocument and createPdfFile. A
 * permission answer for code 132 arrives in onRequestPermissionsResult, which either restarts
 * printDocument or records the denial in the "per_11" preference that steers the next share
 * attempt.
 */
package market.activity;

import android.os.Handler;
import android.os.Looper;
import com.android.dx.stock.ProxyBuilder;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.print.share.MaterialPermissionClickListener;
import app.print.share.PdfPrintAdapterHandler;
import app.market.prices.ItemPriceFragment;
import app.market.prices.MarketPriceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.File;
import java.io.IOException;

import brinoria.tamilcalender.R;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Market_Material extends AppCompatActivity {

    /**
     * Index of the market-wise page and the starting value of selectedTab.
     */
    public static final int defaultTab = 0;
    /**
     * Only the tab listener changes this, to 0 or 1, and it decides which fragment's page gets
     * printed.
     */
    public int selectedTab = defaultTab;
    public PreferenceStore prefs = new PreferenceStore();
    /**
     * Must stay equal to the literal 132 that onRequestPermissionsResult switches on.
     */
    public int permissionRequestCode = 132;
    public PdfPrintAdapterHandler printJob = null;
    /**
     * Both are set by createPdfFile, and startTime's milliseconds keep each shared file name
     * distinct.
     */
    public File pdfFile;
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A VM policy built with no checks enabled replaces any VM policy the process already had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_market_material);

        // Both fragment classes' static p is reset to 0 before the pager creates any fragment.
        MarketPriceFragment.p = 0;
        ItemPriceFragment.p = 0;
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final TextView textView = (TextView) findViewById(R.id.changeDate);
        // Tab order fixes the positions: the first tab is 0, which maps to MarketPriceFragment,
        // and the second is 1, which maps to ItemPriceFragment.
        TabLayout.Tab marketTab = tabLayout.newTab();
        marketTab.setText("சந்தைகள் வாரியாக");
        tabLayout.addTab(marketTab);

        TabLayout.Tab itemTab = tabLayout.newTab();
        itemTab.setText("பொருட்கள் வாரியாக");
        tabLayout.addTab(itemTab);

        // Creates the private database "mydb" if it is absent, and the handle is closed at once.
        openOrCreateDatabase("mydb", MODE_PRIVATE, null).close();

        textView.setVisibility(View.VISIBLE);
        // Main_market.lastUpdated is read once here, so this text doesn't change while the screen
        // stays open.
        textView.setText("* விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + Main_market.lastUpdated);

        // The count is read after both tabs exist, so it is 2, and behavior 1 lets only the
        // visible fragment reach the resumed state.
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), 1);
        pager.setAdapter(adapter);
        // This keeps the tabs following the pager, and the listener below keeps the pager
        // following the tabs, so a swipe also ends in onTabSelected and updates selectedTab.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());

                // For example, choosing the second tab gives position 1, so a later share prints
                // ItemPriceFragment's page.
                switch (tab.getPosition()) {
                    case 0:
                        selectedTab = 0;
                        break;
                    case 1:
                        selectedTab = 1;
                        break;
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // addOnTabSelectedListener adds the listener only once
        tabLayout.addOnTabSelectedListener(tabListener);


        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // This is the same view as tabLayout, seen only as a scroll view so its background can be
        // coloured.
        HorizontalScrollView tabs = (TabLayout) findViewById(R.id.tab_layout);
        toolbar.setTitle("" + prefs.getString2(Market_Material.this, "fess_title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("" + prefs.getString2(Market_Material.this, "fess_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar and the tab strip get the same theme colour.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        tabs.setBackgroundColor(CalendarUtils.getThemeColor(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sahre_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and returning true skips the default key handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_share) {
            // Below API 23 storage permission is granted at install time, so printing starts at
            // once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                printDocument();
            } else {
                final String[] permissions = { WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE };
                // "per_11" stays 0 until a denial is recorded, and while it is 0 an explanation
                // dialog comes first, whose OK button passes the permissions to
                // MaterialPermissionClickListener.
                if (prefs.getInt2(this, "per_11") == 0) {
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.abovesix);
                    Button button = (Button) dialog.findViewById(R.id.ok);
                    dialog.setCancelable(false);
                    button.setOnClickListener(new MaterialPermissionClickListener(Market_Material.this, dialog, permissions));
                    dialog.show();
                    // When the "permission" preference is 1, the dialog just shown is dismissed
                    // again.
                    if (prefs.getInt2(this, "permission") == 1) {
                        dialog.dismiss();
                    }
                } else {
                    // After a recorded denial the system prompt is requested directly, and its
                    // answer returns under code 132.
                    if (!CalendarUtils.hasPermissions(Market_Material.this, permissions)) {
                        androidx.core.app.ActivityCompat.requestPermissions(Market_Material.this, permissions, permissionRequestCode);
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any exception while creating the file or starting layout is only printed to the log, so the
     * user sees no message.
     */
    public void printDocument() {
        Handler handler = new Handler();

        try {
            File f = createPdfFile();
            if (selectedTab == 0) {
                PrintDocumentAdapter printAdapter = MarketPriceFragment.web.createPrintDocumentAdapter();
                printJob = new PdfPrintAdapterHandler(Market_Material.this, printAdapter, f);
            } else if (selectedTab == 1) {
                PrintDocumentAdapter printAdapter = ItemPriceFragment.web.createPrintDocumentAdapter();
                printJob = new PdfPrintAdapterHandler(Market_Material.this, printAdapter, f);
            }

            // The target is attached before onLayout, so it is already in place when the proxied
            // callback first calls back into printJob.
            printJob.callback = new PdfWriteCallback();

            // The layout callback has no public constructor, so a runtime proxy stands in for it
            PrintDocumentAdapter.LayoutResultCallback callback = ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                    .dexCache(printJob.context.getDir("dex-cache", 0)).handler(printJob).build();
            // The same attributes object is passed as both old and new, and there is no
            // cancellation signal or extras bundle.
            printJob.adapter.onLayout(printJob.printAttributes, printJob.printAttributes, null, callback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only after a denial for which the system will no longer show a rationale, so the
     * app's details screen in Settings is the remaining place to grant access.
     */
    public final void showSettingsDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.settings_pdff);
        TextView textView = (TextView) dialog.findViewById(R.id.set_text);
        final Button cancel = (Button) dialog.findViewById(R.id.set_cancel1);
        Button ok = (Button) dialog.findViewById(R.id.set_ok);

        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "package:" URI points the settings screen at this app's own entry.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + Market_Material.this.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 168);
                dialog.cancel();
            }
        });
    }

    /**
     * Both tab branches build the same name, for example startTime 1234 gives
     * "விலைநிலவரம்_1234.pdf" in getPdfDirectory(), and createNewFile only returns false if that
     * file already exists.
     */
    public final File createPdfFile() throws IOException {
        startTime = System.currentTimeMillis();
        File pdf = null;
        if (selectedTab == 0) {
            String imageFileName = "விலைநிலவரம்_" + startTime + ".pdf";
            File dir = getPdfDirectory();
            System.out.println("dir==" + dir);
            pdf = new File(dir, imageFileName);
            pdfFile = pdf;
            pdfFile.createNewFile();
        } else if (selectedTab == 1) {
            String imageFileName = "விலைநிலவரம்_" + startTime + ".pdf";
            File dir = getPdfDirectory();
            System.out.println("dir==" + dir);
            pdf = new File(dir, imageFileName);
            pdfFile = pdf;
            pdfFile.createNewFile();
        }
        return pdfFile;
    }

    /**
     * The folder sits under the external storage root, and if mkdirs fails the later createNewFile
     * throws IOException.
     */
    public static File getPdfDirectory() {
        File mediaStorage = new File(Environment.getExternalStorageDirectory() + "/AppFolder/Tamil Calendar");
        System.out.println("dir==1" + mediaStorage);
        if (!mediaStorage.exists()) {
            mediaStorage.mkdirs();
        }
        return mediaStorage;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything saved, including fragment and pager state, so a
        // recreated screen starts from defaultTab.
        outState.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 132: {
                // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked, and an empty
                // array from a cancelled request counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.i("", "Permission has been denied by user");
                    // A value of 1 makes the next share skip the explanation dialog and ask the
                    // system directly.
                    prefs.putInt2(this, "per_11", 1);
                } else {
                    Log.i("", "Permission has been granted by user");
                    prefs.putInt2(this, "per_11", 0);
                    printDocument();
                }

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // With empty arrays this index throws, and the surrounding catch absorbs
                        // it.
                        String requestedPermission = permissions[0];

                        // A false result after a denial means the system won't show the prompt
                        // again, so only then is the user sent toward Settings.
                        if (!shouldShowRequestPermissionRationale(requestedPermission)) {
                            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                showSettingsDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public int pageCount;

        /**
         * pageCount must not exceed the positions getItem handles.
         */
        public TabPagerAdapter(FragmentManager fm, int NumOfTabs, int behavior) {
            super(fm, behavior);
            this.pageCount = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MarketPriceFragment();
                case 1:
                    return new ItemPriceFragment();
            }
            // Positions other than 0 and 1 get null.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    /** The print job's target: the PDF is shared from this screen once it is written. */
    public class PdfWriteCallback implements PdfPrintAdapterHandler.PrintCallbackTarget {
        /**
         * The enclosing activity, exposed for the print handler's side of the callback.
         */
        public final Market_Material activity = Market_Material.this;
        /**
         * It is bound to the main looper, so anything posted to it runs on the UI thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
    }
}
