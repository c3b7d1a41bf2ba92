package app.matrimony.listeners;

/**
 * Shared instance. Errors are only printed, and no screen state changes.
 */
public final class SecondViewErrorListener implements p.a.d.p_2.a_2 {
    public static final SecondViewErrorListener instance = new SecondViewErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 arg0) {
        System.out.println("rrrr " + arg0);
    }
}
