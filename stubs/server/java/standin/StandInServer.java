package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server for the app's backends (the real ones can't be reached here). It listens on loopback only.
 * Each part's API is one class of this package with {@code static void install(HttpServer server)}, which
 * adds its contexts; the classes named in PARTS are installed when present. Data comes from the
 * files in stubs/server/data; what the app sends is kept in memory for later reads.
 * Alone: {@code java -cp <test class path> standin.StandInServer [port]}.
 */
public final class StandInServer {
    private static final String[] PARTS = {
            "standin.MainApi", "standin.NetHosApi", "standin.FamilyDoctorApi", "standin.StsApi",
            "standin.FaceApi", "standin.EcgApi"};
    private static String base;

    private StandInServer() {
    }

    /** Starts the server once for this JVM and answers its base URL, for example http://127.0.0.1:41234. */
    public static synchronized String start() throws IOException {
        return start(Integer.getInteger("standin.port", 0));
    }

    public static synchronized String start(int port) throws IOException {
        AndroidKeyStore.install(); // the device's key store, for the start and every test
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("install", HttpServer.class).invoke(null, server);
            } catch (ClassNotFoundException absent) {
                // that part's API is not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    /** The app's setting that points every backend at this server (see com.cynerio.newlib.config.AppConfig). */
    public static void pointAppAt(Context context, String url) {
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("server_host", url).commit();
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        reply(exchange, status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers these bytes as they are (a picture, a file). */
    public static void reply(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of an address's raw query (a=1&b=2), decoded. */
    public static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** A data file of stubs/server/data, read from the class path. */
    public static String data(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException("no data file " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
        Thread.currentThread().join();
    }
}
