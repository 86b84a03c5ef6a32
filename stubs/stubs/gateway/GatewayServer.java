// Stand-in for the maker's SQL gateway server (not the real one): a small in-process HTTP server on a free
// loopback port, reached through the JVM's http.proxyHost/http.proxyPort settings, that runs each request on an
// embedded H2 database made from schema.sql. It answers by the path's last two parts (db/get_all, db/get_row,
// db/insert, db/update, db/save, db/sql, db/image_upload); the form fields are those of droidglobal's
// MySQLQuery/MySQLUpdater; every answer is {"success":1|0,"message":...} plus "data" (rows) or "count".
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayServer {

    static final String URL = "jdbc:h2:mem:gateway;DB_CLOSE_DELAY=-1;"
            + "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
    static HttpServer server;
    static Connection db;
    static File images;

    // starts the server once and points the JVM's HTTP proxy at it; returns its port
    public static synchronized int start() throws Exception {
        if (server == null) {
            reset();
            images = Files.createTempDirectory("gateway-images").toFile();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", GatewayServer::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    // a new JDBC connection to the gateway's database, for looking at or setting up its rows
    public static Connection connection() throws Exception {
        return DriverManager.getConnection(URL);
    }

    // drops everything and creates the schema anew
    public static synchronized void reset() throws Exception {
        if (db == null) db = DriverManager.getConnection(URL);
        InputStream in = GatewayServer.class.getResourceAsStream("schema.sql");
        String schema = new String(readAll(in), "UTF-8");
        in.close();
        try (Statement st = db.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            for (String sql : schema.split(";")) {
                if (!sql.replaceAll("--[^\n]*", "").trim().isEmpty()) st.execute(sql);
            }
        }
    }

    // the folder image_upload writes under (image_dir/image_name)
    public static File imageFolder() {
        return images;
    }

    static void handle(HttpExchange ex) {
        JsonObject answer;
        try {
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), "UTF-8"));
            String[] parts = ex.getRequestURI().getPath().split("/");
            String op = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
            synchronized (GatewayServer.class) {
                answer = run(op, form);
            }
        } catch (Exception e) {
            answer = result(0, String.valueOf(e.getMessage()));
        }
        try {
            byte[] body = answer.toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            ex.close();
        }
    }

    static JsonObject run(String op, Map<String, String> f) throws Exception {
        switch (op) {
            case "db/get_all":
                return select(f, false);
            case "db/get_row":
                return select(f, true);
            case "db/insert":
            case "db/save":
                return save(f);
            case "db/update":
                return update(f);
            case "db/sql":
                return sql(f.get("query"));
            case "db/image_upload":
                return imageUpload(f);
            default:
                return result(0, "unknown request " + op);
        }
    }

    static JsonObject select(Map<String, String> f, boolean firstRow) throws Exception {
        String sql = "SELECT " + f.getOrDefault("select", "*") + " FROM " + f.get("table");
        if (!f.getOrDefault("where", "").trim().isEmpty()) sql += " WHERE " + f.get("where");
        if (!f.getOrDefault("order", "").trim().isEmpty()) sql += " ORDER BY " + f.get("order");
        if (f.containsKey("limit")) sql += " LIMIT " + Integer.parseInt(f.get("limit"));
        if (f.containsKey("offset")) sql += " OFFSET " + Integer.parseInt(f.get("offset"));

        List<Object> args = new ArrayList<>();
        if (f.containsKey("args")) {
            for (JsonElement e : JsonParser.parseString(f.get("args")).getAsJsonArray()) args.add(value(e));
        }
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            bind(ps, args);
            JsonArray rows = rows(ps.executeQuery(), firstRow ? 1 : Integer.MAX_VALUE);
            JsonObject a = result(1, rows.size() + " row(s)");
            a.add("data", rows);
            return a;
        }
    }

    // insert when no where values are given, else update
    static JsonObject save(Map<String, String> f) throws Exception {
        JsonObject wheres = JsonParser.parseString(f.getOrDefault("wheres", "{}")).getAsJsonObject();
        if (wheres.size() > 0) return update(f);

        JsonObject cols = JsonParser.parseString(f.get("columns")).getAsJsonObject();
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : cols.entrySet()) {
            names.add(e.getKey());
            args.add(value(e.getValue()));
        }
        String marks = String.join(", ", java.util.Collections.nCopies(names.size(), "?"));
        String sql = "INSERT INTO " + f.get("table") + " (" + String.join(", ", names) + ") VALUES (" + marks + ")";
        try (PreparedStatement ps = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(ps, args);
            JsonObject a = result(1, "inserted");
            a.addProperty("count", ps.executeUpdate());
            ResultSet keys = ps.getGeneratedKeys();
            if (keys.next()) a.add("id", json(keys.getObject(1)));
            return a;
        }
    }

    static JsonObject update(Map<String, String> f) throws Exception {
        JsonObject cols = JsonParser.parseString(f.get("columns")).getAsJsonObject();
        JsonObject wheres = JsonParser.parseString(f.getOrDefault("wheres", "{}")).getAsJsonObject();
        List<String> sets = new ArrayList<>(), conds = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : cols.entrySet()) {
            sets.add(e.getKey() + " = ?");
            args.add(value(e.getValue()));
        }
        for (Map.Entry<String, JsonElement> e : wheres.entrySet()) {
            conds.add(e.getKey() + " = ?");
            args.add(value(e.getValue()));
        }
        String sql = "UPDATE " + f.get("table") + " SET " + String.join(", ", sets)
                + (conds.isEmpty() ? "" : " WHERE " + String.join(" AND ", conds));
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            bind(ps, args);
            JsonObject a = result(1, "updated");
            a.addProperty("count", ps.executeUpdate());
            return a;
        }
    }

    // runs the statement as given; a query answers its rows
    static JsonObject sql(String query) throws Exception {
        try (Statement st = db.createStatement()) {
            JsonObject a = result(1, "done");
            if (st.execute(query)) {
                a.add("data", rows(st.getResultSet(), Integer.MAX_VALUE));
            } else {
                a.addProperty("count", st.getUpdateCount());
            }
            return a;
        }
    }

    static JsonObject imageUpload(Map<String, String> f) throws Exception {
        File dir = new File(images, f.getOrDefault("image_dir", ""));
        dir.mkdirs();
        File file = new File(dir, f.get("image_name"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getMimeDecoder().decode(f.getOrDefault("image_str", "")));
        }
        String query = f.getOrDefault("query", "");
        JsonObject a = query.trim().isEmpty() ? result(1, "done") : sql(query);
        a.addProperty("message", "saved " + file.getName());
        return a;
    }

    static JsonArray rows(ResultSet rs, int max) throws Exception {
        ResultSetMetaData md = rs.getMetaData();
        JsonArray rows = new JsonArray();
        while (rows.size() < max && rs.next()) {
            JsonObject row = new JsonObject();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                row.add(md.getColumnLabel(i), json(rs.getObject(i)));
            }
            rows.add(row);
        }
        rs.close();
        return rows;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    // a JSON value as the Java value to bind: whole numbers as Long, others as Double
    static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal n = p.getAsBigDecimal();
            try {
                return n.longValueExact();
            } catch (ArithmeticException notWhole) {
                return n.doubleValue();
            }
        }
        return p.getAsString();
    }

    static void bind(PreparedStatement ps, List<Object> args) throws Exception {
        for (int i = 0; i < args.size(); i++) ps.setObject(i + 1, args.get(i));
    }

    static JsonObject result(int success, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("success", success);
        a.addProperty("message", message);
        return a;
    }

    static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
