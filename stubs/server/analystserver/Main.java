/*
 * Replacement server for the Analyst app: a small working stand-in for the real backend, which
 * cannot be had. It answers the app's requests (?m=<Module>&act=<action>&...) from state kept in
 * memory; what staff would enter comes from seed.json beside this folder. Start it with
 * `java -cp <classes>:<gson> analystserver.Main [port]`, or in-process with Main.start(port).
 */
package analystserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Main {

    /** The port the app's default server setting points at. */
    public static final int DEFAULT_PORT = 8765;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    /** Path and decoded query of each request served, as a web server's access log keeps them. */
    public final List<String> accessLog = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final Map<String, List<Module>> modules = new HashMap<>();
    /** The folder of seed.json, which also holds the static pages. */
    private final File site;

    /** Part of the API script: answers some acts of one m, and null for the acts it does not know. */
    interface Module {
        Map<String, Object> handle(Request request) throws Exception;
    }

    private void register(String m, Module module) {
        modules.computeIfAbsent(m, k -> new ArrayList<>()).add(module);
    }

    private Main(int port, File seed) throws IOException {
        store = new Store(seed);
        site = seed.getAbsoluteFile().getParentFile();
        register("Login", new LoginModule(store));
        register("Competition", new CompetitionModule(store));
        register("Discovery", new DiscoveryModule(store));
        register("Me", new MeSocialModule(store));
        register("Me", new MeMessagesModule(store));
        register("Me", new MeAccountModule(store));
        register("News", new NewsModule(store));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on the port with the seed beside this source folder. */
    public static Main start(int port) throws IOException {
        return new Main(port, new File(System.getProperty("analyst.seed", "stubs/server/seed.json")));
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Analyst replacement server on http://127.0.0.1:" + port + "/Analyst/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        accessLog.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
        try {
            String path = exchange.getRequestURI().getPath();
            File file = store.fileFor(path);
            if (file != null) {
                out = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else if (path.endsWith("/CompetitionDesc.aspx")) {
                out = Files.readAllBytes(new File(site, "CompetitionDesc.html").toPath());
                type = "text/html; charset=utf-8";
            } else {
                Request request = new Request(exchange, store);
                Map<String, Object> answer = answer(request);
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
        } catch (Status e) {
            out = new byte[0];
            exchange.sendResponseHeaders(e.code, -1);
        } catch (Exception e) {
            e.printStackTrace();
            out = ("{\"success\":false,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Map<String, Object> answer(Request request) throws Exception {
        List<Module> parts = modules.get(request.m);
        if (parts == null) {
            return fail("unknown module " + request.m);
        }
        if (!"Login".equals(request.m)) {
            // Every request but Login's carries token = md5(tokenKey + m + act); two Me acts sign
            // with an empty module.
            String signModule = "getUserCollectNews".equals(request.act)
                    || "setMyWalletAccount".equals(request.act) ? "" : request.m;
            request.user = store.userByToken(request.param("token"), signModule, request.act);
            if (request.user == null) {
                return fail("token invalid");
            }
        }
        synchronized (store) {
            for (Module module : parts) {
                Map<String, Object> answer = module.handle(request);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return fail("unknown act " + request.act);
    }

    /** An answer by HTTP status alone, as the app reads some refusals (verifyNickName's 4098). */
    static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    /** The `data` codec the app's ApiUtils.decodeData undoes: Base64 of the JSON text. */
    static String encode(Object data) {
        return Base64.getEncoder().encodeToString(GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
