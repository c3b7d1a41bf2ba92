package brinoria.matrimony.imagepicker;

import androidx.core.content.FileProvider;

/**
 * A subclass of {@link FileProvider} for the image picker.
 *
 * @see androidx.core.content.FileProvider
 */
public final class ImagePickerFileProvider extends FileProvider {
}
