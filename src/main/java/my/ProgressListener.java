package my;

/** A month screen (MainMoogurtham) that shows or hides its shared progress bar while a page loads. */
public interface ProgressListener {
    void setProgressVisible(Boolean show);
}
