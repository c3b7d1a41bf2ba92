package popup;

/** Whether the in-app message is due in this run of the app. */
public final class PopupStateHolder {
    private static final PopupStateHolder INSTANCE = new PopupStateHolder();
    private boolean state;

    public static PopupStateHolder getInstance() {
        return INSTANCE;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
