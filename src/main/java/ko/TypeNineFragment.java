package ko;

/**
 * The newer matrimony home's page for the tab the server numbers 9: its own page class, which the tree lacks
 * beyond its name; it lists that tab's profiles as the other tabs do.
 */
public class TypeNineFragment extends MatchListHolder {
}
