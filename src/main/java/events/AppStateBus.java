package events;

/**
 * The jobs library's app-state notice: a screen that changes the employer's data posts true, and
 * the latest notice is kept for whoever looks next.
 */
public final class AppStateBus {
    private static final AppStateBus INSTANCE = new AppStateBus();
    private Object last;

    public static AppStateBus getInstance() {
        return INSTANCE;
    }

    public void post(Object state) {
        last = state;
    }
}
