/*
 * The HTTP actions of the backend replacement (see Backend.java): each reply is computed from the request, the seed
 * tables (stubs/server/data/<table>.tsv) and the run's state tables, in the app's envelope
 * {"status","tip","info"}. Where the app's request class reads a key "" or compares the status with "", the reply
 * carries that form too (see blank()).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Api {
    interface Fn {
        JSONObject run(Backend.Req r) throws Exception;
    }

    final Backend b;
    private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    private final Map<String, Fn> actions = new HashMap<>();
    private final Random random = new Random();
    private int nextId;

    Api(Backend b) {
        this.b = b;
        reset();
        Actions.register(this);
    }

    void on(String key, Fn fn) {
        actions.put(key, fn);
    }

    synchronized void reset() {
        db.clear();
        File[] fs = b.seedDir.listFiles((d, n) -> n.endsWith(".tsv"));
        if (fs != null) for (File f : fs) {
            try {
                List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
                String[] head = lines.get(0).split("\t", -1);
                List<Map<String, Object>> rows = t(f.getName().replace(".tsv", ""));
                for (String line : lines.subList(1, lines.size())) {
                    if (line.trim().isEmpty()) continue;
                    String[] v = line.split("\t", -1);
                    JSONObject row = new JSONObject(true);
                    for (int i = 0; i < head.length; i++) row.put(head[i], i < v.length ? v[i] : "");
                    rows.add(row);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        nextId = 1000;
    }

    /** A table of the seed or the state (created empty when first named). */
    List<Map<String, Object>> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized String call(String module, Backend.Req r) throws Exception {
        String action = r.get("action");
        Fn fn = actions.get(module + "/" + action);
        if (fn == null) fn = actions.get(action);
        JSONObject reply = fn == null ? fail("unknown action " + module + "/" + action) : fn.run(r);
        return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    // ---------------------------------------------------------------- helpers shared by the actions

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }

    /** "0000000123" -> "123" (the app pads user ids to 10 digits). */
    static String id(String s) {
        if (s == null) return "";
        String t = s.trim().replaceFirst("^0+(?=.)", "");
        return t;
    }

    static String pad(Object s) {
        StringBuilder sb = new StringBuilder(String.valueOf(s));
        while (sb.length() < 10) sb.insert(0, '0');
        return sb.toString();
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject reply(String status, String tip, Object info) {
        return obj("status", status, "tip", tip, "info", info == null ? new JSONObject() : info);
    }

    static JSONObject ok(Object info) {
        return reply("T", "", info);
    }

    static JSONObject okTip(String tip) {
        return reply("T", tip, null);
    }

    static JSONObject fail(String tip) {
        return reply("F", tip, null);
    }

    /**
     * The form that request classes with blanked literals read: success is the status "", the tip is also read
     * under "", and each object in the info that has an id also carries it under "".
     */
    static JSONObject blank(JSONObject reply) {
        if ("T".equals(reply.get("status"))) reply.put("status", "");
        reply.put("", reply.get("tip"));
        blankIds(reply.get("info"));
        return reply;
    }

    private static void blankIds(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (m.containsKey("id") && !m.containsKey("")) m.put("", m.get("id"));
            for (Object v : new ArrayList<>(m.values())) blankIds(v);
        } else if (o instanceof List) {
            for (Object v : (List<?>) o) blankIds(v);
        }
    }

    /** Rows of a table that pass the test. */
    List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : t(table)) if (p.test(m)) l.add(m);
        return l;
    }

    Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> m : t(table)) if (String.valueOf(value).equals(s(m, key))) return m;
        return null;
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    /** A copy of a row with just these keys, renamed where given as "out=in". */
    static JSONObject pick(Map<String, Object> m, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            String[] p = k.split("=");
            o.put(p[0], s(m, p.length > 1 ? p[1] : p[0]));
        }
        return o;
    }

    static Comparator<Map<String, Object>> by(String key, boolean desc) {
        Comparator<Map<String, Object>> c = Comparator.comparing(m -> s(m, key));
        return desc ? c.reversed() : c;
    }

    static Comparator<Map<String, Object>> byNum(String key) {
        return Comparator.comparingLong(m -> {
            try {
                return Long.parseLong(s(m, key));
            } catch (NumberFormatException e) {
                return 0L;
            }
        });
    }

    /** The paging part of a list reply: record_count, page_count, current_page_index, current_page_size, list. */
    static JSONObject page(List<? extends Map<String, Object>> all, int index, int size, java.util.function.Function<Map<String, Object>, Object> shape) {
        if (size <= 0) size = 8;
        if (index <= 0) index = 1;
        JSONArray list = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(shape.apply(all.get(i)));
        return obj("record_count", all.size(), "page_count", (all.size() + size - 1) / size,
                "current_page_index", index, "current_page_size", list.size(), "list", list);
    }

    static JSONArray list(List<? extends Map<String, Object>> rows, java.util.function.Function<Map<String, Object>, Object> shape) {
        JSONArray a = new JSONArray();
        for (Map<String, Object> m : rows) a.add(shape.apply(m));
        return a;
    }

    // ---------------------------------------------------------------- state used by the test-only calls

    synchronized String smsCode(String mobile) {
        Map<String, Object> m = find("sms", "mobile", mobile);
        if (m == null) {
            m = obj("mobile", mobile, "code", String.format("%06d", random.nextInt(1000000)), "openuid", "ou" + newId());
            t("sms").add(m);
        }
        return s(m, "code");
    }

    synchronized String addUser(String mobile, String pwd, String name, String classId) {
        Map<String, Object> c = find("classes", "id", classId);
        String pid = newId();
        t("users").add(obj("pid", pid, "mobile", mobile, "pwd", pwd, "name", name, "sex", "女", "avatar", "",
                "role", "p", "email", "", "openid", ""));
        t("children").add(obj("cid", newId(), "pid", pid, "name", name + "的宝宝", "avatar", "", "sex", "女",
                "birthday", "2020-5-1", "relation", "妈妈", "go_school_date", "", "school_id", s(c, "school_id"),
                "class_id", classId));
        return pid;
    }

    synchronized void recordPayment(String orderNo) {
        Map<String, Object> o = find("orders", "order_no", orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        o.put("paid", "y");
        t("bought").add(obj("user_id", s(o, "user_id"), "book_id", s(o, "book_id")));
    }

    synchronized void addGateRecord(String childId, String status, String time) {
        t("gate").add(obj("id", newId(), "child_id", childId, "slot_time", time, "add_time", time, "status", status));
    }

    static Calendar cal() {
        return Calendar.getInstance();
    }
}
