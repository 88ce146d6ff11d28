// Backend stand-in for the channel's server: a plain replacement for local runs and tests.
// One parsed HTTP request (query, form, JSON and multipart bodies) plus the error type handlers throw.
package tv3backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    /** Thrown by handlers; becomes an HTTP status with a JSON body {"status":"error","message":...}. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    /** One multipart part: file parts have a file name, plain fields have none. */
    static final class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    final HttpExchange ex;
    final String method, path;
    final Map<String, String> query;
    final byte[] body;
    private Map<String, String> form;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        p = decode(p);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        path = p;
        query = parsePairs(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String contentType() {
        String ct = header("Content-Type");
        return ct == null ? "" : ct.toLowerCase();
    }

    /** Form fields of an application/x-www-form-urlencoded body (Retrofit @Field). */
    Map<String, String> form() {
        if (form == null) {
            form = contentType().startsWith("application/x-www-form-urlencoded")
                    ? parsePairs(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        }
        return form;
    }

    /** A query parameter, or for POST a form field; blank values count as absent. */
    String param(String name) {
        String v = query.get(name);
        if (v == null && "POST".equals(method)) v = form().get(name);
        return v == null || v.trim().isEmpty() ? null : v;
    }

    String required(String name) {
        String v = param(name);
        if (v == null) throw new HttpError(400, "missing parameter " + name);
        return v;
    }

    Long longParam(String name) {
        String v = param(name);
        if (v == null) return null;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "parameter " + name + " must be a number");
        }
    }

    long requiredLong(String name) {
        Long v = longParam(name);
        if (v == null) throw new HttpError(400, "missing parameter " + name);
        return v;
    }

    JsonObject json() {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "body must be a JSON object");
        }
    }

    /** Parts of a multipart/form-data body (Retrofit @Multipart). */
    Map<String, Part> multipart() {
        String ct = header("Content-Type");
        int b = ct == null ? -1 : ct.toLowerCase().indexOf("boundary=");
        if (b < 0) throw new HttpError(400, "multipart body expected");
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            if (part.name != null) parts.put(part.name, part);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> parsePairs(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) m.put(k, v);
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new HttpError(400, "bad URL encoding");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
