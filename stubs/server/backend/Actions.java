/*
 * The actions of the backend replacement, module by module (the path segment before getinfo.ashx), as the app's
 * request classes post them. Part of the test-scope server (see Backend.java).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Api.*;

/**
 * Registers handlers for backend actions on an Api. Each handler reads the posted form, looks up
 * or changes rows in the tables that Api holds, and returns a JSON reply. Replies are built from
 * those rows and from fixed values, not from any live service.
 */
final class Actions {
    private Actions() {
    }

    static void register(Api a) {
        // ------------------------------------------------ version check (update.example/webapi/wd/checkversion.ashx)
        a.on("checkversion/", r -> {
            int ver = num(System.getProperty("wonder.server.version", "0"), 0);
            boolean force = "y".equals(System.getProperty("wonder.server.force"));
            return ok(obj("ver", "3." + ver, "ver_code", ver, "is_up", ver > 0 ? "y" : "n", "is_qzup", force ? "y" : "n",
                    "file_path", "/upload/app/wonder_" + ver + ".apk", "remark", "版本 3." + ver));
        });

        // ------------------------------------------------ usercenter: sign-in, registration, profile
        a.on("get_vif_code", r -> {
            String mobile = r.get("mobile");
            if (!mobile.matches("1\\d{10}")) return blank(fail("手机号码格式不正确"));
            String code = a.smsCode(mobile);
            Map<String, Object> sms = a.find("sms", "mobile", mobile);
            return blank(reply("T", "验证码已发送", obj("openuid", s(sms, "openuid"), "", s(sms, "openuid"), "code", code)));
        });
        // wd_parent_reg: the app posts openuid, the SMS code, the password and the parent's sex, in that order, all
        // under the key "" (RegisterRequest); they are taken in that order.
        a.on("wd_parent_reg", r -> {
            String mobile = r.get("mobile");
            boolean third = "3".equals(r.get("reg_type"));
            List<String> blanks = r.all("");
            if (mobile.isEmpty()) return blank(fail("手机号不能为空"));
            if (a.find("users", third ? "openid" : "mobile", mobile) != null) return blank(fail("该账号已注册"));
            if (!third) {
                Map<String, Object> sms = a.find("sms", "mobile", mobile);
                if (blanks.size() < 4) return blank(fail("缺少验证码或密码"));
                if (sms == null || !s(sms, "code").equals(blanks.get(1))) return blank(fail("验证码错误"));
                if (blanks.get(2).isEmpty()) return blank(fail("密码不能为空"));
            }
            String classId = r.get("class_id"), schoolId = r.get("school_id");
            if (!r.get("reg_code").isEmpty()) {   // the class's invite code stands for school and class
                Map<String, Object> c = a.find("classes", "reg_code", r.get("reg_code"));
                if (c == null) return blank(fail("邀请码无效"));
                classId = s(c, "id");
                schoolId = s(c, "school_id");
            }
            if (a.find("classes", "id", classId) == null) return blank(fail("请选择班级"));
            String pid = a.newId();
            a.t("users").add(obj("pid", pid, "mobile", third ? "" : mobile, "pwd", blanks.size() > 2 ? blanks.get(2) : "",
                    "name", r.get("nick_name"), "sex", blanks.isEmpty() ? "" : blanks.get(blanks.size() - 1), "avatar", "",
                    "role", "p", "email", "", "openid", third ? mobile : ""));
            a.t("children").add(obj("cid", a.newId(), "pid", pid, "name", r.get("child_name"), "avatar", "",
                    "sex", r.get("child_sex"), "birthday", r.get("child_birthday"), "relation", r.get("relation"),
                    "go_school_date", "", "school_id", schoolId, "class_id", classId));
            return blank(okTip("注册成功"));
        });
        // reset password (Regist_zhaohuimima, UserInfoRequest): action "", mobile, then the openuid that get_vif_code
        // gave and the SMS code the user typed, under the key "". The app sends no new password: the verified SMS
        // code becomes the password, to sign in with.
        a.on("common/", r -> {
            List<String> blanks = r.all("");
            Map<String, Object> u = a.find("users", "mobile", r.get("mobile"));
            Map<String, Object> sms = a.find("sms", "mobile", r.get("mobile"));
            if (u == null) return blank(fail("该手机号未注册"));
            if (blanks.size() < 2 || sms == null || !s(sms, "openuid").equals(blanks.get(0))
                    || !s(sms, "code").equals(blanks.get(1))) return blank(fail("验证码错误"));
            u.put("pwd", blanks.get(1));
            return blank(reply("T", "密码已重置", obj("openuid", s(sms, "openuid"))));
        });
        a.on("wd_mutile_login", r -> {
            boolean third = "3".equals(r.get("reg_type"));
            Map<String, Object> u = a.find("users", third ? "openid" : "mobile", r.get("uname"));
            if (u == null) return third ? reply("N", "未注册", null) : fail("用户不存在");
            if (!third && !s(u, "pwd").equals(r.get("upwd"))) return fail("密码错误");
            JSONArray kids = new JSONArray();
            for (Map<String, Object> c : a.rows("children", m -> s(m, "pid").equals(s(u, "pid")))) kids.add(child(a, c));
            Backend b = a.b;
            return reply("T", "登录成功", obj("pid", s(u, "pid"), "role", s(u, "role"), "pname", s(u, "name"),
                    "pavatar", s(u, "avatar"), "psex", s(u, "sex"), "pmobile", s(u, "mobile"), "email", s(u, "email"),
                    "socket_server", obj("tcp", "127.0.0.1:" + b.tcpPort, "udp", "127.0.0.1:" + b.tcpPort,
                            "http", "http://server.example:9700/webapi/wdim/getwdiminfo.ashx", "typeKey", 1,
                            "img", "ftp://" + Backend.FTP_USER + ":" + Backend.FTP_PASSWORD + "@127.0.0.1:" + b.ftpPort,
                            "audio", "", "video", "", "file", ""),
                    "ftp_header", obj("show_header", "http://files.example:9700", "up_ip", "127.0.0.1",
                            "up_pwd", Backend.FTP_PASSWORD, "up_user", Backend.FTP_USER, "up_port", b.ftpPort),
                    "child", kids));
        });
        a.on("vif_ouath", r -> a.find("users", "openid", r.get("openid")) != null
                ? okTip("已注册") : reply("N", "未注册", null));
        profile(a);
        common(a);
        im(a);
        feed(a);
        school(a);
        books(a);
    }

