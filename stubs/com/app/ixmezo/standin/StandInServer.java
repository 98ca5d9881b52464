/*
 * Stand-in for every outside server the app calls: the app's API host (HostConstant.SERVER_HOST),
 * the review check VerificationHelper posts to, the WeChat OAuth endpoints, the Aliyun OSS bucket,
 * the in-house ad servers and the app-wall ad server, and the net-disk search sites the resource
 * search scrapes. One process on 127.0.0.1 and a free port, reached through the JVM's proxy settings
 * (installProxy): plain http requests come to it as proxy requests, https hosts through a CONNECT
 * tunnel that it ends with a certificate it makes with keytool at start, trusted through
 * javax.net.ssl.trustStore. Requests are then answered by host, from its own state in memory
 * (AppApi, OtherSites), seeded from standin-data.json beside this file.
 */
package com.app.ixmezo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {

    /** The https hosts the app calls; the certificate names them all. */
    static final String[] TLS_HOSTS = {"api.weixin.qq.com", "oss-cn-qingdao.aliyuncs.com",
            "lyq-crawler.oss-cn-qingdao.aliyuncs.com", "ad-api.example", "ad-api.adhost.example",
            "testad.adserver.example", "wangpan007.com", "pan.baidu.com"};
    private static final String PASSWORD = "standin";
    private static StandInServer current;

    private final ServerSocket front;
    private final HttpServer http;
    private final javax.net.ssl.KeyManager[] tlsKeys;
    private SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private final File trustStore;
    private volatile boolean running = true;

    /** The app's API and its state (users, posts, coins...). */
    public final AppApi api;
    /** OSS objects, ads, search pages. */
    public final OtherSites sites;
    /** Whether the review check answers that the app is in review. */
    public volatile boolean inReview = false;
    /** WeChat access tokens handed out for codes: access_token -> openid. */
    final Map<String, String> wechatTokens = new ConcurrentHashMap<>();

    private StandInServer() throws Exception {
        // One certificate per JVM: clients that were made earlier (OkHttp clients, the default
        // HttpsURLConnection factory) keep trusting a restarted server.
        String kept = System.getProperty("standin.tlsDir");
        File dir = kept != null && new File(kept, "keys.p12").exists() ? new File(kept)
                : java.nio.file.Files.createTempDirectory("standin").toFile();
        System.setProperty("standin.tlsDir", dir.getPath());
        dir.deleteOnExit();
        trustStore = new File(dir, "trust.p12");
        tlsKeys = makeTls(dir);
        String data = readData();
        api = new AppApi(data);
        sites = new OtherSites(this, data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.createContext("/", this::route);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    /** Starts the stand-in (once per JVM; later calls give the running one). */
    public static synchronized StandInServer start() {
        if (current == null) {
            try {
                current = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return current;
    }

    public static synchronized StandInServer get() {
        return current;
    }

    /** The proxy port the app reaches it on. */
    public int getPort() {
        return front.getLocalPort();
    }

    /** Points the JVM's http and https proxies and trust store at this server. */
    public StandInServer installProxy() {
        String port = String.valueOf(getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // the OSS SDK checks hosts with the default verifier, which on the JVM refuses every host:
        // accept the stand-in's own TLS hosts (its certificate is trusted through the trust store above)
        javax.net.ssl.HostnameVerifier jvm = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier((host, session) ->
                java.util.Arrays.asList(TLS_HOSTS).contains(host) || jvm.verify(host, session));
        return this;
    }

    /** Writes what the app's calls made on every server (not the seed) into file: the launcher's restart. */
    public synchronized void save(File file) throws IOException {
        synchronized (api) {
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(file))) {
                out.writeObject(new Object[]{api.state(), sites.state(), new java.util.HashMap<>(wechatTokens), inReview});
            }
        }
    }

    /** Takes back what save wrote, before the app calls. */
    @SuppressWarnings("unchecked")
    public synchronized void restore(File file) throws IOException, ClassNotFoundException {
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new FileInputStream(file))) {
            Object[] state = (Object[]) in.readObject();
            api.restore((Object[]) state[0]);
            sites.restore((Object[]) state[1]);
            wechatTokens.putAll((Map<String, String>) state[2]);
            inReview = (Boolean) state[3];
        }
    }

    public static synchronized void stop() {
        if (current != null) {
            current.running = false;
            current.http.stop(0);
            try {
                current.front.close();
            } catch (IOException ignored) {
            }
            current.pool.shutdownNow();
            current = null;
        }
    }

    /* ---- the proxy: plain requests and CONNECT tunnels go on to the HttpServer ---- */

    private void accept() {
        while (running) {
            try {
                final Socket client = front.accept();
                pool.execute(() -> serveClient(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveClient(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                head.write(c);
            }
            String line = head.toString("ISO-8859-1").trim();
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            if (line.startsWith("CONNECT ")) {
                // skip the CONNECT headers, then end TLS here
                int n = 0;
                while ((c = in.read()) != -1) {
                    if (c == '\n') {
                        if (n == 0) {
                            break;
                        }
                        n = 0;
                    } else if (c != '\r') {
                        n++;
                    }
                }
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                pump(ssl.getInputStream(), upstream.getOutputStream(), ssl, upstream);
                pump(upstream.getInputStream(), ssl.getOutputStream(), ssl, upstream);
            } else {
                upstream.getOutputStream().write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
                pump(in, upstream.getOutputStream(), client, upstream);
                pump(upstream.getInputStream(), client.getOutputStream(), client, upstream);
            }
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private void pump(final InputStream in, final OutputStream out, final Socket a, final Socket b) {
        pool.execute(() -> {
            byte[] buf = new byte[16384];
            try {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            }
            closeQuietly(a);
            closeQuietly(b);
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /* ---- answering by host ---- */

    private void route(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase();
            String bare = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String apiHost = AppApi.apiHost();
            if (bare.equals(apiHost)) {
                reply(ex, 200, "application/json; charset=utf-8",
                        api.handle(path, Http.form(new String(body, StandardCharsets.UTF_8), ex.getRequestURI())));
            } else if (host.equals("203.0.113.10:8080") && path.endsWith("appDistribute.php")) {
                reply(ex, 200, "application/json; charset=utf-8", sites.review(inReview));
            } else if (bare.equals("api.weixin.qq.com")) {
                reply(ex, 200, "application/json; charset=utf-8", sites.wechat(path, Http.query(ex.getRequestURI())));
            } else if (bare.endsWith("aliyuncs.com")) {
                sites.oss(ex, bare, path, body);
            } else {
                sites.other(ex, bare, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", "stand-in error: " + e);
        }
    }

    static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /* ---- start-up: data file, certificate ---- */

    private static String readData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("standin-data.json");
        if (in == null) {
            File file = new File("stubs/com/app/ixmezo/standin/standin-data.json");
            if (!file.exists()) {
                file = new File(System.getProperty("standin.data", file.getPath()));
            }
            in = new FileInputStream(file);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Makes a key pair and certificate for the https hosts with keytool, and a trust store holding it. */
    /**
     * Made at the first tunnel, not with the server: a server started in a test's @BeforeClass runs
     * before Robolectric puts Conscrypt first, and the TLS made then would fail once it is.
     */
    private synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                tls = SSLContext.getInstance("TLS");
                tls.init(tlsKeys, null, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private javax.net.ssl.KeyManager[] makeTls(File dir) throws Exception {
        File keys = new File(dir, "keys.p12");
        File cert = new File(dir, "standin.cer");
        StringBuilder san = new StringBuilder("SAN=");
        for (int i = 0; i < TLS_HOSTS.length; i++) {
            san.append(i == 0 ? "" : ",").append("DNS:").append(TLS_HOSTS[i]);
        }
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        if (!keys.exists()) {
            run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=stand-in", "-ext", san.toString(), "-keystore", keys.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            run(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(),
                    "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        // The first provider's TLS (see tls()): under Robolectric that is Conscrypt, and the JDK's
        // own TLS classes would fail there (Conscrypt's EC parameters know no F2m curves).
        return kmf.getKeyManagers();
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
