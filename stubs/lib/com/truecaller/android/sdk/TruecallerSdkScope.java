// Stand-in for the Truecaller SDK's options (Truecaller sign-in is an outside service): the
// options are kept and change nothing.
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {
    public final Context context;
    public final ITrueCallback callback;

    TruecallerSdkScope(Context context, ITrueCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static class Builder {
        final Context context;
        final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Each option setter here drops its argument, whereas in the Truecaller SDK these shape
         * the consent screen's wording, buttons and links.
         */
        public Builder consentMode(int mode) { return this; }
        public Builder sdkOptions(int options) { return this; }
        public Builder consentTitleOption(int option) { return this; }
        public Builder loginTextPrefix(int prefix) { return this; }
        public Builder loginTextSuffix(int suffix) { return this; }
        public Builder ctaTextPrefix(int prefix) { return this; }
        public Builder buttonShapeOptions(int options) { return this; }
        public Builder privacyPolicyUrl(String url) { return this; }
        public Builder termsOfServiceUrl(String url) { return this; }
        public Builder footerType(int type) { return this; }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(context, callback);
        }
    }
}
