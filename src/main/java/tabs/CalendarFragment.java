package tabs;

import app.callbacks.CalendarUtils;
import app.callbacks.OpenMoogurthamClickListener;
import app.callbacks.OpenPalanClickListener;
import app.callbacks.OpenVirathaClickListener;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.Main_open_new;

/** The calendar: today, the day and month pagers, the year and notes. */
public class CalendarFragment extends SectionFragment {
    @Override
    public String title() {
        return "நாள்காட்டி";
    }

    @Override
    public String[][] entries() {
        return new String[][]{
                {"Today", "brinoria.tamilcalender.Main_Daily"},
                {"Tomorrow", "brinoria.tamilcalender.Main_Daily1"},
                {"Day", "brinoria.tamilcalender.Temp_date_2"},
                {"Month", "brinoria.tamilcalender.Temp_month_1"},
                {"Year", "brinoria.tamilcalender.Main_yearly", "ஆண்டு காலண்டர்"},
                {"Notes", "brinoria.tamilcalender.Notes_List"},
                {"Festivals", "brinoria.tamilcalender.Main_festival"},
                {"Fasting days", "brinoria.tamilcalender.Main_viratha"},
                {"Auspicious days", "brinoria.tamilcalender.Main_moogurtham"}};
    }

    /**
     * Festivals, fasting and auspicious days open through the home's own tile listeners, which store
     * the title and year that those screens read first (festivals by way of Main_palan's festival tiles).
     */
    @Override
    public void open(String screen) {
        if (screen.endsWith(".Main_festival")) {
            new OpenPalanClickListener((Main_open_new) requireActivity()).onClick(null);
        } else if (screen.endsWith(".Main_viratha")) {
            new OpenVirathaClickListener((Main_open_new) requireActivity()).onClick(null);
        } else if (screen.endsWith(".Main_moogurtham")) {
            new OpenMoogurthamClickListener((Main_open_new) requireActivity()).onClick(null);
        } else if (screen.endsWith(".Notes_List")) {
            // Notes lists today's notes: notes_date in the form the day pages store it
            new PreferenceStore().putString2(requireContext(), "notes_date", CalendarUtils.convertDateFormat(CalendarUtils.getDateAfterDays(0)));
            super.open(screen);
        } else {
            if (screen.endsWith(".Temp_date_2") || screen.endsWith(".Temp_month_1")) {
                // as Main_palan's tiles 301/302: the day opens on today, the month on this month
                PreferenceStore prefs = new PreferenceStore();
                prefs.putString2(requireContext(), "click_date1", screen.endsWith(".Temp_date_2") ? CalendarUtils.getDateAfterDays(0) + "" : "");
                prefs.putString2(requireContext(), "click_year", "");
            }
            super.open(screen);
        }
    }
}
