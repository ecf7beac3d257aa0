/*
 * Stand-in for the app's backend server, which can't be had here: the market catalogue (apps,
 * categories, banners, search, comments, day push) read from stubs/standin-data, and the files
 * it names (placeholder images, small APK archives built from each app's data, web pages).
 */
package com.solsavio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Catalogue {
    final String base;
    final JsonArray apps;
    final JsonObject market, rewards;
    final int pageSize;
    /** Downloads reported through /feedback/download, by app id, added to the data's count. */
    final Map<String, Integer> downloads = new HashMap<String, Integer>();

    Catalogue(File dir, String base) throws IOException {
        this.base = base;
        apps = read(new File(dir, "apps.json")).getAsJsonArray();
        market = read(new File(dir, "market.json")).getAsJsonObject();
        rewards = read(new File(dir, "rewards.json")).getAsJsonObject();
        pageSize = market.get("page_size").getAsInt();
    }

    private static JsonElement read(File f) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<String>();
        for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    /** "12.3M" → 12.3; text without a number → 0. */
    static double mb(String size) {
        String n = size == null ? "" : size.replaceAll("[^0-9.]", "");
        return n.isEmpty() ? 0 : Double.parseDouble(n);
    }

    String abs(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    JsonObject find(String id) {
        for (JsonElement e : apps) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject campaignOf(String appId) {
        for (JsonElement e : rewards.getAsJsonArray("campaigns"))
            if (strings(e.getAsJsonObject(), "apps").contains(appId)) return e.getAsJsonObject();
        return null;
    }

    /** An app as the client reads it: absolute URLs, package_size the package, no null video/isJoinCam/snapshots. */
    JsonObject app(JsonObject a) {
        JsonObject o = a.deepCopy();
        String id = str(a, "id");
        o.addProperty("icon", base + "/img/icon/" + id + ".png");
        o.addProperty("preview", base + "/img/preview/" + id + ".png");
        o.addProperty("theme_picture", base + "/img/theme/" + id + ".png");
        JsonArray snaps = new JsonArray();
        for (int i = 1; i <= 3; i++) snaps.add(base + "/img/snap/" + id + "_" + i + ".png");
        o.add("snapshots", snaps);
        o.addProperty("file", base + "/apk/" + id + ".apk");
        o.addProperty("source_url", base + "/apk/" + id + ".apk");
        o.addProperty("detail_url", base.substring("http://".length()) + "/page/app/" + id);
        o.addProperty("share_url", base + "/page/app/" + id);
        o.addProperty("video", a.has("video") ? abs(str(a, "video")) : "");
        JsonObject cam = campaignOf(id);
        o.addProperty("isJoinCam", cam == null ? "null" : str(cam, "name"));
        Integer n = downloads.get(id);
        if (n != null && a.has("download_times")) o.addProperty("download_times", String.valueOf(Long.parseLong(str(a, "download_times")) + n));
        return o;
    }

    /** Apps passing the filter, highest weight first. */
    List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : apps) if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        list.sort((x, y) -> Integer.parseInt(str(y, "weight")) - Integer.parseInt(str(x, "weight")));
        return list;
    }

    /** {"items":[...]}: page p (from 1) of the list; past the end an empty page. */
    JsonObject page(List<JsonObject> list, String p) {
        int page = p == null || !p.matches("\\d+") ? 1 : Math.max(1, Integer.parseInt(p));
        List<JsonObject> sub = new ArrayList<JsonObject>();
        for (int i = (page - 1) * pageSize; i < list.size() && i < page * pageSize; i++) sub.add(list.get(i));
        return items(sub);
    }

    /** {"items":[...]}; apps (those with a package) are given as the client reads them. */
    JsonObject items(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : list) arr.add(a.has("package_size") ? app(a) : a);
        JsonObject o = new JsonObject();
        o.add("items", arr);
        return o;
    }

    List<JsonObject> search(String kw) {
        final String k = kw == null ? "" : kw.trim().toLowerCase();
        return select(a -> !k.isEmpty() && (str(a, "name").toLowerCase().contains(k)
                || str(a, "full_name").toLowerCase().contains(k) || strings(a, "tag").stream().anyMatch(t -> t.toLowerCase().contains(k))));
    }

    /** Apps of the same kind (game or not) sharing the category or a tag, without the app asked about. */
    List<JsonObject> recommend(final boolean game, final String cid, String tags, final String id) {
        final List<String> tagList = new ArrayList<String>();
        for (String t : (tags == null ? "" : tags).split("[,，|;\\s]+")) if (!t.isEmpty()) tagList.add(t);
        return select(a -> "1".equals(str(a, "type")) == game && !str(a, "id").equals(id)
                && (str(a, "category").equals(cid) || strings(a, "tag").stream().anyMatch(tagList::contains)));
    }

    JsonObject searchGroups() {
        JsonObject groups = new JsonObject();
        int n = 0;
        for (JsonElement e : market.getAsJsonArray("search_groups")) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (String id : strings(e.getAsJsonObject(), "apps")) list.add(find(id));
            JsonObject g = items(list);
            g.addProperty("name", str(e.getAsJsonObject(), "name"));
            groups.add("g" + (++n), g);
        }
        return groups;
    }

    /** Banner groups, of one position when asked, with image and web URLs made absolute. */
    JsonObject banners(String position) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : market.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (position != null && !position.equals(str(b, "position"))) continue;
            JsonObject item = b.getAsJsonObject("item");
            item.addProperty("image", abs(str(item, "image")));
            item.addProperty("url", abs(str(item, "url")));
            list.add(b);
        }
        return items(list);
    }

    JsonObject comments(String appId, String p) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        int n = 0;
        for (JsonElement e : market.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            n++;
            if (!str(c, "app").equals(appId)) continue;
            JsonObject member = new JsonObject();
            member.addProperty("nickname", str(c, "nickname"));
            member.addProperty("avatar", base + "/img/avatar/c" + n + ".png");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(n));
            o.addProperty("message", str(c, "message"));
            o.add("member", member);
            list.add(o);
        }
        return page(list, p);
    }

    /** A solid square PNG whose colour follows the path, so different images look different. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small APK-shaped zip: a manifest naming the package and version, the app's data and its icon. */
    static byte[] apk(String pkg, String label, String version, String json) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + pkg + "\" android:versionName=\"" + version + "\">\n  <application android:label=\"" + label + "\"/>\n</manifest>\n";
            entry(zip, "AndroidManifest.xml", manifest.getBytes(StandardCharsets.UTF_8));
            entry(zip, "assets/app.json", json.getBytes(StandardCharsets.UTF_8));
            entry(zip, "res/drawable/icon.png", png(pkg));
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(1456790400000L); // fixed, so every fetch (and a resumed one) gets the same bytes
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** The web pages the data names: an app's detail page (it reports its size to the app's JS bridge) or a banner's event page. */
    String page(String path) {
        String[] part = path.split("/");
        if (part.length != 4) return null;
        String title = null, text = null;
        if (part[2].equals("app") && find(part[3]) != null) {
            title = str(find(part[3]), "name");
            text = str(find(part[3]), "description");
        } else if (part[2].equals("banner")) {
            for (JsonElement e : market.getAsJsonArray("banners")) {
                JsonObject item = e.getAsJsonObject().getAsJsonObject("item");
                if (part[3].equals(str(item, "id"))) {
                    title = str(item, "title");
                    text = "<p>" + str(item, "caption") + "</p>";
                }
            }
        }
        return title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + text
                + "<script>if(window.Android&&Android.setContentSize)Android.setContentSize(document.body.scrollWidth,document.body.scrollHeight);</script></body></html>";
    }
}
