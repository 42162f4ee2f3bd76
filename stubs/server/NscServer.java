package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the project's own back-end server, which cannot be had here. A plain Java program on
 * com.sun.net.httpserver, listening on 127.0.0.1 only, that answers every endpoint the app calls from
 * the seed data in its data folder (settings.json, tables/*.json, files/, docs/) and writes what the
 * app uploads back into that folder. Start: java -cp gson.jar stubs/server/NscServer.java PORT DATA_DIR
 */
public class NscServer {

    /** Integer members the app reads as required, with the value sent when a stored row lacks them. */
    private static final Map<String, String> INT_DEFAULTS = new HashMap<>();

    static {
        INT_DEFAULTS.put("Unit", "state=1");
        INT_DEFAULTS.put("User", "state=1,sex=0");
        INT_DEFAULTS.put("Project", "state=1");
        INT_DEFAULTS.put("Address", "state=1");
        INT_DEFAULTS.put("WorkDiary", "state=1");
        INT_DEFAULTS.put("Process", "processStage=1,processType=1");
        INT_DEFAULTS.put("ProcessRecord", "processStage=1,processType=1,problemType=0");
        INT_DEFAULTS.put("Attachment", "fileState=1");
    }

    private static final String[] PROCESS_PREFIX = {"GC", "DB", "GJ", "YS"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Store store;
    private final JsonObject settings;
    private final JsonObject sessions;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private boolean verbose;

    interface Handler {
        /** Returns the JSON reply, or null when the handler has sent the reply itself. */
        JsonObject handle(Req r) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        NscServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data"));
        server.verbose = true;
        System.out.println("NSC server: http://127.0.0.1:" + server.getPort() + "/  data: " + server.store.dir.getAbsolutePath());
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) over the given data folder. */
    public static NscServer start(int port, File dataDir) throws IOException {
        return new NscServer(port, dataDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private NscServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        JsonElement s = store.read("settings.json");
        if (s == null)
            throw new IOException("no settings.json in " + dataDir);
        settings = s.getAsJsonObject();
        JsonElement saved = store.read("sessions.json");
        sessions = saved == null ? new JsonObject() : saved.getAsJsonObject();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    // ------------------------------------------------------------------------------------ routes

    private void routes() {
        route("mobile/checkConn.do", false, r -> ok("连接成功"));
        route("mobileUser/mobileLogin.do", false, this::login);
        route("mobileInit/loginFail.do", true, this::loginFail);
        route("mobileInit/getInitData.do", true, this::initData);
        route("mobileUser/getOss.do", true, this::oss);
        route("mobileUser/updatePass.do", true, this::updatePass);
        route("mobileGetServerTime/getServerTime.do", false, r -> ok(new JsonPrimitive(now())));
        route("mobileUpdateVersion/getVersion.do", false, this::version);
        route("weatherQuery/query.do", false, this::weather);
        route("mobileLeaderLogin/getAttachementByTwo.do", true, this::headUrl);
        route("mobileLeaderLogin/uplaodAttachement.do", true, this::headUpload);
        route("mobileFile/search.do", false, this::search);
        route("mobileFile/downloadPdf.do", false, this::pdf);
        route("attachments/downloadMobile.do", false, r -> attachmentFile(r, r.p("attachmentId")));
        route("mobileAttachments/download.do", true, r -> attachmentFile(r, r.p("localdata")));
        route("mobileAttachments/upload.do", true, this::attachmentUpload);
        route("mobileSampleProcess/checkProcessIsExist.do", true, this::checkSample);
        route("mobile/queryPrivacyPolicyByVersion.do", false, this::privacy);

        download("mobileUnit/getUnitToMobile.do", "Unit", r -> has("id", union(unitIds(r.pros(), userIds(r.pros(), r.userId())), r.local.keySet())));
        download("mobileUser/getUserToMobile.do", "User", r -> has("id", union(userIds(r.pros(), r.userId()), r.local.keySet())));
        download("mobileProject/getProjectsByUser.do", "Project", r -> {
            Set<String> pros = new HashSet<>(r.pros());
            for (String name : split(r.p("usernames")))
                for (JsonObject u : store.rows("User", has("username", Collections.singleton(name))))
                    pros.addAll(projects(str(u, "id")));
            return has("id", pros);
        });
        download("mobileProUsers/getProUsers.do", "ProjectUser", r -> has("proId", union(r.pros(), r.localPros)));
        download("mobileProUnits/getProUnits.do", "ProjectUnit", r -> has("proId", union(r.pros(), r.localPros)));
        download("mobileProEngineerSurvey/getProEngineerSurvey.do", "ProEngineerSurvey", r -> has("proId", union(r.pros(), r.localPros)));
        download("mobileAddress/getAddressInfo.do", "Address", r -> has("proId", union(r.pros(), r.localPros)));
        download("mobileWorkRecord/getWorkRecordInfo.do", "WorkRecord", r -> has("proId", r.pros()));
        download("mobileWorkDiary/getWorkDiaryInfo.do", "WorkDiary", r -> has("proId", r.pros()));
        download("mobileWorkLog/getWorkLogInfo.do", "WorkLog", r -> has("proId", union(r.pros(), split(r.p("proIds")))));
        download("mobileProcess/getProcessToMobile.do", "Process", r -> has("proId", r.pros()));
        download("mobileProcessRecord/getProcessRecordToMobile.do", "ProcessRecord", r -> byParent(r, "processId"));
        download("mobileSampleProcess/getSampleProcessToMobile.do", "SampleProcess", r -> has("proId", r.pros()));
        download("mobileSampleProcessRecord/getSampleProcessRecordToMobile.do", "SampleProcessRecord", r -> byParent(r, "processId"));
        download("mobileInspectItem/getAllInspectItem.do", "InspectItem", r -> row -> true);
        download("mobileInspectProcess/getInspectProcessToMobile.do", "InspectProcess", r -> has("proId", r.pros()));
        download("mobileInspectProcessRecord/getInspectProcessRecordModule.do", "InspectProcessRecord", r -> has("inspectProcessId", inspectIds(r)));
        download("mobileInspectGroup/getInspectGroupModule.do", "InspectGroup", r -> has("id", groupIds(inspectIds(r))));
        download("mobileInspectGroupUser/getInspectGroupUserModule.do", "InspectGroupUser", r -> has("inspectGroupId", groupIds(inspectIds(r))));
        download("mobileInspectUserItem/getInspectUserItemToMobile.do", "InspectUserItem", r -> has("inspectProcessId", inspectIds(r)));
        download("mobileInspectTotalRecord/getInspectTotalRecordModule.do", "InspectTotalRecord", r -> has("inspectProcessId", inspectIds(r)));
        download("mobileSystemConfig/getSystemConfigTOMobile.do", "SystemConfig", r -> row -> true);
        download("mobileAdvertisingPicture/getAdvertisingPicture.do", "AdvertisingPicture", r -> row -> true);
        download("mobileSampleCode/getSampleCodeTOMobile.do", "SampleCode", r -> row -> true);
        download("mobileAttachments/getAttachmentsToMobile.do", "Attachment", r -> {
            Set<String> owners = split(r.p("fileIds"));
            owners.addAll(split(r.p("fileId")));
            return has("fileid", owners);
        });

        upload("mobileWorkRecord", "WorkRecord");
        upload("mobileWorkDiary", "WorkDiary");
        upload("mobileWorkLog", "WorkLog");
        upload("mobileProcess", "Process");
        upload("mobileProcessRecord", "ProcessRecord");
        upload("mobileSampleProcess", "SampleProcess");
        upload("mobileSampleProcessRecord", "SampleProcessRecord");
        upload("mobileInspectProcess", "InspectProcess");
        upload("mobileInspectUserItem", "InspectUserItem");
        upload("mobileInspectProcessRecord", "InspectProcessRecord");
        upload("mobileInspectTotalRecord", "InspectTotalRecord");
    }

    private void route(String path, boolean auth, Handler h) {
        routes.put(path, h);
        if (!auth)
            open.add(path);
    }

    // ------------------------------------------------------------------------------ dispatching

    static final class Req {
        final HttpExchange ex;
        String path;
        String base;
        JsonObject session;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** localdata rows: id -> modifyTime; localPros: the proIds named in localdata. */
        final Map<String, String> local = new HashMap<>();
        final Set<String> localPros = new HashSet<>();
        private Set<String> pros;
        private final NscServer server;

        Req(NscServer server, HttpExchange ex) {
            this.server = server;
            this.ex = ex;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String userId() {
            return str(session, "userId");
        }

        String username() {
            return str(session, "username");
        }

        /** The projects of the signed-in user. */
        Set<String> pros() {
            if (pros == null)
                pros = server.projects(userId());
            return pros;
        }
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = parse(ex);
            if (verbose)
                System.out.println(ex.getRequestMethod() + " " + r.path + " " + r.params.keySet());
            Handler h = routes.get(r.path);
            if ("PUT".equals(ex.getRequestMethod())) {
                ossPut(r);
            } else if (h == null) {
                staticFile(r);
            } else if (!open.contains(r.path) && (r.session = session(ex.getRequestHeaders())) == null) {
                if (r.path.equals("mobileAttachments/download.do"))
                    send(ex, 403, "text/plain;charset=UTF-8", "认证失败".getBytes(StandardCharsets.UTF_8));
                else
                    json(ex, fail("认证失败，请重新登录"));
            } else {
                JsonObject reply = h.handle(r);
                if (reply != null)
                    json(ex, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(this, ex);
        URI u = ex.getRequestURI();
        String path = u.getPath() == null ? "" : u.getPath();
        // "http://host//weatherQuery/query.do" arrives as "//weatherQuery/..." and parses as an authority
        if (u.getScheme() == null && u.getAuthority() != null)
            path = "/" + u.getAuthority() + path;
        r.path = path.replaceAll("/{2,}", "/").replaceAll("^/", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
        form(u.getRawQuery(), r.params);
        if (!"PUT".equals(ex.getRequestMethod())) {
            byte[] body = Store.bytes(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data"))
                multipart(body, type, r);
            else if (!type.contains("json") && body.length > 0)
                form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        collectLocal(r.p("localdata"), r);
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void multipart(byte[] body, String type, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find())
            return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next)
                break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = attr(headers, "name");
            if (name != null) {
                if (attr(headers, "filename") != null)
                    r.files.put(name, content);
                else
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    /** localdata comes as rows [{id,modifyTime}], per-project summaries [{'proId',...}] or both nested. */
    private static void collectLocal(String localdata, Req r) {
        if (localdata.isEmpty())
            return;
        try {
            collectLocal(JsonParser.parseString(localdata), r);
        } catch (RuntimeException e) {
            // localdata that is not JSON (the attachment download sends a bare id) names no rows
        }
    }

    private static void collectLocal(JsonElement e, Req r) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                collectLocal(x, r);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id"))
                r.local.put(str(o, "id"), str(o, "modifyTime"));
            if (o.has("proId"))
                r.localPros.add(str(o, "proId"));
            if (o.has("list"))
                collectLocal(o.get("list"), r);
        }
    }

    // ------------------------------------------------------------------------------- sessions

    /** The session of nsc, if ttsx is the user name encrypted with that session's key. */
    private JsonObject session(Headers h) {
        String nsc = h.getFirst("nsc");
        String ttsx = h.getFirst("ttsx");
        JsonObject s;
        synchronized (sessions) {
            s = nsc == null || nsc.isEmpty() || !sessions.has(nsc) ? null : sessions.getAsJsonObject(nsc).deepCopy();
        }
        if (s == null || ttsx == null)
            return null;
        String expected = encrypt(str(s, "username"), str(s, "key"));
        return !expected.isEmpty() && expected.equalsIgnoreCase(ttsx) ? s : null;
    }

    private JsonObject login(Req r) throws Exception {
        String username = r.p("username").trim();
        List<JsonObject> found = store.rows("User", has("username", Collections.singleton(username)));
        JsonObject user = found.isEmpty() ? null : found.get(0);
        if (!"true".equals(r.p("loginState"))) {
            synchronized (sessions) {
                sessions.entrySet().removeIf(e -> username.equals(str(e.getValue().getAsJsonObject(), "username")));
                store.write("sessions.json", sessions);
            }
            return ok("退出成功");
        }
        if (user == null)
            return fail("该用户不存在");
        if (!"1".equals(str(user, "state")))
            return fail("用户被禁用");
        String password;
        try {
            password = decrypt(r.p("password"), sharedKey());
        } catch (Exception e) {
            password = null;
        }
        if (password == null || !password.equals(str(user, "password")))
            return fail("用户名或密码错误");

        String myid = r.p("id").isEmpty() ? UUID.randomUUID().toString() : r.p("id");
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        String key = hex(random);
        JsonObject s = new JsonObject();
        s.addProperty("userId", str(user, "id"));
        s.addProperty("username", username);
        s.addProperty("key", key);
        s.addProperty("phoneId", r.p("phoneId"));
        s.addProperty("loginTime", now());
        synchronized (sessions) {
            sessions.add(myid, s);
            store.write("sessions.json", sessions);
        }

        JsonArray roles = new JsonArray();
        for (JsonObject pu : store.rows("ProjectUser", has("userid", Collections.singleton(str(user, "id"))))) {
            JsonObject role = new JsonObject();
            role.addProperty("proId", str(pu, "proId"));
            role.addProperty("userType", str(pu, "userType"));
            roles.add(role);
        }
        JsonObject data = new JsonObject();
        data.addProperty("key", encrypt(key, sharedKey()));
        data.addProperty("userId", str(user, "id"));
        data.addProperty("realname", str(user, "realname"));
        data.addProperty("isLeader", str(user, "isLeader").isEmpty() ? "false" : str(user, "isLeader"));
        data.addProperty("proId", roles.size() == 0 ? "" : str(roles.get(0).getAsJsonObject(), "proId"));
        data.add("proRoleList", roles);
        return ok(data);
    }

    private JsonObject loginFail(Req r) throws IOException {
        synchronized (sessions) {
            sessions.remove(r.ex.getRequestHeaders().getFirst("nsc"));
            store.write("sessions.json", sessions);
        }
        return ok("已清除登录信息");
    }

    private JsonObject updatePass(Req r) throws IOException {
        JsonObject user = store.get("User", r.userId());
        String pass = r.p("newPass");
        if (user == null || !str(user, "password").equals(r.p("password")))
            return fail("原密码错误");
        if (!pass.equals(r.p("newAgainPass")))
            return fail("两次输入的新密码不一致");
        if (pass.length() < 6 || pass.length() > 20)
            return fail("新密码长度应为6到20位");
        user.addProperty("password", pass);
        store.put("User", Collections.singletonList(user));
        return ok("密码修改成功");
    }

    // ---------------------------------------------------------------------------- data scope

    /** The ids of the projects the user takes part in. */
    Set<String> projects(String userId) {
        return values(store.rows("ProjectUser", has("userid", Collections.singleton(userId))), "proId");
    }

    private Set<String> userIds(Set<String> pros, String me) {
        Set<String> ids = values(store.rows("ProjectUser", has("proId", pros)), "userid");
        ids.add(me);
        return ids;
    }

    private Set<String> unitIds(Set<String> pros, Set<String> users) {
        Set<String> ids = values(store.rows("ProjectUnit", has("proId", pros)), "unitId");
        ids.addAll(values(store.rows("ProjectUser", has("proId", pros)), "unitid"));
        ids.addAll(values(store.rows("User", has("id", users)), "unit"));
        return ids;
    }

    /** The inspect processes named in inspectProcessIds, or else those of the user's projects. */
    private Set<String> inspectIds(Req r) {
        Set<String> ids = split(r.p("inspectProcessIds"));
        return ids.isEmpty() ? values(store.rows("InspectProcess", has("proId", r.pros())), "id") : ids;
    }

    private Set<String> groupIds(Set<String> inspectProcessIds) {
        return values(store.rows("InspectProcess", has("id", inspectProcessIds)), "inspectGroupId");
    }

    private Predicate<JsonObject> byParent(Req r, String key) {
        Set<String> ids = split(r.p(key));
        return ids.isEmpty() ? has("proId", r.pros()) : has(key, ids);
    }

    private static Predicate<JsonObject> has(String key, Set<String> values) {
        return row -> values.contains(str(row, key));
    }

    private static Set<String> values(List<JsonObject> rows, String key) {
        Set<String> out = new HashSet<>();
        for (JsonObject row : rows)
            out.add(str(row, key));
        return out;
    }

    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> out = new HashSet<>(a);
        out.addAll(b);
        return out;
    }

    /** "a,b," or "'-1','p1'" -> {a, b} / {-1, p1}. */
    private static Set<String> split(String list) {
        Set<String> out = new HashSet<>();
        for (String s : list.split(","))
            if (!s.replace("'", "").trim().isEmpty())
                out.add(s.replace("'", "").trim());
        return out;
    }

    /** A row as the app reads it: no password, required integers filled in, syncState when given. */
    private static JsonObject emit(String table, JsonObject row, Integer syncState) {
        row.remove("password");
        String defaults = INT_DEFAULTS.get(table);
        if (defaults != null)
            for (String kv : defaults.split(",")) {
                String[] p = kv.split("=");
                if (!str(row, p[0]).matches("-?\\d+"))
                    row.addProperty(p[0], Integer.parseInt(p[1]));
            }
        if (syncState != null)
            row.addProperty("syncState", syncState);
        return row;
    }

    // ------------------------------------------------------------------------- init and sync

    private JsonObject initData(Req r) {
        Set<String> pros = r.pros();
        Set<String> users = userIds(pros, r.userId());
        Set<String> inspects = values(store.rows("InspectProcess", has("proId", pros)), "id");
        Set<String> groups = groupIds(inspects);
        Set<String> owners = new HashSet<>();
        JsonObject data = new JsonObject();
        list(data, owners, "unitList", "Unit", has("id", unitIds(pros, users)));
        list(data, owners, "userList", "User", has("id", users));
        list(data, owners, "projectList", "Project", has("id", pros));
        list(data, owners, "proUnitsList", "ProjectUnit", has("proId", pros));
        list(data, owners, "proUsersList", "ProjectUser", has("proId", pros));
        list(data, owners, "proEngineerSurveyList", "ProEngineerSurvey", has("proId", pros));
        list(data, owners, "addressList", "Address", has("proId", pros));
        list(data, owners, "workRecordList", "WorkRecord", has("proId", pros));
        list(data, owners, "workDiaryList", "WorkDiary", has("proId", pros));
        list(data, owners, "workLogList", "WorkLog", has("proId", pros));
        list(data, owners, "processList", "Process", has("proId", pros));
        list(data, owners, "processRecordList", "ProcessRecord", has("proId", pros));
        list(data, owners, "sampleList", "SampleProcess", has("proId", pros));
        list(data, owners, "sampleProcessRecordList", "SampleProcessRecord", has("proId", pros));
        list(data, owners, "inspectItemList", "InspectItem", row -> true);
        list(data, owners, "inspectProcessList", "InspectProcess", has("id", inspects));
        list(data, owners, "inspectProcessRecordList", "InspectProcessRecord", has("inspectProcessId", inspects));
        list(data, owners, "inspectGroupList", "InspectGroup", has("id", groups));
        list(data, owners, "inspectGroupUserList", "InspectGroupUser", has("inspectGroupId", groups));
        list(data, owners, "inspectUserItemList", "InspectUserItem", has("inspectProcessId", inspects));
        list(data, owners, "inspectTotalRecordList", "InspectTotalRecord", has("inspectProcessId", inspects));
        list(data, owners, "advertisingPicture", "AdvertisingPicture", row -> true);
        list(data, owners, "systemConfig", "SystemConfig", row -> true);
        list(data, owners, "attachmentList", "Attachment", has("fileid", new HashSet<>(owners)));
        return ok(data);
    }

    private void list(JsonObject data, Set<String> owners, String key, String table, Predicate<JsonObject> scope) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.rows(table, scope)) {
            owners.add(str(row, "id"));
            rows.add(emit(table, row, null));
        }
        data.add(key, rows);
    }

    /**
     * A download: the rows in scope that the device lacks or holds with another modifytime
     * (syncState 1), and {id, syncState 2} for each row it holds that the server no longer has.
     */
    private void download(String path, String table, Function<Req, Predicate<JsonObject>> scope) {
        route(path, true, r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.rows(table, scope.apply(r))) {
                String held = r.local.get(str(row, "id"));
                if (held == null || !held.equals(str(row, "modifytime")))
                    rows.add(emit(table, row, 1));
            }
            for (String id : r.local.keySet())
                if (store.get(table, id) == null) {
                    JsonObject gone = new JsonObject();
                    gone.addProperty("id", id);
                    gone.addProperty("syncState", 2);
                    rows.add(gone);
                }
            return ok(rows);
        });
    }

    /** insertOrReplaceList: each row of "list" is merged onto the stored row with its id. */
    private void upload(String module, String table) {
        route(module + "/insertOrReplaceList.do", true, r -> {
            synchronized (store) {
                return merge(table, r);
            }
        });
    }

    private JsonObject merge(String table, Req r) throws IOException {
        JsonArray list;
        try {
            list = JsonParser.parseString(r.p("list")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("数据格式错误");
        }
        for (JsonElement e : list)
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "id").isEmpty())
                return fail("数据缺少id");
        JsonArray reply = new JsonArray();
        String now = now();
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            String id = str(in, "id");
            JsonObject row = store.get(table, id);
            boolean created = row == null;
            if (created)
                row = new JsonObject();
            for (Map.Entry<String, JsonElement> m : in.entrySet()) {
                String key = m.getKey();
                String value = str(in, key);
                if (key.equals("createIp") || key.equals("modifyIp")) {
                    key = key.toLowerCase();
                    if (in.has(key))
                        continue;
                }
                if ((key.equals("recordNumber") || key.equals("processNumber")) && value.isEmpty())
                    continue;
                row.addProperty(key, "null".equals(value) ? "" : value);
            }
            if (created || str(row, "createtime").isEmpty())
                row.addProperty("createtime", str(in, "createtime").isEmpty() ? now : str(in, "createtime"));
            if (str(row, "createusername").isEmpty())
                row.addProperty("createusername", r.username());
            if (!created && str(in, "modifyusername").isEmpty())
                row.addProperty("modifyusername", r.username());
            row.addProperty("modifytime", now);
            if (table.equals("WorkRecord") && str(row, "recordNumber").isEmpty())
                row.addProperty("recordNumber", number(table, "recordNumber", str(row, "recordType")));
            if (table.equals("Process") && str(row, "processNumber").isEmpty()) {
                String type = str(row, "processType");
                row.addProperty("processNumber", number(table, "processNumber",
                        PROCESS_PREFIX[type.matches("[1-3]") ? Integer.parseInt(type) : 0]));
            }
            store.put(table, Collections.singletonList(row));

            JsonObject done = new JsonObject();
            done.addProperty("id", id);
            done.addProperty("syncState", 1);
            if (table.equals("WorkRecord")) {
                done.addProperty("recordNumber", str(row, "recordNumber"));
                done.addProperty("recordTitle", str(row, "recordTitle"));
            }
            if (table.equals("Process"))
                done.addProperty("processNumber", str(row, "processNumber"));
            reply.add(done);
        }
        JsonObject out = ok(reply);
        out.addProperty("msg", "同步成功，共" + reply.size() + "条");
        return out;
    }

    /** The next number of the day for a prefix, e.g. RECORD_01-20240521-003. */
    private String number(String table, String key, String prefix) {
        String start = prefix + "-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-";
        int n = store.rows(table, row -> str(row, key).startsWith(start)).size();
        return start + String.format("%03d", n + 1);
    }

    // ----------------------------------------------------------------------------- files

    private JsonObject attachmentUpload(Req r) throws IOException {
        String id = r.p("id");
        if (id.isEmpty())
            return fail("附件id为空");
        JsonObject row = store.get("Attachment", id);
        if ("-2".equals(r.p("syncState"))) {
            if (row != null) {
                store.remove("Attachment", id);
                File f = store.file("files", str(row, "filename"));
                if (f != null)
                    f.delete();
            }
            return ok("附件已删除");
        }
        String name = id + r.p("fileSuffix");
        File f = store.file("files", name);
        byte[] data = r.files.get("file");
        if (f == null)
            return fail("附件名称不合法");
        if (data == null && !f.isFile())
            return fail("未收到附件文件");
        if (data != null)
            Store.writeFile(f, data);
        boolean created = row == null;
        if (created)
            row = new JsonObject();
        for (String key : new String[]{"fileid", "fileTypeId", "fileDesc", "extendInfo", "proId"})
            row.addProperty(key, r.p(key));
        row.addProperty("id", id);
        row.addProperty("filesuffix", r.p("fileSuffix"));
        row.addProperty("filename", name);
        row.addProperty("filepath", "file/" + id + ".bit");
        row.addProperty("filesize", String.valueOf(f.length()));
        row.addProperty("fileState", 1);
        row.addProperty("createusername", r.p("createusername").isEmpty() ? r.username() : r.p("createusername"));
        row.addProperty("createtime", r.p("createtime").isEmpty() ? now() : r.p("createtime"));
        if (!created)
            row.addProperty("modifyusername", r.username());
        row.addProperty("modifytime", now());
        store.put("Attachment", Collections.singletonList(row));
        return ok("附件上传成功");
    }

    private JsonObject attachmentFile(Req r, String id) throws IOException {
        JsonObject row = store.get("Attachment", id);
        File f = row == null ? null : store.file("files", str(row, "filename"));
        if (f == null || !f.isFile())
            f = store.file("files", id + ".jpg");
        sendFile(r.ex, f);
        return null;
    }

    private JsonObject headUrl(Req r) {
        String userId = r.p("userId").isEmpty() ? r.userId() : r.p("userId");
        File f = store.file("heads", userId + ".jpg");
        if (f == null || !f.isFile())
            return fail("该用户没有头像");
        JsonObject data = new JsonObject();
        data.addProperty("headUrl", "heads/" + f.getName());
        return ok(data);
    }

    private JsonObject headUpload(Req r) throws IOException {
        String userId = r.p("userId").isEmpty() ? r.userId() : r.p("userId");
        byte[] data = r.files.get("file");
        if (!userId.equals(r.userId()))
            return fail("只能修改本人头像");
        if (data == null || data.length == 0)
            return fail("未收到头像文件");
        Store.writeFile(store.file("heads", userId + ".jpg"), data);
        return ok("头像上传成功");
    }

    private JsonObject search(Req r) {
        String word = r.p("fileName").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject doc : store.rows("Document", d -> str(d, "filename").contains(word)))
            rows.add(doc);
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("rows", rows);
        return ok(data);
    }

    private JsonObject pdf(Req r) throws IOException {
        JsonObject doc = store.get("Document", r.p("id"));
        String path = str(doc, "filepath");
        sendFile(r.ex, doc == null ? null : store.file("docs", path.substring(path.lastIndexOf('/') + 1)));
        return null;
    }

    /** GET of a head photo, an APK or an OSS object (/bucket/key or /key). */
    private void staticFile(Req r) throws IOException {
        String[] parts = r.path.split("/");
        File f = null;
        if (parts.length == 2 && (parts[0].equals("heads") || parts[0].equals("apk")))
            f = store.file(parts[0], parts[1]);
        else if (ossKey(parts) != null)
            f = store.file("files", ossKey(parts));
        sendFile(r.ex, f);
    }

    /**
     * OSS accepts object keys that contain slashes, but here a key such as dir/a.jpg splits into
     * more than two parts and yields null, so PUT answers InvalidObjectName and GET answers 404.
     */
    private String ossKey(String[] parts) {
        if (parts.length == 2 && parts[0].equals(str(settings.getAsJsonObject("oss"), "bucketName")))
            return parts[1];
        return parts.length == 1 && !parts[0].isEmpty() ? parts[0] : null;
    }

    /** The OSS SDK's PutObject: checks the request signature and keeps the object under files/. */
    private void ossPut(Req r) throws Exception {
        HttpExchange ex = r.ex;
        String key = ossKey(r.path.split("/"));
        File f = key == null ? null : store.file("files", key);
        if (f == null) {
            send(ex, 400, "application/xml", ossError("InvalidObjectName", key));
            return;
        }
        // This check follows OSS's header signature, but unlike OSS it ignores how far the Date
        // header is from the server clock. It also does not compare Content-MD5 with the body, and
        // it refuses a signature given in the query string.
        if (!ossSigned(ex.getRequestHeaders(), key)) {
            send(ex, 403, "application/xml", ossError("SignatureDoesNotMatch", key));
            return;
        }
        byte[] data = Store.bytes(ex.getRequestBody());
        Store.writeFile(f, data);
        ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        send(ex, 200, "application/xml", new byte[0]);
    }

    private boolean ossSigned(Headers h, String key) throws Exception {
        JsonObject oss = settings.getAsJsonObject("oss");
        String auth = h.getFirst("Authorization");
        String prefix = "OSS " + str(oss, "ak") + ":";
        if (auth == null || !auth.startsWith(prefix))
            return false;
        StringBuilder s = new StringBuilder("PUT\n");
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"})
            s.append(h.getFirst(name) == null ? "" : h.getFirst(name).trim()).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (String name : h.keySet())
            if (name.toLowerCase().startsWith("x-oss-"))
                ossHeaders.put(name.toLowerCase(), h.getFirst(name).trim());
        for (Map.Entry<String, String> e : ossHeaders.entrySet())
            s.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        // OSS adds sub-resources such as ?acl to the signed resource; this stub signs only
        // /bucket/key and ignores the query.
        s.append('/').append(str(oss, "bucketName")).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(str(oss, "sk").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
        return auth.substring(prefix.length()).trim().equals(signature);
    }

    private static byte[] ossError(String code, String key) {
        // OSS error bodies also carry Message, RequestId and HostId; this stub sends only Code and
        // Key.
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Key>" + key + "</Key></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------------ other endpoints

    private JsonObject oss(Req r) {
        JsonObject oss = settings.getAsJsonObject("oss");
        JsonObject data = new JsonObject();
        data.addProperty("ak", str(oss, "ak"));
        data.addProperty("sk", str(oss, "sk"));
        data.addProperty("bucketName", str(oss, "bucketName"));
        // the SDK sends no Host header to an IP endpoint unless told one, so the loopback goes by name
        data.addProperty("endpoint", r.base.substring(0, r.base.length() - 1).replace("//127.0.0.1:", "//localhost:"));
        data.addProperty("ossCallback", "");
        return ok(data);
    }

    private JsonObject version(Req r) {
        JsonObject data = settings.getAsJsonObject("version").deepCopy();
        data.addProperty("url", r.base + "apk/" + str(data, "apkName"));
        return ok(data);
    }

    private JsonObject weather(Req r) {
        String code = r.p("weather_code");
        JsonArray list = new JsonArray();
        JsonObject all = settings.getAsJsonObject("weather");
        if (all.has(code)) {
            JsonObject w = all.getAsJsonObject(code).deepCopy();
            w.addProperty("cityCode", code);
            list.add(w);
        }
        JsonObject out = ok("查询成功");
        out.add("weather_list", list);
        return out;
    }

    private JsonObject checkSample(Req r) {
        String code = r.p("sampleQrCode").trim();
        for (JsonObject sp : store.rows("SampleProcess", has("proId", r.pros()))) {
            List<String> qr = Arrays.asList(str(sp, "sampleQrCode").split(","));
            if (code.isEmpty() || !qr.contains(code))
                continue;
            String[] security = str(sp, "sampleSecurityCode").split(",");
            JsonArray pairs = new JsonArray();
            for (int i = 0; i < qr.size(); i++) {
                JsonObject pair = new JsonObject();
                pair.addProperty("sampleQrCode", qr.get(i));
                pair.addProperty("sampleSecurityCode", i < security.length ? security[i] : "");
                pairs.add(pair);
            }
            JsonObject found = new JsonObject();
            found.addProperty("id", str(sp, "id"));
            found.add("qrCodeSecurityCodeMap", pairs);
            JsonArray data = new JsonArray();
            data.add(found);
            return ok(data);
        }
        return fail("该二维码未绑定样品");
    }

    /** The privacy policy and user agreement of the given version, or the latest. */
    private JsonObject privacy(Req r) {
        JsonObject found = null;
        for (JsonElement e : settings.getAsJsonArray("privacy"))
            if (r.p("version").isEmpty() || r.p("version").equals(str(e.getAsJsonObject(), "version")))
                found = e.getAsJsonObject();
        return found == null ? fail("没有该版本") : ok(found);
    }

    // -------------------------------------------------------------------------------- replies

    private static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok("成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        return o;
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, Store.bytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
    }

    // --------------------------------------------------------------------------------- crypto

    private String sharedKey() {
        return str(settings, "sharedKey");
    }

    /** The app's SecretUtil.encrypt: PBEWithMD5AndDES, 8 zero salt bytes, 100 rounds, upper-case hex. */
    static String encrypt(String input, String password) {
        if (input == null || input.isEmpty())
            return "";
        try {
            return hex(pbe(input.getBytes(StandardCharsets.UTF_8), password, Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            return "";
        }
    }

    static String decrypt(String hex, String password) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(pbe(data, password, Cipher.DECRYPT_MODE), StandardCharsets.UTF_8);
    }

    private static byte[] pbe(byte[] data, String password, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
        cipher.init(mode, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(password.toCharArray())),
                new PBEParameterSpec(new byte[8], 100));
        return cipher.doFinal(data);
    }

    private static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data)
            s.append(String.format("%02X", b & 0xFF));
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A member as text: "" when missing or null, the JSON text for objects and arrays. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull())
            return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The tables as JSON arrays in tables/<Table>.json and the files in folders of the data folder; every change is written through. */
    static final class Store {

        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

        final File dir;
        private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();

        Store(File dir) {
            this.dir = dir;
        }

        /** Copies of the rows of a table that pass the filter, in stored order. */
        synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : table(table).values())
                if (filter.test(row))
                    out.add(row.deepCopy());
            return out;
        }

        synchronized JsonObject get(String table, String id) {
            JsonObject row = table(table).get(id);
            return row == null ? null : row.deepCopy();
        }

        synchronized void put(String table, List<JsonObject> rows) throws IOException {
            for (JsonObject row : rows)
                table(table).put(str(row, "id"), row);
            JsonArray all = new JsonArray();
            for (JsonObject row : table(table).values())
                all.add(row);
            write("tables/" + table + ".json", all);
        }

        synchronized boolean remove(String table, String id) throws IOException {
            if (table(table).remove(id) == null)
                return false;
            put(table, new ArrayList<JsonObject>());
            return true;
        }

        private LinkedHashMap<String, JsonObject> table(String name) {
            LinkedHashMap<String, JsonObject> t = tables.get(name);
            if (t == null) {
                t = new LinkedHashMap<>();
                JsonElement json = read("tables/" + name + ".json");
                if (json != null)
                    for (JsonElement e : json.getAsJsonArray())
                        t.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
                tables.put(name, t);
            }
            return t;
        }

        /** A JSON file under the data folder, or null when it does not exist. */
        synchronized JsonElement read(String name) {
            File f = new File(dir, name);
            if (!f.isFile())
                return null;
            try {
                return JsonParser.parseString(new String(bytes(f), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + f, e);
            }
        }

        synchronized void write(String name, JsonElement json) throws IOException {
            writeFile(new File(dir, name), GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** A file in a folder of the data folder; names that would leave the folder are refused. */
        File file(String folder, String name) {
            if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith("."))
                return null;
            return new File(new File(dir, folder), name);
        }

        static void writeFile(File f, byte[] data) throws IOException {
            f.getParentFile().mkdirs();
            // a temporary file of its own, as two syncs may send the same file at once
            File tmp = File.createTempFile(f.getName(), ".tmp", f.getParentFile());
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(data);
            }
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }

        static byte[] bytes(File f) throws IOException {
            try (InputStream in = new FileInputStream(f)) {
                return bytes(in);
            }
        }

        static byte[] bytes(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
