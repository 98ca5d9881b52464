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
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    OtherSites(StandInServer server, String json) {
        this.server = server;
        this.data = JsonParser.parseString(json).getAsJsonObject();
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
            String openid = "o" + PMCrypto.md5("openid:" + code).substring(0, 24);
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
        if (bytes == null) {
            StandInServer.reply(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
        } else {
            StandInServer.reply(ex, 200, key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".png") ? "image/png"
                    : "application/octet-stream", "HEAD".equals(method) ? new byte[0] : bytes);
        }
    }

    /** A picture of one colour (from its name), or a seeded video post's MP4. */
    byte[] seed(String name) throws IOException {
        if (name.endsWith(".mp4")) {
            return video(name);
        }
        boolean small = name.startsWith("avatar") || name.startsWith("wx-") || name.startsWith("ad-icon");
        BufferedImage image = new BufferedImage(small ? 96 : 320, small ? 96 : 180, BufferedImage.TYPE_INT_RGB);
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
            StandInServer.reply(ex, 200, "application/json; charset=utf-8", appWall(path));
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

    private String appWall(String path) {
        if (path.endsWith("/appinit")) {
            return gson.toJson(m("code", "0", "appName", "stand-in", "appIconUrl", seedUrl("ad-icon-wall.png"),
                    "data", m("token", PMCrypto.md5("wall" + System.nanoTime()))));
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("appWall")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("logo", seedUrl("ad-icon-wall-" + entry.get("id").getAsString() + ".png"));
            list.add(entry);
        }
        return gson.toJson(m("code", "0", "data", list, "rows", list));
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
