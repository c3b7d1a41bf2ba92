/*
 * Shows a pie chart of ad view counts per app for a chosen date range, or an empty-state panel
 * when there is nothing to show or no network. onCreateView sets up the chart through queued
 * AnyChart JavaScript lines, wires three tabs and loads the current day. The tabs and the filter
 * dialog write the shared fields start_date, end_date and filter_str, then call on_load. on_load
 * reads those fields on a worker thread, posts the server's JSON back to the UI thread, and either
 * fills the pie or shows the empty panel. Because the range lives in fields, it must be set before
 * on_load is called.
 */
package brinoria.localads_lib.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.anychart.AnyChartView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import brinoria.localads_lib.HttpHandler;
import brinoria.localads_lib.R;
import brinoria.localads_lib.SharedPreference;
import brinoria.localads_lib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import com.anychart.APIlib;
import com.anychart.JsObject;
import com.anychart.charts.Pie;
import com.anychart.core.ui.CircularLabelsFactory;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;

/**
 * Fragment whose chart, legend title and date-range fields live as long as the fragment, so each
 * reload reuses the same Pie and data list instead of building new ones.
 */
public class Fragment_app_report extends Fragment {

    /**
     * Hidden whenever the empty panel is shown and made visible again only after a load that
     * yields at least one slice.
     */
    public AnyChartView anyChartView;
    /**
     * Single chart reused across all reloads; only its data and legend title change when the
     * filter changes.
     */
    public Pie pie;
    /**
     * Slice list bound to the pie; it is cleared at the start of on_load and again before parsing,
     * so a failed or empty response never leaves old slices behind.
     */
    public List<DataEntry> data;
    /**
     * Picked "from" date with a 1-based month; all three at zero means no from date has been
     * picked yet, which the pickers test before defaulting to the current day.
     */
    public int day, month, year;
    /**
     * Picked "to" date, 1-based month, with the same all-zero meaning of "not picked yet".
     */
    public int day1, month1, year1;
    public SharedPreference sharedPreference;
    public ProgressBar progress_bar;
    /**
     * Range sent to the server as start_date and end_date; every tab, dialog option and date
     * picker writes these before on_load reads them.
     */
    public String start_date = "", end_date = "";
    public RelativeLayout empty_lay;
    /**
     * filter_str is the applied filter key and drives the legend title and which dialog option
     * starts highlighted; filter_str1 is the pending choice inside the dialog and is copied to
     * filter_str only when the apply button is pressed.
     */
    public String filter_str1 = "", filter_str = "today";
    public TextView empty_txttt;
    public ImageView empty_imgg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three tab views keep the ids txt_today, txt_week and txt_month, but the code uses
        // them as today, yesterday and a filter-dialog opener.
        View rootView = inflater.inflate(R.layout.ads_list_item_3, container, false);
        TextView today = rootView.findViewById(R.id.txt_today);
        TextView yesterday = rootView.findViewById(R.id.txt_week);
        TextView all = rootView.findViewById(R.id.txt_month);
        LinearLayout tab_lay = rootView.findViewById(R.id.tab_lay);
        anyChartView = rootView.findViewById(R.id.any_chart_view);
        progress_bar = rootView.findViewById(R.id.progress_bar);
        empty_lay = rootView.findViewById(R.id.empty_lay);
        empty_imgg = rootView.findViewById(R.id.empty_imgg);
        empty_txttt = rootView.findViewById(R.id.empty_txttt);

        // Lets the chart view drive the same progress bar that the empty-state paths hide.
        anyChartView.setProgressBar(rootView.findViewById(R.id.progress_bar));
        sharedPreference = new SharedPreference();

        // The Pie is built from the JavaScript expression that creates it, and its getJsBase() is
        // the handle every later queued JS line is appended to.
        pie = new Pie("anychart.pie()");

        // The field names passed here are both the keys the Java callback reads from the click
        // event and the point fields the generated JS handler below reads.
        ListenersInterface.OnClickListener per = new ListenersInterface.OnClickListener(new String[]{"x", "value"}) {
            @Override
            public void onClick(Event point) {
                // Shows the clicked slice as "name:count" from the event's x and value fields.
                Utils.toast_center_l(getActivity(), point.getData().get("x") + ":" + point.getData().get("value"));
            }
        };

