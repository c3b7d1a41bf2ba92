/*
 * Simple and compound interest calculator screen: it reads a principal, a rate and two
 * day/month/year dates, validates them, and shows the elapsed years, months and days with the
 * resulting amounts. onCreateView binds the views, hides the result panels, adds auto-advancing
 * focus between date fields and wires the calculate button. On click, input checks run in a fixed
 * order, and each failure shows a centered toast and stops. The span is then computed through the
 * shared dateSpan object and read back as a year/month/day string. Days fold into months as 30-day
 * months, and the selected tab picks the simple or compound formula and the panel that becomes
 * visible.
 */
package app.converter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import brinoria.tamilcalender.R;

public class InterestFragment extends Fragment {


    /**
     * Date inputs are read as raw text for the format check and as integers for the ordering
     * checks and dateSpan.
     */
    public EditText from_day;
    public EditText from_month;
    public EditText from_year;
    public EditText to_day;
    public EditText to_month;
    public EditText to_year;
    public TabLayout tabLayout;
    public TextView nextbutt;
    public AppCompatEditText amt_txt;
    public AppCompatEditText int_txt;
    /**
     * Reused by every calculation; its start and end fields are overwritten on each valid click
     * before its span is computed and described.
     */
    public ElapsedTime dateSpan = new ElapsedTime();
    /**
     * year_txt, month_txt and day_txt show the span for both formulas; p_amt, in_amt and tot_amt
     * are filled only by the simple branch, int_res only by the compound branch.
     */
    public TextView year_txt;
    public TextView month_txt;
    public TextView day_txt;
    public TextView int_res;
    public TextView p_amt;
    public TextView in_amt;
    public TextView tot_amt;
    /**
     * Outer results container, hidden until a calculation succeeds and hidden again whenever a tab
     * is selected.
     */
    public LinearLayout layyyy;
    /**
     * Made visible only by the compound (Math.pow) branch.
     */
    public LinearLayout c_result;
    /**
     * Made visible only by the simple-interest branch at tab position 0.
     */
    public LinearLayout s_result;
    /**
     * Shared formatter for all displayed amounts; every call in this class passes 2 and 0 as its
     * extra arguments.
     */
    public NumberFormatter form = new NumberFormatter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_interst, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        nextbutt = view.findViewById(R.id.nextbutt1);
        amt_txt = view.findViewById(R.id.amt_txt);
        int_txt = view.findViewById(R.id.int_txt);

        from_day = view.findViewById(R.id.from_day);
        from_month = view.findViewById(R.id.from_month);
        from_year = view.findViewById(R.id.from_year);
        to_day = view.findViewById(R.id.to_day);
        to_month = view.findViewById(R.id.to_month);
        to_year = view.findViewById(R.id.to_year);

        year_txt = view.findViewById(R.id.year_txt);
        month_txt = view.findViewById(R.id.month_txt);
        day_txt = view.findViewById(R.id.day_txt);
        int_res = view.findViewById(R.id.int_res);
        p_amt = view.findViewById(R.id.p_amt);
        in_amt = view.findViewById(R.id.in_amt);
        tot_amt = view.findViewById(R.id.tot_amt);
        layyyy = view.findViewById(R.id.layyyy);
        c_result = view.findViewById(R.id.c_result);
        s_result = view.findViewById(R.id.s_result);


        // Only one tab is added, at position 0, which is the position the calculate button tests
        // to choose the simple-interest branch.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayout.Tab simpleTab = tabLayout.newTab();
        simpleTab.setIcon(R.drawable.simple);
        simpleTab.setText("Simple Interest");
        tabLayout.addTab(simpleTab);
        tabLayout.setBackgroundColor(CalendarUtils.getThemeColor(getActivity()));
        // Result panels start hidden and are shown only after a branch has filled them.
        layyyy.setVisibility(View.GONE);
        c_result.setVisibility(View.GONE);
        s_result.setVisibility(View.GONE);


