package d5;

/** Stand-in for the ad SDKs' start-up (outside services that are not rebuilt here). */
public final class SdkSetup {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
