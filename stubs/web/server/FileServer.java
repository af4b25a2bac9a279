// Stand-in for the web APIs the app calls (Strava, the sport-mode file list and files, firmware and
// AGPS files, ...): a small HTTP/1.1 server on this machine that answers every request with the
// file at the request's path inside a folder (a folder's own answer is its file named "index"), or
// 404; a request for one byte range gets that part (206). Header names go out in their usual
// spelling (Content-Length), which download libraries look up as written. Point the app at it with
// the system property osport.api.url (ApiClientFactory.API_URL_PROPERTY).
package web.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FileServer implements AutoCloseable {
    private final ServerSocket socket;
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private FileServer(File root, int port) throws IOException {
        this.root = root;
        socket = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client), "FileServer client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "FileServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Serves the files under [root] until closed. */
    public static FileServer start(File root) throws IOException {
        return new FileServer(root, 0);
    }

    /** Serves the files under [root] on the given port (0: a free one) until closed. */
    public static FileServer start(File root, int port) throws IOException {
        return new FileServer(root, port);
    }

    /** The server's base URL, e.g. http://localhost:40123 */
    public String url() {
        return "http://localhost:" + socket.getLocalPort();
    }

    /** The requests served so far, as "METHOD /path". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Answers the requests of one connection (kept open between requests unless told otherwise). */
    private void serve(Socket client) {
        try (Socket c = client; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            while (true) {
                String requestLine = line(in);
                if (requestLine == null || requestLine.isEmpty()) return;
                Map<String, String> headers = new HashMap<>();
                for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                readBody(in, headers);
                String[] parts = requestLine.split(" ");
                String method = parts[0];
                String path = URI.create(parts[1]).getPath();
                requests.add(method + " " + path);
                respond(out, method, path, headers.get("range"));
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what is not HTTP: the connection ends
        }
    }

    private void respond(OutputStream out, String method, String path, String range) throws IOException {
        File file = new File(root, path);
        if (file.isDirectory()) file = new File(file, "index");
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath());
        if (!inside || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = bytes.length > 0 && (bytes[0] == '{' || bytes[0] == '[') ? "application/json" : "application/octet-stream";
        String status = "200 OK";
        String extra = "";
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            // one byte range (a download resuming or split in parts): that part of the file
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            if (from <= to) {
                extra = "Content-Range: bytes " + from + "-" + to + "/" + bytes.length + "\r\n";
                bytes = Arrays.copyOfRange(bytes, from, to + 1);
                status = "206 Partial Content";
            }
        }
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nAccept-Ranges: bytes\r\n" + extra + "\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!"HEAD".equals(method)) out.write(bytes);
        out.flush();
    }

    /** Reads (and drops) a request body, sized or chunked. */
    private static void readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        if (length != null) {
            in.readNBytes(Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                in.readNBytes(size);
                line(in);
            }
            for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
                // trailer lines
            }
        }
    }

    /** One CRLF-ended line, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1; ch = in.read()) {
            if (ch == '\n') {
                String s = b.toString(StandardCharsets.ISO_8859_1);
                return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
            }
            b.write(ch);
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }
}
