package splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the sync thread's follow-up (a Runnable carried as the message's obj) on the looper given.
 */
public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
        }
    }
}
