package mediation;

/** The same fragment seen as the ad dialog. */
public interface AdDialog {
}
