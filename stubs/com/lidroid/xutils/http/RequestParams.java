// Replaces xUtils 2 for this project: the parameters of an HttpUtils request. Text parameters go out
// form-encoded (UTF-8); once a File is added the body becomes multipart/form-data.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Only body parameters exist here; xUtils 2 RequestParams also offers addQueryStringParameter and
 * addHeader, which callers of this class cannot use.
 */
public class RequestParams {
    private static final String BOUNDARY = "----xutilsReplacementBoundary7MA4YWxkTrZu0gW";
    // Each entry: {name, value}, value being a String (may be null) or a File; insertion order kept.
    private final List<Object[]> body = new ArrayList<Object[]>();
    private boolean multipart;

    public RequestParams() {}

    public void addBodyParameter(String name, String value) {
        body.add(new Object[] {name, value});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[] {name, file});
        multipart = true;
    }

    /** Used by HttpUtils: the text parameters as application/x-www-form-urlencoded (also the GET query). */
    public String formEncoded() {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : body) {
            if (p[1] instanceof File) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(enc((String) p[0])).append('=');
            if (p[1] != null) sb.append(enc((String) p[1]));
        }
        return sb.toString();
    }

    /** Used by HttpUtils: Content-Type of the POST body. */
    public String contentType() {
        return multipart ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Used by HttpUtils: writes the POST body. */
    public void writeBody(OutputStream out) throws IOException {
        if (!multipart) {
            out.write(formEncoded().getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Object[] p : body) {
            StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(quote((String) p[0])).append('"');
            if (p[1] instanceof File) {
                File f = (File) p[1];
                String type = URLConnection.guessContentTypeFromName(f.getName());
                head.append("; filename=\"").append(quote(f.getName())).append("\"\r\n")
                        .append("Content-Type: ").append(type != null ? type : "application/octet-stream")
                        .append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                InputStream in = new FileInputStream(f);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
                if (p[1] != null) head.append((String) p[1]);
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String s) {
        return s == null ? "" : s.replace("\"", "%22").replace("\r", "").replace("\n", "");
    }

    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
