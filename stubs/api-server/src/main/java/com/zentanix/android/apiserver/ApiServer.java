// Stand-in for the app's own server (api.learning-app.example/API/Mobile.asmx and the other hosts the app names).
package com.zentanix.android.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A plain HTTP server on 127.0.0.1:80, and HTTPS on the ports of the https URLs the app names, with the stand-in's own
 * self-signed certificate (the key store javax.net.ssl.keyStore names, made by keystore.sh). Every host the app names
 * resolves here (/etc/hosts), so the path alone picks the endpoint, whichever the scheme. Answers are the app's envelope {code, message, data}: code 0 is success, any other code is a refusal
 * whose message the app shows (HTTP 401 when the call needs a session and has none). State (accounts, codes, sessions) lives in {@link Store}; content comes from the data
 * file read by {@link Content}; paths no endpoint serves are files under api-server/files, else 404.
 */
public final class ApiServer {

    public static final String ADDRESS = "127.0.0.1";
    public static final int PORT = 80;
    /** The ports of the app's https URLs: 443, and 8080 of its speech hosts (https://…:8080/stt). */
    public static final int[] HTTPS_PORTS = {443, 8080};

    /** BuildConfig.BASE_URL's path: the form endpoints are named after it, e.g. Micky_GetVerifyCode. */
    static final String SERVICE = "/API/Mobile.asmx/";

    static final Gson GSON = new Gson();

    final Store store = new Store();
    final Content content = Content.load();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Endpoint> prefixes = new HashMap<>();
    private final List<HttpServer> listening = new ArrayList<>();
    private final MeetEndpoints meet = new MeetEndpoints(this);
    /** The live class's socket relay while the server listens. */
    private MeetRelay relay;

    public ApiServer() {
        // One group of endpoints for each part of the app.
        new AccountEndpoints(this).register();
        new AppInfoEndpoints(this).register();
        new SmkEndpoints(this).register();
        ClassSyncEndpoints classSync = new ClassSyncEndpoints(this);
        classSync.register();
        new KindergartenEndpoints(this, classSync).register();
        new LearnEndpoints(this).register();
        new GameEndpoints(this).register();
        new GameSiteEndpoints(this).register();
        new TeacherEndpoints(this, classSync).register();
        meet.register();
        StudentClassEndpoints studentClass = new StudentClassEndpoints(this, classSync);
        studentClass.register();
        new PaperWorkEndpoints(this, classSync).register();
        new UnitHomeworkEndpoints(this, classSync).register();
        new EntranceEndpoints(this, classSync).register();
        new FileEndpoints(this).register();
        new TextbookEndpoints(this, classSync).register();
        new PageEndpoints(this).register();
        new EduPlatformEndpoints(this).register();
        new UserCenterEndpoints(this, classSync, studentClass).register();
    }

    /** One endpoint: its data, or an {@link ApiException} for a refusal. */
    interface Endpoint {
        Object handle(Request request) throws ApiException;
    }

    /** An answer sent as it is, without the envelope: the @Url calls that read a bare object, a list or a page. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw json(Object value) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String page) {
            return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Data with the message the app shows on success (e.g. a word added to the word book). */
    static final class Said {
        final Object data;
        final String message;

        Said(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    /** The form endpoint a group registered earlier under this name, or null. */
    Endpoint service(String name) {
        return routes.get((SERVICE + name).toLowerCase(Locale.ROOT));
    }

    /** Registers a form endpoint of the service (BASE_URL + name). */
    void service(String name, Endpoint endpoint) {
        path(SERVICE + name, endpoint);
    }

    /** Registers an endpoint under a full path (the @Url calls on other hosts). Paths match case-insensitively. */
    void path(String path, Endpoint endpoint) {
        routes.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    /**
     * Registers an endpoint for every path under a prefix (the @Url calls that put an id in the path,
     * e.g. .../GetUserGitems/10001); the request's tail() is the rest of the path.
     */
    void prefix(String pathPrefix, Endpoint endpoint) {
        prefixes.put(pathPrefix.toLowerCase(Locale.ROOT), endpoint);
    }

    /** The exact route of the path, else the one of its longest registered prefix, or null. */
    private Endpoint route(String path) {
        Endpoint endpoint = routes.get(path);
        String longest = null;
        for (String p : prefixes.keySet()) {
            if (endpoint == null && path.startsWith(p) && (longest == null || p.length() > longest.length())) {
                longest = p;
            }
        }
        return endpoint != null ? endpoint : longest == null ? null : prefixes.get(longest);
    }

    public void start() throws IOException {
        HttpsConfigurator tls = new HttpsConfigurator(tls());
        try {
            listen(HttpServer.create(new InetSocketAddress(ADDRESS, PORT), 0));
            for (int port : HTTPS_PORTS) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 0);
                https.setHttpsConfigurator(tls);
                listen(https);
            }
            relay = meet.relay();
            relay.open();
        } catch (IOException e) {
            stop();
            throw e;
        }
        log("listening on http://" + ADDRESS + ":" + PORT + " and https://" + ADDRESS + " ports " + Arrays.toString(HTTPS_PORTS)
                + ", class sockets on ws://" + ADDRESS + ":" + MeetEndpoints.SOCKET_PORT);
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::serve);
        server.start();
        listening.add(server);
    }

