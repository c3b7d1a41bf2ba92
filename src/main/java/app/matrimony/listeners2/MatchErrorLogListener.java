package app.matrimony.listeners2;

import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Shared, stateless error callback. It only prints the error and changes no UI.
 */
public final class MatchErrorLogListener implements p_2.a_2 {
    public static final MatchErrorLogListener INSTANCE = new MatchErrorLogListener();

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        System.out.println("rrrr " + volleyError);
    }
}
