/*
 * Holds a Retrofit instance in a public static field that starts null.
 */
package app.network.api;

import retrofit2.Retrofit;

public class ApiHolder {

    public static Retrofit retrofit;

}
