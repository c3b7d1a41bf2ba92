package guide;

/** How a guide points at its target. */
public enum GuideShape {
    arrow, circle
}
