package guide;

/** Where a touch dismisses a guide: anywhere, or only on the target view. */
public enum GuideArea {
    anywhere, targetView
}
