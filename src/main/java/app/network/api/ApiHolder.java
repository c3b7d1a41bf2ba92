package app.network.api;

import r0.b0_2;

public class ApiHolder {

    /**
     * Shared static slot, null until assigned; reassigning it affects every reader.
     */
    public static b0_2 retrofit;

}
