package threads;

/** The thread that a resume upload runs on, off the main thread. */
public final class UploadThread extends Thread {
    public UploadThread(Runnable runnable) {
        super(runnable);
    }
}
