package app.matrimony.listeners;

import app.util.StringUtils;

public final class FilterErrorListener implements p.a.d.p_2.a_2 {

    public static final FilterErrorListener instance = new FilterErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