        // JS point-click handler that passes the clicked point's fields to the Android bridge
        StringBuilder builder = new StringBuilder();
        // Builds a JavaScript pointClick handler on the pie that collects the listener's fields
        // into one string and hands it to the android bridge object.
        builder.append(pie.getJsBase()).append(".listen('pointClick', function(e) {");
        if (per.getFields() != null) {
            builder.append("var result = ");

            for (String field : per.getFields()) {
                // Each field adds one piece; for "x" it adds 'x' + ':' + e.point.get('x') + ',' +
                // so the pieces join with commas.
                builder.append(String.format(Locale.US, "'%1$s' + ':' + e.point.get('%1$s') + ',' +", field));
            }

            // Removes the last 8 characters, the trailing " + ',' +" of the final field, so with
            // fields x and value the statement ends at e.point.get('value') instead of a dangling
            // operator.
            builder.setLength(builder.length() - 8);
            builder.append(";").append("android.onClick(result);");
        } else {
            // With no field list, the bridge is still called, but with null in place of a result
            // string.
            builder.append("android.onClick(null);");
        }

        builder.append("});");

        // The Java listener is registered alongside the JS line so that the bridge has a target
        // for android.onClick.
        ListenersInterface.getInstance().setOnClickListener(per);
        APIlib.getInstance().addJSLine(builder.toString());

