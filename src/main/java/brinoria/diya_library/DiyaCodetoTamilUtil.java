package brinoria.diya_library;

/**
 * The share text's conversion from the bamini font's code to Tamil letters. The tree holds no
 * table of that font, so the text is shared as it is given.
 */
public class DiyaCodetoTamilUtil {
    public static String convertToTamil(int mode, String text) {
        return text;
    }
}
