/*
 * Supplies the services section's Tamil title and nine entries. Horoscope and Palan both open
 * Main_palan but store different fess_title values, so one screen opens under two titles; Stories
 * and Matrimony store none.
 */
package tabs;

/** The services: horoscope, astrology pages, matrimony and Tamil content. */
public class MusicFragment extends SectionFragment {
    @Override
    public String title() {
        return "சேவைகள்";
    }

    @Override
    public String[][] entries() {
        return new String[][]{
                {"Horoscope", "brinoria.tamilcalender.Main_palan", "தினசரி ராசிபலன்"},
                {"Palan", "brinoria.tamilcalender.Main_palan", "ராசிபலன்கள்"},
                {"Panchangam", "brinoria.tamilcalender.Main_panchagam", "கௌரி\u00a0பஞ்சாங்கம்"},
                {"Rahu kalam", "brinoria.tamilcalender.Main_kalangal", "இராகு,\u00a0குளிகை,\u00a0எமகண்டம்\u00a0முதலிய\u00a0காலங்கள்"},
                {"Stories", "brinoria.tamilcalender.Main_story"},
                {"Matrimony", "brinoria.matrimony_lib.Activity.Mat_Matrimony"},
                {"Baby names", "brinoria.tamilcalender.Main_Baby_Names", "குழந்தை பெயர்கள்"},
                {"Thirukkural", "brinoria.tamilcalender.Main_kural", "திருக்குறள்"},
                {"Greetings", "brinoria.tamilcalender.Main_Tamil_sms", "வாழ்த்துக்கள்"}};
    }
}
