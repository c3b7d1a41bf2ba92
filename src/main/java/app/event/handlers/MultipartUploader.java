/*
 * Streams a multipart/form-data POST over one HttpURLConnection. The constructor opens the
 * connection and its output stream. Each addFormField or addFilePart call then writes one
 * boundary-delimited part to that stream, and getResponse writes the closing delimiter and reads
 * the reply. The writer and outputStream wrap the same stream, so the writer is flushed before raw
 * file bytes go out. Calls must follow that order: constructor, any number of parts, then a single
 * getResponse, after which the writer is closed.
 */
package app.event.handlers;

import app.util.StringUtils;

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
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploader {
    public HttpURLConnection httpConnection;
    public final String boundary;
    public PrintWriter writer;
    public OutputStream outputStream;

    public MultipartUploader(String requestURL, String charset) throws IOException {
        // Built from the current time in milliseconds between "===" markers, so two uploaders
        // created in the same millisecond get the same boundary.
        this.boundary = StringUtils.newBuilderFrom("===").append(System.currentTimeMillis()).append("===").toString();
        URL url = new URL(requestURL);
        this.httpConnection = (HttpURLConnection) url.openConnection();
        // A chunk length of 0 selects the default chunk size, so the body is sent as written and
        // needs no Content-Length.
        this.httpConnection.setChunkedStreamingMode(0);
        this.httpConnection.setUseCaches(false);
        this.httpConnection.setDoOutput(true);
        this.httpConnection.setDoInput(true);
        this.httpConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        this.httpConnection.setRequestProperty("User-Agent", "CodeJava Agent");
        this.httpConnection.setRequestProperty("Test", "Bonjour");
        // Getting the output stream connects, so every request property above must be set before
        // this line.
        this.outputStream = httpConnection.getOutputStream();
        // Auto-flush only covers println, printf and format, not append, which is why each part
        // method calls flush itself.
        this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        this.writer.append(StringUtils.newBuilderFrom("--").append(boundary).toString()).append("\r\n");
        this.writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
        this.writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
        this.writer.append("\r\n");
        this.writer.append(value).append("\r\n");
        this.writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        this.writer.append(StringUtils.newBuilderFrom("--").append(boundary)
                .toString()).append("\r\n");
        this.writer.append(StringUtils.concatFiveStrings("Content-Disposition: form-data; name=\"", fieldName, "\"; filename=\"", fileName, "\"")).append("\r\n");
        this.writer.append(StringUtils.newBuilderFrom("Content-Type: ").append(
                URLConnection.guessContentTypeFromName(fileName)).toString()).append("\r\n");
        this.writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        this.writer.append("\r\n");
        // Flushed here so the part headers reach the stream before the file bytes are written
        // directly to outputStream.
        this.writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            // Copies up to 4096 bytes per read until read returns -1 at end of file.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                this.outputStream.write(buffer, 0, bytesRead);
            }
            this.outputStream.flush();
        } finally {
            inputStream.close();
        }
        // The CRLF ends the file data so the next boundary starts on its own line.
        this.writer.append("\r\n").flush();
    }

    public List<String> getResponse() throws IOException {
        List<String> response = new ArrayList<String>();
        this.writer.flush();
        // The trailing "--" after the boundary marks the end of the body, and closing the writer
        // ends the request stream.
        this.writer.append(StringUtils.newBuilderFrom("--").append(boundary).append("--").toString()).append("\r\n");
        this.writer.close();
        // checks server's status code first
        int status = this.httpConnection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    this.httpConnection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            this.httpConnection.disconnect();
        } else {
            this.httpConnection.disconnect();
            // Any status other than 200, including other 2xx codes, throws with the status number
            // appended to the message.
            throw new IOException(StringUtils.concatStringInt("Server returned non-OK status: ", status));
        }
        return response;
    }
}
