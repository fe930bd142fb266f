// Stand-in for the app's web server, not compiled into the app: `java stubs/server/WebServer.java`
// serves WEB_SERVER (http://localhost:8080) from WebServer.properties beside it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebServer {
    static final Properties data = new Properties();

    public static void main(String[] args) throws IOException {
        data.load(new FileReader("stubs/server/WebServer.properties", StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/mobile/versionCheck.action", e -> {
            Map<String, String> q = query(e);
            String published = q.get("k") + "." + q.get("p"), version = data.getProperty("version." + published);
            answer(e, "application/json", version == null ? null
                    : "{\"package\":\"" + data.getProperty("package." + published) + "\",\"version\":\"" + version + "\"}");
        });
        server.createContext("/mobile/notify_android.action", e -> {
            Map<String, String> q = query(e);
            String message = "message." + q.get("mid");
            answer(e, "text/html", data.getProperty(message + "." + q.get("hl"), data.getProperty(message)));
        });
        server.createContext("/mobile/index.action", e -> answer(e, "text/html", String.format(data.getProperty("index"), query(e).get("rid"))));
        server.start();
    }

    static Map<String, String> query(HttpExchange e) {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(e.getRequestURI().getQuery()).split("&")) {
            q.put(pair.split("=", 2)[0], pair.substring(pair.indexOf('=') + 1));
        }
        return q;
    }

    static void answer(HttpExchange e, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        e.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        e.getResponseBody().write(bytes);
        e.close();
    }
}
