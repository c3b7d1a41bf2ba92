/*
 * Runs after a PDF write finishes, posted with a delay by PdfPrintAdapterHandler. For selectedTab
 * 0 or 1 it opens a share chooser offering the activity's PDF file with a fixed Tamil subject and
 * promotional text; for any other tab value it does nothing. The two branches build the same kind
 * of intent and differ only by a log line and one character in the text.
 */
package app.print.share;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import market.activity.Market_Material;

public class SharePdfRunnable implements Runnable {

    public final Market_Material.PdfWriteCallback holder;

    public SharePdfRunnable(Market_Material.PdfWriteCallback b) {
        holder = b;
    }

    @Override
    public void run() {
        if (holder.activity.selectedTab == 0) {
            // The PDF createPdfFile made and the print job wrote.
            Uri path = Uri.fromFile(holder.activity.pdfFile);
            // ACTION_SEND with the application/pdf type lets only apps that accept PDFs appear in
            // the chooser.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "வெலோரா தமிழ் நாட்காட்டி");
            // The body text is fixed Tamil promotional copy followed by a download link, sent
            // alongside the attachment.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "சந்தையில் விற்கப்படும் பொருட்கள் முதல் நாளுக்கு நாள் மாறும் பெட்ரோல், டீசல் விலை நிலவரங்கள் வரை நீங்கள் இருந்த இடத்திலிருந்தே உங்களது மொபைலில் எளிமையாக உடனுக்குடன் அறிந்து கொள்ள வெலோராவின் தமிழ் நாட்காட்டி செயலியை இங்கே கிளிக் செய்து உடனே டவுன்லோடு செய்துகொள்ளுங்கள்..!\n\n\nhttps://short.example/app\n\n");
            // The file itself travels as EXTRA_STREAM, as a file URI made by Uri.fromFile.
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            // createChooser always shows a picker titled "Share Via" instead of reusing a default
            // app.
            holder.activity.startActivity(Intent.createChooser(shareIntent, "Share Via"));
        } else if (holder.activity.selectedTab == 1) {
            // The tab-1 branch also prints the file path to standard output before sharing.
            File pdfFile = holder.activity.pdfFile;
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
