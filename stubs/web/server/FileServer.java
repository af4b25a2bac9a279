// Stand-in for the web APIs the app calls (Strava, the sport-mode file list and files, ...): a
// small HTTP server on this machine that answers every request with the file at the request's
// path inside a folder (a folder's own answer is its file named "index"), or 404. Point the app
// at it with the system property osport.api.url (ApiClientFactory.API_URL_PROPERTY).
package web.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileServer implements AutoCloseable {
    private final HttpServer server;
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private FileServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            try (InputStream body = exchange.getRequestBody()) {
                body.readAllBytes();
            }
            File file = new File(root, path);
            if (file.isDirectory()) file = new File(file, "index");
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath());
            if (!inside || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().add("Content-Type",
                    bytes.length > 0 && (bytes[0] == '{' || bytes[0] == '[') ? "application/json" : "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Serves the files under [root] until closed. */
    public static FileServer start(File root) throws IOException {
        return new FileServer(root);
    }

    /** The server's base URL, e.g. http://localhost:40123 */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The requests served so far, as "METHOD /path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
