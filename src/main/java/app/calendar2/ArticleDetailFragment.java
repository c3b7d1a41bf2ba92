/*
 * Builds an article detail screen from one comma-separated "title" argument. The first field
 * becomes a sticky header tinted with the theme color, the second is an image URL loaded by Glide,
 * and the fourth is HTML shown in a WebView. The third field is not read here. The share button
 * turns the same HTML into plain text, wraps it in fixed Tamil promotional text and hands it to
 * CalendarUtils.shareCalendarLink.
 */
package app.calendar2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.CalendarUtils;
import app.callbacks.TextFormatter;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import brinoria.tamilcalender.R;

public class ArticleDetailFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.st_lay3, container, false);

        ImageView image = view.findViewById(R.id.backdrop);

        WebView web = view.findViewById(R.id.web);

        web.getSettings().setJavaScriptEnabled(true);

        // A limit of 4 yields at most four parts, so commas after the third stay inside list[3];
        // for example "T,img,c,<p>a,b</p>" gives list[3] = "<p>a,b</p>". The argument needs at
        // least three commas, or reading list[3] throws ArrayIndexOutOfBoundsException.
        String[] list = getArguments().getString("title").split("\\,", 4);

        LinearLayout sticky_lay = view.findViewById(R.id.sticky_lay);

        TextView sticky = view.findViewById(R.id.sticky);

        sticky.setText(StringUtils.newBuilderFrom("").append(list[0]).toString());

        sticky.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        sticky_lay.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));

        // list[3] is placed between fixed html/body tags with three line breaks on each side and
        // is decoded as UTF-8 text/html.
        web.loadDataWithBaseURL("", StringUtils.appendTwoStrings(new StringBuilder().append("<!DOCTYPE html> <html> <body><br><br><br>"),
                list[3], "<br><br><br></body></html>"), "text/html", "utf-8", null);

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The refresh drawable is used both as placeholder and on error, so a failed load looks
        // like a pending one. Skipping both caches makes the image download again each time the
        // view is created.
        Glide.with(getActivity()).load(StringUtils.newBuilderFrom("").append(list[1]).toString()).placeholder(R.drawable.ic_refreshing).error(R.drawable.ic_refreshing).transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);

        FloatingActionButton fab_share = view.findViewById(R.id.fab_share);

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Html.fromHtml strips the article markup to plain text, which
                // TextFormatter.formatText (first argument 0) formats before it is placed between
                // the two fixed strings.
                String shareMessage = StringUtils.concatThreeStrings("வானவில் தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://calendar-app.example/get\n\n",
                        TextFormatter.formatText(0, Html.fromHtml(list[3]).toString()), " \n" +
                                "தமிழில் மிகச்சிறந்த நாட்காட்டியான  வானவில் நாட்காட்டியை  இலவசமாக  உங்கள் ஆன்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்துகொள்ள  கீழ்கண்ட லிங்க் -ஐ கிளிக் செய்யுங்கள் " +
                                "  https://calendar-app.example/get");
                CalendarUtils.shareCalendarLink(getActivity(), shareMessage);

            }
        });

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
