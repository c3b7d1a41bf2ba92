package app.matrimony.listeners;

import app.util.StringUtils;

public final class ReportProfileErrorListener implements p.a.d.p_2.a_2 {

    public static final ReportProfileErrorListener instance = new ReportProfileErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        StringUtils.printStringObject("rrrr ", error, System.out);
    }
}
