package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Google API client's account credential (no registry here serves the Android
 * API client, and no Google server may be reached): it keeps the signed-in account's name and the
 * scopes asked for, which the Drive stand-in files its uploads under.
 */
public class GoogleAccountCredential {
    private final List<String> scopes;
    private String selectedAccountName;

    private GoogleAccountCredential(Collection<String> scopes) {
        this.scopes = new ArrayList<>(scopes);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(scopes);
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.selectedAccountName = accountName;
        return this;
    }

    public String getSelectedAccountName() {
        return selectedAccountName;
    }

    public List<String> getScopes() {
        return scopes;
    }
}
