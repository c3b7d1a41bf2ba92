package fontsize;

/** The text size range the dictionary's Tamil text may take. */
public final class SizeController {
    public static final SizeController instance = new SizeController();

    public int minSize;
    public int maxSize;

    public void setTamilFontGlobal(int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }
}
