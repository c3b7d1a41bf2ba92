// Stand-in for com.google.android.gms.appindexing.Thing of the retired App Indexing API (Google
// search indexing; play-services-appindexing is not served with current Play services): the
// indexed item that its Builder collects.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    public final String name;
    public final String description;
    public final Uri url;

    Thing(String name, String description, Uri url) {
        this.name = name;
        this.description = description;
        this.url = url;
    }

    public static final class Builder {
        private String name;
        private String description;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, description, url);
        }
    }
}
