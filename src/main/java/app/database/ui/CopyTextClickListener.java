/*
 * Click listener that copies one dream entry to the clipboard, framed by a share header and
 * footer, and confirms with a centered toast. The static shareBody builds that framed text.
 */
package app.database.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

import melveren.activity.Kp_alphabet;

public class CopyTextClickListener implements View.OnClickListener {
    public final Kp_alphabet.AlphabetAdapter adapter;
    /**
     * Index into adapter.items, fixed when the listener is created and read only at click time.
     */
    public final int position;

    public CopyTextClickListener(Kp_alphabet.AlphabetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, so the entry must still exist at this index when the row
        // is tapped.
        String shareBody = shareBody(adapter.items.get(position));

        ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip whose label is a fixed string, not the entry itself.
        ClipData clip = ClipData.newPlainText("text label", shareBody);
        clipboard.setPrimaryClip(clip);

        CalendarUtils.showCenteredToast(adapter.activity, "தகவல் நகலெடுக்கப்பட்டது");

    }

    /** A dream's text as the screens copy and share it, with the share header and the app's footer; same text as in ShareClickListener, change both together. */
    public static String shareBody(String item) {
        // The builder prepends the header to the item, then concatTwoStrings joins that result
        // with the footer text.
        return StringUtils.concatTwoStrings(StringUtils.newBuilderFrom("Example Almanac வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://download.example/app\n\n").append(item).toString(), "\n\nகனவு காண்பது என்பது அனைவருக்கும் பொதுவான ஒன்றாகும். இருப்பினும் நாம் கண்ட கனவினால் நமக்கு நன்மை ஏற்படுமா? அல்லது தீமை ஏற்படுமா? போன்ற உங்களின் சந்தேகங்களைப் போக்கிக் கொள்ளவும், இதுமட்டுமல்லாமல் மச்ச பலன், காகம் கரையும் பலன், பல்லி சொல்லும் பலன் போன்ற பல தகவல்களை உடனுக்குடன் தெரிந்துகொள்ள உருவாக்கப்பட்ட Example Almanac செயலியை கீழே உள்ள லிங்கை கிளிக் செய்து டவுன்லோடு செய்து கொள்ளுங்கள்.\n\nhttps://download.example/app");
    }
}