        data = new ArrayList<>();
        // Chart title, quoted by wrapQuotes so it is a JS string literal.
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), pie.getJsBase(), ".title(%s);"),
                JsObject.wrapQuotes("Ads view by apps")));

        // A labels factory object is needed only to obtain the JS path of pie.labels(), which the
        // position call is appended to.
        JsObject labels = new CircularLabelsFactory(StringUtils.appendTwoStrings(new StringBuilder(), pie.getJsBase(), ".labels()"));
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), labels.getJsBase(), ".position(%s);"),
                JsObject.wrapQuotes("outside")));

        // Enables the legend title, then gives it the text of the initial today filter; the tabs
        // and the dialog overwrite this text on each filter change.
        JsObject legendTitle = pie.legend().title();
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), legendTitle.getJsBase(), ".enabled(%s);"),
                Boolean.TRUE));
        pie.legend().title().text("Today");

        JsObject legend = pie.legend();
        // Legend sits centred below the pie with items laid out in a row; the values are
        // hand-quoted so they reach JS as strings.
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), legend.getJsBase(), ".position(%s);"),
                JsObject.wrapQuotes("center-bottom")));
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), legend.getJsBase(), ".itemsLayout(%s);"),
                String.format(Locale.US, "\"%s\"", "horizontal")));
        APIlib.getInstance().addJSLine(String.format(Locale.US, StringUtils.appendTwoStrings(new StringBuilder(), legend.getJsBase(), ".align(%s);"),
                String.format(Locale.US, "\"%s\"", "center")));

        // The first two tabs reload at once; the third only opens the filter dialog, and no load
        // happens until the dialog is applied.
        today.setOnClickListener(v -> showTodayTab(tab_lay, today, yesterday, all, v));

        yesterday.setOnClickListener(v -> showYesterdayTab(tab_lay, yesterday, today, all, v));

        all.setOnClickListener(v -> showFilterTab(all, yesterday, today, v));

        //first slection today

        filter_str = "today";
        // Both ends use day offset 0, the same values the today tab and the dialog's first option
        // use, so the first load matches the highlighted tab.
        start_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));

        // Offline, no request is made and the empty panel shows the no_net image with its message;
        // the same block is repeated in every place that starts a load.
        if (Utils.isNetworkAvailable_l(getActivity())) {
            // The user id is read fresh from preferences on each load under the key L_ads_userid.
            on_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
        } else {
            {
                empty_lay.setVisibility(View.VISIBLE);
                empty_imgg.setImageResource(R.drawable.no_net);
                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                anyChartView.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    /**
     * Highlights the today tab, resets the other two, sets a zero-offset range and reloads,
     * keeping filter_str in step so the dialog opens with the first option selected.
     */
    private void showTodayTab(LinearLayout tab_lay, TextView today, TextView yesterday, TextView all, View empty_view) {
        pie.legend().title().text("Today");
        tab_lay.setBackgroundResource(R.drawable.drw_tab_back);
        today.setBackgroundColor(Color.parseColor("#4d47e9"));
        today.setTextColor(Color.WHITE);
        yesterday.setBackgroundColor(Color.parseColor("#ffffff"));
        yesterday.setTextColor(Color.parseColor("#4d47e9"));
        all.setBackgroundColor(Color.parseColor("#ffffff"));
        all.setTextColor(Color.parseColor("#4d47e9"));
        filter_str = "today";

        // Same zero-offset pair as the initial selection, so switching back to this tab reproduces
        // the first load.
        start_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));

        if (Utils.isNetworkAvailable_l(getActivity())) {
            on_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
        } else {
            {
                empty_lay.setVisibility(View.VISIBLE);
                empty_imgg.setImageResource(R.drawable.no_net);
                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                anyChartView.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of showTodayTab for offset -1; setting filter_str after the dates is harmless because
     * on_load reads all fields only when its thread runs.
     */
    private void showYesterdayTab(LinearLayout tab_lay, TextView yesterday, TextView today, TextView all, View empty_view) {
        pie.legend().title().text("Yesterday");
        tab_lay.setBackgroundResource(R.drawable.drw_tab_back);
        yesterday.setBackgroundColor(Color.parseColor("#4d47e9"));
        yesterday.setTextColor(Color.WHITE);
        today.setBackgroundColor(Color.parseColor("#ffffff"));
        today.setTextColor(Color.parseColor("#4d47e9"));
        all.setBackgroundColor(Color.parseColor("#ffffff"));
        all.setTextColor(Color.parseColor("#4d47e9"));


        // Both ends use offset -1, giving a one-day range for the previous day.
        start_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
        end_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
        filter_str = "yesterday";

        if (Utils.isNetworkAvailable_l(getActivity())) {
            on_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
        } else {
            {
                empty_lay.setVisibility(View.VISIBLE);
                empty_imgg.setImageResource(R.drawable.no_net);
                empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                anyChartView.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only restyles the tabs; the range and the load are left to the dialog's apply button, so
     * cancelling leaves the old chart data in place.
     */
    private void showFilterTab(TextView all, TextView yesterday, TextView today, View empty_view) {

        all.setBackgroundColor(Color.parseColor("#4d47e9"));
        all.setTextColor(Color.WHITE);
        yesterday.setBackgroundColor(Color.parseColor("#ffffff"));
        yesterday.setTextColor(Color.parseColor("#4d47e9"));
        today.setBackgroundColor(Color.parseColor("#ffffff"));
        today.setTextColor(Color.parseColor("#4d47e9"));

        filter_dia();
    }

    /**
     * Builds a fresh dialog on each call with eight range options and, for the custom option, from
     * and to date cards; option taps write start_date and end_date at once, while the applied key
     * changes only on the apply button.
     */
    public void filter_dia() {
        final Dialog filter_dia = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        filter_dia.setContentView(R.layout.l_ads_filter_lay);
        final TextView txt_1 = filter_dia.findViewById(R.id.txt_1);
        final TextView txt_2 = filter_dia.findViewById(R.id.txt_2);
        final TextView txt_3 = filter_dia.findViewById(R.id.txt_3);
        final TextView txt_4 = filter_dia.findViewById(R.id.txt_4);
        final TextView txt_5 = filter_dia.findViewById(R.id.txt_5);
        final TextView txt_6 = filter_dia.findViewById(R.id.txt_6);
        final TextView txt_7 = filter_dia.findViewById(R.id.txt_7);
        final TextView txt_8 = filter_dia.findViewById(R.id.txt_8);
        final CardView from_card = filter_dia.findViewById(R.id.from_card);
        final CardView to_card = filter_dia.findViewById(R.id.to_card);
        final TextView from_date = filter_dia.findViewById(R.id.from_date);
        final TextView to_date = filter_dia.findViewById(R.id.to_date);
        final LinearLayout date_lay = filter_dia.findViewById(R.id.l_date_lay);
        // The date row starts hidden and is shown only for the custom option.
        date_lay.setVisibility(View.GONE);
        AppCompatButton button = filter_dia.findViewById(R.id.send_but);
        // Range values at the moment the dialog opens; cancelling puts them back, so option taps
        // made in a dismissed dialog do not reach the next load.
        final String applied_start = start_date, applied_end = end_date;
        filter_dia.setOnCancelListener(d -> {
            start_date = applied_start;
            end_date = applied_end;
        });

        // Resets every option to the unselected look first, so exactly one option ends up
        // highlighted below.
        txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_1.setTextColor(Color.parseColor("#4d47e9"));
        txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_2.setTextColor(Color.parseColor("#4d47e9"));
        txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_3.setTextColor(Color.parseColor("#4d47e9"));
        txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_4.setTextColor(Color.parseColor("#4d47e9"));
        txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_5.setTextColor(Color.parseColor("#4d47e9"));
        txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_6.setTextColor(Color.parseColor("#4d47e9"));
        txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_7.setTextColor(Color.parseColor("#4d47e9"));
        txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
        txt_8.setTextColor(Color.parseColor("#4d47e9"));
        // Maps the applied key to its option; any key outside the seven named ones, including
        // "custom" and the "" the date cards set, falls to the last option and also reveals the
        // date row.
        if (filter_str.equals("today")) {
            txt_1.setBackgroundResource(R.drawable.drw_select_circle);
            txt_1.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("yesterday")) {
            txt_2.setBackgroundResource(R.drawable.drw_select_circle);
            txt_2.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("last7")) {
            txt_3.setBackgroundResource(R.drawable.drw_select_circle);
            txt_3.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("last14")) {
            txt_4.setBackgroundResource(R.drawable.drw_select_circle);
            txt_4.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("last30")) {
            txt_5.setBackgroundResource(R.drawable.drw_select_circle);
            txt_5.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("last_month")) {
            txt_6.setBackgroundResource(R.drawable.drw_select_circle);
            txt_6.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else if (filter_str.equals("this_month")) {
            txt_7.setBackgroundResource(R.drawable.drw_select_circle);
            txt_7.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
        } else {
            txt_8.setBackgroundResource(R.drawable.drw_select_circle);
            txt_8.setTextColor(Color.WHITE);
            filter_str1 = filter_str;
            date_lay.setVisibility(View.VISIBLE);
        }
        // Each option handler hides or shows the date row, stores its key in filter_str1,
        // highlights itself and clears the other seven, then writes its range.
        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "today";
                txt_1.setBackgroundResource(R.drawable.drw_select_circle);
                txt_1.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Offset 0 at both ends, matching the today tab.
                start_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });
        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "yesterday";
                txt_2.setBackgroundResource(R.drawable.drw_select_circle);
                txt_2.setTextColor(Color.WHITE);
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Offset -1 at both ends, matching the yesterday tab.
                start_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
            }
        });
        txt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "last7";
                txt_3.setBackgroundResource(R.drawable.drw_select_circle);
                txt_3.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // From offset -7 up to offset 0, so the range ends on the current day.
                start_date = Utils.appendFilterDay(-7, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });
        txt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "last14";
                txt_4.setBackgroundResource(R.drawable.drw_select_circle);
                txt_4.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // From offset -14 up to offset 0.
                start_date = Utils.appendFilterDay(-14, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });
        txt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "last30";
                txt_5.setBackgroundResource(R.drawable.drw_select_circle);
                txt_5.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // From offset -30 up to offset 0.
                start_date = Utils.appendFilterDay(-30, StringUtils.newBuilderFrom(""));
                end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
            }
        });
        txt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "last_month";
                txt_6.setBackgroundResource(R.drawable.drw_select_circle);
                txt_6.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Both ends come from the same Utils helper with arguments 0 and -1 and are copied
                // into new strings.
                start_date = StringUtils.newBuilderFrom("").append(Utils.get_last_month_first_day_l(0)).toString();
                end_date = StringUtils.newBuilderFrom("").append(Utils.get_last_month_first_day_l(-1)).toString();
            }
        });
        txt_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_lay.setVisibility(View.GONE);
                filter_str1 = "this_month";
                txt_7.setBackgroundResource(R.drawable.drw_select_circle);
                txt_7.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
                txt_8.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_8.setTextColor(Color.parseColor("#4d47e9"));
                // Both ends come from the same helper with arguments 0 and -1, the same pattern as
                // the last-month option.
                start_date = StringUtils.newBuilderFrom("").append(Utils.get_this_month_first_day_l(0)).toString();
                end_date = StringUtils.newBuilderFrom("").append(Utils.get_this_month_first_day_l(-1)).toString();
            }
        });
        txt_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom option writes no range itself; start_date and end_date are set only
                // by the from and to pickers below.
                date_lay.setVisibility(View.VISIBLE);
                filter_str1 = "custom";
                txt_8.setBackgroundResource(R.drawable.drw_select_circle);
                txt_8.setTextColor(Color.WHITE);
                txt_2.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_2.setTextColor(Color.parseColor("#4d47e9"));
                txt_3.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_3.setTextColor(Color.parseColor("#4d47e9"));
                txt_4.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_4.setTextColor(Color.parseColor("#4d47e9"));
                txt_5.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_5.setTextColor(Color.parseColor("#4d47e9"));
                txt_6.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_6.setTextColor(Color.parseColor("#4d47e9"));
                txt_7.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_7.setTextColor(Color.parseColor("#4d47e9"));
                txt_1.setBackgroundResource(R.drawable.drw_normal_circle);
                txt_1.setTextColor(Color.parseColor("#4d47e9"));
            }
        });
        from_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View text) {
                // Clearing filter_str means a reopened dialog will highlight the custom option,
                // since "" matches none of the named keys.
                filter_str = "";
                // First use defaults the picker to the current day; Calendar.MONTH is 0-based, so
                // 1 is added to keep the stored month 1-based.
                if (day == 0 & month == 0 & year == 0) {
                    final Calendar c = Calendar.getInstance();
                    month = c.get(Calendar.MONTH) + 1;
                    year = c.get(Calendar.YEAR);
                    day = c.get(Calendar.DAY_OF_MONTH);
                }
                // The picker takes a 0-based month, hence month - 1 in the call below.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int mnth, int dd) {
                        // The callback's year parameter shadows the field, so the field is written
                        // through the outer instance.
                        Fragment_app_report.this.year = year;
                        month = mnth + 1;
                        day = dd;
                        // Stored as year-month-day with each part passed through Utils.pad_l, the
                        // form sent to the server.
                        start_date = Fragment_app_report.this.year + "-" + Utils.pad_l("" + month) + "-" + Utils.pad_l("" + day);
                        // Builds the current to date in the same form; if the to card already
                        // shows text and that date sorts before the new from date, the to text is
                        // cleared so the apply button asks for it again.
                        String picked_to = year1 + "-" + Utils.pad_l("" + month1) + "-" + Utils.pad_l("" + day1);
                        if (StringUtils.textLength(to_date) != 0 && picked_to.compareTo(start_date) < 0) {
                            to_date.setText("");
                        }
                        // The card shows day/month/year, while start_date keeps the year-first
                        // form.
                        StringUtils.setTextInt(new StringBuilder()
                                .append(Utils.pad_l(StringUtils.newBuilderFrom("").append(day).toString()))
                                .append("/").append(Utils.pad_l("" + month)).append("/"),
                                Fragment_app_report.this.year, from_date);
                    }
                }, year, month - 1, day);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 60);
                // The from date cannot be after the current moment.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        to_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View text) {
                filter_str = "";
                // The to picker is offered only once a from date exists, because the from date
                // bounds it.
                if (day != 0 && month != 0 && year != 0) {
                    // With no earlier to date, the picker defaults to the current day, month
                    // stored 1-based.
                    if (day1 == 0 & month1 == 0 & year1 == 0) {
                        final Calendar c = Calendar.getInstance();
                        month1 = c.get(Calendar.MONTH) + 1;
                        year1 = c.get(Calendar.YEAR);
                        day1 = c.get(Calendar.DAY_OF_MONTH);
                    }
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int mnth, int dd) {
                            year1 = year;
                            month1 = mnth + 1;
                            day1 = dd;
                            // Stored in the same year-first padded form as start_date.
                            end_date = year1 + "-" + Utils.pad_l("" + month1) + "-" + Utils.pad_l("" + day1);
                            StringUtils.setTextInt(new StringBuilder()
                                    .append(Utils.pad_l(StringUtils.newBuilderFrom("").append(day1).toString()))
                                    .append("/").append(Utils.pad_l("" + month1)).append("/"),
                                    year1, to_date);
                        }
                    }, year, month - 1, day);
                    Calendar c = Calendar.getInstance();
                    // The picker's lowest date is the from date, month converted back to 0-based;
                    // the highest is 90 days after it, so the span is at most 90 days.
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.YEAR, year);
                    dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    c.add(Calendar.DATE, 90);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    dialog.show();

                } else {
                    // Tapping the to card first only shows this message and opens no picker.
                    Utils.toast_center_l(getActivity(), "Please select From Date");
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending choice; the branches below only pick the legend text, since
                // the range was already written when the option was tapped.
                filter_str = filter_str1;
                if (filter_str.equals("today")) {
                    pie.legend().title().text("Today");
                } else if (filter_str1.equals("yesterday")) {
                    pie.legend().title().text("Yesterday");
                } else if (filter_str1.equals("last7")) {
                    pie.legend().title().text("Last 7 days");
                } else if (filter_str1.equals("last14")) {
                    pie.legend().title().text("Last 14 days");
                } else if (filter_str1.equals("last30")) {
                    pie.legend().title().text("Last 30 days");
                } else if (filter_str1.equals("last_month")) {
                    pie.legend().title().text("Last Month");
                } else if (filter_str1.equals("this_month")) {
                    pie.legend().title().text("This Month");
                } else {
                    // Any key other than the seven named ones takes this custom path, which needs
                    // text in both cards; returning here leaves the dialog open with the fields
                    // unchanged.
                    if (StringUtils.textLength(from_date) == 0) {
                        Utils.toast_center_l(getActivity(), "Please select From date");
                        return;
                    } else if (StringUtils.textLength(from_date) != 0 & StringUtils.textLength(to_date) == 0) {
                        Utils.toast_center_l(getActivity(), "Please select To date");
                        return;
                    } else {
                        // The legend shows the two displayed dates joined as "from - to".
                        StringBuilder legendTitle = new StringBuilder();
                        StringUtils.appendTextAndString(from_date, legendTitle, " - ");
                        pie.legend().title().text(legendTitle.append(to_date.getText().toString()).toString());
                    }
                }
                System.out.println("date filter : " + filter_str + " : " + "sDate : " + start_date + " - " + "eDate : " + end_date);
                // Loads with the range now in the fields, or shows the offline panel without
                // requesting anything.
                if (Utils.isNetworkAvailable_l(getActivity())) {
                    on_load(sharedPreference.getString(getActivity(), "L_ads_userid"));
                } else {
                    {
                        empty_lay.setVisibility(View.VISIBLE);
                        empty_imgg.setImageResource(R.drawable.no_net);
                        empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                        anyChartView.setVisibility(View.GONE);
                        progress_bar.setVisibility(View.GONE);
                    }
                }
                // Dismissing after a successful apply does not trigger the cancel listener, so the
                // new range is kept.
                filter_dia.dismiss();
            }
        });
        filter_dia.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by the error paths: drops all slices, hides chart and progress bar, and picks the
     * no-data or no-network look from a fresh network check.
     */
    private void show_empty_lay() {
        data.clear();
        empty_lay.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable_l(getActivity())) {
            empty_imgg.setImageResource(R.drawable.empty_data);
            empty_txttt.setText("No data found");
        } else {
            empty_imgg.setImageResource(R.drawable.no_net);
            empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
        }
        anyChartView.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
    }

    /**
     * Runs the request on a new thread and handles the reply on the UI thread; because the thread
     * reads start_date and end_date when it runs, the caller must set them first.
     */
    public void on_load(String user_id) {
        data.clear();
        // Shows a non-cancelable progress dialog that the result handler later dismisses through
        // Utils.mProgress.
        Utils.mProgress_l(getActivity(), "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        // Bound to the calling thread's looper; every caller in this class is a UI callback, so
        // the message arrives on the main thread.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        try {
                            // A null reply makes msg.obj.toString() throw, and the generic catch
                            // below then shows the empty panel.
                            if (msg != null) {
                                if (msg.obj.toString() != null) {
                                    // The reply must be a JSON array; any other text raises
                                    // JSONException and leads to the empty panel.
                                    JSONArray array = new JSONArray(msg.obj.toString());

                                    data.clear();
                                    if (array.length() > 0) {
                                        // Quotes are removed before the marker test, so a reply
                                        // like [{"status":"No Data"}] becomes [{status:No Data}]
                                        // and yields no slices.
                                        if (!msg.obj.toString().replaceAll("\"", "").contains("status:No Data")) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject job = array.getJSONObject(i);

                                                // One slice per object, with app_name as the label
                                                // and view_count parsed as an int; for
                                                // {"app_name":"A","view_count":"12"} the slice is A
                                                // = 12, and a non-numeric count throws and ends in
                                                // the empty panel.
                                                data.add(new ValueDataEntry(job.getString("app_name") + "", Integer.parseInt(job.getString("view_count"))));
                                            }
                                            // Data is pushed to the pie and the chart is set only
                                            // after the whole array has been read, so a bad
                                            // element stops the update partway.
                                            pie.data(data);
                                            anyChartView.setChart(pie);
                                        } else {
                                            progress_bar.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    progress_bar.setVisibility(View.GONE);
                                }
                            } else {
                                progress_bar.setVisibility(View.GONE);
                            }
                            System.out.println("data.size()===" + data.size());
                            // Zero slices covers an empty array, the marker reply and the null
                            // paths; the empty panel then uses a fresh network check to choose its
                            // message.
                            if (data.size() == 0) {
                                {
                                    empty_lay.setVisibility(View.VISIBLE);
                                    if (Utils.isNetworkAvailable_l(getActivity())) {
                                        empty_imgg.setImageResource(R.drawable.empty_data);
                                        empty_txttt.setText("No data found");
                                    } else {
                                        empty_imgg.setImageResource(R.drawable.no_net);
                                        empty_txttt.setText("இணைய சேவையை சரிபார்க்கவும்...");
                                    }
                                    anyChartView.setVisibility(View.GONE);
                                }
                            } else {
                                // At least one slice: the panel is hidden and the chart shown
                                // again, even after an earlier empty state.
                                empty_lay.setVisibility(View.GONE);
                                anyChartView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            StringUtils.printJsonException("EXJSONException===", e, System.out);
                            show_empty_lay();
                        } catch (Exception ignored) {
                            show_empty_lay();
                        }
                        // Runs after every outcome, so the progress dialog closes whether the
                        // parse succeeded or failed.
                        try {
                            Utils.mProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // If the fragment has been detached, getActivity() is null, the reply is dropped,
                // and the progress dialog is not dismissed by this path.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(myRunnable);
                }
            }
        };
        // The network call must stay off the main thread, so it runs here and passes its result
        // back only through the handler.
        new Thread() {
            public void run() {
                HttpHandler sh = new HttpHandler();
                String url = Utils.user_ads_post;
                Message msg = new Message();

                // Making a request to url and getting response
                ArrayList<HashMap<String, String>> nameValuePairs = new ArrayList<>();

                // One map carries all four form values; makeServiceCall takes a list of such maps.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("start_date", start_date);
                params.put("end_date", end_date);
                params.put("action", "get_report");
                nameValuePairs.add(params);
                // Blocking call; its string result, possibly null, is passed as-is to the handler.
                String jsonStr = sh.makeServiceCall(url, nameValuePairs);

                msg.obj = jsonStr;
                // A new Message per call, so concurrent loads each deliver their own reply.
                handler.sendMessage(msg);
            }
        }.start();
    }
}
