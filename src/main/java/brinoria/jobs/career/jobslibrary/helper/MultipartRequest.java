/*
 * Builds a multipart request body by hand. getBody writes each getParams entry as a field part,
 * then each getByteData entry as a file part, then the closing delimiter. Every part starts with
 * the same boundary that getBodyContentType announces. Subclasses supply the data by overriding
 * those two methods; when either returns null, that group is skipped. The reply bytes are decoded
 * as UTF-8 text and passed to the listener.
 */
package brinoria.jobs.career.jobslibrary.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request sent as multipart/form-data: each text param (getParams) and each file part
 * (getByteData, by field name) is one part; the server's reply is read as text.
 */
public class MultipartRequest extends Request<String> {
    private final Response.Listener<String> listener;
    /**
     * Made once per request from the clock; the content type and every part must use the same
     * string, which is why both read this field.
     */
    private final String boundary = "jobs-" + System.currentTimeMillis();

    /**
     * method takes Volley's Request.Method constants, such as POST.
     */
    public MultipartRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** A file part: the file's name as sent and its bytes. */
    public static final class DataPart {
        final String fileName;
        final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** The file parts by field name; none unless a request names some. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Subclasses override this to send files; null means the body has no file parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Volley's default getParams returns null, so a request that does not override it writes
        // no field parts.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Example: the field city=Chennai becomes a boundary line, a Content-Disposition
                // line naming city, a blank line, then Chennai followed by CRLF.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        Map<String, DataPart> files = getByteData();
        if (files != null) {
            for (Map.Entry<String, DataPart> file : files.entrySet()) {
                // Every file part is labelled application/octet-stream, whatever its real type.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().fileName
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The file bytes go in as they are, not through the UTF-8 text writer used for the
                // headers.
                body.write(file.getValue().content, 0, file.getValue().content.length);
                write(body, "\r\n");
            }
        }
        // Two hyphens after the boundary mark the end, so no part may be written after this line.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Every header and field value is encoded as UTF-8 before it is added to the body.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The reply is decoded as UTF-8 whatever charset the server names; parseCacheHeaders lets
        // Volley cache it by the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // The listener given to the constructor receives the decoded text; failures go to the
        // error listener passed to super instead.
        listener.onResponse(response);
    }
}
