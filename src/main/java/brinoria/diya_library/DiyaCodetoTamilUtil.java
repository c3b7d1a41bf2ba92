package brinoria.diya_library;

/**
 * The share text's conversion from the bamini font's code to Tamil letters. The tree holds no
 * table of that font, and none is written here (it would decode the texts that the app keeps in
 * that font's code), so the text is shared as it is given.
 */
public class DiyaCodetoTamilUtil {
    public static String convertToTamil(int mode, String text) {
        return text;
    }
}
