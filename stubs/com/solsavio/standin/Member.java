/*
 * Stand-in for the app's backend server, which can't be had here: one member's state (profile,
 * counters, sign-in days, flow tickets, campaign activation, exchange history), kept in memory.
 */
package com.solsavio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.solsavio.standin.Catalogue.mb;
import static com.solsavio.standin.Catalogue.str;

final class Member {
    /** A flow ticket granted from a template of rewards.json. */
    static final class Ticket {
        final String id;
        final JsonObject tpl;
        final LocalDate start = LocalDate.now();
        final LocalDate signDay;
        boolean received;

        Ticket(String id, JsonObject tpl, LocalDate signDay) {
            this.id = id;
            this.tpl = tpl;
            this.signDay = signDay;
        }

        LocalDate end() {
            String end = str(tpl, "end_date");
            return end != null ? LocalDate.parse(end) : start.withDayOfMonth(start.lengthOfMonth());
        }
    }

    final String id, phone, token;
    String nickname = "", sex = "0", birth = "", location = "", network = "";
    int logins, minutes;
    double downloadMb, flowMb;
    final Map<Integer, Integer> actions = new TreeMap<Integer, Integer>();
    final List<String> downloaded = new ArrayList<String>();
    final TreeSet<LocalDate> signs = new TreeSet<LocalDate>();
    final List<Ticket> tickets = new ArrayList<Ticket>();
    final Set<String> activated = new HashSet<String>(), rewarded = new HashSet<String>();
    final JsonArray history = new JsonArray();

    Member(String id, String phone, String token) {
        this.id = id;
        this.phone = phone;
        this.token = token;
    }

    /** "1" received, "2" expired, "3" claimable (the flow asked for is reached), "0" waiting for flow. */
    String status(Ticket t) {
        if (t.received) return "1";
        if (t.end().isBefore(LocalDate.now())) return "2";
        return flowMb >= mb(str(t.tpl, "flow")) ? "3" : "0";
    }

    Ticket ticket(String tid) {
        for (Ticket t : tickets) if (t.id.equals(tid)) return t;
        return null;
    }

    int claimable() {
        int n = 0;
        for (Ticket t : tickets) if (status(t).equals("3")) n++;
        return n;
    }

    /** Exchanges a claimable ticket and writes the history row; returns the refusal text otherwise. */
    String exchange(Ticket t) {
        switch (status(t)) {
            case "1": return "该兑换券已经领取过了";
            case "2": return "该兑换券已过期";
            case "0": return "3G流量还未满" + str(t.tpl, "flow");
        }
        t.received = true;
        JsonObject row = new JsonObject();
        row.addProperty("num", "1");
        row.addProperty("scores", "0");
        row.addProperty("status", "1");
        row.addProperty("exchange_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        row.addProperty("goods_name", str(t.tpl, "name") + " " + str(t.tpl, "present"));
        history.add(row);
        return null;
    }

    JsonObject json(String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("username", phone);
        o.addProperty("token", token);
        o.addProperty("nickname", nickname);
        o.addProperty("sex", sex);
        o.addProperty("birth", birth);
        o.addProperty("location", location);
        o.addProperty("avatar", base + "/img/avatar/" + id + ".png");
        o.addProperty("login_times", String.valueOf(logins));
        o.addProperty("use_times", String.valueOf(actions.containsKey(1) ? actions.get(1) : 0));
        o.addProperty("using_time", String.valueOf(minutes));
        o.addProperty("download_times", String.valueOf(downloaded.size()));
        o.addProperty("installed", String.valueOf(new HashSet<String>(downloaded).size()));
        o.addProperty("network", network);
        return o;
    }

    /** The counters of /index/getUserActionParams/ (ActionData). */
    JsonObject actionJson(String base, JsonArray campaigns) {
        int open = 0;
        for (JsonElement c : campaigns) if (!complete(c.getAsJsonObject())) open++;
        JsonObject o = new JsonObject();
        o.add("userInfo", json(base));
        o.addProperty("download_size", String.format(Locale.US, "%.1f", downloadMb));
        o.addProperty("flow_size", String.format(Locale.US, "%.1f", flowMb));
        o.addProperty("campaigns", open);
        o.addProperty("tickets", claimable());
        o.addProperty("open_app", String.valueOf(actions.containsKey(1) ? actions.get(1) : 0));
        o.addProperty("install_app", String.valueOf(new HashSet<String>(downloaded).size()));
        o.addProperty("use_app", String.valueOf(minutes));
        o.addProperty("download_app", String.valueOf(downloaded.size()));
        return o;
    }

    JsonObject ticketJson(Ticket t) {
        JsonObject o = template(t.tpl, t.end());
        o.addProperty("id", t.id);
        o.addProperty("status", status(t));
        o.addProperty("start_date", t.start.toString());
        return o;
    }

    static JsonObject template(JsonObject tpl, LocalDate end) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "name", "amount", "present", "flow", "mem", "type", "business", "environment"})
            o.addProperty(k, str(tpl, k));
        o.addProperty("end_date", end.toString());
        return o;
    }

    boolean complete(JsonObject campaign) {
        return activated.containsAll(Catalogue.strings(campaign, "apps"));
    }

    /** A day of the sign records: sign "1"/"0", and the ticket that day's sign-in earned: "2" claimable, "1" received. */
    JsonObject signDay(LocalDate day) {
        JsonObject o = new JsonObject();
        o.addProperty("sign", signs.contains(day) ? "1" : "0");
        for (Ticket t : tickets) {
            String s = status(t);
            if (day.equals(t.signDay) && (s.equals("1") || s.equals("3"))) {
                JsonObject tk = new JsonObject();
                tk.addProperty("status", s.equals("1") ? "1" : "2");
                tk.addProperty("flow", str(t.tpl, "present"));
                o.add("tickets", tk);
            }
        }
        return o;
    }
}
