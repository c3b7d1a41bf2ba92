package com.google.api.client.http.javanet;

/** Stand-in for the Google HTTP client's transport (see the Drive stand-in): nothing is sent anywhere. */
public class NetHttpTransport {
}
