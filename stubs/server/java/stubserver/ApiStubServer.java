// Stand-in for the app's API server (ApiService under /api/, the file service under /ArtFileService/), written for this project's tests and runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the server every request of the app goes to. It binds 127.0.0.1 on a
 * free port, loads its data from seed.json beside this class (JSON with // comments) and keeps every
 * change in memory while it runs. Requests are BaseRequestBean JSON (V, TimeStamp, Lang, AppKey, Sign, Token, Data); replies are
 * BaseObjectBean JSON (Code, Desc, Data): 0 success, 1 a failure with a Desc to show, 100 no valid
 * Token, 102 a course that needs a professional certificate the user lacks. Verification codes are
 * printed on standard output, as an SMS gateway would send them.
 */
public class ApiStubServer {
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("User/Login", "User/Register",
            "User/GetCertCode", "User/VerifyCertCode", "User/ChangePassword", "System/LatestVersion",
            "Act/GetActiveActs", "Act/GetActDetail", "Course/GetSelectedCourses", "Course/GetCourseCategories",
            "Course/GetCoursesByCategory", "Course/SearchCourses", "Course/SearchCourseWares",
            "Article/GetTopArticles", "Article/GetArticles", "Message/RegistGeTuiClient"));
    private static final String[] USER_FIELDS = {"Name", "Gender", "HeadPortrait", "NickName", "BirthDay",
            "Email", "From", "Address", "Sign", "Tags"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String root;
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();      // "Files/..." or "Pages/..." -> content
    private final Set<String> seedFiles = new HashSet<>();          // files the seed names, made when asked for
    private final Map<String, String> tokens = new HashMap<>();     // token -> user id
    private final Map<String, String> codes = new LinkedHashMap<>(); // phone#type -> code
    private final Set<String> verified = new HashSet<>();           // phones that passed VerifyCertCode
    private final Random random = new Random();
    private int nextId = 1;
    /** Tests set an HTTP status here to have uploads refused with it (200: a reply without a path); 0 stores them. */
    public volatile int refuseUploads;

    private ApiStubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = loadSeed();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and a free port, with the data of seed.json. */
    public static ApiStubServer start() throws IOException {
        return new ApiStubServer();
    }

    /** Starts a server and points the app's address setting (system property "jalrofen.server") at it. */
    public static ApiStubServer startForApp() throws IOException {
        ApiStubServer server = start();
        System.setProperty("jalrofen.server", server.root());
        return server;
    }

    /** The server root, e.g. "http://127.0.0.1:40123/"; the API is root() + "api/". */
    public String root() {
        return root;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code sent to this phone, or null (what the SMS would have said). */
    public synchronized String lastCode(String phone) {
        String last = null;
        for (Map.Entry<String, String> e : codes.entrySet())
            if (e.getKey().startsWith(phone + "#")) last = e.getValue();
        return last;
    }

    /** The first stored object of a list (e.g. "Enrollments") whose key equals value, as JSON, or null. */
    public synchronized String stored(String list, String key, String value) {
        JsonObject o = find(list, key, value);
        return o == null ? null : gson.toJson(o);
    }

    // ---- seed and files ----

    private JsonObject loadSeed() throws IOException {
        String text;
        try (InputStream in = ApiStubServer.class.getResourceAsStream("seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8).replace("{root}", root);
        }
        Matcher m = Pattern.compile("\"([+-]\\d+)([dh])\"").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long unit = m.group(2).equals("d") ? 86400000L : 3600000L;
            m.appendReplacement(sb, "\"" + format(new Date(new Date().getTime() + Long.parseLong(m.group(1)) * unit)) + "\"");
        }
        m.appendTail(sb);
        text = sb.toString();
        m = Pattern.compile("Files/[\\w/.-]+\\.(jpg|png|pdf|mp4)").matcher(text);
        while (m.find()) seedFiles.add(m.group());
        m = Pattern.compile("FileSystem/GetFile\\?id=(\\w+)").matcher(text);
        while (m.find()) seedFiles.add("Files/doc/" + m.group(1) + ".pdf");
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("Pages").entrySet())
            files.put(e.getKey(), ("<html><head><meta charset=\"utf-8\"></head><body>" + e.getValue().getAsString()
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return seed;
    }

    private static byte[] content(String name, String ext) throws IOException {
        if (ext.equals("pdf")) return pdf(name);
        if (ext.equals("mp4")) return ("stand-in video " + name).getBytes(StandardCharsets.US_ASCII);
        int w = 300, h = 200;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, ext.equals("png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /** A one-page PDF that shows the given (ASCII) title. */
    private static byte[] pdf(String title) {
        String stream = "BT /F1 24 Tf 72 760 Td (" + title.replaceAll("[^\\w ./-]", "_") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream\n",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj").append(objects[i]).append("endobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/") && ex.getRequestMethod().equals("POST")) {
                JsonObject reply = api(path.substring(5), new String(body, StandardCharsets.UTF_8));
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(reply == null ? reply(404, "没有这个接口", null) : reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ArtFileService/uploadfile.aspx") && refuseUploads != 0) {
                send(ex, refuseUploads, "application/json; charset=utf-8", gson.toJson(reply(1, "上传失败", null)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ArtFileService/uploadfile.aspx")) {
                String media = ex.getRequestHeaders().getFirst("Media");
                String name = upload(body, ex.getRequestHeaders().getFirst("Content-Type"), media == null ? ".jpg" : media);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(name == null ? reply(1, "上传失败", null)
                        : reply(0, "上传成功", new JsonPrimitive(name))).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/FileSystem/GetFile") && file(docName(ex)) != null) {
                ex.getResponseHeaders().set("Location", root + "ArtFileService/" + docName(ex));
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/ArtFileService/") && file(path.substring(16)) != null) {
                String name = path.substring(16);
                send(ex, 200, type(name), file(name));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(reply(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] file(String name) throws IOException {
        if (!files.containsKey(name) && seedFiles.contains(name)) files.put(name, content(name, name.substring(name.lastIndexOf('.') + 1)));
        return files.get(name);
    }

    /** The file GetFile?id=X leads to: the page Pages/X.html when the seed has one, else the document Files/doc/X.pdf. */
    private synchronized String docName(HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        String id = query != null && query.startsWith("id=") ? query.substring(3) : null;
        return id == null ? "" : files.containsKey("Pages/" + id + ".html") ? "Pages/" + id + ".html" : "Files/doc/" + id + ".pdf";
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": return "image/jpeg";
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Stores the first part of a multipart body; returns its "Files/..." name, or null. */
    private synchronized String upload(byte[] body, String contentType, String ext) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int part = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int start = part < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), part);
        int end = start < 0 ? -1 : indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start + 4);
        if (end < 0) return null;
        String name = "Files/upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, Arrays.copyOfRange(body, start + 4, end));
        return name;
    }

    // ---- API ----

    private synchronized JsonObject api(String path, String body) {
        JsonObject req = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        JsonElement data = req.get("Data");
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        String uid = tokens.get(str(req, "Token"));
        if (uid == null && !PUBLIC.contains(path)) return reply(100, "登录已过期，请重新登录", null);
        JsonObject me = uid == null ? null : find("Users", "Id", uid);
        String phone = str(d, "Phone"), code = str(d, "CertCode");
        switch (path) {
            case "User/Login": {
                JsonObject u = find("Users", "Phone", str(d, "UserName"));
                if (empty(str(d, "UserName")) || empty(str(d, "Password"))) return fail("手机号和密码不能为空");
                if (u == null) return fail("该手机号尚未注册");
                if (!str(d, "Password").equals(str(u, "Password"))) return fail("密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, str(u, "Id"));
                JsonObject result = stat(str(u, "Id"));
                result.addProperty("Token", token);
                result.add("User", user(u));
                return ok(result);
            }
            case "User/Register": {
                if (empty(phone) || empty(str(d, "Password")) || empty(code)) return fail("手机号、密码和验证码不能为空");
                if (find("Users", "Phone", phone) != null) return fail("该手机号已注册");
                if (!codeOk(phone, 0, code)) return fail("验证码错误");
                JsonObject u = new JsonObject();
                u.addProperty("Id", newId("u"));
                u.addProperty("Phone", phone);
                u.addProperty("Password", str(d, "Password"));
                u.addProperty("Gender", 0);
                list("Users").add(u);
                return ok(new JsonPrimitive(str(u, "Id")));
            }
            case "User/GetCertCode": {
                if (empty(phone)) return fail("手机号不能为空");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式错误");
                int type = d.has("CertType") ? d.get("CertType").getAsInt() : 0;
                if ((type == 0 || type == 3) && find("Users", "Phone", phone) != null) return fail(type == 0 ? "该手机号已注册" : "该手机号已被使用");
                if (type == 1 && find("Users", "Phone", phone) == null) return fail("该手机号尚未注册");
                String newCode = String.format("%06d", random.nextInt(1000000));
                codes.remove(phone + "#" + type);
                codes.put(phone + "#" + type, newCode);
                System.out.println("[SMS stand-in] " + phone + " CertType " + type + " code " + newCode);
                return ok(null);
            }
            case "User/VerifyCertCode":
                if (empty(phone) || empty(code)) return fail("手机号和验证码不能为空");
                if (!codeOk(phone, d.has("CertType") ? d.get("CertType").getAsInt() : 0, code)) return fail("验证码错误");
                verified.add(phone);
                return ok(null);
            case "User/ChangePassword": {
                if (empty(phone) || empty(str(d, "Password"))) return fail("手机号和密码不能为空");
                JsonObject u = find("Users", "Phone", phone);
                if (u == null) return fail("该手机号尚未注册");
                if (u != me && !verified.contains(phone)) return fail("请先验证手机号");
                if (u == me && !verified.contains(phone) && !str(u, "Password").equals(str(d, "OldPassword"))) return fail("原密码错误");
                u.addProperty("Password", str(d, "Password"));
                verified.remove(phone);
                return ok(null);
            }
            case "User/ModifyUserInfo":
                for (String field : USER_FIELDS) {
                    if (d.has(field)) me.add(field, d.get(field));
                    else me.remove(field);
                }
                return ok(wrap("User", user(me)));
            case "User/GetStatistic":
                return ok(stat(uid));
            case "User/ModifyPhone":
                if (empty(phone) || empty(code)) return fail("手机号和验证码不能为空");
                if (find("Users", "Phone", phone) != null) return fail("该手机号已被使用");
                if (!codeOk(phone, 3, code)) return fail("验证码错误");
                me.addProperty("Phone", phone);
                return ok(null);
            case "System/LatestVersion":
                return ok(db.get("Version"));

            case "Course/GetCourseCategories": {
                JsonArray out = new JsonArray();
                for (JsonObject c : where("Categories", null, null)) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("CourseCount", where("Courses", "CCategoryId", str(c, "Id")).size());
                    out.add(v);
                }
                return ok(wrap("Categories", out));
            }
            case "Course/GetCoursesByCategory":
                return courses(where("Courses", "CCategoryId", str(d, "CCategoryId")), uid, -1);
            case "Course/GetSelectedCourses":
                return courses(where("Courses", "Selected", "true"), uid, -1);
            case "Course/GetProcessCourses":
                return courses(where("Courses", null, null), uid, 1);
            case "Course/GetFinishedCourses":
                return courses(where("Courses", null, null), uid, 2);
            case "Course/GetFavoriteCourses": {
                List<JsonObject> favourites = new ArrayList<>();
                for (JsonObject f : where("Favorites", "UserId", uid)) favourites.add(find("Courses", "Id", str(f, "CourseId")));
                return courses(favourites, uid, -1);
            }
            case "Course/SearchCourses":
                return courses(page(search("Courses", str(d, "Search")), d), uid, -1);
            case "Course/SearchCourseWares": {
                JsonArray out = new JsonArray();
                for (JsonObject w : page(search("CourseWares", str(d, "Search")), d)) out.add(courseWare(w, uid));
                return ok(wrap("CourseWares", out));
            }
            case "Course/GetCourseDetail": {
                JsonObject c = find("Courses", "Id", str(d, "CourseId"));
                if (c == null) return fail("课程不存在");
                if (c.has("ProfessionalIds") && c.getAsJsonArray("ProfessionalIds").size() > 0) {
                    boolean allowed = false;
                    for (JsonElement p : c.getAsJsonArray("ProfessionalIds"))
                        for (JsonObject cert : where("Certs", "UserId", uid))
                            allowed |= str(cert, "ProfessionalId").equals(p.getAsString()) && cert.get("Stage").getAsInt() == 2;
                    if (!allowed) return reply(102, "该课程需要专业认证后才能学习", null);
                }
                return ok(wrap("Course", course(c, uid)));
            }
            case "Course/GetCourseWares": {
                JsonArray out = new JsonArray();
                for (JsonObject w : where("CourseWares", "CourseId", str(d, "CourseId"))) out.add(courseWare(w, uid));
                return ok(wrap("CourseWares", out));
            }
            case "Course/GetCourseWareDetail": {
                JsonObject w = find("CourseWares", "Id", str(d, "CourseWareId"));
                return w == null ? fail("课件不存在") : ok(wrap("CourseWare", courseWare(w, uid)));
            }
            case "Course/ReadCourseWare": {
                String id = str(d, "CourseWareId");
                if (find("CourseWares", "Id", id) == null) return fail("课件不存在");
                if (!has("Reads", uid, "CourseWareId", id)) list("Reads").add(link(uid, "CourseWareId", id));
                return ok(null);
            }
            case "Course/RateCourseWare":
            case "Course/RateCourse": {
                boolean ware = path.equals("Course/RateCourseWare");
                String id = str(d, ware ? "CourseWareId" : "CourseId");
                if (find(ware ? "CourseWares" : "Courses", "Id", id) == null) return fail(ware ? "课件不存在" : "课程不存在");
                if (ware && !has("Reads", uid, "CourseWareId", id)) return fail("未学完本课件");
                if (has("Ratings", uid, "TargetId", id)) return fail("您已评分");
                JsonObject rating = link(uid, "TargetId", id);
                rating.addProperty("Rate", d.has("Rate") ? d.get("Rate").getAsInt() : 0);
                list("Ratings").add(rating);
                return ok(null);
            }
            case "Course/FavoriteCourse": {
                String id = str(d, "CourseId");
                if (find("Courses", "Id", id) == null) return fail("课程不存在");
                boolean favourite = d.has("IsFavorite") && d.get("IsFavorite").getAsBoolean();
                if (favourite && !has("Favorites", uid, "CourseId", id)) list("Favorites").add(link(uid, "CourseId", id));
                if (!favourite) list("Favorites").remove(findOwned("Favorites", uid, "CourseId", id));
                return ok(null);
            }
            case "Course/GetCourseWareQuestions": {
                boolean own = d.has("IsOwn") && d.get("IsOwn").getAsBoolean();
                String search = str(d, "SearchString");
                JsonArray out = new JsonArray();
                for (JsonObject q : where("Questions", "CourseWareId", str(d, "CourseWareId")))
                    if ((!own || str(q, "UserId").equals(uid)) && (empty(search) || str(q, "Description").contains(search)))
                        out.add(question(q));
                return ok(wrap("Questions", out));
            }
            case "Course/AddCourseWareQuestion": {
                if (empty(str(d, "Description"))) return fail("内容不能为空");
                if (find("CourseWares", "Id", str(d, "CourseWareId")) == null) return fail("课件不存在");
                JsonObject q = link(uid, "CourseWareId", str(d, "CourseWareId"));
                q.addProperty("Id", newId("qa"));
                q.addProperty("Description", str(d, "Description"));
                q.addProperty("AddDate", format(new Date()));
                q.add("Answers", new JsonArray());
                list("Questions").add(q);
                return ok(new JsonPrimitive(str(q, "Id")));
            }
            case "Course/GetMyQuestions": {
                JsonArray out = new JsonArray();
                for (JsonObject q : where("Questions", "UserId", uid)) out.add(question(q));
                return ok(wrap("Questions", out));
            }

            case "Exam/GetExamsByCourse": {
                JsonArray out = new JsonArray();
                for (JsonObject e : where("Exams", "CourseId", str(d, "CourseId"))) out.add(exam(e, uid));
                return ok(wrap("Exams", out));
            }
            case "Exam/GetExamDetail": {
                JsonObject e = find("Exams", "Id", str(d, "ExamId"));
                return e == null ? fail("试卷不存在") : ok(wrap("Exam", exam(e, uid)));
            }
            case "Exam/GetExamRecords":
                return ok(wrap("Records", records(str(d, "ExamId"), uid)));
            case "Exam/SubmitExamScore": {
                JsonObject e = find("Exams", "Id", str(d, "ExamId"));
                if (e == null) return fail("试卷不存在");
                JsonObject r = link(uid, "ExamId", str(e, "Id"));
                r.addProperty("Id", newId("r"));
                r.addProperty("Score", d.has("Score") ? d.get("Score").getAsFloat() : 0);
                r.addProperty("TimeUsed", d.has("TimeUsed") ? d.get("TimeUsed").getAsInt() : 0);
                r.addProperty("AddDate", format(new Date()));
                list("ExamRecords").add(r);
                JsonObject result = scores(where("ExamRecords", "ExamId", str(e, "Id")), uid);
                result.add("Score", r.get("Score"));
                result.add("TimeUsed", r.get("TimeUsed"));
                result.add("Records", records(str(e, "Id"), uid));
                return ok(result);
            }
            case "Exam/GetCourseExamRecords": {
                JsonArray out = new JsonArray();
                for (JsonObject c : where("Courses", null, null)) {
                    List<JsonObject> inCourse = new ArrayList<>();
                    for (JsonObject e : where("Exams", "CourseId", str(c, "Id"))) inCourse.addAll(where("ExamRecords", "ExamId", str(e, "Id")));
                    JsonObject row = scores(inCourse, uid);
                    if (row.get("Ranking").getAsInt() == 0) continue;
                    row.addProperty("CourseId", str(c, "Id"));
                    row.addProperty("CourseName", str(c, "Name"));
                    out.add(row);
                }
                return ok(wrap("Records", out));
            }

            case "Article/GetArticles":
            case "Article/GetTopArticles": {
                JsonArray out = new JsonArray();
                for (JsonObject a : where("Articles", null, null))
                    if (!a.has("ForAct") && (path.endsWith("GetArticles") || a.get("IsTop").getAsBoolean())) out.add(article(a, uid));
                return ok(wrap("Articles", out));
            }
            case "Article/ReadArticle": {
                String id = str(d, "ArticleId");
                if (find("Articles", "Id", id) == null) return fail("文章不存在");
                if (!has("ArticleReads", uid, "ArticleId", id)) list("ArticleReads").add(link(uid, "ArticleId", id));
                return ok(null);
            }

            case "Act/GetActiveActs": {
                JsonArray out = new JsonArray();
                for (JsonObject a : where("Acts", null, null))
                    if (str(a, "EndDate") != null && str(a, "EndDate").compareTo(format(new Date())) > 0) out.add(act(a, uid));
                return ok(wrap("Acts", out));
            }
            case "Act/GetActDetail": {
                JsonObject a = find("Acts", "Id", str(d, "ActId"));
                return a == null ? fail("比赛不存在") : ok(wrap("Act", act(a, uid)));
            }
            case "Act/GetMyActs": {
                JsonArray out = new JsonArray();
                for (JsonObject en : where("Enrollments", "UserId", uid)) out.add(act(find("Acts", "Id", str(en, "ActId")), uid));
                return ok(wrap("Acts", out));
            }
            case "Act/EnrollAct": {
                JsonObject a = find("Acts", "Id", str(d, "ActId"));
                if (a == null) return fail("比赛不存在");
                if (empty(str(d, "ActAreaId")) || empty(str(d, "Name")) || empty(phone)) return fail("请完整填写报名信息");
                JsonObject first = a.getAsJsonArray("Progresses").get(0).getAsJsonObject();
                String now = format(new Date());
                if (now.compareTo(str(first, "BeginDate")) < 0 || now.compareTo(str(first, "EndDate")) > 0) return fail("不在报名时间内");
                JsonObject en = findOwned("Enrollments", uid, "ActId", str(a, "Id"));
                if (en != null && en.get("Status").getAsInt() != 2) return fail("您已报名该比赛");
                if (en == null) {
                    en = link(uid, "ActId", str(a, "Id"));
                    en.addProperty("Id", newId("en"));
                    list("Enrollments").add(en);
                }
                for (Map.Entry<String, JsonElement> e : d.entrySet()) en.add(e.getKey(), e.getValue());
                en.addProperty("Status", 0);
                en.addProperty("Stage", 0);
                en.addProperty("AddDate", now);
                return ok(new JsonPrimitive(str(en, "Id")));
            }

            case "Message/GetMessages": {
                List<JsonObject> mine = messages(uid);
                int at = indexOf(mine, str(d, "MessageId"));
                boolean newer = d.has("IsNew") && d.get("IsNew").getAsBoolean();
                int from = at < 0 ? 0 : newer ? 0 : at + 1, to = at < 0 ? mine.size() : newer ? at : mine.size();
                JsonArray out = new JsonArray();
                for (JsonObject m : mine.subList(from, Math.min(to, from + 10))) out.add(m.deepCopy());
                return ok(wrap("Messages", out));
            }
            case "Message/ReadMessages": {
                List<JsonObject> mine = messages(uid);
                int at = indexOf(mine, str(d, "MessageId"));
                for (JsonObject m : mine.subList(0, at < 0 ? mine.size() : at + 1)) m.addProperty("IsRead", true);
                return ok(null);
            }
            case "Message/GetNewMsgCount": {
                int count = 0;
                for (JsonObject m : where("Messages", "UserId", uid)) if (!m.get("IsRead").getAsBoolean()) count++;
                JsonObject result = new JsonObject();
                result.addProperty("Count", count);
                return ok(result);
            }
            case "Message/RegistGeTuiClient":
                if (me != null) me.addProperty("ClientId", str(d, "ClientId"));
                return ok(null);

            case "Professional/GetProfessionCers": {
                JsonArray out = new JsonArray();
                for (JsonObject p : where("Professionals", null, null)) {
                    JsonObject cert = findOwned("Certs", uid, "ProfessionalId", str(p, "Id"));
                    JsonObject v = cert != null ? cert.deepCopy() : new JsonObject();
                    v.remove("Attachs");
                    v.addProperty("ProfessionalId", str(p, "Id"));
                    v.addProperty("ProfessionalName", str(p, "Name"));
                    v.addProperty("UserId", uid);
                    if (cert == null) v.addProperty("Stage", 0);
                    out.add(v);
                }
                return ok(out);
            }
            case "Professional/CourseProfessionals": {
                JsonObject c = find("Courses", "Id", data != null && data.isJsonPrimitive() ? data.getAsString() : null);
                JsonArray out = new JsonArray();
                if (c != null && c.has("ProfessionalIds"))
                    for (JsonElement id : c.getAsJsonArray("ProfessionalIds")) {
                        JsonObject v = find("Professionals", "Id", id.getAsString()).deepCopy();
                        JsonObject cert = findOwned("Certs", uid, "ProfessionalId", id.getAsString());
                        v.addProperty("Stage", cert == null ? 0 : cert.get("Stage").getAsInt());
                        out.add(v);
                    }
                return ok(out);
            }
            case "Professional/GetCertInfo": {
                JsonObject cert = find("Certs", "Id", str(d, "UserProfessionalRelationId"));
                if (cert == null || !str(cert, "UserId").equals(uid)) return fail("认证信息不存在");
                JsonObject v = cert.deepCopy();
                v.addProperty("ProfessionalName", str(find("Professionals", "Id", str(cert, "ProfessionalId")), "Name"));
                return ok(v);
            }
            case "Professional/SubmitCert": {
                JsonObject p = find("Professionals", "Id", str(d, "ProfessionalId"));
                if (p == null) return fail("请选择认证类型");
                JsonObject cert = findOwned("Certs", uid, "ProfessionalId", str(p, "Id"));
                if (cert != null && cert.get("Stage").getAsInt() == 1) return fail("认证正在审核中");
                if (cert != null && cert.get("Stage").getAsInt() == 2) return fail("您已通过该认证");
                if (cert == null) {
                    cert = link(uid, "ProfessionalId", str(p, "Id"));
                    cert.addProperty("Id", newId("up"));
                    list("Certs").add(cert);
                }
                for (String field : new String[]{"UserName", "From", "Description", "Attachs"})
                    cert.add(field, d.has(field) ? d.get(field) : field.equals("Attachs") ? new JsonArray() : new JsonPrimitive(""));
                cert.addProperty("Stage", 1);
                cert.addProperty("AddDate", format(new Date()));
                return ok(new JsonPrimitive(str(cert, "Id")));
            }
            default:
                return null;
        }
    }

    // ---- views: seed objects with what the app parses, computed for one user ----

    private JsonObject user(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("Password");
        v.remove("ClientId");
        return v;
    }

    private JsonObject stat(String uid) {
        int read = where("Reads", "UserId", uid).size(), finished = 0, behind = 0, users = where("Users", null, null).size();
        for (JsonObject c : where("Courses", null, null)) if (learnStatus(c, uid) == 2) finished++;
        for (JsonObject u : where("Users", null, null)) if (where("Reads", "UserId", str(u, "Id")).size() < read) behind++;
        JsonObject v = new JsonObject();
        v.addProperty("FinishedCourseCount", finished);
        v.addProperty("FinishedCourseWareCount", read);
        v.addProperty("PosInCountry", users > 1 ? 100f * behind / (users - 1) : 100f);
        return v;
    }

    private int learnStatus(JsonObject c, String uid) {
        List<JsonObject> wares = where("CourseWares", "CourseId", str(c, "Id"));
        int read = 0;
        for (JsonObject w : wares) if (has("Reads", uid, "CourseWareId", str(w, "Id"))) read++;
        return read == 0 ? 0 : read < wares.size() ? 1 : 2;
    }

    /** The courses as ListCourseBean, keeping only those of the given learn status unless it is -1. */
    private JsonObject courses(List<JsonObject> list, String uid, int status) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) if (status < 0 || learnStatus(c, uid) == status) out.add(course(c, uid));
        return ok(wrap("Courses", out));
    }

    private JsonObject course(JsonObject c, String uid) {
        JsonObject v = c.deepCopy();
        String id = str(c, "Id");
        int read = 0;
        List<JsonObject> wares = where("CourseWares", "CourseId", id);
        for (JsonObject w : wares) if (has("Reads", uid, "CourseWareId", str(w, "Id"))) read++;
        v.addProperty("CourseWareCount", wares.size());
        v.addProperty("CourseWareReadCount", read);
        v.addProperty("ExamCount", where("Exams", "CourseId", id).size());
        v.addProperty("CourseLearnStatus", learnStatus(c, uid));
        v.addProperty("IsFavorite", has("Favorites", uid, "CourseId", id));
        rated(v, id, uid);
        return v;
    }

    private JsonObject courseWare(JsonObject w, String uid) {
        JsonObject v = w.deepCopy();
        v.addProperty("IsRead", has("Reads", uid, "CourseWareId", str(w, "Id")));
        rated(v, str(w, "Id"), uid);
        return v;
    }

    private void rated(JsonObject v, String id, String uid) {
        float sum = 0;
        List<JsonObject> ratings = where("Ratings", "TargetId", id);
        for (JsonObject r : ratings) sum += r.get("Rate").getAsFloat();
        v.addProperty("Rate", ratings.isEmpty() ? 0 : Math.round(sum * 10 / ratings.size()) / 10f);
        v.addProperty("IsRated", has("Ratings", uid, "TargetId", id));
    }

    private JsonObject exam(JsonObject e, String uid) {
        JsonObject v = e.deepCopy();
        v.add("AvgScore", scores(where("ExamRecords", "ExamId", str(e, "Id")), uid).get("AvgScoreUser"));
        return v;
    }

    private JsonArray records(String examId, String uid) {
        JsonArray out = new JsonArray();
        List<JsonObject> mine = where("ExamRecords", "ExamId", examId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (!str(mine.get(i), "UserId").equals(uid)) continue;
            JsonObject v = mine.get(i).deepCopy();
            v.addProperty("Name", str(find("Exams", "Id", examId), "Name"));
            out.add(v);
        }
        return out;
    }

    /** AvgScoreUser, AvgScoreAll and Ranking (by average score, 0 without records of the user). */
    private JsonObject scores(List<JsonObject> records, String uid) {
        Map<String, float[]> byUser = new HashMap<>();
        float all = 0;
        for (JsonObject r : records) {
            float[] s = byUser.computeIfAbsent(str(r, "UserId"), k -> new float[2]);
            s[0] += r.get("Score").getAsFloat();
            s[1]++;
            all += r.get("Score").getAsFloat();
        }
        float[] mine = byUser.get(uid);
        float avg = mine == null ? 0 : mine[0] / mine[1];
        int ranking = 1;
        for (float[] s : byUser.values()) if (s[0] / s[1] > avg) ranking++;
        JsonObject v = new JsonObject();
        v.addProperty("AvgScoreUser", Math.round(avg * 10) / 10f);
        v.addProperty("AvgScoreAll", records.isEmpty() ? 0 : Math.round(all * 10 / records.size()) / 10f);
        v.addProperty("Ranking", mine == null ? 0 : ranking);
        return v;
    }

    private JsonObject article(JsonObject a, String uid) {
        JsonObject v = a.deepCopy();
        v.addProperty("ReadCount", a.get("ReadCount").getAsInt() + where("ArticleReads", "ArticleId", str(a, "Id")).size());
        v.addProperty("IsRead", has("ArticleReads", uid, "ArticleId", str(a, "Id")));
        return v;
    }

    private JsonObject act(JsonObject a, String uid) {
        JsonObject v = a.deepCopy();
        JsonArray articles = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("ArticleIds")) articles.add(article(find("Articles", "Id", id.getAsString()), uid));
        v.remove("ArticleIds");
        v.add("Articles", articles);
        JsonObject en = findOwned("Enrollments", uid, "ActId", str(a, "Id"));
        v.addProperty("Status", en == null ? -1 : en.get("Status").getAsInt());
        v.addProperty("Stage", en == null ? 0 : en.get("Stage").getAsInt());
        v.addProperty("EnrollUserCount", where("Enrollments", "ActId", str(a, "Id")).size());
        return v;
    }

    private JsonObject question(JsonObject q) {
        JsonObject v = q.deepCopy();
        v.add("User", user(find("Users", "Id", str(q, "UserId"))));
        v.add("CourseWare", find("CourseWares", "Id", str(q, "CourseWareId")).deepCopy());
        for (JsonElement answer : v.getAsJsonArray("Answers"))
            answer.getAsJsonObject().add("User", user(find("Users", "Id", str(answer.getAsJsonObject(), "UserId"))));
        return v;
    }

    /** The user's messages, newest first. */
    private List<JsonObject> messages(String uid) {
        List<JsonObject> mine = where("Messages", "UserId", uid);
        mine.sort((x, y) -> str(y, "AddDate").compareTo(str(x, "AddDate")));
        return mine;
    }

    // ---- small helpers ----

    private static JsonObject reply(int code, String desc, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("Code", code);
        r.addProperty("Desc", desc);
        r.add("Data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(0, "成功", data);
    }

    private static JsonObject fail(String desc) {
        return reply(1, desc, null);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject link(String uid, String key, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", uid);
        o.addProperty(key, id);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** The objects of a seed list whose key equals value (all of them when key is null). */
    private List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name))
            if (key == null || (value != null && value.equals(str(e.getAsJsonObject(), key)))) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The object of a seed list that belongs to the user and whose key equals id. */
    private JsonObject findOwned(String name, String uid, String key, String id) {
        for (JsonObject o : where(name, "UserId", uid)) if (id != null && id.equals(str(o, key))) return o;
        return null;
    }

    private boolean has(String name, String uid, String key, String id) {
        return findOwned(name, uid, key, id) != null;
    }

    private List<JsonObject> search(String name, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where(name, null, null))
            if (text == null || str(o, "Name").toLowerCase().contains(text.trim().toLowerCase())) out.add(o);
        return out;
    }

    /** Page (from 1) and PageSize of a SearchRequest; a PageSize of 0 means everything. */
    private static List<JsonObject> page(List<JsonObject> list, JsonObject d) {
        int size = d.has("PageSize") ? d.get("PageSize").getAsInt() : 0;
        if (size <= 0) return list;
        int from = Math.min(list.size(), (Math.max(d.has("Page") ? d.get("Page").getAsInt() : 1, 1) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static int indexOf(List<JsonObject> list, String id) {
        for (int i = 0; i < list.size(); i++) if (str(list.get(i), "Id").equals(id)) return i;
        return -1;
    }

    /** CertType: 0 register, 1 forgotten password, 2 the current phone, 3 a new phone. */
    private boolean codeOk(String phone, int type, String code) {
        return code.equals(codes.get(phone + "#" + type));
    }

    private String newId(String prefix) {
        return prefix + "n" + nextId++;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
    }


    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
