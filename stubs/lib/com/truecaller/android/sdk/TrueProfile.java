// Stand-in for the Truecaller sign-in SDK (an outside sign-in service, not served here): the
// profile that a Truecaller account shares. The stand-in never shares one.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String email;
    public String countryCode;
    public String signature;
    public String signatureAlgorithm;
}
