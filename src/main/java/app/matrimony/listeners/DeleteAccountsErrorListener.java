package app.matrimony.listeners;

import brinoria.matrimony_lib.Mat_Delete_accounts;

public final class DeleteAccountsErrorListener implements p.a.d.p_2.a_2 {
    public static final DeleteAccountsErrorListener instance = new DeleteAccountsErrorListener();

    @Override
    public final void onErrorResponse(p.a.d.u_2 error) {
        int c = Mat_Delete_accounts.c;
        System.out.println("rrrr " + error);
    }
}
