/*
 * Part of the stand-in server (see StandInServer): the servers beside the app's API - the review
 * check (appDistribute.php), WeChat OAuth, the Aliyun OSS bucket (uploads and the seeded pictures
 * and videos), the in-house ad servers with their report calls, the app-wall ad server, and the
 * net-disk search sites in the markup HtmlParse reads.
 */
package com.app.ixmezo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drabevia.sdk.mdsdk.CryptoConfig;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static com.app.ixmezo.standin.AppApi.m;

public class OtherSites {

    static final String OSS_HOST = "lyq-crawler.oss-cn-qingdao.aliyuncs.com";

    private final StandInServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    /** OSS objects by key. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Ad reports by "adId event". */
    public final Map<String, Integer> adReports = new ConcurrentHashMap<>();
    private final Map<String, Boolean> usedCodes = new ConcurrentHashMap<>();
    /** The app wall: its tokens (token -> cid), task steps ("appId step" -> times: 0 taken, 1 downloaded,
     *  2 installed) and the day (epoch day) each app's sign days begin. */
    private final Map<String, String> wallTokens = new ConcurrentHashMap<>();
    public final Map<String, Integer> wallSteps = new java.util.HashMap<>();
    private final Map<String, Long> wallSignFrom = new java.util.HashMap<>();

    /** What the app's calls made here, kept while its process starts again (see AppApi.state). */
    Object[] state() {
        return new Object[]{new HashMap<>(objects), new HashMap<>(adReports), new HashMap<>(usedCodes),
                new HashMap<>(wallTokens), new HashMap<>(wallSteps), new HashMap<>(wallSignFrom)};
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void restore(Object[] state) {
        Map[] maps = {objects, adReports, usedCodes, wallTokens, wallSteps, wallSignFrom};
        for (int i = 0; i < maps.length; i++) {
            maps[i].putAll((Map) state[i]);
        }
    }

    OtherSites(StandInServer server, String json) {
        this.server = server;
        this.data = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("appWall")) {
            if (e.getAsJsonObject().has("signingSince")) {
                // installed through the wall before: its sign days run from that many days ago
                wallSignFrom.put(e.getAsJsonObject().get("id").getAsString(), System.currentTimeMillis() / 86400000L
                        - e.getAsJsonObject().get("signingSince").getAsInt());
            }
        }
    }

    /** Where a seeded file (generated on first fetch) is served. */
    static String seedUrl(String name) {
        return "https://" + OSS_HOST + "/seed/" + name;
    }

    /** Where an object the app uploaded under key (what it sends back to the API) is served. */
    static String objectUrl(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : "https://" + OSS_HOST + "/" + key;
    }

    String searchUrl() {
        return data.get("searchUrl").getAsString();
    }

    /* ---- the review check ---- */

    String review(boolean inReview) {
        return gson.toJson(m("errorCode", "0", "data", m("isVerify", inReview ? 1 : 0, "isForce", 0,
                "config", m("isVerify", inReview, "searchUrl", searchUrl()))));
    }

    /* ---- WeChat OAuth ---- */

    String wechat(String path, Map<String, String> query) {
        if (path.endsWith("/oauth2/access_token")) {
            String code = query.get("code");
            if (code == null || code.isEmpty() || usedCodes.put(code, true) != null) {
                return gson.toJson(m("errcode", 40029, "errmsg", "invalid code"));
            }
            // WeChat knows whom it issued the code to (WXAPIFactory's codes name the phone's WeChat user before
            // the dot); the openid names that user for this app: the same on every login.
            String user = code.substring(0, Math.max(0, code.indexOf('.')));
            String openid = "o" + PMCrypto.md5("openid:" + query.get("appid") + "\n" + user).substring(0, 24);
            String token = PMCrypto.md5("token:" + code + System.nanoTime());
            server.wechatTokens.put(token, openid);
            return gson.toJson(m("access_token", token, "expires_in", 7200, "refresh_token", PMCrypto.md5(token),
                    "openid", openid, "scope", "snsapi_userinfo"));
        }
        if (path.endsWith("/userinfo")) {
            String openid = server.wechatTokens.get(String.valueOf(query.get("access_token")));
            if (openid == null || !openid.equals(query.get("openid"))) {
                return gson.toJson(m("errcode", 40001, "errmsg", "invalid credential"));
            }
            return gson.toJson(m("openid", openid, "nickname", "wx" + openid.substring(1, 7), "sex", 1,
                    "headimgurl", seedUrl("wx-" + openid + ".png")));
        }
        return gson.toJson(m("errcode", 40066, "errmsg", "invalid url"));
    }

