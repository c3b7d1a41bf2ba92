/*
 * Builds a multipart/form-data request by streaming straight into an open HttpURLConnection. The
 * constructor opens the connection and its output stream. addFormField and addFilePart each write
 * one boundary-delimited part at once. finish writes the closing boundary, reads the reply and
 * disconnects. Calls must keep that order, and nothing can be added after finish. The text writer
 * and the raw stream write to the same output, so each method flushes the writer before bytes go
 * out the other way.
 */
package brinoria.localads_lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST: text fields and files are written as they are added; finish()
 * sends the request and returns the answer's text.
 */
public class MultipartUtility {
    public static final String LINE_FEED = "\r\n";
    public final String boundary;
    public final HttpURLConnection httpConn;
    public final String charset;
    public final OutputStream outputStream;
    public final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary must not occur inside any part's content; here it is built from the current
        // time in milliseconds.
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = httpConn.getOutputStream();
        // With autoflush true, PrintWriter flushes only on println, printf and format. The append
        // calls used here are flushed by hand in each method.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        // Each field is "--boundary", the disposition and type headers, a blank line, then the
        // value. A null value is written as the text "null" by PrintWriter.append.
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: application/octet-stream").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The part headers have to leave the writer before the file bytes go straight to
        // outputStream, or they would arrive after the data.
        writer.flush();
        try (FileInputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        }
        outputStream.flush();
        // The line break after the file bytes ends the part, so the next boundary starts on its
        // own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    public String finish() throws IOException {
        // Ends the last part's line, then writes the closing boundary with its trailing "--".
        // Closing the writer also closes the connection's output stream.
        writer.append(LINE_FEED).flush();
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        writer.close();
        int status = httpConn.getResponseCode();
        // Any status other than 200, including other 2xx codes, disconnects and is thrown as an
        // IOException.
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        StringBuilder response = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so the reply's line breaks are dropped.
                response.append(line);
            }
        }
        httpConn.disconnect();
        return response.toString();
    }
}
