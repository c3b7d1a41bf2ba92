/*
 * Click listener that shares one dream entry through CalendarUtils.shareCalendarLink, framed by
 * the same header and footer as CopyTextClickListener.shareBody.
 */
package app.database.ui;

import android.view.View;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

import melveren.activity.Kp_alphabet;

public class ShareClickListener implements View.OnClickListener {
    public final Kp_alphabet.AlphabetAdapter adapter;
    /**
     * Index into adapter.items, fixed at creation and read at click time.
     */
    public final int position;

    public ShareClickListener(Kp_alphabet.AlphabetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Matches CopyTextClickListener.shareBody for the same item only while both pairs of
        // header and footer literals stay identical.
        String shareBody = StringUtils.concatTwoStrings(StringUtils.newBuilderFrom("Example Almanac வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://download.example/app\n\n").append(adapter.items.get(position)).toString(), "\n\nகனவு காண்பது என்பது அனைவருக்கும் பொதுவான ஒன்றாகும். இருப்பினும் நாம் கண்ட கனவினால் நமக்கு நன்மை ஏற்படுமா? அல்லது தீமை ஏற்படுமா? போன்ற உங்களின் சந்தேகங்களைப் போக்கிக் கொள்ளவும், இதுமட்டுமல்லாமல் மச்ச பலன், காகம் கரையும் பலன், பல்லி சொல்லும் பலன் போன்ற பல தகவல்களை உடனுக்குடன் தெரிந்துகொள்ள உருவாக்கப்பட்ட Example Almanac செயலியை கீழே உள்ள லிங்கை கிளிக் செய்து டவுன்லோடு செய்து கொள்ளுங்கள்.\n\nhttps://download.example/app");
        CalendarUtils.shareCalendarLink(adapter.activity, shareBody);
    }
}
