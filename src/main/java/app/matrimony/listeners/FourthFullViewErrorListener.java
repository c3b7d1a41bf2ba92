package app.matrimony.listeners;

import app.util.StringUtils;

public final class FourthFullViewErrorListener implements p.a.d.p_2.a_2 {

    public static final FourthFullViewErrorListener instance = new FourthFullViewErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