    static Map<String, Object> user(Api a, String pid) {
        return a.find("users", "pid", id(pid));
    }

    /** A user's or a teacher's name and avatar, by id. */
    static String[] who(Api a, String uid) {
        Map<String, Object> u = user(a, uid);
        if (u == null) u = a.find("teachers", "id", id(uid));
        return new String[]{s(u, "name"), s(u, "avatar"), u != null && u.containsKey("pid") ? "parent" : "teacher"};
    }

    static String week(String date) throws Exception {
        Calendar c = cal();
        c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date));
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** The images of a post, notice or reminder (paths kept comma-separated), ids unique per owner row. */
    static JSONArray imgs(Map<String, Object> owner, String key) {
        JSONArray l = new JSONArray();
        int i = 0;
        for (String p : s(owner, key).split(","))
            if (!p.isEmpty()) l.add(obj("id", s(owner, "id") + (++i), "original_path", p, "thumb_path", p));
        return l;
    }

    static String joinFiles(Backend.Req r, String field) {
        return String.join(",", r.files(field));
    }

    // ------------------------------------------------ usercenter: the parent's and the child's profile
    static void profile(Api a) {
        a.on("get_relation_name", r -> {
            JSONArray l = new JSONArray();
            for (Map<String, Object> m : a.t("relations")) l.add(s(m, "name"));
            return ok(obj("list", l));
        });
        a.on("wd_student_info", r -> {
            Map<String, Object> c = a.find("children", "cid", id(r.get("cid")));
            if (c == null || !s(c, "pid").equals(id(r.get("pid")))) return fail("没有这个孩子");
            for (String[] k : new String[][]{{"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"}, {"rel", "relation"}})
                if (!r.get(k[0]).isEmpty()) c.put(k[1], r.get(k[0]));
            return okTip("修改成功");
        });
        a.on("wd_parent_name", r -> setUser(a, r.get("pid"), "name", r.get("name")));
        a.on("wd_parent_sex", r -> setUser(a, r.get("pid"), "sex", r.get("sex")));
        a.on("up_pwd", r -> {
            Map<String, Object> u = user(a, r.get("user_id"));
            if (u == null || !s(u, "pwd").equals(r.get("old_pwd"))) return fail("原密码错误");
            if (r.get("new_pwd").isEmpty()) return fail("新密码不能为空");
            u.put("pwd", r.get("new_pwd"));
            return okTip("密码修改成功");
        });
        a.on("wd_parent_upload_avatar", r -> {
            Map<String, Object> u = user(a, r.get("pid"));
            if (u == null || r.files("avatar").isEmpty()) return reply("F", "上传失败", obj("avatar", s(u, "avatar")));
            u.put("avatar", "http://files.example:9700" + r.files("avatar").get(0));
            return reply("T", "上传成功", obj("avatar", s(u, "avatar")));
        });
        a.on("wd_student_upload_avatar", r -> {
            Map<String, Object> c = a.find("children", "cid", id(r.get("cid")));
            if (c == null || r.files("avatar").isEmpty()) return reply("F", "上传失败", obj("avatar", s(c, "avatar")));
            c.put("avatar", r.files("avatar").get(0));
            return reply("T", "上传成功", obj("avatar", s(c, "avatar")));
        });
        a.on("wd_child_add", r -> {
            if (user(a, r.get("parent_id")) == null) return fail("用户不存在");
            Map<String, Object> cl = a.find("classes", "id", r.get("class_id"));
            if (r.get("name").isEmpty() || cl == null || !s(cl, "school_id").equals(r.get("school_id"))) return fail("请填写姓名并选择班级");
            String av = r.files("avatar").isEmpty() ? "" : r.files("avatar").get(0);
            Map<String, Object> c = obj("cid", a.newId(), "pid", id(r.get("parent_id")), "name", r.get("name"), "avatar", av,
                    "sex", r.get("sex"), "birthday", r.get("birthday"), "relation", r.get("rel_name"), "go_school_date", "",
                    "school_id", r.get("school_id"), "class_id", r.get("class_id"));
            a.t("children").add(c);
            return reply("T", "添加成功", pick(c, "child_id=cid", "child_avatar=avatar", "child_name=name", "child_sex=sex",
                    "child_birthday=birthday", "rel=relation", "school_id", "class_id"));
        });
        a.on("get_child_parent", r -> {
            Map<String, Object> c = a.find("children", "cid", id(r.get("cid")));
            if (c == null) return fail("没有这个孩子");
            JSONArray l = new JSONArray();
            for (Map<String, Object> k : a.rows("children", m -> s(m, "name").equals(s(c, "name")) && s(m, "class_id").equals(s(c, "class_id")))) {
                Map<String, Object> u = user(a, s(k, "pid"));
                l.add(obj("id", s(u, "pid"), "name", s(u, "name"), "avatar", s(u, "avatar"), "relation", s(k, "relation")));
            }
            return ok(obj("list", l));
        });
        a.on("wd_student_bind_card", r -> {
            Map<String, Object> c = a.find("children", "cid", id(r.get("cid")));
            String card = r.get("card");
            if (c == null || card.isEmpty()) return fail("绑定失败");
            Map<String, Object> held = a.find("children", "card", card);
            if (held != null && held != c) return fail("该卡已被绑定");
            c.put("card", card);
            c.put("card_parent", id(r.get("pid")));
            return okTip("绑定成功");
        });
    }

    static JSONObject setUser(Api a, String pid, String key, String value) {
        Map<String, Object> u = user(a, pid);
        if (u == null || value.isEmpty()) return fail("修改失败");
        u.put(key, value);
        return okTip("修改成功");
    }

    // ------------------------------------------------ common: places, schools, grades and classes
    static JSONObject schoolRow(Map<String, Object> m) {
        return pick(m, "id", "name", "address", "type", "cover_photo", "zx_type", "zx_school_phone", "zx_user_id",
                "zx_user_name", "zx_user_avatar");
    }

    static void common(Api a) {
        a.on("get_city_list", r -> ok(obj("list", list(a.rows("areas", m -> s(m, "parent_id").equals(r.get("parent_id")))
                .stream().sorted(byNum("sort_id")).collect(java.util.stream.Collectors.toList()),
                m -> pick(m, "id", "name", "call_name", "sort_id")))));
        a.on("get_city_school_list", r -> blank(ok(obj("list", list(a.rows("schools", m -> s(m, "city_id").equals(r.get("cityId"))),
                m -> pick(m, "id", "name"))))));
        a.on("get_grade_class_list", r -> {
            JSONArray grades = new JSONArray();
            List<Map<String, Object>> g = a.rows("classes", m -> s(m, "school_id").equals(r.get("school_id")) && s(m, "parent_id").equals("0"));
            g.sort(byNum("sort_id"));
            for (Map<String, Object> m : g) {
                List<Map<String, Object>> cs = a.rows("classes", c -> s(c, "parent_id").equals(s(m, "id")));
                cs.sort(byNum("sort_id"));
                JSONObject o = pick(m, "id", "name", "sort_id", "grade_flag");
                o.put("child", list(cs, c -> pick(c, "id", "name", "sort_id", "grade_flag")));
                grades.add(o);
            }
            return blank(ok(obj("child", grades)));
        });
        a.on("get_school_list", r -> {
            String q = r.get("search"), city = r.get("city"), country = r.get("country");
            List<Map<String, Object>> l = a.rows("schools", m -> s(m, "name").contains(q)
                    && (city.isEmpty() || s(m, "city").equals(city)) && (country.isEmpty() || s(m, "country").equals(country)));
            l.sort("tj".equals(r.get("orderby")) ? byNum("tj") : byNum("id"));
            JSONObject rep = ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), Actions::schoolRow));
            // SchoolListClient posts is_get_child "" and reads the blanked form
            return r.all("is_get_child").contains("") ? blank(rep) : rep;
        });
        a.on("get_school_info", r -> {
            Map<String, Object> m = a.find("schools", "id", r.get("school_id"));
            if (m == null) return fail("没有这所幼儿园");
            JSONObject o = pick(m, "id", "name", "address", "tel", "remark", "zs_intro", "type");
            o.put("class_count", String.valueOf(a.rows("classes", c -> s(c, "school_id").equals(s(m, "id")) && !s(c, "parent_id").equals("0")).size()));
            JSONArray album = new JSONArray();
            for (Map<String, Object> al : a.rows("albums", x -> s(x, "kind").equals("class") && s(x, "school_id").equals(s(m, "id"))))
                for (Map<String, Object> ph : a.rows("photos", x -> s(x, "album_id").equals(s(al, "id"))))
                    album.add(pick(ph, "id", "original_path", "thumb_path"));
            o.put("album", album);
            return ok(o);
        });
    }

    // ------------------------------------------------ wdim: friends, class members, offline messages
    static JSONObject member(Api a, int n, String uid, String remark) {
        String[] w = who(a, uid);
        return obj("id", n, "userid", pad(uid), "petName", w[0], "signature", "", "headimg", w[1], "remarkName", remark);
    }

    static void im(Api a) {
        a.on("get_friends", r -> {
            String me = id(r.get("user_id")), cls = id(r.get("class_id"));
            JSONArray friends = new JSONArray(), mates = new JSONArray(), groups = new JSONArray();
            for (Map<String, Object> f : a.rows("friends", m -> "ok".equals(s(m, "status")) && (s(m, "from").equals(me) || s(m, "to").equals(me)))) {
                String other = s(f, "from").equals(me) ? s(f, "to") : s(f, "from");
                friends.add(member(a, num(s(f, "id"), 0), other, s(f, "from").equals(me) ? s(f, "remark") : ""));
            }
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (Map<String, Object> c : a.rows("children", m -> s(m, "class_id").equals(cls) && !s(m, "pid").equals(me)))
                if (seen.add(s(c, "pid"))) mates.add(member(a, num(s(c, "pid"), 0), s(c, "pid"), ""));
            JSONArray staff = new JSONArray();
            for (Map<String, Object> t : a.rows("teachers", m -> s(m, "class_id").equals(cls))) {
                staff.add(member(a, num(s(t, "id"), 0), s(t, "id"), ""));
                mates.add(member(a, num(s(t, "id"), 0), s(t, "id"), ""));
            }
            Map<String, Object> cl = a.find("classes", "id", cls);
            if (cl != null)
                groups.add(obj("id", num(cls, 0), "userid", pad(cls), "count", staff.size(), "signature", s(cl, "name"),
                        "headimg", "", "remarkName", s(cl, "name"), "staff", staff));
            return ok(obj("friend", friends, "group_list", groups, "class", mates));
        });
        a.on("search_friends", r -> {
            String me = id(r.get("user_id")), q = r.get("search");
            JSONArray l = new JSONArray();
            if (!q.isEmpty()) for (Map<String, Object> u : a.rows("users", m -> !s(m, "pid").equals(me)
                    && (s(m, "mobile").equals(q) || s(m, "name").contains(q) && !a.rows("children",
                    c -> s(c, "pid").equals(s(m, "pid")) && s(c, "school_id").equals(r.get("school_id"))).isEmpty()))) {
                boolean f = !a.rows("friends", m -> "ok".equals(s(m, "status")) && (s(m, "from").equals(me) && s(m, "to").equals(s(u, "pid"))
                        || s(m, "to").equals(me) && s(m, "from").equals(s(u, "pid")))).isEmpty();
                l.add(obj("id", s(u, "pid"), "name", s(u, "name"), "mobile", s(u, "mobile"), "avatar", s(u, "avatar"),
                        "is_my_friends", f ? "y" : "n"));
            }
            return ok(obj("list", l));
        });
        a.on("add_friends", r -> {
            String me = id(r.get("my_id")), other = id(r.get("obj_id"));
            if (user(a, other) == null || me.equals(other)) return fail("用户不存在");
            Map<String, Object> asked = null, mine = null;
            for (Map<String, Object> m : a.t("friends")) {
                if (s(m, "from").equals(other) && s(m, "to").equals(me)) asked = m;
                if (s(m, "from").equals(me) && s(m, "to").equals(other)) mine = m;
            }
            if (asked != null || mine != null && "ok".equals(s(mine, "status"))) {   // accepting the other's request
                (asked != null ? asked : mine).put("status", "ok");
                return okTip("已添加为好友");
            }
            if (mine == null) a.t("friends").add(mine = obj("id", a.newId(), "from", me, "to", other));
            mine.put("status", "wait");
            mine.put("remark", r.get("remark"));
            return okTip("好友请求已发送");
        });
        a.on("get_apply_friends", r -> {
            String me = id(r.get("user_id"));
            JSONArray l = new JSONArray();
            for (Map<String, Object> f : a.rows("friends", m -> s(m, "to").equals(me))) {
                JSONObject o = member(a, num(s(f, "id"), 0), s(f, "from"), "");
                o.put("status", s(f, "status"));
                l.add(o);
            }
            return ok(obj("friend", l));
        });
        // messages kept for a peer that was offline (the app posts them after the IM server answered result 31)
        a.on("insert_online", r -> {
            JSONObject m = JSON.parseObject(r.get("json"));
            if (m == null) return obj("status", "n", "info", "empty");
            String dest = id(m.getString("DestUserID")), src = id(m.getString("UserID"));
            List<String> to = new ArrayList<>();
            if ("1".equals(m.getString("ServiceKey")) && "21".equals(m.getString("ServiceItemIndex"))) {
                return obj("status", "y", "info", "ok");   // "refresh your friend list": the next sign-in does that
            } else if ("2".equals(m.getString("ServiceKey"))) {
                for (Map<String, Object> c : a.rows("children", x -> s(x, "class_id").equals(dest)))
                    if (!s(c, "pid").equals(src) && !to.contains(s(c, "pid")) && !a.b.im.online.containsKey(pad(s(c, "pid"))))
                        to.add(s(c, "pid"));
            } else {
                to.add(dest);
            }
            for (String u : to) {
                JSONObject row = new JSONObject(true);
                row.putAll(m);
                row.put("DestUserID", pad(u));
                row.put("UserID", pad(src));
                row.put("Time", now("yyyy-MM-dd HH:mm:ss"));
                row.put("id", a.newId());
                a.t("offline").add(row);
            }
            return obj("status", "y", "info", "ok");
        });
        a.on("get_online", r -> {
            String me = pad(id(r.get("userid")));
            List<Map<String, Object>> mine = a.rows("offline", m -> s(m, "DestUserID").equals(me));
            a.t("offline").removeAll(mine);    // delivered once
            return mine.isEmpty() ? obj("info", "", "status", "n", "data", "null")
                    : obj("info", "", "status", "y", "data", new JSONArray(new ArrayList<Object>(mine)));
        });
    }

    // ------------------------------------------------ dynamicmsg: posts, likes, comments
    static boolean friends(Api a, String x, String y) {
        return x.equals(y) || !a.rows("friends", m -> "ok".equals(s(m, "status")) && (s(m, "from").equals(x) && s(m, "to").equals(y)
                || s(m, "from").equals(y) && s(m, "to").equals(x))).isEmpty();
    }

    static void feed(Api a) {
        a.on("get_info_list", r -> {
            String me = id(r.get("user_id")), type = r.get("type");
            List<Map<String, Object>> l = a.rows("posts", m -> s(m, "type").equals(type) && ("friend_group".equals(type)
                    ? friends(a, me, s(m, "creater_id")) : s(m, "school_id").equals(r.get("school_id"))));
            l.sort(by("create_time", true).thenComparing(byNum("id").reversed()));
            return blank(ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> {
                String[] w = who(a, s(m, "creater_id"));
                String pid = s(m, "id");
                return obj("id", pid, "create_time", s(m, "create_time"), "creater_id", pad(s(m, "creater_id")), "creater_name", w[0],
                        "creater_avatar", w[1], "creater_role", w[2], "remark", s(m, "info"),
                        "allow_del", s(m, "creater_id").equals(me) ? "y" : "n",
                        "is_digg_good", a.rows("diggs", d -> s(d, "msg_id").equals(pid) && s(d, "user_id").equals(me)).isEmpty() ? "n" : "y",
                        "digg_count", String.valueOf(a.rows("diggs", d -> s(d, "msg_id").equals(pid)).size()),
                        "common_count", String.valueOf(a.rows("comments", d -> s(d, "msg_id").equals(pid)).size()),
                        "img_list", imgs(m, "imgs"));
            })));
        });
        a.on("create_info", r -> {
            String me = id(r.get("user_id"));
            if (user(a, me) == null) return fail("用户不存在");
            if (r.get("info").isEmpty() && r.files("img").isEmpty()) return fail("内容不能为空");
            String pid = a.newId();
            a.t("posts").add(obj("id", pid, "type", r.get("type"), "school_id", r.get("school_id"), "creater_id", me,
                    "create_time", now("yyyy-MM-dd HH:mm:ss"), "info", r.get("info"), "imgs", joinFiles(r, "img")));
            return reply("T", "发布成功", obj("id", pid));
        });
        a.on("del_info", r -> {
            Map<String, Object> m = a.find("posts", "id", r.get("msg_id"));
            if (m == null || !s(m, "creater_id").equals(id(r.get("user_id")))) return blank(fail("不能删除"));
            a.t("posts").remove(m);
            return blank(okTip("删除成功"));
        });
        a.on("set_digg", r -> {
            String me = id(r.get("user_id")), msg = r.get("msg_id");
            if (a.find("posts", "id", msg) == null) return fail("动态不存在");
            if (!a.rows("diggs", d -> s(d, "msg_id").equals(msg) && s(d, "user_id").equals(me)).isEmpty()) return fail("已经赞过了");
            a.t("diggs").add(obj("msg_id", msg, "user_id", me));
            return okTip("点赞成功");
        });
        a.on("create_comment", r -> {
            if (a.find("posts", "id", r.get("msg_id")) == null || r.get("info").trim().isEmpty()) return fail("评论失败");
            a.t("comments").add(obj("id", a.newId(), "msg_id", r.get("msg_id"), "user_id", id(r.get("user_id")),
                    "comment", r.get("info"), "create_time", now("yyyy-MM-dd HH:mm:ss")));
            return okTip("评论成功");
        });
        a.on("get_comment_list", r -> {
            List<Map<String, Object>> l = a.rows("comments", m -> s(m, "msg_id").equals(r.get("msg_id")));
            l.sort(by("create_time", true).thenComparing(byNum("id").reversed()));
            return ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> {
                String[] w = who(a, s(m, "user_id"));
                return obj("id", s(m, "id"), "create_time", s(m, "create_time"), "user_id", pad(s(m, "user_id")),
                        "user_name", w[0], "user_avatar", w[1], "comment", s(m, "comment"));
            }));
        });
        // ------------------------------------------------ source: education resources
        a.on("get_age", r -> blank(ok(obj("list", list(sorted(a.t("ages"), "sort_id"), m -> pick(m, "id", "title", "sort_id"))))));
        a.on("get_category", r -> {
            JSONArray l = new JSONArray();
            for (Map<String, Object> m : sorted(a.rows("categories", c -> s(c, "parent_id").equals("0")), "sort_id")) {
                JSONObject o = pick(m, "id", "title", "sort_id");
                o.put("child", list(sorted(a.rows("categories", c -> s(c, "parent_id").equals(s(m, "id"))), "sort_id"),
                        c -> pick(c, "id", "title", "sort_id")));
                l.add(o);
            }
            return blank(ok(obj("list", l)));
        });
        a.on("get_source_list", r -> {
            String age = r.get("age_id"), cat = r.get("category_id");
            List<Map<String, Object>> l = a.rows("sources", m -> (age.isEmpty() || "0".equals(age) || s(m, "age_id").equals(age))
                    && (cat.isEmpty() || s(m, "category_id").equals(cat)));
            return blank(ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 10), m -> pick(m, "id", "title", "img_url"))));
        });
    }

    static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        c.sort(byNum(key));
        return c;
    }

    // ------------------------------------------------ albums, gate, notices, homework, disinfection, reminders
    static JSONObject theme(Api a, Map<String, Object> m) throws Exception {
        JSONObject o = pick(m, "id", "create_time", "title", "logo_url", "remark");
        o.put("child_count", String.valueOf(a.rows("photos", p -> s(p, "album_id").equals(s(m, "id"))).size()));
        o.put("week", week(s(m, "create_time")));
        return o;
    }

    static Api.Fn themes(Api a, String kind, String ownerKey) {
        return r -> {
            List<Map<String, Object>> l = a.rows("albums", m -> s(m, "kind").equals(kind) && s(m, "owner").equals(id(r.get(ownerKey))));
            l.sort(by("create_time", true).thenComparing(byNum("id").reversed()));
            return ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> {
                try {
                    return theme(a, m);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        };
    }

    static void school(Api a) {
        a.on("activealbum/get_theme_list", themes(a, "class", "class_id"));
        a.on("babyphoto/get_theme_list", themes(a, "baby", "user_id"));
        a.on("get_theme_photo_list", r -> {
            List<Map<String, Object>> l = a.rows("photos", m -> s(m, "album_id").equals(r.get("theme_id")));
            return ok(page(l, 1, Math.max(8, l.size()), m -> pick(m, "id", "create_time", "original_path", "thumb_path", "title", "remark")));
        });
        a.on("create_theme_album", r -> {
            if (user(a, r.get("user_id")) == null) return fail("用户不存在");
            List<String> files = r.files("img");
            com.alibaba.fastjson.JSONArray notes = r.get("photo_url").isEmpty() ? new JSONArray() : JSON.parseArray(r.get("photo_url"));
            String aid = a.newId(), today = now("yyyy-MM-dd");
            a.t("albums").add(obj("id", aid, "kind", "baby", "owner", id(r.get("user_id")), "school_id", "", "create_time", today,
                    "title", r.get("theme_title"), "logo_url", files.isEmpty() ? "" : files.get(0), "remark", r.get("theme_remark")));
            for (int i = 0; i < files.size(); i++) {
                String remark = "";
                for (Object n : notes)
                    if (String.valueOf(i).equals(((JSONObject) n).getString("num"))) remark = ((JSONObject) n).getString("remark");
                a.t("photos").add(obj("id", a.newId(), "album_id", aid, "create_time", now("yyyy-MM-dd HH:mm:ss"),
                        "original_path", files.get(i), "thumb_path", files.get(i), "title", "", "remark", remark));
            }
            return okTip("发布成功");
        });
        a.on("get_slot_list", r -> {
            String me = id(r.get("user_id"));
            int max = num(r.get("max_id"), 0);
            JSONArray l = new JSONArray();
            for (Map<String, Object> c : a.rows("children", m -> s(m, "pid").equals(me)))
                for (Map<String, Object> g : sorted(a.rows("gate", m -> s(m, "child_id").equals(s(c, "cid")) && num(s(m, "id"), 0) > max), "id"))
                    l.add(obj("id", num(s(g, "id"), 0), "child_id", s(c, "cid"), "child_avatar", s(c, "avatar"),
                            "add_time", s(g, "add_time"), "slot_time", s(g, "slot_time"), "status", s(g, "status"),
                            "remark", s(c, "name") + ("IN".equals(s(g, "status")) ? "进入学校" : "离开学校")));
            return ok(obj("list", l));
        });
        a.on("get_log_by_day", r -> {
            String d = r.get("date");
            String day = d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
            return ok(obj("list", list(sorted(a.rows("gate", m -> s(m, "child_id").equals(id(r.get("child_id")))
                    && s(m, "slot_time").startsWith(day)), "id"), m -> pick(m, "id", "add_time", "slot_time", "status"))));
        });
        a.on("get_days_by_month", r -> {
            String ym = r.get("year_month");
            if (!ym.matches("\\d{6}")) return fail("日期格式错误");
            String prefix = ym.substring(0, 4) + "-" + ym.substring(4) + "-";
            java.util.TreeSet<String> days = new java.util.TreeSet<>();
            for (Map<String, Object> g : a.rows("gate", m -> s(m, "child_id").equals(id(r.get("child_id"))) && s(m, "slot_time").startsWith(prefix)))
                days.add(String.valueOf(Integer.parseInt(s(g, "slot_time").substring(8, 10))));
            Calendar c = cal();
            c.clear();
            c.set(Integer.parseInt(ym.substring(0, 4)), Integer.parseInt(ym.substring(4)) - 1, 1);
            int yd = 0;
            for (int n = c.getActualMaximum(Calendar.DAY_OF_MONTH); n > 0; n--, c.add(Calendar.DAY_OF_MONTH, 1))
                if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) yd++;
            return ok(obj("yd", String.valueOf(yd), "sd", String.valueOf(days.size()), "wd", String.valueOf(Math.max(0, yd - days.size())),
                    "sd_days", new JSONArray(new ArrayList<Object>(days))));
        });
        a.on("get_tz_info", r -> {
            List<Map<String, Object>> l = a.rows("notices", m -> s(m, "school_id").equals(r.get("school_id"))
                    && (s(m, "class_id").isEmpty() || s(m, "class_id").equals(r.get("class_id"))));
            l.sort(by("create_time", true));
            return ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> note(a, m, "img_list", imgs(m, "imgs"))));
        });
        a.on("get_zy_info", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> h : a.rows("homework", m -> s(m, "class_id").equals(r.get("class_id")))) {
                Map<String, Object> g = null;
                for (Map<String, Object> x : groups) if (s(x, "date_time").equals(s(h, "date_time"))) g = x;
                if (g == null) groups.add(g = obj("date_time", s(h, "date_time"), "week", week(s(h, "date_time")), "list", new JSONArray()));
                ((JSONArray) g.get("list")).add(note(a, h, "img_path", s(h, "img_path")));
            }
            groups.sort(by("date_time", true));
            return ok(page(groups, num(r.get("page_index"), 1), num(r.get("page_size"), 8), g -> g));
        });
        a.on("get_xd_list", r -> {
            List<Map<String, Object>> l = a.rows("xd", m -> s(m, "school_id").equals(r.get("school_id")) && s(m, "class_id").equals(r.get("class_id")));
            l.sort(by("xd_date", true));
            return ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> pick(m, "id", "xd_date")));
        });
        a.on("get_xd_info", r -> {
            Map<String, Object> x = a.find("xd", "id", r.get("id"));
            if (x == null) return fail("记录不存在");
            List<String> used = java.util.Arrays.asList(s(x, "used").split("\\|"));
            JSONArray goods = new JSONArray();
            for (Map<String, Object> it : sorted(a.t("xd_items"), "sort_id")) {
                JSONObject g = null;
                for (Object o : goods) if (((JSONObject) o).getString("goods_id").equals(s(it, "goods_id"))) g = (JSONObject) o;
                if (g == null) {
                    goods.add(g = obj("goods_id", s(it, "goods_id"), "goods_name", s(it, "goods_name"), "icon_url", s(it, "goods_icon"),
                            "sort_id", s(it, "goods_id"), "yj_list", new JSONArray()));
                }
                g.getJSONArray("yj_list").add(obj("yj_id", s(it, "yj_id"), "yj_name", s(it, "yj_name"), "icon_url", s(it, "icon_url"),
                        "sort_id", s(it, "sort_id"), "is_used", used.contains(s(it, "yj_id")) ? "y" : "n"));
            }
            JSONObject o = pick(x, "id", "xd_date", "xd_teacher");
            o.put("xd_week", week(s(x, "xd_date")));
            o.put("goods_list", goods);
            return ok(o);
        });
        a.on("get_my_class_teacher", r -> {
            List<Map<String, Object>> l = a.rows("teachers", m -> s(m, "class_id").equals(r.get("class_id")));
            l.sort(byNum("id").reversed());
            return ok(obj("list", list(l, m -> pick(m, "id", "name", "avatar"))));
        });
        // reminders to the teacher (names of the actions chosen here: get_alert_list, get_alert_info, create_alert)
        a.on("create_alert", r -> {
            String me = id(r.get("user_id")), t = r.get("alert_time");
            if (user(a, me) == null) return fail("用户不存在");
            if (!t.matches("\\d{14}") || r.get("alert_title").isEmpty() || a.find("teachers", "id", r.get("teacher_id")) == null)
                return fail("请填写提醒时间、主题并选择老师");
            a.t("alerts").add(obj("id", a.newId(), "user_id", me, "child_name", r.get("child_name"), "class_id", r.get("class_id"),
                    "teacher_id", r.get("teacher_id"), "alert_time", t, "alert_title", r.get("alert_title"),
                    "alert_info", r.get("alert_info"), "imgs", joinFiles(r, "img"), "status", "wait",
                    "complate_time", "", "complate_remark", "", "complate_imgs", ""));
            return okTip("发送成功");
        });
        a.on("get_alert_list", r -> {
            List<Map<String, Object>> l = a.rows("alerts", m -> s(m, "user_id").equals(id(r.get("user_id"))));
            l.sort(by("alert_time", true));
            return ok(page(l, num(r.get("page_index"), 1), num(r.get("page_size"), 8), m -> {
                String t = s(m, "alert_time");
                return obj("id", s(m, "id"), "title", s(m, "alert_title"), "date", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8),
                        "time", t.substring(8, 10) + ":" + t.substring(10, 12), "status", s(m, "status"),
                        "status_text", STATUS_TEXT.getOrDefault(s(m, "status"), ""));
            }));
        });
        a.on("get_alert_info", r -> {
            Map<String, Object> m = a.find("alerts", "id", r.get("alert_id"));
            if (m == null) return fail("提醒不存在");
            String[] p = who(a, s(m, "user_id")), t = who(a, s(m, "teacher_id"));
            String at = s(m, "alert_time");
            return ok(obj("id", s(m, "id"), "parent_id", pad(s(m, "user_id")), "parent_name", p[0], "parent_avatar", p[1],
                    "alert_title", s(m, "alert_title"), "alert_info", s(m, "alert_info"),
                    "alert_time", at.substring(0, 4) + "-" + at.substring(4, 6) + "-" + at.substring(6, 8) + " " + at.substring(8, 10) + ":" + at.substring(10, 12),
                    "status", s(m, "status"), "alert_img_list", imgs(m, "imgs"), "complate_time", s(m, "complate_time"),
                    "complate_teacher", "complate".equals(s(m, "status")) ? t[0] : "", "complate_remark", s(m, "complate_remark"),
                    "complate_img_list", imgs(m, "complate_imgs")));
        });
        a.on("set_alert_status", r -> {
            Map<String, Object> m = a.find("alerts", "id", r.get("alert_id"));
            String opt = r.get("user_option");
            if (m == null || !("cancel".equals(opt) || "realert".equals(opt))) return fail("操作失败");
            if ("complate".equals(s(m, "status")) || "cancel".equals(s(m, "status"))) return fail("提醒已" + STATUS_TEXT.get(s(m, "status")));
            m.put("status", opt);
            return okTip("cancel".equals(opt) ? "已取消" : "已再次提醒");
        });
    }

    static final Map<String, String> STATUS_TEXT = new java.util.HashMap<>();

    static {
        STATUS_TEXT.put("wait", "等待处理");
        STATUS_TEXT.put("cancel", "已取消");
        STATUS_TEXT.put("realert", "已再次提醒");
        STATUS_TEXT.put("complate", "已完成");
    }

    /** A notice or a homework item with its teacher's name and avatar. */
    static JSONObject note(Api a, Map<String, Object> m, String imgKey, Object img) {
        String[] w = who(a, s(m, "creater_id"));
        JSONObject o = obj("id", s(m, "id"), "create_time", s(m, "create_time"), "creater_id", pad(s(m, "creater_id")),
                "creater_name", w[0], "creater_avatar", w[1], "creater_role", "teacher", "is_replay", s(m, "is_replay"),
                "title", s(m, "title"), "remark", s(m, "remark"));
        o.put(imgKey, img);
        return o;
    }

    // ------------------------------------------------ bookstore (203.0.113.10) and payment
    static JSONObject bookItem(Map<String, Object> m) {
        JSONObject o = pick(m, "id", "image", "name", "code", "price", "lable", "category");
        o.put("shop_url", "http://share.example:9700/page/wonder/detail.aspx?device=android&type=book&id=" + s(m, "id"));
        return o;
    }

    static boolean bought(Api a, String user, String bookId) {
        return !a.rows("bought", m -> s(m, "user_id").equals(user) && s(m, "book_id").equals(bookId)).isEmpty();
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void books(Api a) {
        a.on("wd_get_category", r -> ok(obj("list", list(sorted(a.t("channels"), "sort_id"), m -> pick(m, "id", "name", "call_name", "sort_id")))));
        a.on("wd_get_bookstore", r -> {
            String cat = r.get("category");
            List<Map<String, Object>> l = a.rows("books", m -> cat.isEmpty() || s(m, "category").equals(cat));
            return ok(page(l, num(r.get("page"), 1), num(r.get("pageSize"), 8), Actions::bookItem));
        });
        a.on("wd_select_bookstore", r -> {
            String k = r.get("keywords").trim();
            List<Map<String, Object>> l = a.rows("books", m -> !k.isEmpty() && (s(m, "name").contains(k) || s(m, "lable").contains(k)));
            return ok(page(l, num(r.get("page"), 1), num(r.get("pageSize"), 8), Actions::bookItem));
        });
        a.on("get_search_lable", r -> ok(obj("list", list(a.t("keywords"), m -> pick(m, "id", "search_key")))));
        a.on("wd_bookstore", r -> {
            Map<String, Object> m = a.find("books", "code", r.get("code"));
            if (m == null) return fail("抱歉，未找到资源");
            byte[] zip = Files2.bookZip(a.b, s(m, "zip"));
            boolean free = Double.parseDouble(s(m, "price")) == 0;
            return ok(obj("cellDownId", s(m, "id"), "BScellImg", s(m, "image"), "bookNmae", s(m, "name"),
                    "cellImgUrl_url", "/upload/ar/" + s(m, "zip") + ".zip", "size", String.valueOf(Math.max(1, (zip.length + 1023) / 1024)),
                    "buy", free || bought(a, id(r.get("user_id")), s(m, "id")) ? "True" : "False", "series_id", s(m, "series_id"),
                    "price", s(m, "price"), "introduction", s(m, "introduction")));
        });
        // payment (names chosen here, posted by the payment area's order callbacks): wx_pay_order / ali_pay_order
        // (user_id, book_id) create an unpaid order; pay_result (order_no) answers SUCCESS only once
        // Backend.recordPayment(order_no) has recorded the payment.
        for (String kind : new String[]{"weixin", "zhifubao"}) {
            a.on("weixin".equals(kind) ? "wx_pay_order" : "ali_pay_order", r -> {
                String me = id(r.get("user_id"));
                Map<String, Object> m = a.find("books", "id", r.get("book_id"));
                if (user(a, me) == null || m == null) return fail("订单创建失败");
                if (bought(a, me, s(m, "id"))) return fail("已购买");
                String no = now("yyyyMMddHHmmss") + a.newId(), ts = String.valueOf(System.currentTimeMillis() / 1000);
                a.t("orders").add(obj("order_no", no, "user_id", me, "book_id", s(m, "id"), "price", s(m, "price"), "pay_type", kind, "paid", "n"));
                String sign = md5(no + "|" + s(m, "price") + "|" + ts);
                // WeChat Pay itself issues prepayid from its unified-order call, and signs over
                // the sorted parameters with the merchant key. This stub does neither. It makes
                // prepayid from "wx" plus the order number, and noncestr from the MD5 of the order
                // number. Its sign is the MD5 of the order number, price and timestamp joined by
                // "|", and appid and partnerid are fixed.
                if ("weixin".equals(kind))
                    return ok(obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + no, "noncestr", md5(no).substring(0, 16),
                            "timestamp", ts, "package", "Sign=WXPay", "sign", sign, "order_no", no));
                // For Alipay, sign_type RSA means an RSA signature over the sorted parameters.
                // This stub instead sends the same MD5 hex string as above. Partner, seller_id and
                // notify_url are fixed, so the fields only imitate Alipay's order string.
                return ok(obj("partner", "2088000000000000", "seller_id", "pay@bookstore.example", "out_trade_no", no,
                        "subject", s(m, "name"), "body", s(m, "introduction"), "total_fee", s(m, "price"),
                        "notify_url", "http://api.example:9700/webapi/wd/usercenter/notify.ashx", "service", "mobile.securitypay.pay",
                        "payment_type", "1", "_input_charset", "utf-8", "it_b_pay", "30m", "sign_type", "RSA", "sign", sign));
            });
        }
        // No payment gateway is asked. The answer depends only on the order row's paid flag, which
        // the two order handlers above create as "n".
        a.on("pay_result", r -> {
            Map<String, Object> o = a.find("orders", "order_no", r.get("order_no"));
            if (o == null) return fail("订单不存在");
            String code = "y".equals(s(o, "paid")) ? "SUCCESS" : "NOTPAY";
            return reply("T", "SUCCESS".equals(code) ? "支付成功" : "未支付", obj("order_no", s(o, "order_no"), "result_code", code,
                    "trade_state", code, "book_id", s(o, "book_id")));
        });
    }

    /** A child as the sign-in reply names it, with its school, grade and class from the seed. */
    static JSONObject child(Api a, Map<String, Object> c) {
        Map<String, Object> cl = a.find("classes", "id", s(c, "class_id"));
        Map<String, Object> gr = a.find("classes", "id", s(cl, "parent_id"));
        Map<String, Object> sc = a.find("schools", "id", s(c, "school_id"));
        return obj("cid", s(c, "cid"), "cname", s(c, "name"), "cavatar", s(c, "avatar"), "sex", s(c, "sex"),
                "birthday", s(c, "birthday"), "relation", s(c, "relation"), "go_school_date", s(c, "go_school_date"),
                "school_id", s(c, "school_id"), "school_name", s(sc, "name"), "grade_id", s(gr, "id"),
                "grade_name", s(gr, "name"), "class_id", s(c, "class_id"), "class_name", s(cl, "name"));
    }
}
