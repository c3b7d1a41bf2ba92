/*
 * Shows the kural table as a swipeable ViewPager with one page per row, a page counter, previous
 * and next arrows, and copy, share, info and go-to-number actions on each page. onCreate reads
 * every kural row and every otherdesc row into parallel arrays indexed by cursor position, then
 * builds KuralPagerAdapter over those arrays, so the arrays must be filled before setAdapter. The
 * start page comes either from a kural number passed in the intent or from a stored preference.
 * isin records which of the two was used, and back and Up read it to decide whether to open
 * Main_open_new. Each resume logs a screen_view analytics event.
 */
package kural;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarUtils;
import app.callbacks.KuralDatabaseHelper;
import app.callbacks.PreferenceStore;

import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

public class kuralview_Activity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * kuralIds, kuralNumbers, adhikarmNumbers, favorites and these String arrays share one index,
     * so entry i holds columns of the i-th row of the kural query. desc1 and desc2 instead hold
     * the i-th row of otherdesc.
     */
    public String[] palTamil, kuralTamil, adhikarmTamil, iyalTamil, kuralVilakamTamil, desc1, desc2;
    public int[] kuralNumbers, adhikarmNumbers;

    public KuralPagerAdapter adapter;
    public PreferenceStore prefs;
    public KuralDatabaseHelper dbHelper;
    /**
     * Set in onCreate when the start page is chosen: true only when a row matched the requested
     * kural number at a non-zero position. onBackPressed and onOptionsItemSelected read it.
     */
    public boolean isin = false;

    public TextView pvrslok;
    public ImageView prevbut, nxtbut;
    public AppBarLayout appBarLayout;
    public FrameLayout bottomLayout;
    public int[] kuralIds;
    public int[] favorites;
    public ViewPager viewPager;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Order matters here: views are looked up and the toolbar installed first, and the adapter is
     * set only after both queries are read, because instantiateItem indexes every array by
     * position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kuralview);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this); //Firebase
        prefs = new PreferenceStore();


        dbHelper = new KuralDatabaseHelper(kuralview_Activity.this);

        toolbar = findViewById(R.id.app_bar);

        pvrslok = findViewById(R.id.cunttxt);
        nxtbut = findViewById(R.id.nxtbut);
        prevbut = findViewById(R.id.prevbut);

        appBarLayout = findViewById(R.id.app_bar_lay);

        bottomLayout = findViewById(R.id.bottom_lay);

        viewPager = findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("திருக்குறள்");

        getSupportActionBar().setTitle("திருக்குறள்");

        // Toolbar, app bar and bottom bar all take the same theme colour from CalendarUtils.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));
        bottomLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        // slist stays "0" unless the extras carry type "dn", in which case the title extra becomes
        // the kural number to open. Missing extras or any other type keep the default. For
        // example, type "dn" with title "42" makes slist "42".
        Bundle extras = getIntent().getExtras();
        String title;
        String slist = "0";
        if (extras != null) {
            title = extras.getString("title");
            String type = extras.getString("type");
            try {
                if (type != null) {
                    if (type.length() > 0) {
                        if (type.equals("dn")) {
                            slist = title;
                        }
                    }
                }
            } catch (NullPointerException ignore) {
            }
        }
        // dbHelper.cursor is one shared field reused for both queries, and each cursor is closed
        // before the field is reassigned.
        dbHelper.cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM kural", null);

        // Every array is sized by the row count, so the pager ends up with one page per kural row.
        kuralIds = new int[dbHelper.cursor.getCount()];
        kuralNumbers = new int[dbHelper.cursor.getCount()];
        adhikarmNumbers = new int[dbHelper.cursor.getCount()];
        favorites = new int[dbHelper.cursor.getCount()];
        palTamil = new String[dbHelper.cursor.getCount()];
        iyalTamil = new String[dbHelper.cursor.getCount()];
        adhikarmTamil = new String[dbHelper.cursor.getCount()];
        kuralTamil = new String[dbHelper.cursor.getCount()];
        kuralVilakamTamil = new String[dbHelper.cursor.getCount()];

        // recno stays 0 when no kural_no equals slist. With the default slist "0", that holds
        // unless some row has kural_no 0.
        int recno = 0;
        for (int i = 0; i < dbHelper.cursor.getCount(); i++) {
            dbHelper.cursor.moveToPosition(i);
            // kural_no is turned into a string for the comparison, so slist "42" matches 42 but
            // "042" does not. If several rows matched, the last one would win.
            if (slist.equals("" + dbHelper.cursor.getInt(dbHelper.cursor.getColumnIndex("kural_no")))) {
                recno = i;
            }
            kuralIds[i] = dbHelper.cursor.getInt(dbHelper.cursor.getColumnIndex("id"));
            kuralNumbers[i] = dbHelper.cursor.getInt(dbHelper.cursor.getColumnIndex("kural_no"));
            adhikarmNumbers[i] = dbHelper.cursor.getInt(dbHelper.cursor.getColumnIndex("adhikarm_no"));
            favorites[i] = dbHelper.cursor.getInt(dbHelper.cursor.getColumnIndex("isfav"));
            palTamil[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("pal_tamil"));
            iyalTamil[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("iyal_tamil"));
            adhikarmTamil[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("adhikarm_tamil"));
            kuralVilakamTamil[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("kuralvilakam_tamil"));
            kuralTamil[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("kural_tamil1"));
        }

        dbHelper.cursor.close();
        dbHelper.cursor = dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM otherdesc", null);

        desc1 = new String[dbHelper.cursor.getCount()];
        desc2 = new String[dbHelper.cursor.getCount()];

        // otherdesc rows are read in cursor order, and desc1[i] and desc2[i] are paired with the
        // kural row at the same index only through that order.
        for (int i = 0; i < dbHelper.cursor.getCount(); i++) {
            dbHelper.cursor.moveToPosition(i);

            desc1[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("desc1"));
            desc2[i] = dbHelper.cursor.getString(dbHelper.cursor.getColumnIndex("desc2"));

        }

        dbHelper.cursor.close();
        adapter = new KuralPagerAdapter();
        viewPager.setAdapter(adapter);

        // recno 0 falls back to the stored "kural_poss" preference, a 1-based number, so a stored
        // "5" opens page index 4. A match at any later row sets isin and opens that row instead.
        if (recno == 0) {
            isin = false;
            viewPager.setCurrentItem(Integer.parseInt(prefs.getString2(this, "kural_poss")) - 1);
        } else {
            isin = true;
            viewPager.setCurrentItem(recno);
        }

        // The counter shows the 1-based page over a fixed 1330, so page index 4 reads "5/1330".
        pvrslok.setText((viewPager.getCurrentItem() + 1) + "/1330");

        // On first display only the arrow at an end is hidden. Index 0 hides previous, and index
        // 1329, the 1330th page, hides next.
        if (viewPager.getCurrentItem() == 0) {
            prevbut.setVisibility(View.INVISIBLE);
        } else if (viewPager.getCurrentItem() == 1329) {
            nxtbut.setVisibility(View.INVISIBLE);
        }

        // Keeps the counter and arrows in step with every page change, whether it comes from a
        // swipe, an arrow tap or a go-to jump.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                pvrslok.setText((arg0 + 1) + "/1330");

                // Page 0 shows next and hides previous. Any other page shows previous, and next is
                // hidden only at index 1329. Both arrows are set on every change, since the
                // previous page may have hidden either one.
                if (arg0 == 0) {
                    prevbut.setVisibility(View.INVISIBLE);
                    nxtbut.setVisibility(View.VISIBLE);
                } else {
                    if (1329 == arg0) {
                        nxtbut.setVisibility(View.INVISIBLE);
                    } else {
                        nxtbut.setVisibility(View.VISIBLE);
                    }

                    prevbut.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each arrow moves one page. At the ends the arrow is hidden, and ViewPager keeps
        // setCurrentItem within its page range.
        prevbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        nxtbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        LinearLayout llladd = findViewById(R.id.ads_lay);
    }

    /**
     * isin is true only when a requested kural was opened. Leaving then starts Main_open_new instead
     * of just closing.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        super.onBackPressed();
        if (isin) {
            intent = new Intent(kuralview_Activity.this, Main_open_new.class);
            finish();
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Inflates kural_menu, whose action_noti item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.kural_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intent intent;
        // The toolbar Up button follows the same rule as back: it goes to Main_open_new only when isin
        // is set.
        if (item.getItemId() == android.R.id.home) {
            if (isin) {
                intent = new Intent(kuralview_Activity.this, Main_open_new.class);
                finish();
                startActivity(intent);
            } else {
                finish();
            }
        }
        // Opens Set_daily_kural on top of this screen without finishing it.
        if (item.getItemId() == R.id.action_noti) {
            startActivity(new Intent(kuralview_Activity.this, Set_daily_kural.class));

        }

        // Both handled items still fall through to the superclass call, and its result is what is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds each page from the activity's arrays by position. The page count comes from kuralIds,
     * so every other array read here must have at least that many entries.
     */
    public class KuralPagerAdapter extends PagerAdapter {

        /**
         * These fields are overwritten on each instantiateItem call, so they refer to the most
         * recently built page. The listeners below capture position instead of reading these
         * fields later.
         */
        public Button infoButton, copyButton, shareButton;
        public TextView kuralNumberTitle, kuralText, explanation, explanationTitle;
        public TextView explanation1,
                explanationTitle1, explanation2,
                explanationTitle2;

        @Override
        public int getCount() {
            return kuralIds.length;
        }

        /**
         * Each page's key object is its root view, which instantiateItem returns and destroyItem
         * removes.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inflates a page, fills its texts from the arrays at position, wires its buttons and adds
         * it to the container. Every listener captures the final position, so each page acts on
         * its own row.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_item, container, false);

            copyButton = itemView.findViewById(R.id.copy);

            shareButton = itemView.findViewById(R.id.sharebut);
            infoButton = itemView.findViewById(R.id.infobut);

            kuralNumberTitle = itemView.findViewById(R.id.tamkuraltit);
            kuralText = itemView.findViewById(R.id.tamkural);
            explanationTitle = itemView.findViewById(R.id.tamkuralexptit);
            explanation = itemView.findViewById(R.id.tamkuralexp);
            explanationTitle1 = itemView.findViewById(R.id.tamkuralexptit1);
            explanation1 = itemView.findViewById(R.id.tamkuralexp1);
            explanationTitle2 = itemView.findViewById(R.id.tamkuralexptit2);
            explanation2 = itemView.findViewById(R.id.tamkuralexp2);

            // but opens a go-to dialog. A valid jump changes the pager page, and the page change
            // listener then updates the counter and arrows.
            Button but = itemView.findViewById(R.id.but);
            but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    final Dialog pagedialog = new Dialog(kuralview_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    pagedialog.setContentView(R.layout.goto_lay);
                    AppCompatButton send = pagedialog.findViewById(R.id.btnSend);

                    CardView cardbtn = pagedialog.findViewById(R.id.butcard);
                    cardbtn.setCardBackgroundColor(CalendarUtils.getThemeColor(kuralview_Activity.this));
                    final AppCompatEditText number = pagedialog.findViewById(R.id.editText1);
                    number.requestFocus();
                    send.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Empty input shows a toast and keeps the dialog open.
                            if (number.getText().toString().length() == 0) {
                                CalendarUtils.showToast(kuralview_Activity.this, "எண்ணை பதிவு செய்யவும்");
                            } else {
                                // Leading zeros are stripped before the length check, so "0042"
                                // counts as two digits and opens page index 41. Because || stops
                                // at the first true test, input with more than four significant
                                // digits is rejected before parseInt, which would throw for values
                                // beyond int range. "1331", "0" and "000" fail the later tests and
                                // show the range toast.
                                if (number.getText().toString().replaceFirst("^0+", "").length() > 4 || Integer.parseInt(number.getText().toString()) >= 1331 || Integer.parseInt(number.getText().toString()) == 0) {
                                    CalendarUtils.showToast(kuralview_Activity.this, "1 முதல் 1330 வரை மட்டுமே செல்ல முடியும்");
                                } else {
                                    // Input is 1-based and the pager is 0-based, so 1330 goes to
                                    // index 1329. The dialog closes only after a valid jump.
                                    viewPager.setCurrentItem(Integer.parseInt("" + number.getText().toString()) - 1);
                                    pagedialog.dismiss();
                                }
                            }
                        }
                    });

                    pagedialog.show();
                }
            });

            explanationTitle.setText("மு.வ உரை :");
            explanationTitle1.setText("கலைஞர் உரை :");
            explanationTitle2.setText("சாலமன் பாப்பையா உரை :");

            // The title number is taken from kuralIds (the id column), not from kuralNumbers.
            kuralNumberTitle.setText("குறள் : " + kuralIds[position]);
            explanation1.setText("" + desc1[position]);
            explanation2.setText("" + desc2[position]);
            kuralText.setText("" + kuralTamil[position]);
            explanation.setText("" + kuralVilakamTamil[position]);

            copyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping copy hides this page's copy button, then puts the number, kural
                    // text, three explanations and a fixed header and footer on the clipboard as
                    // plain text.
                    arg0.setVisibility(View.GONE);
                    String sharetext = "குறள் : " + kuralIds[position] + "\n\n" +
                            kuralTamil[position] +
                            "\n\nமு.வ உரை :\n"
                            + kuralVilakamTamil[position] +
                            "\n\nகலைஞர் உரை :\n"
                            + desc1[position] +
                            "\n\nசாலமன் பாப்பையா உரை :\n"
                            + desc2[position] + "\n\n\n\n\n";
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text label",
                            "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://calendar.example/get\n\n" +
                            sharetext +
                            " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://calendar.example/get"));
                    CalendarUtils.showToast(kuralview_Activity.this, "தகவல் நகலெடுக்கப்பட்டது");
                }
            });

            // The toast shows the pal, iyal and adhikaram names of this page's row on three lines.
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    CalendarUtils.showToast(kuralview_Activity.this, new StringBuilder("பால்     : ").append(palTamil[position])
                            .append("\nஇயல்    : ").append(iyalTamil[position])
                            .append("\nஅதிகாரம் : ").append(adhikarmTamil[position]).toString());
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Unlike copy, which uses the captured position, share reads
                    // viewPager.getCurrentItem() at tap time, so it takes the texts of whichever
                    // page is current.
                    String sharetext = new StringBuilder("குறள் : ").append(kuralIds[viewPager.getCurrentItem()]).append("\n\n").append(kuralTamil[viewPager.getCurrentItem()]).append("\n\nமு.வ உரை : \n\n").append(kuralVilakamTamil[viewPager.getCurrentItem()]).append("\n\nகலைஞர் உரை : \n\n").append(desc1[viewPager.getCurrentItem()]).append("\n\nசாலமன் பாப்பையா உரை : \n\n").toString() +
                            desc2[viewPager.getCurrentItem()] + "\n\n";
                    sharetext = "மாதிரி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://calendar.example/share\n\n"
                            + sharetext +
                            " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!"
                            + "https://calendar.example/share";
                    // The assembled text, with the fixed header and footer around it, is handed to
                    // CalendarUtils.shareText.
                    CalendarUtils.shareText(kuralview_Activity.this, sharetext);
                }
            });
            // The view must be added to the container before it is returned as the page key, since
            // isViewFromObject compares against it.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * On every resume, including a return from Set_daily_kural, logs a screen_view event with a
     * fixed screen_name and the class's simple name.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "TC_kuralview_Activity");
        bundle.putString("screen_class", this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent("screen_view", bundle);
    }
}
