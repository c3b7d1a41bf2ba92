package app.quadevik.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.brinoria.mirelia.imageslider.TouchImageView;

import brinoria.tamilcalender.R;

import app.util.StringUtils;

/**
 * Listener for image preview on click.
 * Shows a dialog with the item's image.
 */
public final class ImagePreviewListener implements View.OnClickListener {
    // --- Listener Fields ---
    public final PdfListAdapter owner; // Reference to the adapter
    public final int position;         // Position of the item in the adapter's data list

    // --- Listener Constructor ---
    // Initializes the listener with the adapter and item position.
    public ImagePreviewListener(PdfListAdapter ownerAdapter, int itemPosition) {
        owner = ownerAdapter;
        position = itemPosition;
    }

    // --- Click Event Handling Logic ---
    // Builds the image URL and shows a dialog with the image.
    @Override
    public final void onClick(View ignoredView) {
        PdfListAdapter adapter = owner;
        // Build the image URL from the item's image_url
        StringBuilder sb = StringUtils.newBuilderFrom("");
        // image_url is used as a full URL. No base is prepended, unlike the PDF file names.
        String imageUrl = StringUtils.appendMapValue(adapter.items.get(position), "image_url", sb);
        // Create a translucent dialog for image preview
        Dialog dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent_NoTitleBar);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_view_dialog_pdf);
        TouchImageView tiv = dialog.findViewById(brinoria.diya_library.R.id.image);
        // Load image into the touch-enabled image view
        com.bumptech.glide.Glide.with(adapter.context)
                .load(imageUrl)
                .placeholder(R.drawable.brinoria_logo_pdf)
                .error(R.drawable.brinoria_logo_pdf)
                .skipMemoryCache(false)
                .into(tiv);
        dialog.show();
    }
}
