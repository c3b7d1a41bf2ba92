/*
 * An activity that shows market rates in two tabs, each backed by a fragment in a ViewPager, and
 * shares the page of the current tab as a PDF. Selecting a tab sets the page and records tabIndex.
 * The share action later reads tabIndex to choose which fragment's static web view to print.
 * Sharing first builds a file name from a timestamp, then creates an empty file with
 * createPdfFile, then passes that file and a print adapter to a PdfPrinter with a callback. The
 * time flag blocks a new share while one is running. Back moves to the first tab before it leaves
 * the screen.
 */
package brinoria.tamilnadu.market.rates.library.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.print.PrintDocumentAdapter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import brinoria.tamilnadu.market.rates.library.R;

import app.calculator.listeners.PdfPrinter;
import app.callbacks.PreferenceStore;
import app.market.prices.ItemPriceFragment;
import app.market.prices.MarketPriceFragment;
import callbacks.PdfShareCallback;
import utils.AppUtils;

/**
 * Shows market rates in two tabs, by market and by product,
 * and shares the page of the selected tab as a PDF.
 */
public final class MarketRatesMaterialView extends AppCompatActivity {

    public ViewPager viewPager;
    public PreferenceStore localStrings;
    public PdfPrinter pdfTask;
    /**
     * Holds 0 or 1, set by the tab listener. It starts at 0, so the first tab is printed until the
     * user picks another.
     */
    public int tabIndex;
    /**
     * Millisecond timestamp of the latest share request. createPdfFile reads it to rebuild the
     * same file name.
     */
    public long file_name;
    public File file;
    /**
     * Share guard: 0 lets a share start, and 1 blocks one. In this class it returns to 0 only when
     * setting up the share throws.
     */
    public int time;

    public MarketRatesMaterialView() {
        localStrings = new PreferenceStore();
    }


