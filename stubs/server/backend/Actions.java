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
        // reset password (Regist_zhaohuimima, UserInfoRequest): action "", mobile, then the SMS code and the new
        // password under the key "".
        a.on("common/", r -> {
            List<String> blanks = r.all("");
            Map<String, Object> u = a.find("users", "mobile", r.get("mobile"));
            Map<String, Object> sms = a.find("sms", "mobile", r.get("mobile"));
            if (u == null) return blank(fail("该手机号未注册"));
            if (blanks.size() < 2 || sms == null || !s(sms, "code").equals(blanks.get(0))) return blank(fail("验证码错误"));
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
