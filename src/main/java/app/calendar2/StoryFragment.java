/*
 * Shows one story that can be saved. The "title" argument is split on apostrophes into an image
 * address, a title and an HTML body. The title fills a sticky header, the body is wrapped in an
 * HTML page for a WebView, and the image is loaded with Glide. A private SQLite table,
 * story_saved, holds saved title/message pairs, and the main floating button adds or removes the
 * current pair. Two more buttons turn the body into plain text and either copy it or share it,
 * with fixed header and footer text around it. The database opened in onCreateView is closed in
 * onDestroyView.
 */
package app.calendar2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.CalendarUtils;
import app.callbacks.TextFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import brinoria.tamilcalender.NotificationRead;
import brinoria.tamilcalender.R;

public class StoryFragment extends Fragment {
    /**
     * Save/remove toggle. Its icon is a text bitmap, redrawn each time the saved state is read or
     * changed.
     */
    public FloatingActionButton fab;
    /**
     * Opened in onCreateView and shared by the first lookup and the fab click handler.
     * onDestroyView closes it.
     */
    public SQLiteDatabase database;
    /**
     * Concatenated into the SQL text, so it must match the table created in onCreateView. The
     * title and message values go through ? bindings instead.
     */
    public String tableName = "story_saved";

    /**
     * Non-cancelable notice shown after a save. One button dismisses it and finishes the host
     * activity. The other only dismisses it. The cards and header take the theme color. Some view
     * ids come from library R classes, so the info_dia layout must contain those ids.
     */
    public void showInfoDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.info_dia);
        dialog.setCancelable(false);
        final CardView cancel_card = (CardView) dialog.findViewById(brinoria.diya_library.R.id.cancel_card);
        final Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
        final Button btncancel = (AppCompatButton) dialog.findViewById(brinoria.diya_library.R.id.btncancel);
        final TextView txt_msg = (AppCompatTextView) dialog.findViewById(R.id.textt);
        cancel_card.setVisibility(View.VISIBLE);
        final CardView ok_card = (CardView) dialog.findViewById(brinoria.localads_lib.R.id.ok_card);
        final TextView Update = (AppCompatTextView) dialog.findViewById(R.id.textView1);
        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        Update.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        btnSend.setText("வெளியேற");
        btncancel.setText("தொடர");
        txt_msg.setText("இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க முகப்பு பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்.");
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.st_lay2, container, false);
        // Runs on every view creation. IF NOT EXISTS makes repeat runs harmless. uid numbers rows
        // automatically, and the id column is never written in this class, so rows saved here
        // leave it null.
        database = getActivity().openOrCreateDatabase("myDB1", android.content.Context.MODE_PRIVATE, null);
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");

        AppBarLayout abl = (AppBarLayout) rootView.findViewById(R.id.appbar);
        ImageView iv = (ImageView) rootView.findViewById(R.id.backdrop);
        WebView wv = (WebView) rootView.findViewById(R.id.web);
        abl.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        wv.getSettings().setJavaScriptEnabled(true);

        // The arguments must hold a "title" string. Otherwise getString returns null and split
        // throws.
        final String titl = getArguments().getString("title");
        // Splits on the apostrophe, so "u'T'B" gives {"u", "T", "B"}: image address, title and
        // HTML body. Input with fewer than two apostrophes makes parts[1] or parts[2] throw below.
        final String[] parts = titl
                .split("\\'");

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        LinearLayout t2 = (LinearLayout) rootView.findViewById(R.id.sticky_lay);
        TextView t1 = (TextView) rootView.findViewById(R.id.sticky);
        t1.setText("" + parts[1]);
        t1.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        t2.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        String finalHtml;
        // The page sets a 20px font, loads the bundled baamini.ttf from assets, and adds three
        // line breaks before the body.
        final StringBuilder sb = new StringBuilder().append("<!DOCTYPE html> <html><head>");
        sb.append("<style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style>")
                .append("<style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>")
                .append(" </head> <body ><br><br><br>");
        finalHtml = sb.append(parts[2]).append("</body></html>").toString();
        // Loaded as UTF-8 HTML so the Tamil body text renders.
        wv.loadDataWithBaseURL("", finalHtml, "text/html", "utf-8", null);

        // Returning true consumes the long press, so the WebView's default long-press behaviour
        // does not run.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            // Setting on Long Click listener for the WebView
            public boolean onLongClick(View v) {

                // Return true
                return true;
            }
        });
        // Both memory and disk caching are off, so the image is fetched again each time the view
        // is created. The same drawable stands in while loading and on failure.
        Glide.with(getActivity()).load("" + parts[0])
                .placeholder(R.drawable.ic_refreshing)
                .error(R.drawable.ic_refreshing)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);


        // Sets the starting fab label from whether an identical title/message row exists. No match
        // gives the label used after a delete. A match gives the label used after an insert.
        Cursor c = null;
        try {
            c = database.rawQuery("select * from " + tableName + " where  title = ? and message = ?",
                    new String[]{parts[1], parts[2]});
            if (c.getCount() == 0) {
                fab.setImageBitmap(NotificationRead.createTextBitmap("சேமி", getResources().getDimension(brinoria.diya_library.R.dimen.txt_25), Color.WHITE));
            } else {
                fab.setImageBitmap(NotificationRead.createTextBitmap("நீக்கு", getResources().getDimension(brinoria.diya_library.R.dimen.txt_25), Color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }

        // Each click checks the table again rather than keeping a flag. A missing pair is
        // inserted, its label switched, and the info dialog shown. An existing pair is deleted and
        // a toast is shown. Matching is on exact text of both columns.
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cursor c = null;
                try {
                    c = database.rawQuery("select * from " + tableName + " where title = ? and message = ?",
                            new String[]{parts[1], parts[2]});
                    if (c.getCount() == 0) {
                        database.execSQL("INSERT INTO "
                                + tableName
                                + "(title,message) values (?,?);",
                                new Object[]{parts[1], parts[2]});
                        fab.setImageBitmap(NotificationRead.createTextBitmap("நீக்கு", getResources().getDimension(brinoria.diya_library.R.dimen.txt_25), Color.WHITE));
                        showInfoDialog();
                    } else {
                        database.execSQL("delete from " + tableName
                                + " where title = ? and message = ?",
                                new Object[]{parts[1], parts[2]});
                        fab.setImageBitmap(NotificationRead.createTextBitmap("சேமி", getResources().getDimension(brinoria.diya_library.R.dimen.txt_25), Color.WHITE));
                        CalendarUtils.showCenteredToast(getActivity(), "சேமித்த இந்த தகவல்  நீக்கப்பட்டது");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    // c stays null if rawQuery throws, so it is closed only when it was opened.
                    if (c != null)
                        c.close();
                }

            }
        });

        // fab1 shares the story and fab2 copies it. Both build the same plain text from parts[2].
        final FloatingActionButton fab1 = (FloatingActionButton) rootView.findViewById(R.id.fab_share);
        final FloatingActionButton fab2 = (FloatingActionButton) rootView.findViewById(R.id.fab_copy);
        fab2.setImageBitmap(NotificationRead.createTextBitmap("நகல்", getResources().getDimension(brinoria.diya_library.R.dimen.txt_25), Color.WHITE));

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body becomes plain text in a working copy. Each piece returned by
                // extractBetween for the <tt> tags is swapped for a numbered marker, the first for
                // "((?))0((?))" and the next for "((?))1((?))". The rest then goes through
                // Html.fromHtml and TextFormatter.formatText with mode 0. Each marker is finally
                // replaced by its own piece's fromHtml text, so formatText never touches those
                // pieces.
                String actualmatter = parts[2];
                String[] strings = CalendarUtils.extractBetween(actualmatter, "<tt>", "</tt>");
                if (strings != null) {
                    Log.e("strrr", "" + strings.length);
                    for (int i = 0; i < strings.length; i++) {
                        // String.replace swaps every occurrence, so a piece repeated in the body
                        // gets the same marker at each place.
                        actualmatter = actualmatter.replace(strings[i], "((?))" + i + "((?))");
                        Log.e("strrrr1", actualmatter);
                    }
                    actualmatter = TextFormatter.formatText(0, Html.fromHtml(actualmatter).toString());
                    for (int i = 0; i < strings.length; i++) {
                        actualmatter = actualmatter.replace("((?))" + i + "((?))", Html.fromHtml(strings[i]).toString());
                        Log.e("strrrr2", actualmatter);
                    }

                    // Entity codes still left as text are mapped to symbols. Both &#8242; and
                    // &#39; become the prime sign ′.
                    String[] codes = new String[]{"&#36;", "&#8242;", "&#39;"};
                    String[] symbol = new String[]{"$", "′", "′"};
                    for (int i = 0; i < codes.length; i++) {
                        actualmatter = actualmatter.replace(codes[i], symbol[i]);
                    }
                } else {
                    // With no <tt> pieces, the whole body is formatted at once, followed by the
                    // same entity-to-symbol mapping.
                    actualmatter = TextFormatter.formatText(0, Html.fromHtml(actualmatter).toString());
                    String[] codes = new String[]{"&#36;", "&#8242;", "&#39;"};
                    String[] symbol = new String[]{"$", "′", "′"};
                    for (int i = 0; i < codes.length; i++) {
                        actualmatter = actualmatter.replace(codes[i], symbol[i]);
                    }
                }
                // The body is copied as plain text between the header and footer links.
                String string = "அருவி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய http://calendar-app.example/get\n\n"
                        + actualmatter
                        + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  அருவி நாட்காட்டியை " +
                        " இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   "
                        + "http://calendar-app.example/get";

                // The text goes to the clipboard as plain text labelled "text label", and a toast
                // confirms it.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text label", string);
                clipboard.setPrimaryClip(clip);
                CalendarUtils.showCenteredToast(getActivity(), "தகவல் நகலெடுக்கப்பட்டது");
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same <tt> marker conversion as the copy button, repeated here for sharing.
                String actualmatter = parts[2];
                String[] strings = CalendarUtils.extractBetween(actualmatter, "<tt>", "</tt>");
                if (strings != null) {
                    Log.e("strrr", "" + strings.length);
                    for (int i = 0; i < strings.length; i++) {
                        actualmatter = actualmatter.replace(strings[i], "((?))" + i + "((?))");
                        Log.e("strrrr1", actualmatter);
                    }
                    actualmatter = TextFormatter.formatText(0, Html.fromHtml(actualmatter).toString());
                    for (int i = 0; i < strings.length; i++) {
                        actualmatter = actualmatter.replace("((?))" + i + "((?))", Html.fromHtml(strings[i]).toString());
                        Log.e("strrrr2", actualmatter);
                    }

                    String[] codes = new String[]{"&#36;", "&#8242;", "&#39;"};
                    String[] symbol = new String[]{"$", "′", "′"};
                    for (int i = 0; i < codes.length; i++) {
                        actualmatter = actualmatter.replace(codes[i], symbol[i]);
                    }
                } else {
                    actualmatter = TextFormatter.formatText(0, Html.fromHtml(actualmatter).toString());
                    String[] codes = new String[]{"&#36;", "&#8242;", "&#39;"};
                    String[] symbol = new String[]{"$", "′", "′"};
                    for (int i = 0; i < codes.length; i++) {
                        actualmatter = actualmatter.replace(codes[i], symbol[i]);
                    }
                }
                // Unlike the copy path, only the body has &, + and # percent-encoded, so "A&B
                // #1+2" becomes "A%26B %231%2B2". The header and footer links are left as written.
                // The whole string then goes to shareCalendarLink.
                String string = "அருவி தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://share.example/app\n\n"
                        + actualmatter.replaceAll("&", "%26")
                                .replaceAll("\\+", "%2B")
                                .replaceAll("#", "%23")
                        + " \nதமிழில் மிகச்சிறந்த நாட்காட்டியான  அருவி நாட்காட்டியை " +
                        " இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள்   "
                        + "https://share.example/app";
                CalendarUtils.shareCalendarLink(getActivity(), string);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // database is assigned only in onCreateView, so this check covers a view destroyed before
        // it was opened.
        if (database != null) {
            database.close();
        }
    }
}
