package app.quadevik.ui;

import android.content.Intent;
import android.view.View;

import com.brinoria.mirelia.WebDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.util.StringUtils;

// This class opens OnClick Web Details Page.
public final class WebDetailsOpenListener implements View.OnClickListener {
    // --- Listener Fields ---
    public final PdfListAdapter owner; // Reference to the adapter (outer class instance)
    public final int position;         // Position of the item in the adapter's data list

    // --- Listener Constructor ---
    // Initializes the listener with the adapter reference and item position.
    public WebDetailsOpenListener(PdfListAdapter ownerAdapter, int itemPosition) {
        owner = ownerAdapter;
        position = itemPosition;
    }

    // --- Click Event Handling Logic ---
    // Gathers extensive item data (URLs, product details) and starts WebDetails activity.
    // Passes a large number of extras required for the details page.
    @Override
    public final void onClick(View ignoredView) {
        PdfListAdapter instance = owner;
        int position = this.position;
        // Mark that PDF viewing is initiated by this flow
        instance.prefs.putString3(instance.context, "view_pdf", "yes");

        // Build payment params
        String paymentUrl = "";
        try {
            // Only the action and product id are sent here. Phone number and campaign are not
            // included, unlike the pay button flow.
            paymentUrl = "action=" + URLEncoder.encode("payment", "UTF-8") +
                    "&productid=" + URLEncoder.encode("" + instance.items.get(position).get("id"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Construct sample1 URL if spdf_filename is not empty
        String sample1Url;
        if (!(StringUtils.mapValueEquals(instance.items.get(position), "spdf_filename", ""))) {
            StringBuilder base = StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/");
            sample1Url = StringUtils.appendMapValue(instance.items.get(position), "spdf_filename", base);
        } else {
            sample1Url = "";
        }

        // Construct sample2 URL if spdf_filename1 is not empty
        String sample2Url;
        if (!(StringUtils.mapValueEquals(instance.items.get(position), "spdf_filename1", ""))) {
            StringBuilder base = StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/");
            sample2Url = StringUtils.appendMapValue(instance.items.get(position), "spdf_filename1", base);
        } else {
            sample2Url = "";
        }

        // Prepare intent to open WebDetails activity
        Intent intent = new Intent(instance.context, WebDetails.class);
        // Description extra, then the payment params
        intent.putExtra("postdetails",
                StringUtils.mapValueExtra(instance.items.get(position), "description", StringUtils.newBuilderFrom(""), intent, "details")
                        .append("")
                        .append(paymentUrl)
                        .toString()
        );
        // Both values are always non-null here, because every branch above assigns a string.
        intent.putExtra("sample1", "" + sample1Url);
        intent.putExtra("sample2", "" + sample2Url);

        // Pass the item's fields as extras, each call continuing from the previous builder
        StringBuilder builder = new StringBuilder().append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "title", builder, intent, "title").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "id", builder, intent, "product_id").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "filename", builder, intent, "filename").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "filename1", builder, intent, "filename1").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "filename_size", builder, intent, "filename_size").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "spdf_filename_size", builder, intent, "spdf_filename_size").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "filename1_size", builder, intent, "filename1_size").append("");
        builder = StringUtils.mapValueExtra(instance.items.get(position), "spdf_filename1_size", builder, intent, "spdf_filename1_size").append("");
        intent.putExtra("discount_amount",
                StringUtils.mapValueExtra(instance.items.get(position), "amount", builder, intent, "amount").append("")
                        .append(instance.items.get(position).get("discount_amount")).toString());
        // Start the WebDetails activity
        instance.context.startActivity(intent);
    }
}
