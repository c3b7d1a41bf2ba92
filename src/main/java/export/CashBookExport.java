/*
 * Finds the Expense_ExpenseFragment among the activity's fragments and turns its rows and
 * runningBalances into a header plus one row per entry. It writes that table as CSV or PDF bytes
 * to a file, then asks another app to view it. export returns the file, or null when there is
 * nothing to export or the write fails. pdf builds a minimal PDF by hand: catalog, page tree, one
 * font, then a page object and content stream per 50 lines, and a cross-reference table of byte
 * offsets.
 */
package export;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import brinoria.tamilcalender.R;
import fragments.Expense_ExpenseFragment;

/**
 * Writes the entries that the cash book's Expenses list shows (date, reason, description, amount,
 * balance) into filesDir/Expense Manager, as a PDF page or a CSV sheet for Excel, and opens it.
 */
public final class CashBookExport {
    private CashBookExport() {
    }

    public static File export(PopupWindow popupWindow, AppCompatActivity activity, boolean pdf) {
        // The popup is dismissed first, even when the export stops early below.
        popupWindow.dismiss();
        Expense_ExpenseFragment list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Expense_ExpenseFragment) {
                list = (Expense_ExpenseFragment) fragment;
                break;
            }
        }
        // With no list fragment or no rows, the user gets a toast and no file is created.
        if (list == null || list.rows.isEmpty()) {
            Toast.makeText(activity, "No entries to export", Toast.LENGTH_SHORT).show();
            return null;
        }
        TextView title = activity.findViewById(R.id.toolbar_title);
        // Each run of non-alphanumerics becomes one underscore, so "My Book" gives "My_Book_" plus
        // a timestamp and extension. Two exports in the same second get the same name.
        String name = title.getText().toString().replaceAll("[^A-Za-z0-9]+", "_") + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + (pdf ? ".pdf" : ".csv");
        File dir = new File(activity.getFilesDir(), "Expense Manager");
        // The mkdirs result is ignored; if the folder is missing, opening the stream below throws
        // IOException.
        dir.mkdirs();
        File file = new File(dir, name);
        List<String[]> table = new ArrayList<>();
        table.add(new String[]{"Date", "Reason", "Description", "Amount", "Balance"});
        for (int i = 0; i < list.rows.size(); i++) {
            HashMap<String, String> row = list.rows.get(i);
            // The amount must parse as a double, otherwise NumberFormatException escapes export.
            String amount = Expense_ExpenseFragment.money(Double.parseDouble(row.get("amount")));
            table.add(new String[]{row.get("dateText"), row.get("Reason"), row.get("description"),
                    ("Income".equals(row.get("transactionType")) ? "+" : "-") + amount, list.runningBalances.get(i)});
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf ? pdf(title.getText().toString(), table) : csv(table));
        } catch (IOException e) {
            Toast.makeText(activity, "Export failed", Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(activity, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        try {
            // If no viewer is installed, only the stack trace is printed and the file is still
            // returned.
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), pdf ? "application/pdf" : "text/csv")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static byte[] csv(List<String[]> table) {
        StringBuilder text = new StringBuilder();
        for (String[] row : table) {
            for (int i = 0; i < row.length; i++) {
                String cell = row[i] == null ? "" : row[i];
                // Every cell is quoted and inner quotes are doubled: say "hi" becomes "say
                // ""hi""", and a null cell becomes "". Rows end in CRLF.
                text.append(i == 0 ? "" : ",").append('"').append(cell.replace("\"", "\"\"")).append('"');
            }
            text.append("\r\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A text PDF in Courier, A4 pages of 50 lines; characters outside Latin-1 print as '?'. */
    public static byte[] pdf(String title, List<String[]> table) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        for (String[] row : table) {
            // Shorter cells are padded to fixed widths, but longer ones are not cut, so later
            // columns shift. A row with fewer than five cells throws
            // MissingFormatArgumentException.
            lines.add(String.format("%-12s %-16s %-24s %12s %12s", (Object[]) row));
        }
        List<String> pages = new ArrayList<>();
        // The title counts as a line: title + header + 98 entries = 100 lines, which makes two
        // pages.
        for (int start = 0; start < lines.size(); start += 50) {
            // 9 pt Courier with 11 pt leading, starting at x 36, y 806 on the 842-high page; 50
            // lines × 11 = 550 pt fits.
            StringBuilder content = new StringBuilder("BT /F1 9 Tf 11 TL 36 806 Td\n");
            for (String line : lines.subList(start, Math.min(lines.size(), start + 50))) {
                // The backslash is escaped first so the escapes added for parentheses are not
                // doubled.
                content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            pages.add(content.append("ET").toString());
        }
        List<byte[]> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Objects are numbered by list position + 1: 1 catalog, 2 pages, 3 font, then page i
            // at 4+2i and its content at 5+2i. Two pages give kids 4 and 6, with contents 5 and 7.
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add(latin("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(latin("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
        objects.add(latin("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>"));
        for (int i = 0; i < pages.size(); i++) {
            byte[] stream = latin(pages.get(i));
            objects.add(latin("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Length counts only the stream bytes, not the newlines placed around them.
            body.write(latin("<< /Length " + stream.length + " >>\nstream\n"));
            body.write(stream);
            body.write(latin("\nendstream"));
            objects.add(body.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(latin("%PDF-1.4\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // The offset is taken before the "n 0 obj" header because the xref must point at the
            // object's start.
            offsets.add(out.size());
            out.write(latin((i + 1) + " 0 obj\n"));
            out.write(objects.get(i));
            out.write(latin("\nendobj\n"));
        }
        int xref = out.size();
        // Entry 0 is the free-list head, so the count is objects + 1.
        out.write(latin("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n"));
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a space, the 5-digit generation,
            // a space, "n", a space and a newline.
            out.write(latin(String.format(Locale.US, "%010d 00000 n \n", offset)));
        }
        out.write(latin("trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n"));
        return out.toByteArray();
    }

    private static byte[] latin(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