    /* ---- Aliyun OSS ---- */

    void oss(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (!host.startsWith("lyq-crawler.") && key.startsWith("lyq-crawler/")) {
            key = key.substring("lyq-crawler/".length());
        }
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
            if (token == null || !server.api.ossTokens.contains(token)) {
                StandInServer.reply(ex, 403, "application/xml", "<Error><Code>InvalidAccessKeyId</Code></Error>");
                return;
            }
            objects.put(key, body);
            ex.getResponseHeaders().set("ETag", "\"" + PMCrypto.md5(key + body.length) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", PMCrypto.md5(key));
            StandInServer.reply(ex, 200, "application/xml", new byte[0]);
            return;
        }
        byte[] bytes = objects.get(key);
        if (bytes == null && key.startsWith("seed/")) {
            bytes = seed(key.substring(5));
            objects.put(key, bytes);
        }
        String process = Http.query(ex.getRequestURI()).get("x-oss-process");
        if (bytes != null && process != null && process.startsWith("image/resize,w_")) {
            bytes = resized(bytes, Integer.parseInt(process.substring("image/resize,w_".length())));
        }
        if (bytes == null) {
            StandInServer.reply(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
        } else {
            StandInServer.reply(ex, 200, key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".png") ? "image/png"
                    : "application/octet-stream", "HEAD".equals(method) ? new byte[0] : bytes);
        }
    }

