package app.matrimony.listeners;

/**
 * Shared instance. Errors are only printed, so any open progress dialog is left for the user to
 * cancel.
 */
public final class InterestErrorListener implements p.a.d.p_2.a_2 {
    public static final InterestErrorListener instance = new InterestErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 arg0) {
        System.out.println("rrrr " + arg0);
    }
}
