package guide;

/** Where a guide's message stands: chosen from the room around the target, or above or below it. */
public enum GuidePosition {
    auto, top, bottom
}
