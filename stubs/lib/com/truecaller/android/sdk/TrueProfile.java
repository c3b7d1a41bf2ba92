// Stand-in for the Truecaller SDK's shared profile (Truecaller sign-in is an outside service).
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String countryCode;
    public String email;
    public String signature;
    public String signatureAlgorithm;
}
