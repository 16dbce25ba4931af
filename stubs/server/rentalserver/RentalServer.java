// Replacement of the app's rental backend (a stand-in for a server that cannot be had): start, reset, dispatch.
package rentalserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement server: http on 127.0.0.1:80 and https on 127.0.0.1:443, one state for every host.
 * <ul>
 * <li>POST /app/&lt;Path&gt; goes to the handler registered for Path. Handlers live in the classes of
 * this package whose names end in "Api"; each has {@code static void register(Map<String, Handler>)}
 * and is found by listing this package's folder, so an area is added by adding its file.</li>
 * <li>GET /img/&lt;name&gt;.png: an uploaded image ({@link State#images}), else a small solid PNG, its colour taken from the name.</li>
 * <li>POST /im/login|send|poll and /push/poll: the chat and push relays ({@link Relays}).</li>
 * <li>GET &lt;path&gt;.html: the web pages of {@link PagesApi}.</li>
 * </ul>
 * Robolectric may load this class once per sandbox class loader. The sockets are opened once per
 * JVM; they hand each exchange to the loader whose {@link #start()} or {@link #reset()} ran last
 * (a JDK-typed slot in the system properties), so a test that calls start() or reset() first is
 * always served from the state it reads through {@link #state()}.
 */
public final class RentalServer {

    /** One /app/ method: returns the reply's data (Map, List, Gson tree, ...; null gives {}). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SLOT = "rentalserver.dispatch";
    private static final Map<String, Handler> HANDLERS = new TreeMap<>();
    private static volatile State state;
    /** While true, every request fails as with no network (HTTP 503); reset() sets it back. For tests. */
    public static volatile boolean down;

    private RentalServer() {
    }

    /** Opens the ports (once per JVM), loads the seed (once per loader) and serves from this loader. */
    public static synchronized void start() {
        if (state == null) state = State.load(seedPath());
        if (HANDLERS.isEmpty()) registerAreas();
        Map<Object, Object> props = System.getProperties();
        synchronized (props) {
            Object slot = props.get(SLOT);
            if (!(slot instanceof AtomicReference)) {
                AtomicReference<HttpHandler> fresh = new AtomicReference<>(RentalServer::serve);
                open(fresh);
                props.put(SLOT, slot = fresh);
            }
            @SuppressWarnings("unchecked")
            AtomicReference<HttpHandler> ref = (AtomicReference<HttpHandler>) slot;
            ref.set(RentalServer::serve);
        }
    }

    /** Reloads the seed: a new state with every queue and counter empty. Starts the server if needed. */
    public static synchronized void reset() {
        state = State.load(seedPath());
        down = false;
        start();
    }

    /** The live state (a new object after each reset); also makes this class loader the one served. */
    public static State state() {
        start();
        return state;
    }

    static String seedPath() {
        String p = System.getProperty("lezu.seed");
        return p != null && !p.isEmpty() ? p : "stubs/server/seed.json";
    }

    private static void open(AtomicReference<?> slot) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        HttpHandler h = ex -> ((HttpHandler) slot.get()).handle(ex);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "rental-server");
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", h);
            http.setExecutor(pool);
            startDaemon(http);
            String ks = System.getProperty("lezu.keystore"), pw = System.getProperty("lezu.keystore.password", "");
            if (ks == null || !new File(ks).isFile()) {
                System.err.println("[rental-server] no key store (lezu.keystore); https is off");
                return;
            }
            KeyStore store = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, pw.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", h);
            https.setExecutor(pool);
            startDaemon(https);
        } catch (Exception e) {
            throw new IllegalStateException("rental server cannot start", e);
        }
    }

    /** Starts the server from a daemon thread, so that its dispatcher thread is a daemon too. */
    private static void startDaemon(HttpServer server) throws InterruptedException {
        Thread t = new Thread(server::start, "rental-server-start");
        t.setDaemon(true);
        t.start();
        t.join();
    }

    private static void registerAreas() {
        try {
            File dir = new File(RentalServer.class.getResource("RentalServer.class").toURI()).getParentFile();
            String[] names = dir.list();
            Arrays.sort(names);
            for (String f : names) {
                if (!f.endsWith("Api.class") || f.contains("$")) continue;
                Class<?> c = Class.forName("rentalserver." + f.substring(0, f.length() - 6), true,
                        RentalServer.class.getClassLoader());
                Map<String, Handler> mine = new LinkedHashMap<>();
                c.getDeclaredMethod("register", Map.class).invoke(null, mine);
                for (String p : mine.keySet()) {
                    if (HANDLERS.containsKey(p)) System.err.println("[rental-server] " + p + " registered twice");
                }
                HANDLERS.putAll(mine);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot register the server's areas", e);
        }
    }

    private static final java.util.concurrent.atomic.AtomicInteger ACTIVE = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastDone;

    /** Waits until no request has been in flight for quietMs (at most maxMs): the replies of a finished test have gone out. */
    public static void awaitQuiet(long quietMs, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        while ((ACTIVE.get() > 0 || System.currentTimeMillis() - lastDone < quietMs) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        ACTIVE.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath(), page;
            if (down) {
                send(ex, 503, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            if (!(ex instanceof HttpsExchange)) state().cleartext.add(path);
            if (path.startsWith("/app/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String json = app(path.substring(5), ex.getRequestURI().getRawQuery(), body);
                boolean browser = "html".equals(Req.parseForm(body).get("reply")); // a page's form: answered with a page
                send(ex, 200, browser ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                        (browser ? PagesApi.result(json) : json).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html") && (page = page(ex.getRequestURI())) != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                byte[] up = state().images.get(name);
                send(ex, 200, up != null && up[0] == (byte) 0xFF ? "image/jpeg" : "image/png", up != null ? up : png(name));
            } else if (path.startsWith("/im/") || path.startsWith("/push/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8",
                        Relays.handle(state(), path, body).getBytes(StandardCharsets.UTF_8));
            } else {
                System.err.println("[rental-server] not found: " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastDone = System.currentTimeMillis();
            ACTIVE.decrementAndGet();
            ex.close();
        }
    }

    /** The page of a GET; a path written with "//" (as the app writes some) reaches here with its first part as the URI's authority. */
    private static String page(URI u) {
        State s = state();
        synchronized (s) {
            return PagesApi.page(s, (u.getRawAuthority() == null ? "" : "/" + u.getRawAuthority()) + u.getPath(), u.getRawQuery());
        }
    }

    /** Answers one /app/ call: the JSON text of {"code","erro","data"}. Public so a test may call it directly. */
    public static String app(String path, String query, String body) {
        State s = state();
        Object data;
        String code = "00", erro;
        synchronized (s) {
            s.calls.merge(path, 1, Integer::sum);
            Req r = new Req(path, query, body, s);
            if (r.caller != null && !r.uuid.isEmpty()) s.bindChannel(r.uuid, r.caller.user_id);
            Handler h = HANDLERS.get(path);
            try {
                if (h == null) {
                    System.err.println("[rental-server] unknown /app/" + path + " data=" + r.form.get("data"));
                    throw new ApiError("99", "未知接口");
                }
                data = h.handle(r);
                erro = r.message;
            } catch (ApiError e) {
                code = e.code;
                erro = e.getMessage();
                data = null;
            } catch (Exception e) {
                System.err.println("[rental-server] /app/" + path + " failed:");
                e.printStackTrace();
                code = "98";
                erro = "服务器错误";
                data = null;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("erro", erro == null ? "" : erro);
        reply.put("data", data == null ? new LinkedHashMap<>() : data);
        return GSON.toJson(reply);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x48 PNG of one colour derived from the name. */
    static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        Color c = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f + ((hash >>> 16) & 0xff) / 1024f, 0.85f);
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
