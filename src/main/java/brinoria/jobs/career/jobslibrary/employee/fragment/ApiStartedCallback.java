package brinoria.jobs.career.jobslibrary.employee.fragment;

import kq.l_2;

import wp.p_2;

/* Success callback for the SMS retriever start task */
public final class ApiStartedCallback extends l_2 implements jq.l_2 {
    /**
     * Shared single instance, passed to the success listener each time the retriever starts.
     */
    public static final ApiStartedCallback INSTANCE = new ApiStartedCallback(1);

    public ApiStartedCallback(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object o) {
        // Only logs. It changes no fragment state.
        System.out.println((Object) "string message : api started");
        return p_2.a;
    }
}