        // Auto-advance: once the day field reports a length of 2, focus jumps to the month field,
        // and the month field passes focus to the year field the same way; the year fields have no
        // watcher.
        from_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (StringUtils.editTextLength(from_day) == 2) {
                    from_month.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        from_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (StringUtils.editTextLength(from_month) == 2) {
                    from_year.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The end date fields repeat the same day-to-month-to-year focus chain.
        to_day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (StringUtils.editTextLength(to_day) == 2) {
                    to_month.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        to_month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (StringUtils.editTextLength(to_month) == 2) {
                    to_year.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The strip is hidden but its tab stays in place, so getSelectedTabPosition still reports
        // its selection.
        tabLayout.setVisibility(View.GONE);


        // Any tab change clears every result panel so a result from the other formula is not left
        // on screen.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                layyyy.setVisibility(View.GONE);
                c_result.setVisibility(View.GONE);
                s_result.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // Checks run in order and stop at the first failure: principal empty, rate empty, any
        // start field empty, any end field empty, then date format, then date order, each with its
        // own centered toast.
        nextbutt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (StringUtils.editTextEquals(amt_txt, "")) {
                    CalendarUtils.showCenteredToast(getActivity(), "Please enter the Principle Amount");
                } else if (StringUtils.editTextEquals(int_txt, "")) {
                    CalendarUtils.showCenteredToast(getActivity(), "Please enter the Interest Amount");
                } else if (StringUtils.editTextLength(from_year) <= 0 || StringUtils.editTextLength(from_month) <= 0 || StringUtils.editTextLength(from_day) <= 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "Please enter the Starting Date");
                } else if (StringUtils.editTextLength(to_year) <= 0 || StringUtils.editTextLength(to_month) <= 0 || StringUtils.editTextLength(to_day) <= 0) {
                    CalendarUtils.showCenteredToast(getActivity(), "Please enter the Ending Date");
                } else {
                    // The soft keyboard is dismissed once all fields are non-empty, even if the
                    // later date checks reject the input.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nextbutt.getWindowToken(), 0);

                    // Parsed before format validation; these integers feed only the ordering
                    // checks and dateSpan, while the validity checks use the raw text.
                    final int fdate = StringUtils.parseEditInt(from_day);
                    final int fmonth = StringUtils.parseEditInt(from_month);
                    final int fyear = StringUtils.parseEditInt(from_year);
                    final int tdate = StringUtils.parseEditInt(to_day);
                    final int tmonth = StringUtils.parseEditInt(to_month);
                    final int tyear = StringUtils.parseEditInt(to_year);


                    // Built from the raw text, so each part must already be zero-padded: a day
                    // typed as 5 leaves the string one character short of the 10 that the
                    // dd/MM/yyyy length check needs, while 05 passes.
                    String str_frm = from_day.getText().toString() + "/" + from_month.getText().toString() + "/" + from_year.getText().toString();

                    if (!isValidDate(str_frm)) {
                        CalendarUtils.showCenteredToast(getActivity(), "Invalid Starting Date");

                    } else {


                        String str_to = to_day.getText().toString() + "/" + to_month.getText().toString() + "/" + to_year.getText().toString();

                        if (!isValidDate(str_to)) {
                            CalendarUtils.showCenteredToast(getActivity(), "Invalid Ending Date");

                        } else {


                            // Fields are compared one by one, not as whole dates. Example: start
                            // day 15 and end day 10 in the same month and year fail here; a start
                            // of day 15, month 1 against an end of day 10, month 5 in an earlier
                            // year skips this test because 1 >= 5 is false, then fails the year
                            // test.
                            if (fdate > tdate && fmonth >= tmonth && fyear >= tyear) {
                                CalendarUtils.showCenteredToast(getActivity(), "Invalid Starting Date");

                            } else if (fyear > tyear) {
                                CalendarUtils.showCenteredToast(getActivity(), "Invalid Starting Year");

                            } else if (fmonth > tmonth && fyear >= tyear) {
                                CalendarUtils.showCenteredToast(getActivity(), "Invalid Starting Month");

                            } else {


                                // dateSpan's hour, minute and second fields carry the year, month
                                // and day respectively; the end fields use the same mapping.
                                dateSpan.startHour = fyear;
                                dateSpan.startMinute = fmonth;
                                dateSpan.startSecond = fdate;

                                dateSpan.endHour = tyear;
                                dateSpan.endMinute = tmonth;
                                dateSpan.endSecond = tdate;


                                // Percentage applied per period: the monthly rate for simple
                                // interest, the annual rate for compound.
                                float s_per;

                                // Position 0 selects simple interest; any other selected position,
                                // including -1 for no selection, runs the compound branch.
                                if (tabLayout.getSelectedTabPosition() == 0) {


                                    // A principal or rate that is a lone '.', or two characters
                                    // equal to '.0' or parsing to zero, ends the click silently
                                    // with no toast and no result. Example: '00' stops here, but a
                                    // single '0' passes because a one-character value is only
                                    // compared with '.'. The rate's zero test uses
                                    // parseEditTextInt, while the principal's uses
                                    // parseEditFloatValue.
                                    if (
                                            ((StringUtils.editTextCharCount(amt_txt) == 1) ? StringUtils.editTextEquals(amt_txt, ".") : StringUtils.editTextCharCount(amt_txt) == 2 && (StringUtils.editTextEquals(amt_txt, ".0") || (StringUtils.parseEditFloatValue(amt_txt) == 0)))
                                                    || ((StringUtils.editTextCharCount(int_txt) == 1) ? StringUtils.editTextEquals(int_txt, ".") : StringUtils.editTextCharCount(int_txt) == 2 && (StringUtils.editTextEquals(int_txt, ".0") || (StringUtils.parseEditTextInt(int_txt) == 0)))
                                    ) {

                                        return;
                                    } else {


                                        float p_amt = StringUtils.parseEditFloatValue(amt_txt);
                                        float int_per = Float.valueOf(int_txt.getText().toString());

                                        // Annual percentage turned into a monthly one: a rate of
                                        // 12 becomes 1, so each month adds 1% of the principal.
                                        s_per = int_per / 12;


                                        // hours gets the year difference first, then
                                        // computeMinutes and computeSeconds run, and only then is
                                        // describe read; its three tokens are taken as years,
                                        // months and days in that order.
                                        dateSpan.hours = dateSpan.endHour - dateSpan.startHour;
                                        dateSpan.computeMinutes();
                                        dateSpan.computeSeconds();
                                        String indate = dateSpan.describe();
                                        // nextToken throws NoSuchElementException if describe
                                        // yields fewer than three slash-separated tokens.
                                        StringTokenizer datetoken = new StringTokenizer(indate, "/");
                                        String year = datetoken.nextToken();
                                        String month = datetoken.nextToken();
                                        String day = datetoken.nextToken();
                                        // One is added to the day token before branching, so a day
                                        // token of 29 becomes 30 and selects a rollover branch
                                        // that turns those 30 days into one extra month.
                                        int imonth_day = Integer.parseInt(day) + 1, y = Integer.parseInt(year), m = Integer.parseInt(month), m0;
                                        String q;


                                        // Thirty days at month 11 complete a year: the year count
                                        // rises by one, the month shows 0 and interest covers y*12
                                        // whole months. Example: tokens 1/11/29 give imonth_day
                                        // 30, y 2, mo 24 and 0 days shown.
                                        if (imonth_day >= 30 && m == 11) {
                                            y = y + 1;
                                            String yr = String.valueOf(y);
                                            String dd = imonth_day - 30 + "";
                                            q = y * 12 + "";
                                            float mo = Float.valueOf(q);
                                            // Monthly percent of the principal times whole months:
                                            // with principal 1000 and rate 12, 24 months give 10 *
                                            // 24 = 240.
                                            double int_amt = (double) ((s_per / 100) * p_amt) * mo;


                                            // The displayed principal is reparsed from the text as
                                            // a double and formatted with formatNumberAlt, while
                                            // interest and total use formatNumber.
                                            double input_P_amont = Double.parseDouble(amt_txt.getText().toString());
                                            String p_amt0 = form.formatNumberAlt(input_P_amont, 2, 0);
                                            String in_amt1 = form.formatNumber(int_amt, 2, 0);
                                            String tot_amt1 = form.formatNumber(p_amt + int_amt, 2, 0);

                                            StringUtils.setTextConcat("", yr, year_txt);
                                            month_txt.setText("0");
                                            StringUtils.setTextConcat("", dd, day_txt);
                                            // Qualified with InterestFragment.this because the
                                            // local float p_amt shadows the TextView field of the
                                            // same name.
                                            StringUtils.setTextConcat("", p_amt0, InterestFragment.this.p_amt);
                                            StringUtils.setTextConcat("", in_amt1, in_amt);
                                            tot_amt.setText("" + tot_amt1);


                                        } else if (imonth_day >= 30 && m < 11 && y == 0) {
                                            // Under a year, 30 days roll into one extra month:
                                            // tokens 0/4/29 give 5 months, 0 days and a year of 0.
                                            String month0 = String.valueOf(m + 1);
                                            String dd = imonth_day - 30 + "";
                                            float mo = Float.valueOf(m + 1);
                                            double int_amt = (double) ((s_per / 100) * p_amt) * mo;

                                            double input_P_amont = Double.parseDouble(amt_txt.getText().toString());
                                            String p_amt0 = form.formatNumberAlt(input_P_amont, 2, 0);
                                            String in_amt1 = form.formatNumber(int_amt, 2, 0);
                                            String tot_amt1 = form.formatNumber(p_amt + int_amt, 2, 0);


                                            year_txt.setText("" + '0');
                                            StringUtils.setTextConcat("", month0, month_txt);
                                            StringUtils.setTextConcat("", dd, day_txt);
                                            StringUtils.setTextConcat("", p_amt0, InterestFragment.this.p_amt);
                                            StringUtils.setTextConcat("", in_amt1, in_amt);
                                            tot_amt.setText("" + tot_amt1);


                                        } else if (imonth_day >= 30 && m < 11 && y > 0) {
                                            // With whole years present, the extra month is added
                                            // on top: tokens 2/3/29 give m0 4 and mo = 4 + 2*12 =
                                            // 28.
                                            String dd = imonth_day - 30 + "";
                                            m0 = m + 1;
                                            q = m0 + y * 12 + "";
                                            float mo = Float.valueOf(q);
                                            String m1 = String.valueOf(m0);
                                            String y1 = String.valueOf(y);


                                            double int_amt = (double) ((s_per / 100) * p_amt) * mo;


                                            double input_P_amont = Double.parseDouble(amt_txt.getText().toString());
                                            String p_amt0 = form.formatNumberAlt(input_P_amont, 2, 0);
                                            String in_amt1 = form.formatNumber(int_amt, 2, 0);
                                            String tot_amt1 = form.formatNumber(p_amt + int_amt, 2, 0);


                                            StringUtils.setTextConcat("", y1, year_txt);
                                            StringUtils.setTextConcat("", m1, month_txt);
                                            StringUtils.setTextConcat("", dd, day_txt);
                                            StringUtils.setTextConcat("", p_amt0, InterestFragment.this.p_amt);
                                            StringUtils.setTextConcat("", in_amt1, in_amt);
                                            tot_amt.setText("" + tot_amt1);


                                        } else if (imonth_day <= 29 && m <= 11 && y == 0) {
                                            // No rollover: interest is whole months plus leftover
                                            // days at one thirtieth of the monthly amount.
                                            // Example: principal 1000, rate 12, tokens 0/3/3 give
                                            // imonth_day 4 and 10*3 + (10/30)*4 = 31.33.
                                            String dd = String.valueOf(imonth_day);
                                            String m1 = String.valueOf(m);
                                            String y1 = String.valueOf(y);
                                            float mo = Float.valueOf(m);

                                            double int_amt = (double) ((s_per / 100) * p_amt) * mo + ((double) ((s_per / 100) * p_amt) / 30) * imonth_day;


                                            double input_P_amont = Double.parseDouble(amt_txt.getText().toString());
                                            String p_amt0 = form.formatNumberAlt(input_P_amont, 2, 0);
                                            String in_amt1 = form.formatNumber(int_amt, 2, 0);
                                            String tot_amt1 = form.formatNumber(p_amt + int_amt, 2, 0);


                                            StringUtils.setTextConcat("", y1, year_txt);
                                            StringUtils.setTextConcat("", m1, month_txt);
                                            StringUtils.setTextConcat("", dd, day_txt);
                                            StringUtils.setTextConcat("", p_amt0, InterestFragment.this.p_amt);
                                            StringUtils.setTextConcat("", in_amt1, in_amt);
                                            tot_amt.setText("" + tot_amt1);

                                        } else if (imonth_day <= 29 && m <= 11 && y > 0) {
                                            String dd = String.valueOf(imonth_day);
                                            String m1 = String.valueOf(m);
                                            String y1 = String.valueOf(y);
                                            // Months counted across years: tokens 1/2/9 give mo =
                                            // 1*12 + 2 = 14 and imonth_day 10.
                                            float mo = Float.valueOf(y * 12 + m);

                                            double int_amt = (double) ((s_per / 100) * p_amt) * mo + ((double) ((s_per / 100) * p_amt) / 30) * imonth_day;


                                            double input_P_amont = Double.parseDouble(amt_txt.getText().toString());
                                            String p_amt0 = form.formatNumberAlt(input_P_amont, 2, 0);
                                            String in_amt1 = form.formatNumber(int_amt, 2, 0);
                                            String tot_amt1 = form.formatNumber(p_amt + int_amt, 2, 0);


                                            StringUtils.setTextConcat("", y1, year_txt);
                                            StringUtils.setTextConcat("", m1, month_txt);
                                            StringUtils.setTextConcat("", dd, day_txt);
                                            StringUtils.setTextConcat("", p_amt0, InterestFragment.this.p_amt);
                                            StringUtils.setTextConcat("", in_amt1, in_amt);
                                            tot_amt.setText("" + tot_amt1);

                                        } else {
                                            // Reached when the month token is above 11, or when
                                            // the year token is negative outside the m == 11
                                            // rollover; nothing is shown.
                                            return;
                                        }

                                        // Reached only after one of the branches above has filled
                                        // every result field.
                                        layyyy.setVisibility(View.VISIBLE);
                                        s_result.setVisibility(View.VISIBLE);
                                        c_result.setVisibility(View.GONE);
                                    }


                                } else {
                                    // Unlike the simple branch, no zero or lone-dot screening runs
                                    // before parsing here.
                                    float p_amt = StringUtils.parseEditFloatValue(amt_txt);
                                    float int_per = StringUtils.parseEditFloatValue(int_txt);


                                    // The rate stays annual because the exponent below divides the
                                    // month count by 12.
                                    s_per = int_per;


                                    // Same span computation and token parsing as the simple
                                    // branch, including the day + 1 step.
                                    dateSpan.hours = dateSpan.endHour - dateSpan.startHour;
                                    dateSpan.computeMinutes();
                                    dateSpan.computeSeconds();
                                    String indate = dateSpan.describe();
                                    StringTokenizer datetoken = new StringTokenizer(indate, "/");
                                    String year = datetoken.nextToken();
                                    String month = datetoken.nextToken();
                                    String day = datetoken.nextToken();
                                    int imonth_day = Integer.parseInt(day) + 1, y = Integer.parseInt(year), m = Integer.parseInt(month), m0;
                                    String q;


                                    if (imonth_day >= 30 && m == 11) {
                                        y = y + 1;
                                        String yr = String.valueOf(y);
                                        String dd = imonth_day - 30 + "";
                                        q = y * 12 + "";
                                        float mo = Float.valueOf(q);
                                        // Yearly compounding: principal times (1 + rate/100)
                                        // raised to months/12, giving the grown total rather than
                                        // the interest alone. Example: principal 1000, rate 10, mo
                                        // 24 gives 1.1^2 * 1000 = 1210.
                                        double c_int_amt0 = Math.pow((1 + (s_per / 100)), (mo / 12)) * p_amt;


                                        StringUtils.setTextConcat("", yr, year_txt);
                                        month_txt.setText("0");
                                        StringUtils.setTextConcat("", dd, day_txt);

                                        String in_amt1 = form.formatNumber(c_int_amt0, 2, 0);

                                        // Only int_res and the span fields change here; the simple
                                        // branch's principal, interest and total views keep
                                        // whatever they held.
                                        int_res.setText("" + in_amt1);

                                    } else if (imonth_day >= 30 && m < 11 && y == 0) {
                                        String dd = imonth_day - 30 + "";
                                        float mo = Float.valueOf(m + 1);
                                        String m1 = String.valueOf(m + 1);

                                        double c_int_amt0 = Math.pow((1 + (s_per / 100)), (mo / 12)) * p_amt;


                                        year_txt.setText("" + '0');
                                        StringUtils.setTextConcat("", m1, month_txt);
                                        StringUtils.setTextConcat("", dd, day_txt);

                                        String in_amt1 = form.formatNumber(c_int_amt0, 2, 0);

                                        int_res.setText("" + in_amt1);

                                    } else if (imonth_day >= 30 && m < 11 && y > 0) {

                                        m0 = (m + 1);
                                        q = m0 + y * 12 + "";
                                        float mo = Float.valueOf(q);
                                        String m1 = String.valueOf(m0);
                                        String y1 = String.valueOf(y);

                                        double c_int_amt0 = Math.pow((1 + (s_per / 100)), (mo / 12));

                                        // No result is shown for this span.
                                        return;

                                    } else if (imonth_day <= 29 && m <= 11 && y == 0) {
                                        String dd = String.valueOf(imonth_day);
                                        String m1 = String.valueOf(m);
                                        String y1 = String.valueOf(y);
                                        float mo = Float.valueOf(m);

                                        // Leftover days do not enter the exponent; only mo whole
                                        // months count toward growth.
                                        double c_int_amt0 = Math.pow((1 + (s_per / 100)), (mo / 12)) * p_amt;


                                        StringUtils.setTextConcat("", y1, year_txt);
                                        StringUtils.setTextConcat("", m1, month_txt);
                                        StringUtils.setTextConcat("", dd, day_txt);

                                        String in_amt1 = form.formatNumber(c_int_amt0, 2, 0);

                                        int_res.setText("" + in_amt1);

                                    } else if (imonth_day <= 29 && m <= 11 && y > 0) {
                                        String dd = String.valueOf(imonth_day);
                                        String m1 = String.valueOf(m);
                                        String y1 = String.valueOf(y);
                                        float mo = Float.valueOf(y * 12 + m);

                                        double c_int_amt0 = Math.pow((1 + (s_per / 100)), (mo / 12)) * p_amt;


                                        StringUtils.setTextConcat("", y1, year_txt);
                                        StringUtils.setTextConcat("", m1, month_txt);
                                        StringUtils.setTextConcat("", dd, day_txt);

                                        String in_amt1 = form.formatNumber(c_int_amt0, 2, 0);

                                        StringUtils.setTextConcat("", in_amt1, int_res);

                                    } else {
                                        return;
                                    }

                                    // Shows the compound panel and hides the simple one, only
                                    // after a branch has filled int_res.
                                    layyyy.setVisibility(View.VISIBLE);
                                    s_result.setVisibility(View.GONE);
                                    c_result.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Accepts only strict dd/MM/yyyy text: null is false, and the trimmed input must be exactly as
     * long as the 10-character pattern, so unpadded days, months or short years fail before
     * parsing.
     */
    public boolean isValidDate(String inDate) {
        if (inDate == null)
            return false;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        if (inDate.trim().length() != dateFormat.toPattern().length()) {
            return false;
        }
        // Non-lenient mode rejects impossible fields, such as day 31 in month 02 or month 13,
        // instead of rolling them over.
        dateFormat.setLenient(false);
        try {
            // Any ParseException, from wrong separators, letters or out-of-range fields, makes the
            // method return false.
            dateFormat.parse(inDate.trim());
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
