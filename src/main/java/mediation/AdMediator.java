package mediation;

/** The ad mediation dialog fragment that the home finds again by tag after a restart. */
public interface AdMediator {
}
