/* Replacement server (see Main): one request of the app, its query, form fields and files. */
package analystserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Request {

    final String m;
    final String act;
    final Map<String, String> params = new HashMap<>();
    /** Multipart file parts: part name to stored path under /upload. */
    final Map<String, String> files = new LinkedHashMap<>();
    /** The user the token belongs to; null for Login requests. */
    Map<String, Object> user;
    /** This server's own address as the app reached it, e.g. http://127.0.0.1:8765. */
    String site;

    Request(HttpExchange exchange, Store store) throws IOException {
        parseQuery(exchange.getRequestURI().getRawQuery());
        site = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = Main.readAll(exchange.getRequestBody());
        if (type != null && type.contains("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), store);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        m = param("m");
        act = param("act");
    }

    /** The parameter, or "" when it was not sent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    boolean has(String name) {
        return !param(name).isEmpty();
    }

    int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private void parseQuery(String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(Main.decode(pair.substring(0, eq)), Main.decode(pair.substring(eq + 1)));
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary, Store store) throws IOException {
        // Latin-1 keeps one char per byte, so file bytes survive the split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = between(headers, "name=\"", "\"");
            if (name == null) {
                continue;
            }
            String filename = between(headers, "filename=\"", "\"");
            if (filename != null) {
                files.put(name, store.saveFile(Main.decode(filename), content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.put(name, Main.decode(value));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) {
            return null;
        }
        i += start.length();
        return s.substring(i, s.indexOf(end, i));
    }
}
