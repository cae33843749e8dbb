/*
 * StubServer: a small working replacement of the app's REST server, for tests and local runs,
 * written from the app's callers (Service/APIInterface and the Fetch*, Post*, Send* services,
 * StatusResponse, GPS_StatusUpload, the Volley posts in OfflineUploadActivity and
 * adapter/OfflineWorkAdapter, and the screens that build the request bodies and read the answers).
 *
 * It keeps its own state in memory, loaded at start from one plain data file (stubs/data.json):
 * users, accounts, work orders, statuses with reasons, main status list, priorities and request
 * types. Calls change that state (login issues tokens, start/update-phone/update-work-order change
 * work orders and accounts, service requests, images and GPS logs are stored) and later answers are
 * computed from it. Tests read the state back through the public methods below.
 *
 * Only the JDK's com.sun.net.httpserver and Gson. Listens on the loopback address only.
 * Run: java -cp gson-2.8.9.jar:<classes> stubserver.StubServer [port=8080] [dataFile=stubs/data.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().create();
    /** The four work-order categories: job_type code, key in the work-orders answer, display type. */
    private static final String[][] CATEGORIES = {
            {"NOTICE_ISSUE", "notice_delivery", "Notice Delivery"},
            {"DISCONNECTION", "disconnection", "Disconnection"},
            {"RECONNECTION", "reconnection", "Reconnection"},
            {"INSPECTION", "inspection", "Inspection"}};
    /** Work-order fields copied as they are into the rows of the work-orders answer. */
    private static final String[] ROW_FIELDS = {"job_no", "job_type", "account_no", "customer_name",
            "customer_mobile_no", "customer_mobile_no_option", "address", "area_code", "geo_code",
            "meter_no", "barcode_no", "amount", "lattitude", "longitude"};
    private static final String[] PICTURES = {"site_picture", "attend_picture", "additional_picture", "signature"};
    private static final Set<String> GET_PATHS = Set.of("work-orders", "service-requests/options", "work-orders/summary");
    private static final Set<String> POST_PATHS = Set.of("auth/login", "work-orders/start", "work-orders/update-phone",
            "service-requests/check-account", "service-requests", "work-orders/update-work-order",
            "work-orders/upload-image", "work-orders/status-list", "gps-log");
    private static final long SLA_MILLIS = 8 * 3600_000L;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> workOrders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, String>> images = new LinkedHashMap<>();
    private final List<JsonObject> gpsLogs = new ArrayList<>();
    private final List<JsonObject> serviceRequests = new ArrayList<>();

    /** A bad request body or parameter; answered with 400. */
    private static class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }

    private record Reply(int code, JsonObject body) {}

    /** Loads dataFile and starts listening on 127.0.0.1:port (0 = a free port). */
    public StubServer(int port, String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) users.put(str(e.getAsJsonObject(), "username"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("accounts")) accounts.put(str(e.getAsJsonObject(), "account_number"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("work_orders")) {
            JsonObject wo = e.getAsJsonObject();
            wo.addProperty("started", false);
            wo.addProperty("closed", wo.has("closed_day_offset"));
            if (wo.has("closed_day_offset")) { // closed before the stub started: history for the summary
                wo.addProperty("closed_at", dayMillis(wo.get("closed_day_offset").getAsInt(), 15));
                JsonObject status = status(str(wo, "work_order_status"));
                wo.addProperty("status_name", status == null ? "" : str(status, "status_name"));
                wo.addProperty("reason_name", reasonName(status, str(wo, "reason")));
            }
            workOrders.put(str(wo, "job_no"), wo);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app stores in PREF_BASE_URL. */
    public String url() { return "http://127.0.0.1:" + port() + "/api/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port, args.length > 1 ? args[1] : "stubs/data.json");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub server running at " + s.url());
    }

    // ---- read-back for tests -------------------------------------------------------------------

    /** A work order's current state (data-file fields plus started, closed, closed_at, status,
     *  reason, remark, times, pictures...), with its computed assigned_date; null when unknown. */
    public synchronized JsonObject workOrder(String jobNo) {
        JsonObject wo = workOrders.get(jobNo);
        if (wo == null) return null;
        JsonObject copy = wo.deepCopy();
        copy.addProperty("assigned_date", assigned(wo));
        return copy;
    }

    public synchronized JsonObject account(String accountNo) {
        JsonObject a = accounts.get(accountNo);
        return a == null ? null : a.deepCopy();
    }

    /** Images posted to upload-image for a work order, by key ("ARRIVED", ...) to base64 text. */
    public synchronized Map<String, String> images(String jobNo) {
        return new LinkedHashMap<>(images.getOrDefault(jobNo, Map.of()));
    }

    public synchronized List<JsonObject> gpsLogs() { return copies(gpsLogs); }

    public synchronized List<JsonObject> serviceRequests() { return copies(serviceRequests); }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), auth, body);
            }
        } catch (BadRequest e) {
            reply = fail(400, e.getMessage());
        } catch (RuntimeException e) {
            reply = fail(500, "Server error: " + e);
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code(), out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Reply route(String method, String path, String query, String auth, String body) {
        boolean get = GET_PATHS.contains(path), post = POST_PATHS.contains(path);
        if (!get && !post) return fail(404, "No such path: " + path);
        if (!method.equals(get ? "GET" : "POST")) return fail(405, "Method not allowed");
        if (path.equals("auth/login")) return login(json(body));
        String user = auth == null ? null : tokens.get(auth);
        if (user == null) return fail(401, "Unauthorized");
        switch (path) {
            case "work-orders": return workOrderList(user);
            case "work-orders/start": return startWork(user, json(body));
            case "work-orders/update-phone": return updatePhone(json(body));
            case "service-requests/check-account": return checkAccount(json(body));
            case "service-requests/options": return options();
            case "service-requests": return serviceRequest(user, json(body));
            case "work-orders/update-work-order": return closeWorkOrder(user, json(body));
            case "work-orders/upload-image": return uploadImage(user, json(body));
            case "work-orders/status-list": return statusList();
            case "work-orders/summary": return summary(user, query);
            default: return gpsLog(user, json(body));
        }
    }

    // ---- endpoints -----------------------------------------------------------------------------

    private Reply login(JsonObject in) {
        JsonObject u = users.get(str(in, "username"));
        if (u == null || !str(u, "password").equals(str(in, "password"))) return fail(401, "Invalid username or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "username"));
        JsonObject d = message("Welcome " + str(u, "name"));
        d.addProperty("user_token", token);
        return ok(d);
    }

    /** AllDataModel: the caller's open work orders by category, tasks, statuses, main status list. */
    private Reply workOrderList(String user) {
        JsonObject d = message("Work orders loaded");
        for (String[] cat : CATEGORIES) {
            JsonArray rows = new JsonArray(), rejected = new JsonArray();
            int today = 0, pending = 0, upcoming = 0;
            for (JsonObject wo : open(user)) {
                if (!str(wo, "job_type").equals(cat[0])) continue;
                boolean rej = bool(wo, "rejected");
                JsonObject row = row(wo, cat[2], rej ? "1" : "0", "0");
                if (rej) { rejected.add(row); continue; }
                rows.add(row);
                int offset = wo.get("day_offset").getAsInt();
                if (offset == 0) today++; else if (offset < 0) pending++; else upcoming++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("total_work_orders", String.valueOf(rows.size() + rejected.size()));
            c.addProperty("today_work_orders", String.valueOf(today));
            c.addProperty("pending_work_orders", String.valueOf(pending));
            c.addProperty("upcoming_work_orders", String.valueOf(upcoming));
            c.add("work_order_detail", rows);
            c.add("reject_work_order_detail", rejected);
            d.add(cat[1], c);
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject wo : open(user)) {
            if (isTaskType(str(wo, "job_type"))) tasks.add(row(wo, "Task", "0", bool(wo, "rejected") ? "2" : "1"));
        }
        d.add("total_task", tasks);
        d.add("workOrderStatusList", data.getAsJsonArray("workOrderStatusList").deepCopy());
        d.add("mainStatusList", data.getAsJsonArray("mainStatusList").deepCopy());
        return ok(d);
    }

    /** Body {job_type, job_no, is_all_task_wo}: marks the caller's open work order started. */
    private Reply startWork(String user, JsonObject in) {
        JsonObject wo = openOwn(user, required(in, "job_no"));
        if (wo == null) return fail(404, "Work order not found");
        wo.addProperty("started", true);
        wo.addProperty("started_at", System.currentTimeMillis());
        wo.addProperty("start_job_type", str(in, "job_type"));
        wo.addProperty("start_is_all_task_wo", str(in, "is_all_task_wo"));
        return ok(message("Work order " + str(wo, "job_no") + " started"));
    }

    /** Body {mobile_no, account_no, type, user_token, mobile_no_two}: the account's phone numbers,
     *  copied to its open work orders. */
    private Reply updatePhone(JsonObject in) {
        String mobile = required(in, "mobile_no");
        JsonObject acct = accounts.get(required(in, "account_no").trim());
        if (acct == null) return fail(404, "Account not found");
        setPhones(acct, mobile, str(in, "mobile_no_two"));
        return ok(message("Phone number updated"));
    }

    /** Body {account_number}: ServiceRequestModel with account_info. */
    private Reply checkAccount(JsonObject in) {
        JsonObject acct = accounts.get(required(in, "account_number").trim());
        if (acct == null) return fail(404, "The account number does not exist");
        JsonObject info = new JsonObject();
        info.addProperty("account_id", acct.get("account_id").getAsInt());
        info.addProperty("consumer_name", str(acct, "consumer_name"));
        info.addProperty("address", str(acct, "address"));
        info.addProperty("area", str(acct, "area"));
        info.addProperty("contact_no", str(acct, "mobile_no"));
        JsonObject d = message("Account found");
        d.add("account_info", info);
        return ok(d);
    }

    private Reply options() {
        JsonObject d = message("Options loaded");
        d.add("priority", data.getAsJsonArray("priority").deepCopy());
        d.add("request_type", data.getAsJsonArray("request_type").deepCopy());
        return ok(d);
    }

    /** Body {account_id, request_type_id, sub_request_type_id, mode_of_request, work_order_date,
     *  priority, sla_target_date, sla_target_time, job_description, additional_comment}. */
    private Reply serviceRequest(String user, JsonObject in) {
        int accountId = number(in, "account_id");
        if (accounts.values().stream().noneMatch(a -> a.get("account_id").getAsInt() == accountId)) throw new BadRequest("Unknown account_id");
        JsonObject type = find(data.getAsJsonArray("request_type"), "main_request_type_id", String.valueOf(number(in, "request_type_id")));
        if (type == null) throw new BadRequest("Unknown request_type_id");
        int sub = number(in, "sub_request_type_id");
        JsonArray subs = type.getAsJsonArray("sub_request");
        if (subs.size() == 0 ? sub != 0 : find(subs, "sub_request_type_id", String.valueOf(sub)) == null) throw new BadRequest("Unknown sub_request_type_id");
        if (find(data.getAsJsonArray("priority"), "priority_id", String.valueOf(number(in, "priority"))) == null) throw new BadRequest("Unknown priority");
        for (String k : new String[]{"mode_of_request", "work_order_date", "sla_target_date", "sla_target_time"}) required(in, k);
        JsonObject stored = in.deepCopy();
        String id = "SR" + (1001 + serviceRequests.size());
        stored.addProperty("request_id", id);
        stored.addProperty("user", user);
        stored.addProperty("received_at", System.currentTimeMillis());
        serviceRequests.add(stored);
        JsonObject d = message("The service request has been created");
        d.addProperty("request_id", id);
        return ok(d);
    }

    /** Body {job_no, type, image}: stored under the work order and key. */
    private Reply uploadImage(String user, JsonObject in) {
        String jobNo = required(in, "job_no"), key = required(in, "type"), image = required(in, "image");
        JsonObject wo = workOrders.get(jobNo);
        if (wo == null || !str(wo, "user").equals(user)) return fail(404, "Work order not found");
        images.computeIfAbsent(jobNo, k -> new LinkedHashMap<>()).put(key, image);
        return ok(message("Image uploaded"));
    }

    private Reply statusList() {
        JsonObject d = message("Status list loaded");
        d.add("workOrderStatusList", data.getAsJsonArray("workOrderStatusList").deepCopy());
        return ok(d);
    }

    /** Closes the caller's open work order. A refusal is an HTTP error: OfflineUploadActivity's error
     *  listener flags that saved order and goes on to the next. */
    private Reply closeWorkOrder(String user, JsonObject in) {
        String jobNo = required(in, "job_no");
        JsonObject wo = openOwn(user, jobNo);
        if (wo == null) return fail(404, workOrders.containsKey(jobNo) ? "Work order is not open for this user" : "Work order not found");
        JsonObject status = status(str(in, "work_order_status"));
        if (status == null) return fail(400, "Unknown work_order_status");
        String reason = str(in, "reason").isEmpty() ? "0" : str(in, "reason");
        String reasonName = reasonName(status, reason);
        if (!reason.equals("0") && reasonName.isEmpty()) return fail(400, "Reason " + reason + " does not belong to status " + str(status, "status_id"));
        wo.addProperty("closed", true);
        wo.addProperty("closed_at", System.currentTimeMillis());
        wo.addProperty("work_order_status", str(status, "status_id"));
        wo.addProperty("status_name", str(status, "status_name"));
        wo.addProperty("reason", reason);
        wo.addProperty("reason_name", reasonName);
        for (String k : new String[]{"remark", "technician_status", "start_date_time", "end_date_time", "is_all_task_wo"}) wo.addProperty(k, str(in, k));
        wo.addProperty("closed_job_type", str(in, "job_type"));
        wo.addProperty("close_lattitude", str(in, "lattitude"));
        wo.addProperty("close_longitude", str(in, "longitude"));
        if (!str(in, "barcode_no").isEmpty()) wo.addProperty("barcode_no", str(in, "barcode_no"));
        if (!str(in, "customer_mobile_no").isEmpty()) {
            wo.addProperty("customer_mobile_no", str(in, "customer_mobile_no"));
        }
        if (!str(in, "customer_mobile_no_option").isEmpty()) wo.addProperty("customer_mobile_no_option", str(in, "customer_mobile_no_option"));
        JsonObject pictures = new JsonObject();
        for (String k : PICTURES) pictures.addProperty(k, str(in, k));
        wo.add("pictures", pictures);
        return ok(message("The work order " + jobNo + " has been closed"));
    }

    /** GET ?start-date=d-M-yyyy&end-date=d-M-yyyy: the caller's work orders closed in the range
     *  (inclusive, by close day), counted per category as strings. */
    private Reply summary(String user, String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) for (String p : query.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        LocalDate from = date(q.get("start-date"), "start-date"), to = date(q.get("end-date"), "end-date");
        JsonObject d = message("Work summary");
        for (String[] cat : CATEGORIES) {
            long n = workOrders.values().stream().filter(wo -> str(wo, "user").equals(user) && bool(wo, "closed")
                    && str(wo, "job_type").equals(cat[0])).map(wo -> Instant.ofEpochMilli(wo.get("closed_at").getAsLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate()).filter(day -> !day.isBefore(from) && !day.isAfter(to)).count();
            d.addProperty(cat[1], String.valueOf(n));
        }
        return ok(d);
    }

    /** Body {user_token, LogDate, Latitude, Longtitude, Remarks}: stored with the caller's user. */
    private Reply gpsLog(String user, JsonObject in) {
        JsonObject stored = in.deepCopy();
        stored.addProperty("user", user);
        stored.addProperty("received_at", System.currentTimeMillis());
        gpsLogs.add(stored);
        return ok(message("GPS log saved"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private List<JsonObject> open(String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject wo : workOrders.values()) if (str(wo, "user").equals(user) && !bool(wo, "closed")) list.add(wo);
        return list;
    }

    private JsonObject openOwn(String user, String jobNo) {
        JsonObject wo = workOrders.get(jobNo);
        return wo != null && str(wo, "user").equals(user) && !bool(wo, "closed") ? wo : null;
    }

    private JsonObject row(JsonObject wo, String type, String isReject, String isAllTask) {
        JsonObject r = new JsonObject();
        for (String k : ROW_FIELDS) r.addProperty(k, str(wo, k));
        long assigned = assigned(wo);
        r.addProperty("assigned_date", assigned);
        r.addProperty("sla_date_time", assigned + SLA_MILLIS);
        r.addProperty("type", type);
        r.addProperty("istarted", bool(wo, "started") ? 1 : 0);
        r.addProperty("local_date", 0);
        r.addProperty("is_reject_wo", isReject);
        r.addProperty("is_all_task_wo", isAllTask);
        return r;
    }

    private void setPhones(JsonObject acct, String mobile, String mobileTwo) {
        acct.addProperty("mobile_no", mobile);
        acct.addProperty("mobile_no_two", mobileTwo);
        for (JsonObject wo : workOrders.values()) {
            if (str(wo, "account_no").equals(str(acct, "account_number")) && !bool(wo, "closed")) {
                wo.addProperty("customer_mobile_no", mobile);
                wo.addProperty("customer_mobile_no_option", mobileTwo);
            }
        }
    }

    private boolean isTaskType(String jobType) {
        return find(data.getAsJsonArray("mainStatusList"), "main_request_type", jobType) != null;
    }

    private JsonObject status(String id) { return find(data.getAsJsonArray("workOrderStatusList"), "status_id", id); }

    private static String reasonName(JsonObject status, String reasonId) {
        JsonObject r = status == null ? null : find(status.getAsJsonArray("reasons"), "reason_id", reasonId);
        return r == null ? "" : str(r, "reason_name");
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** Noon (or another hour) local time of the day offset days from today, in epoch milliseconds. */
    private static long dayMillis(int offset, int hour) {
        return LocalDate.now().plusDays(offset).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long assigned(JsonObject wo) { return dayMillis(wo.get("day_offset").getAsInt(), 12); }

    private static JsonObject json(String body) {
        if (body.isBlank()) throw new BadRequest("A JSON body is required");
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BadRequest("The body is not a JSON object");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) { return o.has(key) && o.get(key).getAsBoolean(); }

    private static String required(JsonObject in, String key) {
        String v = str(in, key);
        if (v.trim().isEmpty()) throw new BadRequest("Missing " + key);
        return v;
    }

    private static int number(JsonObject in, String key) {
        try {
            return Integer.parseInt(required(in, key).trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(key + " must be a number");
        }
    }

    private static LocalDate date(String text, String name) {
        if (text == null || text.isEmpty()) throw new BadRequest("Missing " + name);
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("d-M-yyyy"));
        } catch (RuntimeException e) {
            throw new BadRequest(name + " must be d-M-yyyy");
        }
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject d = new JsonObject();
        d.addProperty("message", text);
        d.addProperty("status_code", "200");
        return d;
    }

    private static Reply ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("connection_status", "true");
        o.add("data", data);
        return new Reply(200, o);
    }

    private static Reply fail(int code, String text) {
        JsonObject d = new JsonObject();
        d.addProperty("message", text);
        d.addProperty("status_code", String.valueOf(code));
        JsonObject o = new JsonObject();
        o.addProperty("connection_status", "false");
        o.add("data", d);
        return new Reply(code, o);
    }
}
