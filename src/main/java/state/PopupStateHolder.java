package state;

/**
 * Whether the app was just opened (its pop-ups may show): one value for the whole app.
 */
public final class PopupStateHolder {
    private static final PopupStateHolder INSTANCE = new PopupStateHolder();
    private Boolean value = Boolean.FALSE;

    public static PopupStateHolder getInstance() {
        return INSTANCE;
    }

    public Boolean getValue() {
        return value;
    }

    public void set(Boolean value) {
        this.value = value;
    }

    public void setAppOpen(boolean open) {
        this.value = open;
    }
}
