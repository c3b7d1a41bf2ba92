/*
 * Declares an empty subclass that takes all of its behavior from AndroidX FileProvider.
 */
package brinoria.tamilcalender;

import androidx.core.content.FileProvider;

public class CropFileProvider extends FileProvider {
}