    /** OSS image processing's resize: the picture scaled to this width, as PNG. */
    private static byte[] resized(byte[] bytes, int width) throws IOException {
        BufferedImage source = ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        if (source == null) {
            return bytes;
        }
        int height = Math.max(1, source.getHeight() * width / source.getWidth());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A picture of one colour (from its name), or a seeded video post's MP4. */
    byte[] seed(String name) throws IOException {
        if (name.endsWith(".mp4")) {
            return video(name);
        }
        boolean small = name.startsWith("avatar") || name.startsWith("wx-") || name.startsWith("ad-icon");
        // a share poster is a phone-screen picture (the app draws its QR code at fixed points of a 750 x 1334 one)
        boolean poster = name.startsWith("poster");
        BufferedImage image = new BufferedImage(small ? 96 : poster ? 750 : 320, small ? 96 : poster ? 1334 : 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A small MP4 for the post named "video-ID.mp4": ftyp, moov (mvhd with the post's duration, one video trak
     * whose tkhd holds the post's size, mdia with mdhd and a 'vide' hdlr) and a short mdat of no real frames.
     */
    private byte[] video(String name) throws IOException {
        AppApi.Post p;
        synchronized (server.api) {
            p = server.api.post(name.substring("video-".length(), name.length() - ".mp4".length()));
        }
        int ms = (p == null ? 10 : p.duration) * 1000;
        int width = p == null ? 720 : p.width;
        int height = p == null ? 405 : p.height;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000, 0x1000000, 0, 0), matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix, ints(width << 16, height << 16));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, ms, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0, 0x76696465, 0, 0, 0), "VideoHandler\0".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr)));
        byte[] frames = new byte[4096];
        new java.util.Random(name.hashCode()).nextBytes(frames);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200),
                "isomiso2mp41".getBytes(StandardCharsets.US_ASCII)));
        out.write(moov);
        out.write(box("mdat", frames));
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ints(8 + body.size()));
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        body.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            buffer.putInt(v);
        }
        return buffer.array();
    }

    /* ---- ads, app wall, net-disk pages ---- */

    void other(HttpExchange ex, String host, String path, byte[] body) throws IOException {
        if (path.endsWith("/adUnite/getAdList")) {
            StandInServer.reply(ex, 200, "application/json; charset=utf-8", ads(host, new String(body, StandardCharsets.UTF_8)));
        } else if (path.equals("/report")) {
            Map<String, String> q = Http.query(ex.getRequestURI());
            adReports.merge(q.get("ad") + " " + q.get("ev"), 1, Integer::sum);
            StandInServer.reply(ex, 200, "text/plain", "ok");
        } else if (host.equals("www.homepage.example") && path.endsWith(".apk")) {
            // an advertised app's package: the file the ad landing page downloads and hands to the installer
            StandInServer.reply(ex, 200, "application/vnd.android.package-archive", "stand-in package " + path);
        } else if (path.startsWith("/api/ads/")) {
            appWall(ex, path, body);
        } else if (host.equals("www.panduoduo.net") || host.equals("wangpan007.com") || host.equals("pan.baidu.com")
                || host.equals(URI.create(searchUrl()).getHost())) {
            String page = diskPage(host, Http.decode(ex.getRequestURI().getRawPath()));
            StandInServer.reply(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "<html></html>" : page);
        } else {
            StandInServer.reply(ex, 404, "text/plain", "no such host on the stand-in: " + host);
        }
    }

    private String ads(String host, String request) {
        JsonObject req;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return gson.toJson(m("ret", 1, "msg", "bad request"));
        }
        String mid = req.has("mid") ? req.get("mid").getAsString() : "";
        int count = req.has("ad_count") ? Math.max(1, req.get("ad_count").getAsInt()) : 1;
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            boolean forSlot = !ad.has("mid") || ad.get("mid").getAsString().equals(mid);
            if (forSlot && list.size() < count) {
                String id = ad.get("ad_id").getAsString();
                JsonObject info = ad.deepCopy();
                String report = "https://" + host + "/report?ad=" + id + "&ev=";
                List<String> images = new ArrayList<>();
                images.add(seedUrl("ad-" + id + ".png"));
                info.add("img_url", gson.toJsonTree(images));
                info.addProperty("avatar", seedUrl("ad-icon-" + id + ".png"));
                info.addProperty("logo_icon", seedUrl("ad-icon-" + id + ".png"));
                info.addProperty("creative_width", 320);
                info.addProperty("creative_height", 180);
                for (String ev : new String[]{"before_impress", "impress", "click", "touch", "download", "install"}) {
                    List<String> urls = new ArrayList<>();
                    urls.add(report + ev);
                    info.add(ev + "_notice_urls", gson.toJsonTree(urls));
                }
                list.add(info);
            }
        }
        return gson.toJson(m("ret", list.isEmpty() ? 1 : 0, "adInfo", list));
    }

    /**
     * The app-wall ad server the SDK (com.drabevia AdApi) calls: sip, appinit (POST, its fields AES-signed with
     * the SDK's key as "sign"), then with the token applist (download tasks, paged), getsignlist (daily sign
     * tasks grouped by day), appismy (a download task is taken) and submit (code 1 downloaded, 2 installed; an
     * install starts the app's sign days the day after). An unknown token answers 401, as the SDK expects.
     */
    private void appWall(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> q = Http.form(new String(body, StandardCharsets.UTF_8), ex.getRequestURI());
        if (path.endsWith("/sip")) {
            StandInServer.reply(ex, 200, "application/json", gson.toJson(m("data", "127.0.0.1")));
            return;
        }
        Map<String, String> f = signed(q.get("sign"));
        if (f == null) {
            StandInServer.reply(ex, 400, "application/json", gson.toJson(m("code", "400", "msg", "bad sign")));
            return;
        }
        if (path.endsWith("/appinit")) {
            String cid = f.get("appids");
            boolean ok = cid != null && !cid.isEmpty();
            String token = PMCrypto.md5("wall" + cid + System.nanoTime());
            if (ok) {
                wallTokens.put(token, cid);
            }
            StandInServer.reply(ex, 200, "application/json", gson.toJson(m("code", ok ? "0" : "1", "appName", "stand-in",
                    "appIconUrl", seedUrl("ad-icon-wall.png"), "data", ok ? m("token", token) : null)));
            return;
        }
        if (!wallTokens.containsKey(String.valueOf(q.get("token")))) {
            StandInServer.reply(ex, 401, "application/json", gson.toJson(m("code", "401", "msg", "token invalid")));
            return;
        }
        long time = Long.parseLong(f.get("time"));
        long today = (time + java.util.TimeZone.getDefault().getOffset(time)) / 86400000L;
        Object answer;
        synchronized (wallSteps) {
            JsonObject app = wallApp(f.get("applinkid"));
            if (path.endsWith("/appismy")) {
                boolean open = app != null && !wallSteps.containsKey(f.get("applinkid") + " 2");
                if (open) {
                    wallSteps.put(f.get("applinkid") + " 0", 1);
                }
                answer = m("code", open ? 1 : 0, "msg", app == null ? "no such task" : open ? "ok" : "task already done");
            } else if (path.endsWith("/submit")) {
                wallSteps.merge(f.get("applinkid") + " " + f.get("code"), 1, Integer::sum);
                if (app != null && "2".equals(f.get("code"))) {
                    wallSignFrom.putIfAbsent(f.get("applinkid"), today + 1);
                }
                answer = m("code", app == null ? 0 : 1, "msg", app == null ? "no such task" : "ok");
            } else if (path.endsWith("/applist")) {
                int size = Integer.parseInt(f.get("pageSize"));
                int from = (Integer.parseInt(f.get("pageNo")) - 1) * size;
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("appWall")) {
                    String id = e.getAsJsonObject().get("id").getAsString();
                    if (!wallSteps.containsKey(id + " 2") && !wallSignFrom.containsKey(id)) {
                        JsonObject entry = wallEntry(e.getAsJsonObject());
                        entry.addProperty("downloaded", wallSteps.containsKey(id + " 1") ? 1 : 0);
                        list.add(entry);
                    }
                }
                answer = m("code", "0", "data", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
            } else {
                // the days from today on, each with the sign task of every app then in its sign days
                Map<Long, List<Object>> days = new java.util.TreeMap<>();
                for (JsonElement e : data.getAsJsonArray("appWall")) {
                    JsonObject entry = wallEntry(e.getAsJsonObject());
                    Long first = wallSignFrom.get(entry.get("id").getAsString());
                    for (int d = 0; first != null && d < entry.get("sign_days").getAsInt(); d++) {
                        if (first + d >= today) {
                            entry.add("price", entry.get("sign_price"));
                            entry.add("uprice", entry.get("usign_price"));
                            days.computeIfAbsent(first + d, k -> new ArrayList<>()).add(entry);
                        }
                    }
                }
                List<Object> list = new ArrayList<>();
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
                day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                for (Map.Entry<Long, List<Object>> e : days.entrySet()) {
                    list.add(m("time", day.format(new java.util.Date(e.getKey() * 86400000L)), "data", e.getValue()));
                }
                answer = m("code", "0", "data", list);
            }
        }
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private JsonObject wallApp(String id) {
        for (JsonElement e : data.getAsJsonArray("appWall")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject wallEntry(JsonObject app) {
        JsonObject entry = app.deepCopy();
        entry.addProperty("logo", seedUrl("ad-icon-wall-" + entry.get("id").getAsString() + ".png"));
        return entry;
    }

    /** The fields the SDK signed (SignUtils: AES with its key, Base64), read raw as the SDK joined them. */
    private static Map<String, String> signed(String sign) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CryptoConfig.getTransformation());
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    CryptoConfig.SECRET_KEY.getBytes(StandardCharsets.UTF_8), CryptoConfig.getKeyAlgorithm()));
            String plain = new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(sign)), StandardCharsets.UTF_8);
            Map<String, String> fields = new java.util.HashMap<>();
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    /** The search result, detail and share pages of the net-disk sites, from the data file's "disk" list. */
    private String diskPage(String host, String path) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("disk")) {
            files.add(e.getAsJsonObject());
        }
        StringBuilder html = new StringBuilder("<html><body>");
        String key = null;
        if (host.equals("www.panduoduo.net") && path.startsWith("/s/comb/n-")) {
            key = path.substring("/s/comb/n-".length(), path.indexOf('&') > 0 ? path.indexOf('&') : path.length());
        } else if (host.equals("wangpan007.com") && path.startsWith("/share/baiduo1kw")) {
            key = path.substring("/share/baiduo1kw".length(), path.lastIndexOf("pg"));
        } else if (path.startsWith("/l/")) {
            key = path.substring(3, path.indexOf("-hot-desc-"));
        }
        if (key != null) {
            int page = Integer.parseInt(path.replaceAll(".*?(\\d+)$", "$1"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject f : files) {
                if (f.get("name").getAsString().toLowerCase().contains(key.toLowerCase())) {
                    found.add(f);
                }
            }
            found = page == 1 ? found : new ArrayList<JsonObject>();
            if (host.equals("wangpan007.com")) {
                html.append("<ul class=\"clinch-list\">");
            } else if (!host.equals("www.panduoduo.net")) {
                html.append("<table>");
            }
            for (JsonObject f : found) {
                String id = f.get("id").getAsString();
                String name = f.get("name").getAsString();
                String size = f.get("size").getAsString();
                String date = f.get("date").getAsString();
                if (host.equals("www.panduoduo.net")) {
                    html.append("<div class=\"row\"><a title=\"").append(name).append("\" href=\"/r/").append(id).append("\">")
                            .append(name).append("</a><img src=\"").append(seedUrl("disk-" + id + ".png"))
                            .append("\"><span class=\"size\">").append(size).append("</span><span class=\"small\">")
                            .append(date).append("</span></div>");
                } else if (host.equals("wangpan007.com")) {
                    html.append("<li class=\"row\"><a target=\"_blank\" title=\"").append(name).append("\" href=\"/file/")
                            .append(id).append("\">").append(name).append("</a><span class=\"info-name con\">").append(size)
                            .append("</span><span class=\"fdt\">").append(date).append("</span></li>");
                } else {
                    html.append("<tr class=\"row\"><td><a class=\"title\" title=\"").append(name).append("\" href=\"/m/")
                            .append(id).append("\">").append(name).append("</a><div class=\"tail\">Hot: ").append(id)
                            .append(" Files: 1 Created: ").append(date).append(" Size: ").append(size)
                            .append(" Link: magnet</div></td></tr>");
                }
            }
            html.append(host.equals("wangpan007.com") ? "</ul>" : host.equals("www.panduoduo.net") ? "" : "</table>");
            return html.append("</body></html>").toString();
        }
        for (JsonObject f : files) {
            String id = f.get("id").getAsString();
            String share = "https://pan.baidu.com/s/" + id;
            if (path.equals("/r/" + id)) {
                html.append("<a class=\"dbutton2\" href=\"http://www.panduoduo.net/go/").append(id).append("\">go</a>");
            } else if (path.equals("/go/" + id) && host.equals("www.panduoduo.net")) {
                html.append("<div class=\"main\">").append(f.get("name").getAsString()).append("</div><a href=\"")
                        .append(share).append("\">").append(share).append("</a>");
            } else if (path.equals("/file/" + id)) {
                html.append("<a class=\"btn btn_redirect\" href=\"/go/").append(id).append("\">go</a>");
            } else if (host.equals("wangpan007.com") && path.equals("/go/" + id)) {
                html.append("<div id=\"tip_msg\"><p>").append(f.get("name").getAsString()).append("</p><p>")
                        .append(share).append("</p></div>");
            } else if (path.equals("/s/" + id)) {
                html.append("<script>var yunData = {\"shareid\":").append(f.get("shareid").getAsLong()).append(",\"uk\":")
                        .append(f.get("uk").getAsLong()).append("};</script>");
            } else if (path.equals("/m/" + id)) {
                html.append("<a rel=\"nofollow\" href=\"magnet:?xt=urn:btih:").append(PMCrypto.md5(id + f.get("name").getAsString()))
                        .append("\">magnet</a>");
            } else {
                continue;
            }
            return html.append("</body></html>").toString();
        }
        return null;
    }
}
