package com.google.api.client.json.gson;

/** Stand-in for the Google HTTP client's JSON factory (see the Drive stand-in). */
public class GsonFactory {
    private static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory getDefaultInstance() {
        return INSTANCE;
    }
}