    @Override
    public void onBackPressed() {
        // From any tab other than the first, back only returns to tab 0. Only from tab 0 does the
        // dispatcher handle back normally.
        if (getViewPager().getCurrentItem() != 0) {
            getViewPager().setCurrentItem(0);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();

        StrictMode.setVmPolicy(vmPolicy);
        setContentView(R.layout.tn_market_rates_layout_material_view);

        // Resets the static p fields on both fragment classes before the pager creates any
        // fragments.
        MarketPriceFragment.p = 0;
        ItemPriceFragment.p = 0;

        // Opens and closes "mydb" at once, which creates the database file if it does not yet
        // exist.
        openOrCreateDatabase("mydb", 0, null).close();

        viewPager = (ViewPager) findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        TabLayout.Tab tabOne = tabLayout.newTab();
        tabOne.setText("சந்தைகள் வாரியாக");
        tabLayout.addTab(tabOne);
        TabLayout.Tab tabTwo = tabLayout.newTab();
        tabTwo.setText("பொருட்கள் வாரியாக");
        tabLayout.addTab(tabTwo);

        TextView textView = findViewById(R.id.changeDate);
        textView.setVisibility(View.VISIBLE);
        // Shows the stored "date_update" value after a fixed Tamil label.
        textView.setText("*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + localStrings.getString(this, "date_update"));
        textView.setBackgroundColor(AppUtils.getThemeColor(this));

        // The page count comes from the tab layout, which holds two tabs at this point.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), 1);
        getViewPager().setAdapter(pagerAdapter);
        // Page changes move the tab indicator here, and tab selections move the page in the
        // listener below, so the tabs and pages stay in step.
        getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager().setCurrentItem(tab.getPosition());
                final int value;
                value = tab.getPosition();
                // Only positions 0 and 1 update tabIndex, and any other position leaves it
                // unchanged.
                switch (value) {
                    case 0: {
                        (MarketRatesMaterialView.this).tabIndex = 0;
                        break;
                    }
                    case 1: {
                        (MarketRatesMaterialView.this).tabIndex = 1;
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("" + this.localStrings.getString(this, "toolbar_title"));
        getDelegate().setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setTitle("" + this.localStrings.getString(this, "toolbar_title"));

        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);

        toolbar.setBackgroundColor(AppUtils.getThemeColor(this));
        tabLayout.setBackgroundColor(AppUtils.getThemeColor(this));
        // This call replaces the theme colour set on the line before, so the tab bar ends up
        // white.
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        tabLayout.setSelectedTabIndicatorColor(AppUtils.getThemeColor(this));
        int normalTextColor = ContextCompat.getColor(this, R.color.black);
        // Unselected tab text is black, and the selected tab text uses the theme colour.
        tabLayout.setTabTextColors(normalTextColor, AppUtils.getThemeColor(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // That item id is handled the same way as the back key.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.action_share && time == 0) {
            time = 1;
            Handler bulletin = new Handler(getMainLooper());
            Dialog progressDialog = AppUtils.createProgressDialog(this, "PDF Generating...", false);
            progressDialog.show();
            // The name is the Tamil prefix, then the timestamp, then ".pdf"; for example, a
            // timestamp of 12345 gives the prefix followed by "12345.pdf". createPdfFile builds
            // the same name from this field, so it must be set first.
            file_name = System.currentTimeMillis();
            StringBuilder stringBuilder;
            stringBuilder = new StringBuilder();
            stringBuilder.append("விலைநிலவரம்_");
            stringBuilder.append(file_name);
            stringBuilder.append(".pdf");
            // From here on, this local String hides the long field of the same name.
            String file_name;
            file_name = stringBuilder.toString();
            try {
                // createPdfFile reads tabIndex and file_name, so the file is created for the tab
                // selected at the moment of the tap.
                File file = createPdfFile();
                int selectedTab = tabIndex;
                if (selectedTab == 0) {
                    // Uses the static web view held by the fragment class for the selected tab,
                    // with the file name as the print job name.
                    PrintDocumentAdapter printAdapterOne = MarketPriceFragment.web.createPrintDocumentAdapter(file_name);
                    this.pdfTask =  (new PdfPrinter(this, printAdapterOne, file));
                }
                if( selectedTab == 1) {
                    PrintDocumentAdapter printAdapterTwo = ItemPriceFragment.web.createPrintDocumentAdapter(file_name);
                    this.pdfTask =
                            (new PdfPrinter(this, printAdapterTwo, file));
                }
                PdfPrinter generator = this.pdfTask;
                // The handler is bound to the main looper, so anything posted through it runs on
                // the UI thread.
                generator.print(new PdfShareCallback(bulletin, this, file_name));
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                time = 0;
            }
        }

        // The super call runs even after this method has handled the item itself.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.tn_market_rates_toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackPressed, so it also returns to the first tab
        // before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after the super call removes everything saved, including fragment
        // state, so a recreated activity starts fresh.
        outState.clear();
    }

    /**
     * Both branches do the same work. Each builds files-dir/Brinoria/Tamilnadu Market
     * Rates/<name>, creates the folders if they are missing, and creates an empty file there.
     */
    public final File createPdfFile() throws IOException {

        int selectedTab = tabIndex;

        if(selectedTab == 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("விலைநிலவரம்_");
            stringBuilder.append(file_name);
            stringBuilder.append(".pdf");
            String filename = null;
            filename = stringBuilder.toString();
            File dir = new File(getFilesDir() + "/Brinoria/Tamilnadu Market Rates");
            stringBuilder = new StringBuilder();
            stringBuilder.append("dir==1");
            stringBuilder.append(dir);
            System.out.println(stringBuilder.toString());
            // The result of mkdirs is not checked. If the folder still does not exist,
            // createNewFile throws IOException to the caller.
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            stringBuilder = new StringBuilder();
            stringBuilder.append("dir==");
            stringBuilder.append(dir);
            System.out.println(stringBuilder.toString());
            File pdf = new File(dir, filename);
            this.file = pdf;
            // If a file with this name already exists, createNewFile returns false without
            // throwing, and the existing file is used.
            this.file.createNewFile();
        }
        else if(selectedTab == 1) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("விலைநிலவரம்_");
            stringBuilder.append(file_name);
            stringBuilder.append(".pdf");
            String filename = null;
            filename = stringBuilder.toString();
            File dir = new File(getFilesDir() + "/Brinoria/Tamilnadu Market Rates");
            stringBuilder = new StringBuilder();
            stringBuilder.append("dir==1");
            stringBuilder.append(dir);
            System.out.println(stringBuilder.toString());
            if (dir.exists() == false) {
                dir.mkdirs();
            }

            stringBuilder = new StringBuilder();
            stringBuilder.append("dir==");
            stringBuilder.append(dir);
            System.out.println(stringBuilder.toString());
            File pdf = new File(dir, filename);
            this.file = pdf;
            this.file.createNewFile();
        }
        // Returns the field, so if tabIndex is neither 0 nor 1 it gives whatever file an earlier
        // call stored, or null.
        return file;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    public final class TabPagerAdapter extends FragmentStatePagerAdapter {

        public int pageCount;

        /**
         * pageN sets getCount, so it limits which positions getItem will be asked for.
         */
        public TabPagerAdapter(FragmentManager fragmentManager, int pageN, int behavior) {
            super(fragmentManager, behavior);
            this.pageCount = pageN;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 gives a new MarketPriceFragment and position 1 a new ItemPriceFragment.
            // Any other position also falls back to MarketPriceFragment.
            switch (position) {
                case 0:
                    fragment = (Fragment) (new MarketPriceFragment());
                    break;
                case 1:
                    fragment = (Fragment) (new ItemPriceFragment());
                    break;
                default:
                    fragment = (Fragment) (new MarketPriceFragment());
            }
            return fragment;
        }
    }
}
