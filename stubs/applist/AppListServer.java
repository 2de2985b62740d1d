// Stand-in for the developer's app-list server: a loopback HTTP server that serves both app
// lists from one JSON data file, leaving out the app named by the request's "link" parameter.
package applist;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListServer {
    public static final String WE_LOVE_PATH = "/welove";
    public static final String PLAY_STORE_PATH = "/playstorelist";

    private final File dataFile;
    private HttpServer server;

    /** dataFile: a JSON array of {"package", "name", "image", "desc"}; read on every request. */
    public AppListServer(File dataFile) {
        this.dataFile = dataFile;
    }

    public AppListServer() {
        this(new File("stubs/applist.json"));
    }

    /** port 0 takes any free port. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(WE_LOVE_PATH, new ListHandler(true));
        server.createContext(PLAY_STORE_PATH, new ListHandler(false));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private class ListHandler implements HttpHandler {
        private final boolean weLove;

        ListHandler(boolean weLove) {
            this.weLove = weLove;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String query = exchange.getRequestURI().getRawQuery(), link = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("link=")) link = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
            JsonArray apps, list = new JsonArray();
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                apps = new Gson().fromJson(reader, JsonArray.class);
            }
            for (int i = 0; i < apps.size(); i++) {
                JsonObject app = apps.get(i).getAsJsonObject(), item = new JsonObject();
                String pkg = app.get("package").getAsString();
                if (pkg.equals(link)) continue;
                if (weLove) {
                    item.addProperty("link", pkg);
                    item.add("banner", app.get("image"));
                    item.add("desc", app.get("desc"));
                } else {
                    item.add("name", app.get("name"));
                    item.add("image", app.get("image"));
                    item.addProperty("link", "https://play.google.com/store/apps/details?id=" + pkg);
                }
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.add(weLove ? "weLoveArrayList" : "playstorelist", list);
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
