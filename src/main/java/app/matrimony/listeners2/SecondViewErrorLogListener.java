package app.matrimony.listeners2;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Shared, stateless error callback. It only prints the error and changes no UI.
 */
public final class SecondViewErrorLogListener implements p_2.a_2 {
    public static final SecondViewErrorLogListener INSTANCE = new SecondViewErrorLogListener();

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
    }
}
