package com.google.android.libraries.places.api.model;

/** Stand-in for Google Places' autocomplete session token (an outside service). */
public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
