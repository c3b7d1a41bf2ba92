package app.matrimony.listeners2;

import app.util.StringUtils;
import p.a.d.p_2;
import p.a.d.u_2;

/**
 * Stateless, so a single shared instance serves every request. It logs the error and changes no
 * UI.
 */
public final class ErrorLogListener2 implements p_2.a_2 {
    public static final ErrorLogListener2 INSTANCE = new ErrorLogListener2();

    @Override
    public final void onErrorResponse(u_2 volleyError) {
        StringUtils.printError("rrrr ", volleyError, System.out);
    }
}
