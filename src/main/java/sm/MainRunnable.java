package sm;

/**
 * Runs on the UI thread once a report has gone out; the report's toast and the dialog's close
 * already came at sending, so nothing is left for it to do.
 */
public final class MainRunnable implements Runnable {
    public static final MainRunnable INSTANCE = new MainRunnable();

    @Override
    public void run() {
    }
}
