package imagesource;

/** Where the saved-card editor's image picker takes images from. */
public enum PickSource {
    GALLERY
}
