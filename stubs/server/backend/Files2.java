/*
 * The plain GETs of the backend replacement (see Backend.java): uploaded files, seed images, book zips made from
 * the seed, the APK of the version the check offers, and the portal pages that HTML5WebActivity opens (the feedback
 * page's form, posted, keeps its text).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Api.s;

final class Files2 {
    private Files2() {
    }

    static void get(Backend b, HttpExchange ex, Backend.Req r) throws IOException {
        String p = r.path;
        byte[] data = null;
        String type = "application/octet-stream";
        File up = new File(b.files, p);
        if (p.startsWith("/upload/") && up.isFile() && !p.contains("..")) {
            data = Files.readAllBytes(up.toPath());
            type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") ? "image/jpeg" : type;
        } else if (p.startsWith("/upload/seed/")) {          // images named by the seed rows
            data = Files.readAllBytes(new File(b.seedDir, "placeholder.png").toPath());
            type = "image/png";
        } else if (p.startsWith("/upload/ar/") && p.endsWith(".zip")) {
            data = bookZip(b, p.substring("/upload/ar/".length(), p.length() - 4));
            type = "application/zip";
        } else if (p.matches("/upload/app/wonder_\\d+\\.apk")) {
            data = zip("AndroidManifest.txt", ("Wonder " + p.replaceAll("\\D", "")).getBytes(StandardCharsets.UTF_8));
            type = "application/vnd.android.package-archive";
        } else if (p.startsWith("/page/")) {
            String html;
            synchronized (b.api) {
                html = page(b.api, p, r);
            }
            if (html != null) {
                data = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        if (data == null) {
            Backend.send(ex, 404, "text/plain", ("not found: " + p).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {   // resumed download
            String[] se = range.substring(6).split("-", -1);
            int from = Integer.parseInt(se[0]), to = se[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(se[1]));
            if (from < data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                ex.getResponseHeaders().set("Content-Type", type);
                byte[] part = java.util.Arrays.copyOfRange(data, from, to + 1);
                ex.sendResponseHeaders(206, part.length);
                ex.getResponseBody().write(part);
                ex.close();
                return;
            }
        }
        Backend.send(ex, 200, type, data);
    }

    /**
     * The zip of a book: every entry under a folder named like the zip, the last entry a file. It holds one page:
     * a picture (the seed's placeholder PNG) and, beside it, its video of the same name, which the AR viewer plays
     * when it recognises the picture. The video is a placeholder of a few bytes (no real media).
     */
    static byte[] bookZip(Backend b, String name) throws IOException {
        Map<String, Object> book;
        synchronized (b.api) {
            book = b.api.find("books", "zip", name);
        }
        if (book == null) return null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry(name + "/"));
            z.putNextEntry(new ZipEntry(name + "/page1.png"));
            z.write(Files.readAllBytes(new File(b.seedDir, "placeholder.png").toPath()));
            z.putNextEntry(new ZipEntry(name + "/page1.mp4"));
            z.write(("placeholder video: " + s(book, "name") + " page 1\n").getBytes(StandardCharsets.UTF_8));
        }
        return bo.toByteArray();
    }

    private static byte[] zip(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(content);
        }
        return bo.toByteArray();
    }

    /** The portal pages: about us, feedback, and the detail page of a notice, a resource, a post or a book. */
    private static String page(Api a, String p, Backend.Req r) {
        String title, body;
        if (p.endsWith("/about_us.aspx")) {
            title = "关于我们";
            body = "Wonder " + r.get("app_type");
        } else if (p.endsWith("/feed_back.aspx")) {
            title = "意见反馈";
            boolean post = "POST".equals(r.method);
            if (post && !r.get("text").trim().isEmpty()) {   // the form's submit: the text is kept under the parent
                a.t("feedback").add(Api.obj("id", a.newId(), "pid", Api.id(r.get("pid")), "text", r.get("text"),
                        "create_time", Api.now("yyyy-MM-dd HH:mm:ss")));
                body = "谢谢您的反馈！";
            } else {
                body = (post ? "请填写反馈内容。" : "") + "<form method=post><input type=hidden name=pid value='" + r.get("pid")
                        + "'><textarea name=text></textarea><input type=submit value=提交></form>";
            }
        } else if (p.endsWith("/detail.aspx")) {
            String type = r.get("type"), id = r.get("id");
            Map<String, Object> m = "tz".equals(type) ? a.find("notices", "id", id)
                    : "zx".equals(type) ? a.find("sources", "id", id)
                    : "book".equals(type) ? a.find("books", "id", id)
                    : a.find("posts", "id", id);
            if (m == null) return null;
            title = s(m, "title") + s(m, "name");
            body = s(m, "remark") + s(m, "introduction") + s(m, "info");
        } else {
            return null;
        }
        return "<html><head><meta charset=utf-8><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + body + "</p></body></html>";
    }
}
