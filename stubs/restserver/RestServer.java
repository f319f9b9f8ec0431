/*
 * Stand-in for the app's REST server: a MongoDB-style query API for one database under
 * /academic/ (the real server cannot be had here). Written from the client's calls (mvp/api/*.java
 * and the presenters).
 *
 * What it does:
 *  - GET    /academic/<coll>/?filter=..&filter=..&page=..&pagesize=..&sort_by=..&count&hal=f
 *           one page {"_id":coll,"_returned":n,["_size":N,"_total_pages":P,]"_embedded":{"rh:doc":[..]}},
 *           "_embedded" left out when the page is empty; filters ANDed (see QueryFilter);
 *           page 1-based, pagesize default 100 and at most 1000, sort_by=[-]field (dotted ok),
 *           default order _id descending; "count" is a bare flag; "hal" is ignored.
 *  - GET    /academic/<coll>/<id>            the document, or 404.
 *  - POST   /academic/<coll>/                stores the body, 201 + Location http://<Host>/academic/<coll>/<id>;
 *           new ids are ObjectId-like 24 lowercase hex strings, stored as {"$oid":..}.
 *  - PATCH  /academic/<coll>/<id>            sets each top-level key of the body (not _id/_etag/_links/_type).
 *  - PATCH  /academic/<coll>/*?filter=..     the same on every match.
 *  - DELETE /academic/<coll>/<id>            204, or 404.
 *  - DELETE /academic/<coll>/*?filter=..     removes every match.
 *  - POST   /academic/<bucket>.files/        multipart upload: keeps the file part (named "image", else the
 *           first part with a filename) in memory, stores a file document (filename, contentType, length,
 *           uploadDate, metadata.fileName from the "fileName" part), 201 + Location.
 *  - GET    /academic/<bucket>.files/<id>/binary   the bytes, with their content type.
 * Any collection exists as soon as it is named. Ids and dates go in and out as {"$oid":".."} and
 * {"$date":<millis>}. An "Authorization: Basic YTph" header is accepted, never required. Responses are
 * JSON in UTF-8.
 *
 * The HTTP layer is a small HTTP/1.1 reader on a ServerSocket (keep-alive, Content-Length or chunked
 * bodies) run on a thread-pool executor. The JDK's com.sun.net.httpserver cannot serve this client: it
 * turns every request target into a java.net.URI and answers 400 to the raw { } the client's fixed
 * queries carry (e.g. filter={%27state%27:%271%27}). Query values are percent-decoded; '+' stays '+'
 * (the client writes a space as %20 and a plus as %2B). Binds 127.0.0.1 only.
 *
 * Data is kept in memory, loaded at start from a seed file (stubs/restserver/seed.json): a JSON object
 * whose keys are collection names and whose values are arrays of documents in the wire format above.
 * In a "<bucket>.files" collection a document may carry "_binary" (base64): those are the file's
 * bytes, kept apart from the document.
 *
 * Seeded logins (login_name/password are stored as lowercase hex MD5 of the phone number / password):
 *   teacher 张老师  13800000001 / 123456   (_id 5e0000000000000000000101)
 *   student 李明    13800000002 / 123456   (_id 5e0000000000000000000102, class 软件技术1班)
 *   teacher 王老师  13800000003 / 123456   (_id 5e0000000000000000000108)
 *   students 王芳, 赵强, 陈静, 刘洋, 周杰 (13800000004..08, class 软件技术1班) and 孙丽 (13800000009,
 *   class 软件技术2班), all with password 123456.
 * Seed ids end in two digits naming the collection and two numbering the document, e.g. ..0401 is the
 * first stay class, ..0901 the first index score.
 *
 * Start: java -cp <classes>:<gson jar> restserver.RestServer [port] [seedPath]
 *        (defaults 60001 and stubs/restserver/seed.json; port 0 takes any free port; prints the URL).
 */
package restserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RestServer {

    private static final String PREFIX = "academic";
    private static final int DEFAULT_PAGESIZE = 100;
    private static final int MAX_PAGESIZE = 1000;
    private static final String JSON = "application/json; charset=UTF-8";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long PROCESS_PART = RANDOM.nextLong() & 0xffffffffffL;
    /** Starts in the lower half so it does not wrap, which keeps ids of one process rising. */
    private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt(0x800000));

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** collection name -> (id key -> document), in insertion order. */
    private final Map<String, LinkedHashMap<String, JsonObject>> store =
            new HashMap<String, LinkedHashMap<String, JsonObject>>();
    /** "<bucket>/<id key>" -> file bytes. */
    private final Map<String, byte[]> binaries = new HashMap<String, byte[]>();

    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final Set<Socket> connections = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private volatile boolean running = true;
    private String seedPath;

    private RestServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger n = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "restserver-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed file (if not null) and serves. */
    public static RestServer start(int port, String seedPath) throws IOException {
        RestServer server = new RestServer(port);
        try {
            server.seedPath = seedPath;
            server.reset();
        } catch (IOException | RuntimeException e) {
            server.stop();
            throw e;
        }
        server.executor.execute(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        });
        return server;
    }

    /** Drops every document and file, then loads the seed file again (if any). */
    public synchronized void reset() throws IOException {
        store.clear();
        binaries.clear();
        if (seedPath != null) {
            loadSeed(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket socket : connections) {
            closeQuietly(socket);
        }
        executor.shutdownNow();
    }

    /**
     * The documents of a collection that match a filter written in the client's relaxed syntax
     * (null or "" = all), as copies, in insertion order.
     */
    public synchronized List<JsonObject> find(String collection, String filterJson) {
        List<String> texts = new ArrayList<String>();
        texts.add(filterJson);
        QueryFilter filter = new QueryFilter(texts);
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject doc : collection(collection).values()) {
            if (filter.matches(doc)) {
                result.add(doc.deepCopy());
            }
        }
        return result;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 60001;
        String seed = args.length > 1 ? args[1] : "stubs/restserver/seed.json";
        final RestServer server = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        System.out.println(server.getBaseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    // ================================================================ store

    private LinkedHashMap<String, JsonObject> collection(String name) {
        LinkedHashMap<String, JsonObject> docs = store.get(name);
        if (docs == null) {
            docs = new LinkedHashMap<String, JsonObject>();
            store.put(name, docs);
        }
        return docs;
    }

    private synchronized void loadSeed(String text) {
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            LinkedHashMap<String, JsonObject> docs = collection(entry.getKey());
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject doc = withId(element.getAsJsonObject(), docs);
                String id = idKey(doc.get("_id"));
                JsonElement binary = doc.remove("_binary");
                if (binary != null) {
                    byte[] bytes = Base64.getDecoder().decode(binary.getAsString());
                    binaries.put(entry.getKey() + "/" + id, bytes);
                    if (!doc.has("length")) {
                        doc.addProperty("length", bytes.length);
                    }
                }
                docs.put(id, doc);
            }
        }
    }

    /** The document itself when it has an _id, else a copy led by a new ObjectId-like _id. */
    private static JsonObject withId(JsonObject doc, Map<String, JsonObject> docs) {
        JsonElement id = doc.get("_id");
        // An explicit "_id": null is replaced by a fresh ObjectId-like id here, whereas MongoDB
        // stores a null _id as given.
        if (id != null && !id.isJsonNull()) {
            return doc;
        }
        String hex;
        do {
            hex = newObjectId();
        } while (docs.containsKey(hex));
        JsonObject oid = new JsonObject();
        oid.addProperty("$oid", hex);
        JsonObject result = new JsonObject();
        result.add("_id", oid);
        for (Map.Entry<String, JsonElement> e : doc.entrySet()) {
            if (!e.getKey().equals("_id")) {
                result.add(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * Every _id is reduced to one text key. A lowercase 24-hex string _id and the ObjectId with
     * the same digits therefore share one map entry, and so do {"_id":1} and {"_id":"1"}. MongoDB
     * keeps _id values of different types apart.
     */
    private static String idKey(JsonElement id) {
        if (id.isJsonObject() && id.getAsJsonObject().has("$oid")) {
            return id.getAsJsonObject().get("$oid").getAsString().toLowerCase(Locale.ROOT);
        }
        return id.isJsonPrimitive() ? id.getAsString() : id.toString();
    }

    /** 4-byte seconds, 5 random bytes, 3-byte counter: 24 lowercase hex digits, rising with time. */
    static String newObjectId() {
        long seconds = System.currentTimeMillis() / 1000L;
        int counter = COUNTER.getAndIncrement() & 0xffffff;
        return String.format(Locale.ROOT, "%08x%010x%06x", seconds & 0xffffffffL, PROCESS_PART, counter);
    }

    // ================================================================ HTTP

    private void acceptLoop() {
        while (running) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
                continue;
            }
            connections.add(socket);
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        serveConnection(socket);
                    }
                });
            } catch (RuntimeException e) {
                connections.remove(socket);
                closeQuietly(socket);
            }
        }
    }

    private void serveConnection(Socket socket) {
        try {
            socket.setTcpNoDelay(true);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (running) {
                Request request;
                try {
                    request = readRequest(in, out);
                } catch (EOFException e) {
                    return;
                } catch (IllegalArgumentException e) {
                    writeResponse(out, Response.error(400, e.getMessage()), false);
                    return;
                }
                if (request == null) {
                    return;
                }
                Response response;
                try {
                    response = handle(request);
                } catch (IllegalArgumentException e) {
                    response = Response.error(400, e.getMessage());
                } catch (RuntimeException e) {
                    response = Response.error(500, String.valueOf(e));
                }
                boolean keepAlive = request.keepAlive();
                writeResponse(out, response, keepAlive);
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException e) {
            // client went away
        } finally {
            connections.remove(socket);
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    private static final class Request {
        String method;
        String version;
        String rawPath;
        String rawQuery;
        final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name);
        }

        boolean keepAlive() {
            String connection = header("Connection");
            if ("HTTP/1.0".equals(version)) {
                return connection != null && connection.equalsIgnoreCase("keep-alive");
            }
            return connection == null || !connection.equalsIgnoreCase("close");
        }
    }

    private static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, String json) {
            return new Response(status, JSON, json.getBytes(StandardCharsets.UTF_8));
        }

        static Response error(int status, String message) {
            JsonObject obj = new JsonObject();
            obj.addProperty("http status code", status);
            obj.addProperty("message", message);
            return json(status, obj.toString());
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int len = bytes.length;
                if (len > 0 && bytes[len - 1] == '\r') {
                    len--;
                }
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
            line.write(b);
        }
        if (line.size() == 0) {
            return null;
        }
        throw new EOFException();
    }

    private static Request readRequest(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            throw new IllegalArgumentException("bad request line");
        }
        Request request = new Request();
        request.method = line.substring(0, first).toUpperCase(Locale.ROOT);
        request.version = line.substring(last + 1).trim();
        String target = line.substring(first + 1, last).trim();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int hash = target.indexOf('#');
        if (hash >= 0) {
            target = target.substring(0, hash);
        }
        int question = target.indexOf('?');
        request.rawPath = question < 0 ? target : target.substring(0, question);
        request.rawQuery = question < 0 ? "" : target.substring(question + 1);
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                request.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        if (header == null) {
            throw new EOFException();
        }
        String expect = request.header("Expect");
        if (expect != null && expect.equalsIgnoreCase("100-continue")) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        String transferEncoding = request.header("Transfer-Encoding");
        if (transferEncoding != null && transferEncoding.toLowerCase(Locale.ROOT).contains("chunked")) {
            request.body = readChunked(in);
        } else if (request.header("Content-Length") != null) {
            int length;
            try {
                length = Integer.parseInt(request.header("Content-Length").trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad Content-Length");
            }
            request.body = readFully(in, length);
        }
        return request;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int done = 0;
        while (done < length) {
            int n = in.read(bytes, done, length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
        return bytes;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                throw new EOFException();
            }
            int semicolon = sizeLine.indexOf(';');
            String hex = (semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim();
            int size;
            try {
                size = Integer.parseInt(hex, 16);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad chunk size");
            }
            if (size == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    // trailers are ignored
                }
                return body.toByteArray();
            }
            body.write(readFully(in, size));
            readLine(in);
        }
    }

    private static void writeResponse(OutputStream out, Response response, boolean keepAlive) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(reason(response.status)).append("\r\n");
        if (response.status != 204) {
            head.append("Content-Type: ").append(response.contentType).append("\r\n");
            head.append("Content-Length: ").append(response.body.length).append("\r\n");
        }
        if (response.location != null) {
            head.append("Location: ").append(response.location).append("\r\n");
        }
        if (!keepAlive) {
            head.append("Connection: close\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (response.status != 204) {
            out.write(response.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Internal Server Error";
        }
    }

    // ================================================================ routing

    private Response handle(Request request) {
        List<String> segments = new ArrayList<String>();
        for (String raw : request.rawPath.split("/")) {
            if (!raw.isEmpty()) {
                segments.add(percentDecode(raw));
            }
        }
        if (segments.isEmpty() || !segments.get(0).equals(PREFIX) || segments.size() < 2 || segments.size() > 4) {
            return Response.error(404, "no such resource: " + request.rawPath);
        }
        Map<String, List<String>> params = parseQuery(request.rawQuery);
        String coll = segments.get(1);
        String method = request.method;
        if (segments.size() == 2) {
            if (method.equals("GET")) {
                return getPage(coll, params);
            }
            if (method.equals("POST")) {
                return post(coll, request);
            }
            return Response.error(405, method + " not allowed on a collection");
        }
        String id = segments.get(2);
        if (segments.size() == 4) {
            if (method.equals("GET") && segments.get(3).equals("binary") && coll.endsWith(".files")) {
                return getBinary(coll, id);
            }
            return Response.error(404, "no such resource: " + request.rawPath);
        }
        if (id.equals("*")) {
            if (method.equals("PATCH")) {
                return bulkPatch(coll, params, request.body);
            }
            if (method.equals("DELETE")) {
                return bulkDelete(coll, params);
            }
            return Response.error(405, method + " not allowed on " + coll + "/*");
        }
        if (method.equals("GET")) {
            return getDocument(coll, id);
        }
        if (method.equals("PATCH")) {
            return patch(coll, id, request.body);
        }
        if (method.equals("DELETE")) {
            return delete(coll, id);
        }
        return Response.error(405, method + " not allowed on a document");
    }

    /** Splits a raw query into decoded name -> values; a bare name ("count") gets the value "". */
    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> params = new HashMap<String, List<String>>();
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = percentDecode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : percentDecode(pair.substring(eq + 1));
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(name, values);
            }
            values.add(value);
        }
        return params;
    }

    /** %XX sequences to UTF-8 text; '+' is kept as it is; a stray '%' is kept literally. */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] encoded = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    encoded = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                bytes.write(encoded, 0, encoded.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static int intParam(Map<String, List<String>> params, String name, int fallback) {
        String value = first(params, name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad " + name + ": " + value);
        }
    }

    private static QueryFilter filterOf(Map<String, List<String>> params) {
        return new QueryFilter(params.get("filter"));
    }

    // ================================================================ handlers

    private synchronized Response getPage(String coll, Map<String, List<String>> params) {
        QueryFilter filter = filterOf(params);
        int page = Math.max(1, intParam(params, "page", 1));
        int pagesize = Math.min(MAX_PAGESIZE, Math.max(0, intParam(params, "pagesize", DEFAULT_PAGESIZE)));
        List<String> sortKeys = new ArrayList<String>();
        for (String name : new String[] {"sort_by", "sort"}) {
            List<String> values = params.get(name);
            if (values != null) {
                for (String value : values) {
                    for (String key : value.split(",")) {
                        if (!key.trim().isEmpty()) {
                            sortKeys.add(key.trim());
                        }
                    }
                }
            }
        }
        if (sortKeys.isEmpty()) {
            sortKeys.add("-_id");
        }
        List<JsonObject> matches = new ArrayList<JsonObject>();
        for (JsonObject doc : collection(coll).values()) {
            if (filter.matches(doc)) {
                matches.add(doc);
            }
        }
        Collections.sort(matches, comparator(sortKeys));
        long skip = (long) (page - 1) * pagesize;
        List<JsonObject> pageDocs = new ArrayList<JsonObject>();
        for (long i = skip; i < matches.size() && i < skip + pagesize; i++) {
            pageDocs.add(matches.get((int) i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("_id", coll);
        result.addProperty("_returned", pageDocs.size());
        if (params.containsKey("count")) {
            result.addProperty("_size", matches.size());
            result.addProperty("_total_pages", pagesize == 0 ? 0 : (matches.size() + pagesize - 1) / pagesize);
        }
        if (!pageDocs.isEmpty()) {
            JsonArray docs = new JsonArray();
            for (JsonObject doc : pageDocs) {
                docs.add(doc);
            }
            JsonObject embedded = new JsonObject();
            embedded.add("rh:doc", docs);
            result.add("_embedded", embedded);
        }
        return Response.json(200, gson.toJson(result));
    }

    /** Orders by the given keys ("-" = descending; missing values first when ascending), then by _id. */
    private static Comparator<JsonObject> comparator(final List<String> sortKeys) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                boolean lastDescending = false;
                for (String key : sortKeys) {
                    boolean descending = key.startsWith("-");
                    String field = key.startsWith("-") || key.startsWith("+") ? key.substring(1) : key;
                    lastDescending = descending;
                    int cmp = QueryFilter.compareValues(sortValue(a, field), sortValue(b, field));
                    if (cmp != 0) {
                        return descending ? -cmp : cmp;
                    }
                }
                int cmp = QueryFilter.compareValues(a.get("_id"), b.get("_id"));
                return lastDescending ? -cmp : cmp;
            }
        };
    }

    /**
     * When the field holds an array, the whole array is the sort value (rank 5, ordered by its
     * JSON text). When a dotted path reaches several values through an array, only the first is
     * used. MongoDB instead sorts an array field by its smallest element ascending and its largest
     * element descending.
     */
    private static JsonElement sortValue(JsonObject doc, String field) {
        List<JsonElement> values = new ArrayList<JsonElement>();
        QueryFilter.collect(doc, field.split("\\.", -1), 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    private synchronized Response getDocument(String coll, String id) {
        JsonObject doc = collection(coll).get(lookupKey(id));
        if (doc == null) {
            return Response.error(404, "document " + id + " not found in " + coll);
        }
        return Response.json(200, gson.toJson(doc));
    }

    /** Path ids: 24-hex ids are ObjectIds (stored lowercase); anything else is taken as given. */
    private static String lookupKey(String id) {
        if (id.length() == 24 && id.matches("[0-9a-fA-F]{24}")) {
            return id.toLowerCase(Locale.ROOT);
        }
        return id;
    }

    private Response post(String coll, Request request) {
        String contentType = request.header("Content-Type");
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return upload(coll, request, contentType);
        }
        JsonObject doc;
        try {
            JsonElement parsed = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
            doc = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            doc = new JsonObject(); // a POST never fails
        }
        String id = insert(coll, doc);
        return created(coll, id, request);
    }

    private synchronized String insert(String coll, JsonObject doc) {
        LinkedHashMap<String, JsonObject> docs = collection(coll);
        JsonObject stored = withId(doc, docs);
        String id = idKey(stored.get("_id"));
        // An _id already present in the collection silently overwrites the stored document.
        // MongoDB refuses such an insert with a duplicate key error.
        docs.put(id, stored);
        return id;
    }

    private Response created(String coll, String id, Request request) {
        String host = request.header("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        Response response = new Response(201, JSON, new byte[0]);
        response.location = "http://" + host + "/" + PREFIX + "/" + coll + "/" + id;
        return response;
    }

    private static final Set<String> SYSTEM_KEYS =
            new HashSet<String>(Arrays.asList("_id", "_etag", "_links", "_type", "_embedded"));

    private static JsonObject parsePatchBody(byte[] body) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("invalid JSON body");
        }
        if (!parsed.isJsonObject()) {
            throw new IllegalArgumentException("the body must be a JSON object");
        }
        return parsed.getAsJsonObject();
    }

    /**
     * Each key of the body is stored literally, so a dotted key such as "a.b" becomes one
     * top-level field named a.b. MongoDB's $set with a dotted key changes the nested field
     * instead.
     */
    private static void merge(JsonObject doc, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!SYSTEM_KEYS.contains(e.getKey())) {
                doc.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private synchronized Response patch(String coll, String id, byte[] body) {
        JsonObject doc = collection(coll).get(lookupKey(id));
        if (doc == null) {
            return Response.error(404, "document " + id + " not found in " + coll);
        }
        merge(doc, parsePatchBody(body));
        return Response.json(200, "{}");
    }

    private synchronized Response bulkPatch(String coll, Map<String, List<String>> params, byte[] body) {
        QueryFilter filter = filterOf(params);
        if (filter.isEmpty()) {
            return Response.error(400, "a bulk PATCH needs a filter");
        }
        JsonObject changes = parsePatchBody(body);
        int matched = 0;
        for (JsonObject doc : collection(coll).values()) {
            if (filter.matches(doc)) {
                merge(doc, changes);
                matched++;
            }
        }
        // Every matched document is counted as modified, even when the patch leaves its values
        // unchanged. MongoDB's modified count leaves out documents whose values did not change.
        return Response.json(200, bulkResult(0, matched, matched));
    }

    private synchronized Response delete(String coll, String id) {
        String key = lookupKey(id);
        if (collection(coll).remove(key) == null) {
            return Response.error(404, "document " + id + " not found in " + coll);
        }
        binaries.remove(coll + "/" + key);
        return new Response(204, JSON, new byte[0]);
    }

    private synchronized Response bulkDelete(String coll, Map<String, List<String>> params) {
        QueryFilter filter = filterOf(params);
        if (filter.isEmpty()) {
            return Response.error(400, "a bulk DELETE needs a filter");
        }
        int deleted = 0;
        Iterator<Map.Entry<String, JsonObject>> it = collection(coll).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, JsonObject> entry = it.next();
            if (filter.matches(entry.getValue())) {
                it.remove();
                binaries.remove(coll + "/" + entry.getKey());
                deleted++;
            }
        }
        return Response.json(200, bulkResult(deleted, 0, deleted));
    }

    private static String bulkResult(int deleted, int modified, int matched) {
        JsonObject obj = new JsonObject();
        obj.addProperty("inserted", 0);
        obj.addProperty("deleted", deleted);
        obj.addProperty("modified", modified);
        obj.addProperty("matched", matched);
        return obj.toString();
    }

    // ================================================================ files

    private Response upload(String coll, Request request, String contentType) {
        List<Part> parts = Part.parse(request.body, contentType);
        Part file = null;
        String description = null;
        for (Part part : parts) {
            if ("image".equals(part.name) && part.filename != null && file == null) {
                file = part;
            }
            if ("fileName".equals(part.name) && part.filename == null) {
                description = new String(part.data, StandardCharsets.UTF_8);
            }
        }
        if (file == null) {
            for (Part part : parts) {
                if (part.filename != null) {
                    file = part;
                    break;
                }
            }
        }
        byte[] bytes = file == null ? new byte[0] : file.data;
        // The file document has no chunkSize field, and the bytes go into the in-memory binaries
        // map rather than a .chunks collection. A MongoDB GridFS bucket always writes chunkSize
        // next to length and uploadDate, and stores the bytes as chunk documents.
        JsonObject doc = new JsonObject();
        doc.addProperty("filename", file == null || file.filename == null ? "file" : file.filename);
        doc.addProperty("contentType", contentTypeOf(bytes, file == null ? null : file.contentType));
        doc.addProperty("length", bytes.length);
        JsonObject uploadDate = new JsonObject();
        uploadDate.addProperty("$date", System.currentTimeMillis());
        doc.add("uploadDate", uploadDate);
        if (description != null) {
            JsonObject metadata = new JsonObject();
            metadata.addProperty("fileName", description);
            doc.add("metadata", metadata);
        }
        String id;
        synchronized (this) {
            id = insert(coll, doc);
            binaries.put(coll + "/" + id, bytes);
        }
        return created(coll, id, request);
    }

    private synchronized Response getBinary(String coll, String id) {
        String key = lookupKey(id);
        byte[] bytes = binaries.get(coll + "/" + key);
        JsonObject doc = collection(coll).get(key);
        if (bytes == null || doc == null) {
            return Response.error(404, "file " + id + " not found in " + coll);
        }
        String stored = doc.has("contentType") && doc.get("contentType").isJsonPrimitive()
                ? doc.get("contentType").getAsString() : null;
        return new Response(200, contentTypeOf(bytes, stored), bytes);
    }

    /** From the magic bytes, else the declared type (unless it is a multipart or missing one). */
    private static String contentTypeOf(byte[] b, String declared) {
        if (b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') {
            return "image/gif";
        }
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        if (b.length >= 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') {
            return "application/pdf";
        }
        if (declared != null && !declared.isEmpty() && !declared.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return declared;
        }
        return "application/octet-stream";
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        static List<Part> parse(byte[] body, String contentType) {
            List<Part> parts = new ArrayList<Part>();
            String boundary = headerParam(contentType, "boundary");
            if (boundary == null || boundary.isEmpty()) {
                return parts;
            }
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            int pos = indexOf(data, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                    break; // closing delimiter
                }
                while (start < data.length && data[start] != '\n') {
                    start++; // rest of the delimiter line
                }
                start++;
                int next = indexOf(data, delimiter, start);
                int end = next < 0 ? data.length : next;
                if (start < end) {
                    parts.add(parsePart(data, start, end));
                }
                pos = next;
            }
            return parts;
        }

        private static Part parsePart(byte[] data, int start, int end) {
            Part part = new Part();
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int bodyStart;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = start;
                bodyStart = start;
            } else {
                bodyStart = headerEnd + 4;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Disposition")) {
                    part.name = headerParam(value, "name");
                    part.filename = headerParam(value, "filename");
                } else if (name.equalsIgnoreCase("Content-Type")) {
                    part.contentType = value;
                }
            }
            part.data = new byte[Math.max(0, end - bodyStart)];
            System.arraycopy(data, bodyStart, part.data, 0, part.data.length);
            return part;
        }

        /** The value of name=value or name="value" in a header such as Content-Disposition. */
        private static String headerParam(String header, String param) {
            for (String piece : splitParams(header)) {
                int eq = piece.indexOf('=');
                if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(param)) {
                    String value = piece.substring(eq + 1).trim();
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
            return null;
        }

        private static List<String> splitParams(String header) {
            List<String> pieces = new ArrayList<String>();
            StringBuilder current = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < header.length(); i++) {
                char c = header.charAt(i);
                if (c == '"') {
                    quoted = !quoted;
                }
                if (c == ';' && !quoted) {
                    pieces.add(current.toString());
                    current.setLength(0);
                } else {
                    current.append(c);
                }
            }
            pieces.add(current.toString());
            return pieces;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
