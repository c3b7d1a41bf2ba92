package fragment;

/**
 * The dynamic home's reload flag: the profile update sets it to 1 once the user has changed, so
 * the home (whose page is not in the tree) loads afresh.
 */
public final class Home_Fragment_new {
    public static int reloadFlag;

    private Home_Fragment_new() {
    }
}
