package brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type;

/**
 * How the slider's page dots move.
 */
public enum IndicatorAnimationType {
    WORM, SLIDE
}
