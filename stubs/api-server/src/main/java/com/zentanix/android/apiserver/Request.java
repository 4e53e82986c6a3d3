// Stand-in for the app's own server: one request as the endpoints read it.
package com.zentanix.android.apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The query and form fields (application/x-www-form-urlencoded, as Retrofit's @Field sends them) and the session. */
final class Request {

    private final HttpExchange exchange;
    private final Map<String, String> fields = new HashMap<>();
    /** In the order of their parts. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final Store store;
    private final byte[] body;

    Request(HttpExchange exchange, byte[] body, Store store) {
        this.exchange = exchange;
        this.store = store;
        this.body = body;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /**
     * The parts of a multipart body (Retrofit's @Part lists): a text part becomes a field, a part with a
     * filename a file.
     */
    private void parseMultipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
                java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileNames.put(name.group(1), fileName.find() ? fileName.group(1) : "");
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name), decode(value));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field the request must carry: a missing or blank one is refused. */
    String field(String name) throws ApiException {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException("缺少参数 " + name);
        }
        return value.trim();
    }

    /** A field the request may leave out: null then. */
    String optional(String name) {
        String value = fields.get(name);
        return value == null ? null : value.trim();
    }

    /** A file part of a multipart request, or null. */
    byte[] file(String name) {
        return files.get(name);
    }

    /** The names of the file parts of a multipart request, in the order sent. */
    Collection<String> fileParts() {
        return files.keySet();
    }

    /** The file name a file part of a multipart request carries, or null. */
    String fileName(String name) {
        return fileNames.get(name);
    }

    /** The request body as text (the JSON that @Body calls send). */
    String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The segments of the path, decoded (the values that @Path calls put there): /a/b/c gives a, b, c. */
    String[] segments() {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = decode(parts[i]);
        }
        return parts;
    }

    /** The last segment of the path (the id that @Url calls put there). */
    String tail() {
        String path = exchange.getRequestURI().getPath();
        return decode(path.substring(path.lastIndexOf('/') + 1));
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session token the app's header interceptor sends. */
    String token() {
        return header("token");
    }

    /** The signed-in user, found by the session token the app's header interceptor sends. */
    Store.User user() throws ApiException {
        String token = token();
        Store.User user = token == null ? null : store.userByToken(token);
        if (user == null) {
            throw ApiException.notSignedIn();
        }
        return user;
    }
}
