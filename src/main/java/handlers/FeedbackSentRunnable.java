package handlers;

/** Runs on the UI thread once the feedback request has finished. */
public final class FeedbackSentRunnable implements Runnable {
    public static final FeedbackSentRunnable INSTANCE = new FeedbackSentRunnable();

    @Override
    public void run() {
        System.out.println("feedback sent");
    }
}
