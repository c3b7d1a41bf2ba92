package imagesource;

/** Where the card editor's image picker takes images from. */
public enum PickerMode {
    GALLERY
}
