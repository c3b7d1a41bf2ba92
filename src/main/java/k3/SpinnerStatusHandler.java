/*
 * Runs after the market rates download and redraws the rates screen from the local database. It
 * reloads the screen's market cursor and takes the five rates from the first row of gold_table. It
 * takes the latest cdate of daily_detail_table as the update time, then hides the progress views
 * and stops the swipe refresh. It sets views, so it must run on the main thread.
 */
package k3;

import android.database.Cursor;
import android.os.Message;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.callbacks.PreferenceStore;
import brinoria.tamilnadu.market.rates.library.R;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;

/**
 * The end of the market rates download: shows the stored gold, silver, fuel and iron rates and
 * the time the rate list last changed, and puts the screen back from its progress state.
 */
public class SpinnerStatusHandler implements Runnable {
    public final Message msg;
    public final MarketRatesHome home;

    public SpinnerStatusHandler(Message msg, MarketRatesHome home) {
        this.msg = msg;
        this.home = home;
    }

    @Override
    public void run() {
        home.loadMarketCursor();
        // Columns 2 to 6 of the first row feed gold, silver, petrol, diesel and iron in that
        // order; an empty table leaves the shown rates as they were.
        Cursor gold = home.sqlDb.rawQuery("select * from gold_table", null);
        if (gold.moveToFirst()) {
            home.goldValue = html(gold.getString(2) + "<font color=#000000>/g");
            home.silverValue = html(gold.getString(3) + "<font color=#000000>/g");
            home.petrolValue = html(gold.getString(4) + "<font color=#000000/l>");
            home.dieselValue = html(gold.getString(5) + "<font color=#000000/l>");
            home.ironValue = html(gold.getString(6) + "<font color=#000000/kg>");
            home.goldRate.setText(home.goldValue);
            home.silverRate.setText(home.silverValue);
            home.ironRate.setText(home.ironValue + "/kg");
            home.petrolRate.setText(home.petrolValue + "/l");
            home.dieselRate.setText(home.dieselValue + "/l");
        }
        gold.close();
        // cdate is sorted as text, which for the yyyy-MM-dd HH:mm form is also time order.
        Cursor date = home.sqlDb.rawQuery("SELECT cdate FROM daily_detail_table ORDER by cdate DESC LIMIT 1", null);
        if (date.moveToFirst()) {
            // The raw cdate is kept even when shownTime cannot read it; only a readable one
            // updates the shown time and date_update.
            MarketRatesHome.Companion.setMarketDate(date.getString(0));
            String shown = shownTime(date.getString(0));
            if (shown != null) {
                MarketRatesHome.Companion.setUpdateDate(shown);
                new PreferenceStore().putString(home, "date_update", shown);
                home.changeDate.setVisibility(View.VISIBLE);
                home.changeDate.setText("*விலைப்பட்டியல் மாற்றம் செய்யப்பட்ட தேதி & நேரம் : " + shown);
            }
        }
        date.close();
        home.getProgressBar().setVisibility(View.GONE);
        home.getProgressLayout().setVisibility(View.GONE);
        home.getScrollView().setVisibility(View.VISIBLE);
        home.getBottomLayout().setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout)).setRefreshing(false);
    }

    /**
     * Parses the text as HTML and returns only its characters, dropping the tags.
     */
    static String html(String text) {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    /** "yyyy-MM-dd HH:mm..." as "dd-MM-yyyy hh:mm am/pm" (hours past 12 less 12, hour 0 as 12), null if it is not in that form. */
    static String shownTime(String cdate) {
        String[] parts = cdate.split(" ");
        // Needs a date part, a space and at least HH:mm, so the substrings below stay in range.
        if (parts.length < 2 || parts[1].length() < 5) {
            return null;
        }
        try {
            String day = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(parts[0]));
            // Example: a time part of 14:07 gives 02:07 pm, 09:30 gives 9:30 am and 00:15 gives
            // 12:15 am; the date part is turned from yyyy-MM-dd into dd-MM-yyyy.
            int hours = Integer.parseInt(parts[1].substring(0, 2));
            String h = String.valueOf(hours == 0 ? 12 : hours);
            if (hours > 12) {
                h = hours - 12 < 10 ? "0" + (hours - 12) : "" + (hours - 12);
            }
            return day + " " + h + ":" + parts[1].substring(3, 5) + " " + (hours >= 12 ? "pm" : "am");
        } catch (ParseException | NumberFormatException e) {
            // An unreadable date or a non-numeric hour gives null, which leaves the update time
            // and its text as they were.
            return null;
        }
    }
}
