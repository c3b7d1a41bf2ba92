/*
 * Supplies the More section's Tamil title and four entries; only Saved carries a third value,
 * which SectionFragment stores under fess_title before opening that screen.
 */
package tabs;

/** More: the inbox, saved items, settings and the privacy page. */
public class EspFragment extends SectionFragment {
    @Override
    public String title() {
        return "மேலும்";
    }

    @Override
    public String[][] entries() {
        return new String[][]{
                {"Inbox", "brinoria.tamilcalender.Noti_Fragment"},
                {"Saved", "brinoria.tamilcalender.Noti_Mark", "அறிவிப்புகள்"},
                {"Settings", "brinoria.tamilcalender.Set_Fragment"},
                {"Privacy policy", "brinoria.tamilcalender.Main_policy"}};
    }
}
