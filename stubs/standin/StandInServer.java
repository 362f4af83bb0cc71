package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the remote servers the app talks to (the tweet API, the Vine archive, the GIF
 * converter, the checkout server): one small HTTP server on 127.0.0.1 that serves them from a
 * folder, for the start command (settings point each service's base URL at it). Run it with
 * {@code java -cp target/classes standin.StandInServer <folder> <port>}, or start it in-process
 * with {@link #start}. It answers:
 * <ul>
 * <li>GET .../statuses/show.json?id=ID (the tweet API): the folder's tweets/ID.json, else 404;</li>
 * <li>POST (or GET) under /gif/ (the GIF converter's base URL): the request's first http(s) URL
 *     names a video; the answer describes the GIF of the same base name found in the folder
 *     ({"data":{"img_width","img_height","img_url","img_name"},"size"}), else 404;</li>
 * <li>POST under /checkout/ or naming a purchase (the checkout server): it can't verify a purchase
 *     with the store, which is not here, so it refuses every one ({"success":false});</li>
 * <li>HEAD and GET of any other path: the folder's file at that path (so the Vine archive's
 *     /posts/ID.json is the folder's posts/ID.json), with Content-Length, a Content-Type by
 *     extension and byte ranges ("Range: bytes=a-b"). In .json files "{base}" stands for this
 *     server's base URL (http://127.0.0.1:PORT), so the folder's JSON can link to its media.</li>
 * </ul>
 */
public final class StandInServer {
    private static final Pattern URL_IN_TEXT = Pattern.compile("https?://[^\\s\"'<>&]+");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File folder;
    private final HttpServer server;

    private StandInServer(File folder, HttpServer server) {
        this.folder = folder;
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <folder> <port>");
            System.exit(2);
        }
        StandInServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at " + server.getBaseUrl());
    }

    /** Serves the folder on 127.0.0.1 at this port (0: any free port) until stop. */
    public static StandInServer start(File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(folder.getCanonicalFile(), http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = readBody(exchange.getRequestBody());
            if (path.endsWith("/statuses/show.json") && isRead(method)) {
                serveFile(exchange, new File(folder, "tweets/" + queryParameter(query, "id") + ".json"));
            } else if (path.startsWith("/checkout/") || "POST".equals(method) && path.contains("purchase")) {
                send(exchange, 200, "application/json", "{\"success\":false,\"entity\":null}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gif/")) {
                convertToGif(exchange, decode(query) + " " + body);
            } else if (isRead(method)) {
                serveFile(exchange, new File(folder, path));
            } else {
                send(exchange, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void convertToGif(HttpExchange exchange, String request) throws IOException {
        Matcher url = URL_IN_TEXT.matcher(request);
        Optional<Path> gif = Optional.empty();
        if (url.find()) {
            String name = url.group().replaceAll("[?#].*$", "").replaceAll("^.*/", "").replaceAll("\\.[^.]*$", "");
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                gif = files.filter(file -> file.getFileName().toString().equals(name + ".gif")).findFirst();
            }
        }
        if (!gif.isPresent()) {
            send(exchange, 404, "application/json", "{\"data\":null,\"size\":0}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] header = new byte[10];
        try (InputStream in = Files.newInputStream(gif.get())) {
            in.read(header);
        }
        // A GIF's logical screen width and height follow its 6-byte signature, little-endian.
        int width = (header[6] & 0xff) | (header[7] & 0xff) << 8;
        int height = (header[8] & 0xff) | (header[9] & 0xff) << 8;
        String relative = folder.toPath().relativize(gif.get()).toString().replace(File.separatorChar, '/');
        String json = "{\"data\":{\"img_width\":" + width + ",\"img_height\":" + height
                + ",\"img_url\":\"" + getBaseUrl() + "/" + relative + "\",\"img_name\":\"" + gif.get().getFileName()
                + "\"},\"size\":" + Files.size(gif.get()) + "}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, File requested) throws IOException {
        File file = requested.getCanonicalFile();
        if (!file.toPath().startsWith(folder.toPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = contentType(file.getName());
        if (file.getName().endsWith(".json")) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            send(exchange, 200, type, json.replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range != null ? RANGE.matcher(range.trim()) : null;
        if (matcher != null && matcher.matches() && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
            if (matcher.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(matcher.group(2)));
            } else {
                start = Long.parseLong(matcher.group(1));
                end = matcher.group(2).isEmpty() ? end : Math.min(end, Long.parseLong(matcher.group(2)));
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", type);
        long count = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(count));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                count -= n;
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isRead(String method) {
        return "GET".equals(method) || "HEAD".equals(method);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String decode(String raw) throws IOException {
        try {
            return raw != null ? URLDecoder.decode(raw, "UTF-8") : "";
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }

    private static String queryParameter(String rawQuery, String name) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(name)) {
                    return decode(pair.substring(equals + 1));
                }
            }
        }
        return "";
    }

    private static String contentType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "json":
                return "application/json";
            case "mp4":
                return "video/mp4";
            case "m3u8":
                return "application/x-mpegURL";
            case "gif":
                return "image/gif";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            default:
                return "application/octet-stream";
        }
    }
}