    /** TLS with the key pair of the key store that javax.net.ssl.keyStore names. */
    private static SSLContext tls() throws IOException {
        String file = System.getProperty("javax.net.ssl.keyStore");
        if (file == null) {
            throw new IOException("no key store for https: set javax.net.ssl.keyStore (made by stubs/api-server/keystore.sh)");
        }
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            // The JDK's TLS sets up its EC groups on its first engine, with the provider first at that time; Conscrypt
            // (which Robolectric puts first during each test) can't: set them up now, while this context's provider is.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("key store " + file + ": " + e, e);
        }
    }

    public void stop() {
        for (HttpServer server : listening) {
            server.stop(0);
        }
        listening.clear();
        if (relay != null) {
            relay.close();
            relay = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            java.net.URI uri = exchange.getRequestURI();
            // a path that starts with "//" (the app's education-platform URLs) reads as an authority to java.net.URI
            String path = uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getPath() : uri.getPath();
            log(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path);
            Endpoint endpoint = route(path.toLowerCase(Locale.ROOT));
            if (endpoint != null) {
                Request request = new Request(exchange, readAll(exchange.getRequestBody()), store);
                JsonObject envelope = new JsonObject();
                int status = 200;
                Raw raw = null;
                synchronized (store) {
                    try {
                        Object answer = endpoint.handle(request);
                        if (answer instanceof Raw) {
                            raw = (Raw) answer;
                        } else {
                            Said said = answer instanceof Said ? (Said) answer : new Said(answer, "");
                            envelope.addProperty("code", 0);
                            envelope.addProperty("message", said.message);
                            envelope.add("data", GSON.toJsonTree(said.data));
                        }
                    } catch (ApiException refusal) {
                        envelope.addProperty("code", refusal.code);
                        envelope.addProperty("message", refusal.getMessage());
                        status = refusal.httpStatus;
                    }
                }
                if (raw != null) {
                    send(exchange, 200, raw.type, raw.body);
                } else {
                    send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            InputStream file = path.contains("..") ? null : ApiServer.class.getResourceAsStream("/api-server/files" + path);
            if (file != null) {
                try (InputStream in = file) {
                    send(exchange, 200, contentType(path), lasting(path, readAll(in)));
                }
                return;
            }
            double seconds = path.endsWith(".mp3") ? content.seconds(path) : 0;
            if (seconds > 0) {
                send(exchange, 200, contentType(path), silentMp3(seconds));
                return;
            }
            send(exchange, 404, "text/plain; charset=utf-8", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the length a GET would send (the app's players read it); the JDK sends no body and sets no length itself
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A WAV file (a plain 44-byte header, then its samples) as long as content.json says its media lasts: its silence
     * goes on to that length. Any other file, or one no item gives a length, as it is.
     */
    private byte[] lasting(String path, byte[] file) {
        double seconds = path.endsWith(".wav") ? content.seconds(path) : 0;
        if (seconds == 0) {
            return file;
        }
        ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        // frames (the sample rate times the seconds) times the bytes of a frame (block align)
        int bytes = (int) Math.round(header.getInt(24) * seconds) * header.getShort(32);
        byte[] wav = Arrays.copyOf(file, 44 + bytes);
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).putInt(4, 36 + bytes).putInt(40, bytes);
        return wav;
    }

    /**
     * An MP3 file (one that no file holds) as long as content.json says its media lasts: silent MPEG-1 layer III frames
     * of 1152 samples (mono, 48 kHz, 32 kbit/s: 96 bytes), each a header, then zeroed side info and data.
     */
    private static byte[] silentMp3(double seconds) {
        byte[] mp3 = new byte[(int) Math.ceil(seconds * 48000 / 1152) * 96];
        for (int frame = 0; frame < mp3.length; frame += 96) {
            mp3[frame] = (byte) 0xFF;
            mp3[frame + 1] = (byte) 0xFB;
            mp3[frame + 2] = 0x14;
            mp3[frame + 3] = (byte) 0xC0;
        }
        return mp3;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".json")) return "application/json; charset=utf-8";
        if (p.endsWith(".html") || p.endsWith("/")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[api-server] " + line);
    }

    // ---- for the app's tests (in-process calls only; the app has no way to reach these) ----

    /**
     * Starts a server in this JVM. Another process may hold its ports for a while (a parallel test run): it waits for
     * the port up to two minutes.
     */
    public static ApiServer startForTests() throws IOException, InterruptedException {
        ApiServer server = new ApiServer();
        for (int waited = 0; ; waited++) {
            try {
                server.start();
                return server;
            } catch (BindException busy) {
                if (waited == 240) {
                    throw new IOException("port " + PORT + " or " + Arrays.toString(HTTPS_PORTS) + " of " + ADDRESS + " stays in use: stop the server that holds it", busy);
                }
                Thread.sleep(500);
            }
        }
    }

    /** The verify code last issued to this mobile and not yet used, or null. */
    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.pendingCode(mobile);
        }
    }

    /** The paid state: only a test changes it. Makes the user a VIP until the given time (yyyy-MM-ddTHH:mm:ss). */
    public void setVip(String userid, String vipEndTime) {
        synchronized (store) {
            store.setVip(userid, vipEndTime);
        }
    }

    /** The paid state: only a test changes it. Gives the user one in-app service (InAppServiceMode's id). */
    public void grantInAppService(String userid, int serviceId, String name, String endTime) {
        synchronized (store) {
            store.grantInAppService(userid, serviceId, name, endTime);
        }
    }

    /**
     * A test's shortcut to an account's type, which the app's own screens set (30, 50) or an institution (55 and up,
     * the data file's kindergarten teachers).
     */
    public void setUserType(String userid, String usertypeid) {
        synchronized (store) {
            store.userById(userid).usertypeid = usertypeid;
        }
    }

    public static void main(String[] args) throws IOException {
        new ApiServer().start();
    }
}
