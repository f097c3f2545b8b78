// Stand-in for the factory's SOAP web service (MobileWS.asmx): a local HTTP server over a data store loaded from seed.json.
package host.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's SOAP 1.2 POSTs on any host and any path ending in /MobileWS.asmx. The method
 * comes from the SOAPAction header or the body element, the parameters from the tem: elements.
 * Each method is served by a rule from the seed's "methods" table: an action (list, get, add,
 * update, delete, value, ok) on a named collection of records from the seed's "data". The reply
 * is the hex of the UTF-8 JSON {"rst","msg","code","val"} inside the METHODResult element.
 * Uploaded files (fileBase64) are kept in memory and served back by GET /files/ID.
 */
public final class SoapServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Only leaf elements with text and no attributes are read. An element with attributes, a CDATA
     * section or a comment inside is skipped, and the children of a nested element are read as
     * parameters of their own. Namespace prefixes are dropped, so a later element with the same
     * local name overwrites an earlier one, which an XML parser would keep apart.
     */
    private static final Pattern PARAM = Pattern.compile(
            "<(?:[\\w-]+:)?([A-Za-z_][\\w.-]*)\\s*(?:/>|>([^<]*)</(?:[\\w-]+:)?\\1\\s*>)");
    private static final Pattern BODY_ELEMENT = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>\\s*<(?:[\\w-]+:)?([\\w.-]+)");
    private static final Pattern HEX = Pattern.compile("(?:[0-9a-fA-F]{2})+");

    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject methods = new JsonObject();
    private static JsonObject values = new JsonObject();
    private static JsonObject messages = new JsonObject();
    private static final Map<String, JsonArray> colls = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static long nextId;

    private SoapServer() {
    }

    /** args: port [seed path]. Without a path the class path resource host/server/seed.json is read. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, args.length > 1 ? args[1] : null);
        System.out.println("SoapServer listening on 127.0.0.1:" + port());
    }

    public static void start(int port) throws IOException {
        start(port, null);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port (see port()). Any running instance is stopped first. */
    public static synchronized void start(int port, String seedPath) throws IOException {
        stop();
        load(seedPath);
        // Bound to the loopback address only, so clients on other machines can't reach it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SoapServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "soap-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Reloads the seed data: the store goes back to the state of the seed file. */
    public static synchronized void load(String seedPath) throws IOException {
        String text;
        if (seedPath != null) {
            text = Files.readString(Path.of(seedPath), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = SoapServer.class.getResourceAsStream("/host/server/seed.json")) {
                if (in == null) {
                    throw new IOException("host/server/seed.json is not on the class path");
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        methods = objectOr(seed.get("methods"));
        values = objectOr(seed.get("values"));
        messages = objectOr(seed.get("messages"));
        colls.clear();
        files.clear();
        nextId = 1;
        for (Map.Entry<String, JsonElement> e : objectOr(seed.get("data")).entrySet()) {
            JsonArray records = e.getValue().getAsJsonArray().deepCopy();
            colls.put(e.getKey(), records);
            for (JsonElement r : records) {
                JsonElement id = r.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    nextId = Math.max(nextId, id.getAsLong() + 1);
                }
            }
        }
    }

    /** A copy of a collection, for tests. */
    public static synchronized JsonArray records(String coll) {
        JsonArray a = colls.get(coll);
        return a == null ? new JsonArray() : a.deepCopy();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path != null && path.startsWith("/files/")) {
                byte[] b = files.get(path.substring(7));
                send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
                return;
            }
            // Only POSTs are served here. A GET such as MobileWS.asmx?WSDL gets 404, where an
            // ASP.NET .asmx service returns its WSDL.
            if (!"POST".equals(ex.getRequestMethod()) || path == null || !path.endsWith("/MobileWS.asmx")) {
                send(ex, 404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = methodOf(ex.getRequestHeaders().getFirst("SOAPAction"), body);
            Map<String, String> params = paramsOf(body, method);
            paramsOf(body, "UserValid").forEach(params::putIfAbsent);  // who calls: the header's user
            String host = ex.getRequestHeaders().getFirst("Host");
            System.out.println(method + " " + printable(params));
            String json = GSON.toJson(call(method, params, host == null ? "127.0.0.1" : host));
            // The reply is always a SOAP 1.2 envelope with the SOAP 1.2 content type, even when
            // the request was SOAP 1.1, which an ASP.NET .asmx service would answer in 1.1.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                    + hex(json.getBytes(StandardCharsets.UTF_8))
                    + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            send(ex, 200, "application/soap+xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Failures come back as HTTP 500 with plain text, not as a SOAP Fault envelope as an
            // ASP.NET .asmx service sends them, so a client that reads Fault elements finds none.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String methodOf(String soapAction, String body) {
        if (soapAction != null) {
            String a = soapAction.replace("\"", "").trim();
            a = a.substring(a.lastIndexOf('/') + 1);
            if (!a.isEmpty()) {
                return a;
            }
        }
        Matcher m = BODY_ELEMENT.matcher(body);
        return m.find() ? m.group(1) : "";
    }

    static Map<String, String> paramsOf(String body, String method) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher open = Pattern.compile("<(?:[\\w-]+:)?" + Pattern.quote(method) + "(?:\\s[^>]*)?>").matcher(body);
        if (!open.find()) {
            return params;
        }
        int end = body.lastIndexOf(method + ">");
        String inner = body.substring(open.end(), Math.max(open.end(), end));
        Matcher m = PARAM.matcher(inner);
        while (m.find()) {
            params.put(m.group(1), m.group(2) == null ? "" : unescape(m.group(2)));
        }
        return params;
    }

    static String unescape(String s) {
        Matcher m = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(cp))));
        }
        m.appendTail(sb);
        return sb.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String printable(Map<String, String> params) {
        Map<String, String> p = new LinkedHashMap<>(params);
        p.computeIfPresent("fileBase64", (k, v) -> "<" + v.length() + " chars>");
        return p.toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- rules ----

    static synchronized JsonObject call(String method, Map<String, String> p, String host) {
        JsonElement r = methods.get(method);
        if (r == null || !r.isJsonObject()) {
            return reply(false, "unknown method " + method, JsonNull.INSTANCE);
        }
        JsonObject rule = r.getAsJsonObject();
        String action = text(rule.get("action"), "ok");
        JsonArray data = colls.computeIfAbsent(text(rule.get("coll"), "_"), k -> new JsonArray());
        switch (action) {
            case "value":
                return ok(rule, action, copy(values.get(text(rule.get("value"), method))));
            case "list": {
                List<JsonObject> found = select(data, rule.get("filter"), p, false);
                return ok(rule, action, shape(rule, found, p));
            }
            case "get": {
                List<JsonObject> found = select(data, rule.get("match"), p, true);
                if (found.isEmpty()) {
                    return rule.has("none") ? ok(rule, action, copy(rule.get("none")))
                            : reply(false, "no such record", JsonNull.INSTANCE);
                }
                return ok(rule, action, joined(rule, found.get(0)));
            }
            case "add":
                return ok(rule, action, result(rule, add(rule, data, p, host, items(rule, p))));
            case "update":
                return update(rule, data, p, host);
            case "delete": {
                List<JsonObject> found = new ArrayList<>();
                if (rule.has("items")) {
                    for (JsonObject item : items(rule, p)) {
                        found.addAll(select(data, null, keyOf(item), true));
                    }
                } else {
                    found = select(data, rule.get("match"), p, true);
                }
                for (JsonObject f : found) {
                    data.remove(f);
                }
                return ok(rule, action, JsonNull.INSTANCE);
            }
            default:
                return ok(rule, action, JsonNull.INSTANCE);
        }
    }

    private static JsonObject update(JsonObject rule, JsonArray data, Map<String, String> p, String host) {
        List<JsonObject> changed = new ArrayList<>();
        if (rule.has("items")) {
            for (JsonObject item : items(rule, p)) {
                List<JsonObject> found = select(data, null, keyOf(item), true);
                for (JsonObject f : found) {
                    fill(rule, f, item, p, true);
                    changed.add(f);
                }
                if (found.isEmpty() && rule.has("upsert")) {
                    changed.addAll(add(rule, data, p, host, List.of(item)));
                }
            }
        } else {
            List<JsonObject> found = select(data, rule.get("match"), p, true);
            for (JsonObject f : found) {
                fill(rule, f, null, p, true);
            }
            changed.addAll(found);
            if (found.isEmpty()) {
                if (!rule.has("upsert")) {
                    return reply(false, "no such record", JsonNull.INSTANCE);
                }
                changed.addAll(add(rule, data, p, host, items(rule, p)));
            }
        }
        return ok(rule, "update", result(rule, changed));
    }

    /** Adds one record made from the parameters, or one per element of the "items" parameter. */
    private static List<JsonObject> add(JsonObject rule, JsonArray data, Map<String, String> p, String host,
                                        List<JsonObject> items) {
        if (rule.has("replace")) {
            for (JsonObject old : select(data, rule.get("replace"), p, true)) {
                data.remove(old);
            }
        }
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject rec = new JsonObject();
            fill(rule, rec, item, p, false);
            if (text(rec.get("id"), "0").matches("0?")) {
                rec.addProperty("id", nextId++);
            }
            String file = p.get("fileBase64");
            if (file != null && !file.isEmpty()) {
                String key = text(rec.get("id"), "");
                files.put(key, Base64.getMimeDecoder().decode(file));
                rec.addProperty("url", "http://" + host + "/files/" + key);
            }
            data.add(rec);
            made.add(rec);
        }
        return made;
    }

    /** Copies item fields, then parameters, then "const", through the "set" renames; empty values are skipped. */
    private static void fill(JsonObject rule, JsonObject rec, JsonObject item, Map<String, String> p, boolean updating) {
        JsonObject set = objectOr(rule.get("set"));
        boolean only = rule.has("only");
        if (item != null) {
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                if (!text(e.getValue(), "").isEmpty()) {
                    put(rec, set, e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        JsonObject match = objectOr(rule.get("match"));
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey();
            boolean skip = e.getValue().isEmpty() || k.equals("fileBase64") || k.equals(text(rule.get("items"), ""))
                    || (updating && match.has(k)) || (only && !set.has(k)) || k.matches("param[1-4]");
            if (!skip) {
                put(rec, set, k, json(e.getValue()));
            }
        }
        for (Map.Entry<String, JsonElement> e : objectOr(rule.get("const")).entrySet()) {
            rec.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static void put(JsonObject rec, JsonObject set, String key, JsonElement value) {
        JsonObject spec = spec(set.get(key), key);
        JsonObject map = objectOr(spec.get("map"));
        if (value.isJsonPrimitive() && map.has(value.getAsString())) {
            value = map.get(value.getAsString()).deepCopy();
        }
        rec.add(text(spec.get("field"), key), value);
    }

    /** The objects of the JSON list parameter named by "items"; without "items", one empty object. */
    private static List<JsonObject> items(JsonObject rule, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        if (!rule.has("items")) {
            out.add(new JsonObject());
            return out;
        }
        JsonElement v = json(p.getOrDefault(text(rule.get("items"), ""), ""));
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        } else if (v.isJsonObject()) {
            out.add(v.getAsJsonObject());
        }
        return out;
    }

    /** The key that finds the stored record for one item: its "id". */
    private static Map<String, String> keyOf(JsonObject item) {
        return Map.of("id", text(item.get("id"), ""));
    }

    /**
     * Records whose fields agree with the non-empty parameters named in spec (param -> field spec).
     * A field spec is "field", "field~" (field contains the value), "field^" (the value contains the
     * field), "a|b" (any of these fields), or {"field":..,"default":..,"map":{..}}. A value that is
     * a JSON array or has commas matches any of its parts. With strict, no usable parameter finds
     * nothing; a null spec means each parameter names its own field.
     */
    static List<JsonObject> select(JsonArray data, JsonElement specEl, Map<String, String> p, boolean strict) {
        JsonObject spec = specEl == null ? null : objectOr(specEl);
        Map<String, String> used = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getValue().isEmpty() && (spec == null || spec.has(e.getKey()))) {
                used.put(e.getKey(), e.getValue());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        if (strict && used.isEmpty()) {
            return out;
        }
        for (JsonElement el : data) {
            JsonObject r = el.getAsJsonObject();
            boolean all = true;
            for (Map.Entry<String, String> e : used.entrySet()) {
                all &= fieldMatches(r, spec(spec == null ? null : spec.get(e.getKey()), e.getKey()), e.getValue());
            }
            if (all) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean fieldMatches(JsonObject r, JsonObject spec, String value) {
        String f = text(spec.get("field"), "");
        char mode = f.endsWith("~") || f.endsWith("^") ? f.charAt(f.length() - 1) : '=';
        if (mode != '=') {
            f = f.substring(0, f.length() - 1);
        }
        List<String> wanted = new ArrayList<>();
        JsonElement v = json(value);
        if (v.isJsonArray()) {
            v.getAsJsonArray().forEach(x -> wanted.add(text(x, "")));
        } else {
            wanted.addAll(Arrays.asList(value.split("\\s*,\\s*")));
        }
        JsonObject map = objectOr(spec.get("map"));
        for (String field : f.split("\\|")) {
            String have = text(path(r, field), text(spec.get("default"), null));
            if (have == null) {
                continue;
            }
            for (String w : wanted) {
                String want = map.has(w) ? text(map.get(w), w) : w;
                if (mode == '=' ? have.equals(want) : mode == '~' ? have.contains(want)
                        : value.contains(have) && !have.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** list answers: "array" (default; with "pluck" the values of that field) or "page" (PageLizeData). */
    private static JsonElement shape(JsonObject rule, List<JsonObject> found, Map<String, String> p) {
        String shape = text(rule.get("shape"), "array");
        JsonArray all = new JsonArray();
        double qty = 0;
        for (JsonObject r : found) {
            all.add(rule.has("pluck") ? copy(path(r, text(rule.get("pluck"), ""))) : joined(rule, r));
            qty += number(path(r, text(rule.get("sum"), "")));
        }
        if (!shape.equals("page")) {
            return all;
        }
        int size = (int) Math.max(1, number(json(p.getOrDefault("size", ""))));
        int page = (int) Math.max(1, number(json(p.getOrDefault("page", ""))));
        if (!p.containsKey("size")) {
            size = Math.max(1, all.size());
        }
        JsonArray dt = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            dt.add(all.get(i));
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("c", page);
        pg.addProperty("s", size);
        pg.addProperty("t", all.size());
        pg.addProperty("n", (all.size() + size - 1) / size);
        pg.addProperty("q", (long) qty);
        pg.addProperty("qdouble", qty);
        JsonObject out = objectOr(copy(rule.get("extra")));
        out.add("page", pg);
        out.add("dt", dt);
        return out;
    }

    /**
     * A copy of the record with child records joined in: each entry of "join" is
     * {"into": path, "coll": name, "on": child field, "from": parent path (default "id"),
     * "alias": {child field: new name}}.
     */
    private static JsonObject joined(JsonObject rule, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        JsonElement joins = rule.get("join");
        if (joins == null || !joins.isJsonArray()) {
            return out;
        }
        for (JsonElement j : joins.getAsJsonArray()) {
            JsonObject join = j.getAsJsonObject();
            String key = text(path(rec, text(join.get("from"), "id")), "");
            JsonObject alias = objectOr(join.get("alias"));
            JsonArray kids = new JsonArray();
            for (JsonElement c : colls.getOrDefault(text(join.get("coll"), ""), new JsonArray())) {
                if (!key.isEmpty() && key.equals(text(path(c.getAsJsonObject(), text(join.get("on"), "")), ""))) {
                    JsonObject kid = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : c.getAsJsonObject().entrySet()) {
                        kid.add(text(alias.get(e.getKey()), e.getKey()), e.getValue().deepCopy());
                    }
                    kids.add(kid);
                }
            }
            String[] parts = text(join.get("into"), "").split("\\.");
            JsonObject at = out;
            for (int i = 0; i < parts.length - 1; i++) {
                if (!at.has(parts[i]) || !at.get(parts[i]).isJsonObject()) {
                    at.add(parts[i], new JsonObject());
                }
                at = at.getAsJsonObject(parts[i]);
            }
            at.add(parts[parts.length - 1], kids);
        }
        return out;
    }

    /** What add/update hand back: "record" (the first), "list", "batch" ({id, dt}) or nothing. */
    private static JsonElement result(JsonObject rule, List<JsonObject> recs) {
        String kind = text(rule.get("returns"), "none");
        JsonArray all = new JsonArray();
        recs.forEach(r -> all.add(joined(rule, r)));
        switch (kind) {
            case "record":
                return all.isEmpty() ? JsonNull.INSTANCE : all.get(0);
            case "list":
                return all;
            case "batch": {
                JsonObject b = new JsonObject();
                b.addProperty("id", nextId++);
                b.add("dt", all);
                return b;
            }
            default:
                return JsonNull.INSTANCE;
        }
    }

    private static JsonObject ok(JsonObject rule, String action, JsonElement val) {
        return reply(true, text(rule.get("msg"), text(messages.get(action), "")), val);
    }

    private static JsonObject reply(boolean rst, String msg, JsonElement val) {
        JsonObject o = new JsonObject();
        o.addProperty("rst", rst);
        o.addProperty("msg", msg);
        o.addProperty("code", rst ? 0 : 1);
        o.add("val", val == null ? JsonNull.INSTANCE : val);
        return o;
    }

    // ---- JSON helpers ----

    /** A parameter as JSON: hex-encoded JSON (as the app sends lists) is decoded, anything else is a string. */
    static JsonElement json(String v) {
        if (v.length() >= 4 && HEX.matcher(v).matches()) {
            byte[] b = new byte[v.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
            }
            String s = new String(b, StandardCharsets.UTF_8).trim();
            if (s.startsWith("[") || s.startsWith("{")) {
                try {
                    return JsonParser.parseString(s);
                } catch (RuntimeException notJson) {
                    // a plain value that happens to look like hex
                }
            }
        }
        return new JsonPrimitive(v);
    }

    private static JsonElement path(JsonObject r, String dotted) {
        JsonElement at = r;
        for (Iterator<String> it = Arrays.asList(dotted.split("\\.")).iterator(); it.hasNext() && at != null; ) {
            at = at.isJsonObject() ? at.getAsJsonObject().get(it.next()) : null;
        }
        return at;
    }

    private static JsonObject spec(JsonElement e, String key) {
        if (e != null && e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty("field", e != null && e.isJsonPrimitive() ? e.getAsString() : key);
        return o;
    }

    private static String text(JsonElement e, String dflt) {
        return e == null || e.isJsonNull() ? dflt : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double number(JsonElement e) {
        try {
            return e != null && e.isJsonPrimitive() ? Double.parseDouble(e.getAsString()) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static JsonObject objectOr(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }
}
