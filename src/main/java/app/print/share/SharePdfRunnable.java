package app.print.share;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import market.activity.Market_Material;

import app.util.StringUtils;

/**
 * Shares the PDF for tabs 0 and 1 only; any other selectedTab value does nothing.
 */
public class SharePdfRunnable implements Runnable {

    public final Market_Material.PdfWriteCallback holder;

    public SharePdfRunnable(Market_Material.PdfWriteCallback b) {
        holder = b;
    }

    @Override
    public void run() {
        if (holder.activity.selectedTab == 0) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendExternalStorageRoot(builder, "/Velora/Tamil Calendar/விலைநிலவரம்_");
            // The file name is built from the folder prefix and startTime. Sharing finds the PDF
            // only while startTime still holds the value used when the file was written.
            String filePath = StringUtils.appendLongAndString(builder, holder.activity.startTime, ".pdf");
            Uri path = Uri.fromFile(new File(filePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "வெலோரா தமிழ் நாட்காட்டி");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "சந்தையில் விற்கப்படும் பொருட்கள் முதல் நாளுக்கு நாள் மாறும் பெட்ரோல், டீசல் விலை நிலவரங்கள் வரை நீங்கள் இருந்த இடத்திலிருந்தே உங்களது மொபைலில் எளிமையாக உடனுக்குடன் அறிந்து கொள்ள வெலோராவின் தமிழ் நாட்காட்டி செயலியை இங்கே கிளிக் செய்து உடனே டவுன்லோடு செய்துகொள்ளுங்கள்..!\n\n\nhttps://short.example/app\n\n");
            // EXTRA_STREAM carries a file Uri, so the receiving app reads the PDF straight from
            // external storage.
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            holder.activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else if (holder.activity.selectedTab == 1) {
            // Builds the same path and intent as tab 0; only the log line and the share text
            // differ.
            StringBuilder builder = new StringBuilder();
            StringUtils.appendExternalStorageRoot(builder, "/Velora/Tamil Calendar/விலைநிலவரம்_");
            String filePath = StringUtils.appendLongAndString(builder, holder.activity.startTime, ".pdf");
            File pdfFile = new File(filePath);
            Uri path = Uri.fromFile(pdfFile);
            System.out.println("pdfFile : " + pdfFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "வெலோரா தமிழ் நாட்காட்டி");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "சந்தையில் விற்கப்படும் பொருட்கள் முதல் நாளுக்கு நாள் மாறும் பெட்ரோல், டீசல் விலை நிலவரங்கள் வரை நீங்கள் இருந்த இடத்திலிருந்தே உங்களது மொபைலில் எளிமையாக உடனுக்குடன் அறிந்து கொள்ள வெலோராவின் தமிழ் நாட்காட்டி\u0bcd செயலியை இங்கே கிளிக் செய்து உடனே டவுன்லோடு செய்துகொள்ளுங்கள்..!\n\n\nhttps://short.example/app\n\n");
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            holder.activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
        }
    }
}
