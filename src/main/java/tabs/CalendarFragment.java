package tabs;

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
                {"Year", "brinoria.tamilcalender.Main_yearly"},
                {"Notes", "brinoria.tamilcalender.Notes_List"},
                {"Festivals", "brinoria.tamilcalender.Main_festival"},
                {"Fasting days", "brinoria.tamilcalender.Main_viratha"},
                {"Auspicious days", "brinoria.tamilcalender.Main_moogurtham"}};
    }
}
