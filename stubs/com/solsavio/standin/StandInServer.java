/*
 * Stand-in for the app's backend server, which can't be had here. It serves, on 127.0.0.1 and a
 * free port, every path net/HttpEngine names (envelope {"code","msg","data"}, data always
 * present), the update check, the ad-statistics beacons, and the images, APK files and pages its
 * data names; it works from the files in stubs/standin-data and keeps members in memory.
 */
package com.solsavio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solsavio.standin.Catalogue.str;

public final class StandInServer {
    /** The newest version the update check offers; a test may raise it. The app's own is 1. */
    public static volatile int newestVersion = 1;

    private static StandInServer server;
    private final Catalogue cat;
    private final Map<String, Member> members = new LinkedHashMap<String, Member>();
    private final List<Map<String, String>> beacons = new ArrayList<Map<String, String>>();
    private int nextMember = 1001, nextTicket = 1;

    private StandInServer(Catalogue cat) {
        this.cat = cat;
    }

    /** Starts the server once and sets the system property solsavio.server to its base URL, which it returns. */
    public static synchronized String start() {
        if (server == null) {
            try {
                final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server = new StandInServer(new Catalogue(new File("stubs/standin-data"), "http://127.0.0.1:" + http.getAddress().getPort()));
                http.createContext("/", server::handle);
                // Started from a daemon thread, so the dispatcher thread it makes is a daemon and never holds the JVM.
                Thread t = new Thread(http::start);
                t.setDaemon(true);
                t.start();
                t.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty("solsavio.server", server.cat.base);
        }
        return server.cat.base;
    }

    // ---- state, for tests ----

    /** The member's profile as /member/center gives it (id, token, nickname, sex, birth, location...), or null. */
    public static synchronized JsonObject member(String phone) {
        Member m = server.members.get(phone);
        return m == null ? null : m.json(server.cat.base);
    }

    public static synchronized List<String> signDays(String phone) {
        List<String> days = new ArrayList<String>();
        if (server.members.containsKey(phone)) for (LocalDate d : server.members.get(phone).signs) days.add(d.toString());
        return days;
    }

    /** Status ("0" waiting for flow, "1" received, "2" expired, "3" claimable) of the member's first ticket of a rewards.json template, or null. */
    public static synchronized String ticketStatus(String phone, String template) {
        Member m = server.members.get(phone);
        if (m != null) for (Member.Ticket t : m.tickets) if (str(t.tpl, "id").equals(template)) return m.status(t);
        return null;
    }

    /** Query parameters of each ad-statistics beacon received at /stat. */
    public static synchronized List<Map<String, String>> beacons() {
        return new ArrayList<Map<String, String>>(server.beacons);
    }

    /** How many times the member reported the action (ActionType ordinal + 1). */
    public static synchronized int actionCount(String phone, int action) {
        Member m = server.members.get(phone);
        return m == null || !m.actions.containsKey(action) ? 0 : m.actions.get(action);
    }

    public static synchronized int usedMinutes(String phone) {
        Member m = server.members.get(phone);
        return m == null ? 0 : m.minutes;
    }

    /** Mobile data the member reported, in MB. */
    public static synchronized double traffic(String phone) {
        Member m = server.members.get(phone);
        return m == null ? 0 : m.flowMb;
    }

    /** App ids of the member's download feedback, in order. */
    public static synchronized List<String> downloads(String phone) {
        Member m = server.members.get(phone);
        return m == null ? new ArrayList<String>() : new ArrayList<String>(m.downloaded);
    }

    public static synchronized boolean activated(String phone, String appId) {
        Member m = server.members.get(phone);
        return m != null && m.activated.contains(appId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<String, String>();
        params(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        InputStream body = ex.getRequestBody();
        for (int n; (n = body.read(buf)) > 0; ) in.write(buf, 0, n);
        params(new String(in.toByteArray(), StandardCharsets.UTF_8), p);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out = null;
        try {
            synchronized (StandInServer.class) {
                if (path.startsWith("/img/")) {
                    out = Catalogue.png(path);
                    type = "image/png";
                } else if (path.matches("/apk/\\w+\\.apk")) {
                    out = apk(path.substring(5, path.length() - 4));
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("/video/")) {
                    out = video(path);
                    type = "video/mp4";
                } else if (path.startsWith("/page/")) {
                    String html = cat.page(path);
                    out = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    JsonObject r = api(path.length() > 1 ? path.replaceAll("/+$", "") : path, p);
                    out = r == null ? null : r.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            status = 404;
            out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
        }
        int from = 0;
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (status == 200 && range.find() && Integer.parseInt(range.group(1)) < out.length) {
            from = Integer.parseInt(range.group(1));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length - from);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out, from, out.length - from);
        }
    }

    private static void params(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) into.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s; // beacons send their values unencoded
        }
    }

    private byte[] apk(String name) {
        try {
            if (name.equals("update"))
                return Catalogue.apk("com.solsavio", "update", versionName(), "{\"version_code\":" + newestVersion + "}");
            JsonObject a = cat.find(name);
            return a == null ? null : Catalogue.apk(str(a, "package_size"), str(a, "name"), str(a, "version"), cat.app(a).toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder clip for apps whose data names a video: just an MP4 file-type box. */
    private byte[] video(String path) {
        for (JsonElement e : cat.apps) {
            if (path.equals(str(e.getAsJsonObject(), "video"))) {
                byte[] box = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                return box;
            }
        }
        return null;
    }

    private static String versionName() {
        return "1." + (newestVersion - 1);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(0, "", data);
    }

    private static JsonObject emptyItems() {
        JsonObject o = new JsonObject();
        o.add("items", new JsonArray());
        return o;
    }

    /** The member a request names by mid (or id) and token, or null. */
    private Member auth(Map<String, String> p) {
        String id = p.containsKey("mid") ? p.get("mid") : p.get("id");
        for (Member m : members.values()) if (m.id.equals(id) && m.token.equals(p.get("token"))) return m;
        return null;
    }

    private void grant(Member m, String grant, LocalDate signDay) {
        for (JsonElement e : cat.rewards.getAsJsonArray("tickets"))
            if (grant.equals(str(e.getAsJsonObject(), "grant"))) m.tickets.add(new Member.Ticket(String.valueOf(nextTicket++), e.getAsJsonObject(), signDay));
    }

    private JsonObject signTemplate() {
        for (JsonElement e : cat.rewards.getAsJsonArray("tickets")) if ("sign".equals(str(e.getAsJsonObject(), "grant"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject api(String path, Map<String, String> p) {
        switch (path) {
            case "/stat":
                beacons.add(new LinkedHashMap<String, String>(p));
                return ok(new JsonObject());
            case "/update/check": {
                JsonObject d = new JsonObject();
                d.addProperty("version_code", newestVersion);
                d.addProperty("url", cat.base + "/apk/update.apk");
                return ok(d);
            }
            case "/index/getCategory": {
                JsonArray arr = new JsonArray();
                for (JsonElement c : cat.market.getAsJsonArray("categories")) arr.add(c.deepCopy());
                return ok(arr);
            }
            case "/category/feeds": {
                final String cid = p.get("cid");
                return ok(cat.page(cat.select(a -> str(a, "category").equals(cid)), p.get("p")));
            }
            case "/index/homeRecommend":
                return ok(cat.page(cat.select(a -> true), p.get("p")));
            case "/index/searchRecommend":
                return ok(cat.searchGroups());
            case "/index/searchRecommendByWord":
                return ok(cat.items(cat.search(p.get("kw"))));
            case "/single_banner/feeds":
                return ok(cat.banners(p.get("position")));
            case "/app/info":
            case "/game/info": {
                JsonObject a = cat.find(p.get("id"));
                return a == null ? reply(1, "应用不存在", new JsonObject()) : ok(cat.app(a));
            }
            case "/app/feeds":
            case "/game/feeds":
                return ok(cat.items(cat.recommend(path.startsWith("/game"), p.get("cid"), p.get("tag"), p.get("id"))));
            case "/comment/feeds":
                return ok(cat.comments(p.get("cid"), p.get("p")));
            case "/index/searchDoc":
                return ok(cat.market.getAsJsonObject("search_hint").deepCopy());
            case "/index/getDayPush": {
                List<String> ids = Catalogue.strings(cat.market, "day_push");
                return ok(cat.app(cat.find(ids.get(LocalDate.now().getDayOfYear() % ids.size()))));
            }
            case "/member/login": {
                String phone = p.get("username"), code = p.get("code");
                if (phone == null || !phone.matches("1\\d{10}")) return reply(1, "手机号码格式不正确", new JsonObject());
                // The SMS provider checked the code on the phone; here it must be at least 4 digits.
                if (code == null || !code.matches("\\d{4,}")) return reply(1, "验证码错误", new JsonObject());
                Member m = members.get(phone);
                if (m == null) {
                    m = new Member(String.valueOf(nextMember++), phone, UUID.randomUUID().toString().replace("-", ""));
                    members.put(phone, m);
                    grant(m, "login", null);
                }
                m.logins++;
                JsonObject d = new JsonObject();
                d.add("member", m.json(cat.base));
                return ok(d);
            }
            case "/index/getUserActionParams": {
                Member m = members.get(p.get("username"));
                return m == null ? reply(1, "用户不存在", new JsonObject()) : ok(m.actionJson(cat.base, cat.rewards.getAsJsonArray("campaigns")));
            }
            case "/index/userActionReport": {
                Member m = members.get(p.get("username"));
                String action = p.get("action");
                if (m == null) return reply(1, "用户不存在", new JsonObject());
                if (action == null || !action.matches("\\d+")) return reply(1, "参数错误", new JsonObject());
                m.actions.merge(Integer.parseInt(action), 1, Integer::sum);
                String minutes = p.get("minutes");
                if (action.equals("2") && minutes != null && minutes.matches("\\d+")) m.minutes += Integer.parseInt(minutes);
                return ok(new JsonObject());
            }
        }
        return memberApi(path, p);
    }

    /** The paths that name the member by mid/id and token. */
    private JsonObject memberApi(String path, Map<String, String> p) {
        Member m = auth(p);
        JsonElement empty = path.matches("/(ticket|sign|exchange)/(feeds|history)") ? new JsonArray()
                : path.equals("/campaign/feeds") ? emptyItems() : path.equals("/sign/userSign") ? new JsonPrimitive(false) : new JsonObject();
        if (m == null) return path.matches("/(member|feedback|traffic|ticket|campaign|sign|exchange)/\\w+") ? reply(1, "请先登录", empty) : null;
        switch (path) {
            case "/member/center":
                return ok(m.json(cat.base));
            case "/member/save": {
                String sex = p.get("sex");
                if (sex != null && !sex.matches("\\d+")) return reply(1, "性别参数错误", empty);
                if (p.containsKey("nickname")) m.nickname = p.get("nickname");
                if (sex != null) m.sex = sex;
                if (p.containsKey("birth")) m.birth = p.get("birth");
                if (p.containsKey("location")) m.location = p.get("location");
                return ok(empty);
            }
            case "/feedback/download": {
                JsonObject a = cat.find(p.get("cid"));
                if (a == null) return reply(1, "应用不存在", empty);
                m.downloaded.add(str(a, "id"));
                m.downloadMb += Catalogue.mb(str(a, "size"));
                m.network = p.containsKey("network") ? p.get("network") : "";
                cat.downloads.merge(str(a, "id"), 1, Integer::sum);
                return ok(empty);
            }
            case "/feedback/traffic":
                try {
                    m.flowMb += Double.parseDouble(p.get("size"));
                    return ok(empty);
                } catch (RuntimeException e) {
                    return reply(1, "流量参数错误", empty);
                }
            case "/feedback/activation": {
                JsonObject a = cat.find(p.get("cid"));
                if (a == null) return reply(1, "应用不存在", empty);
                m.activated.add(str(a, "id"));
                for (JsonElement c : cat.rewards.getAsJsonArray("campaigns")) {
                    JsonObject cam = c.getAsJsonObject();
                    if (m.complete(cam) && m.rewarded.add(str(cam, "id"))) grant(m, str(cam, "ticket"), null);
                }
                return ok(empty);
            }
            case "/ticket/feeds": {
                JsonArray arr = new JsonArray();
                for (Member.Ticket t : m.tickets) arr.add(m.ticketJson(t));
                return ok(arr);
            }
            case "/traffic/apply": {
                Member.Ticket t = m.ticket(p.get("tid"));
                String refused = t == null ? "兑换券不存在" : m.exchange(t);
                return refused == null ? ok(empty) : reply(1, refused, empty);
            }
            case "/exchange/history":
                return ok(m.history.deepCopy());
            case "/campaign/feeds": {
                JsonArray arr = new JsonArray();
                for (JsonElement c : cat.rewards.getAsJsonArray("campaigns")) {
                    JsonObject cam = c.getAsJsonObject(), o = new JsonObject();
                    for (String k : new String[] {"id", "name", "title", "mem"}) o.addProperty(k, str(cam, k));
                    LocalDate end = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth());
                    o.addProperty("end_date", end.toString());
                    for (JsonElement t : cat.rewards.getAsJsonArray("tickets"))
                        if (str(t.getAsJsonObject(), "id").equals(str(cam, "ticket"))) o.add("ticket", Member.template(t.getAsJsonObject(), end));
                    o.addProperty("complete", String.valueOf(m.complete(cam)));
                    JsonArray apps = new JsonArray();
                    for (String id : Catalogue.strings(cam, "apps")) {
                        JsonObject a = cat.app(cat.find(id));
                        a.addProperty("activation", m.activated.contains(id) ? "1" : "0");
                        apps.add(a);
                    }
                    o.add("apps", apps);
                    arr.add(o);
                }
                JsonObject d = new JsonObject();
                d.add("items", arr);
                return ok(d);
            }
            case "/sign/userSign": {
                LocalDate today = LocalDate.now();
                if (!m.signs.add(today)) return reply(1, "今天已经签到过了", empty);
                JsonObject tpl = signTemplate();
                // the first sign-in earns the sign ticket, and then every "every" days
                boolean earned = tpl != null && Math.floorMod(m.signs.size() - 1, tpl.get("every").getAsInt()) == 0;
                if (earned) grant(m, "sign", today);
                // true: this sign-in earned a ticket, which the success dialog points to
                return ok(new JsonPrimitive(earned));
            }
            case "/sign/getUserSignAction": {
                JsonObject tpl = signTemplate(), d = new JsonObject();
                boolean today = m.signs.contains(LocalDate.now());
                d.addProperty("sign", today ? "1" : "0");
                if (tpl != null) {
                    int every = tpl.get("every").getAsInt(), left = every - Math.floorMod(m.signs.size() - 1, every);
                    d.addProperty("task", today && left == every ? "今天签到获得" + str(tpl, "present") + "流量券"
                            : "再签到" + left + "天可获得" + str(tpl, "present") + "流量券");
                }
                return ok(d);
            }
            case "/sign/feeds": {
                LocalDate from, to;
                if ("week".equals(p.get("period"))) {
                    from = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
                    to = from.plusDays(6);
                } else if ("month".equals(p.get("period"))) {
                    try {
                        from = LocalDate.parse(p.get("date")).withDayOfMonth(1);
                    } catch (RuntimeException e) {
                        return reply(1, "日期参数错误", empty);
                    }
                    to = from.withDayOfMonth(from.lengthOfMonth());
                } else {
                    return reply(1, "period参数错误", empty);
                }
                JsonArray arr = new JsonArray();
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) arr.add(m.signDay(d));
                return ok(arr);
            }
        }
        return null;
    }
}
