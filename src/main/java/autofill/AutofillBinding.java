/*
 * Ties a view and an autofill delegate to the AutofillManager taken from the view's context, and
 * fails in the constructor if that service is missing.
 */
package autofill;

import android.content.Context;
import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillBinding implements AutofillTarget {
    public final View view;
    public final AutofillDelegate delegate;
    public final AutofillManager autofillManager;

    public AutofillBinding(View view, AutofillDelegate delegate) {
        this.view = view;
        this.delegate = delegate;

        Context context = view.getContext();
        AutofillManager autofillManager = context.getSystemService(AutofillManager.class);
        if (autofillManager == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = autofillManager;

        // The value 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the framework includes this view when
        // it builds autofill structures.
        view.setImportantForAutofill(1);
    }
}
