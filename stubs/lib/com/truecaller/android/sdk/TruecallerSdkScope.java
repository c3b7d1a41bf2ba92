// Stand-in for the Truecaller sign-in SDK (an outside sign-in service, not served here): the
// sign-in options; the stand-in keeps only the callback.
package com.truecaller.android.sdk;

import android.content.Context;

public class TruecallerSdkScope {
    final ITrueCallback callback;

    TruecallerSdkScope(ITrueCallback callback) {
        this.callback = callback;
    }

    public static class Builder {
        final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        public Builder consentMode(int mode) {
            return this;
        }

        public Builder sdkOptions(int options) {
            return this;
        }

        public Builder consentTitleOption(int option) {
            return this;
        }

        public Builder loginTextPrefix(int prefix) {
            return this;
        }

        public Builder loginTextSuffix(int suffix) {
            return this;
        }

        public Builder ctaTextPrefix(int prefix) {
            return this;
        }

        public Builder buttonShapeOptions(int options) {
            return this;
        }

        public Builder privacyPolicyUrl(String url) {
            return this;
        }

        public Builder termsOfServiceUrl(String url) {
            return this;
        }

        public Builder footerType(int type) {
            return this;
        }

        public TruecallerSdkScope build() {
            return new TruecallerSdkScope(callback);
        }
    }
}
