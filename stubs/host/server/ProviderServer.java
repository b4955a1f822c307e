// Stand-in for the IPTV provider's server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's pages (act.php, pack.php, channels.php, version.php, vod.php, radio.php,
// session.php) from data.json beside it, each answer encrypted for the request's uid as the app
// decrypts it, and /1M.iso (1 MiB) for the speed test. act.php, the subscription check, always refuses.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ProviderServer {
    private static final String[] TIMES = {"start_current", "end_current", "start_next", "end_next"};
    private static ProviderServer speedTestHost;
    /** What the pages answer from: bouquets (with their sub-bouquets and channels), movies, radios, version. */
    public final JSONObject data;
    /** The session reports that session.php received: login, uid, serial and model. */
    public final List<String> sessions = new CopyOnWriteArrayList<String>();
    private final String key;
    private final HttpServer http;

    public ProviderServer(int port, String key) throws IOException, JSONException {
        this.key = key;
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/host/server/data.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Serves the speed test's host, which stubs/host/hosts maps to 127.0.0.1, on port 80 once a JVM. */
    public static void serveSpeedTestHost(String key) throws JSONException {
        try {
            if (speedTestHost == null) {
                speedTestHost = new ProviderServer(80, key);
            }
        } catch (IOException e) {
            System.out.println("Speed test host not served: " + e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<String, String>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            if (path.equals("/1M.iso")) {
                body = new byte[1 << 20];
            } else {
                JSONObject answer = answer(path.substring(1), query);
                status = answer == null ? 404 : 200;
                body = answer == null ? "not found".getBytes(StandardCharsets.UTF_8) : encrypt(answer.toString(), query.get("uid"));
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String page, Map<String, String> query) throws JSONException {
        String login = query.get("login");
        JSONArray list = new JSONArray();
        switch (page) {
            case "act.php":
                return new JSONObject().put("authentification", new JSONArray().put(new JSONObject()
                        .put("status", "002").put("msg", "The code " + login + " has no valid subscription")));
            case "pack.php":
                JSONArray bouquets = data.getJSONArray("bouquets");
                if (query.containsKey("pack_id")) {
                    bouquets = bouquets.getJSONObject(Integer.parseInt(query.get("pack_id"))).getJSONArray("bouquets");
                }
                for (int i = 0; i < bouquets.length(); i++) {
                    list.put(local(bouquets.getJSONObject(i)));
                }
                return new JSONObject().put("bouquets", list);
            case "channels.php":
                JSONArray channels = find(data.getJSONArray("bouquets"), query.get("pack_id")).getJSONArray("channels");
                long now = Instant.now().getEpochSecond() / 60 * 60;
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channel = local(channels.getJSONObject(i));
                    channel.put("ch", channel.getString("ch") + login);
                    for (String time : TIMES) {
                        if (channel.get(time) instanceof Number) {
                            channel.put(time, String.valueOf(now + 60 * channel.getLong(time)));
                        }
                    }
                    list.put(channel);
                }
                return new JSONObject().put("channels", list);
            case "version.php":
                return new JSONObject().put("version", new JSONArray().put(new JSONObject().put("code", data.getString("version"))));
            case "vod.php":
            case "radio.php":
                String name = page.equals("vod.php") ? "movies" : "radios";
                for (int i = 0; i < data.getJSONArray(name).length(); i++) {
                    list.put(local(data.getJSONArray(name).getJSONObject(i)));
                }
                return new JSONObject().put(name, list);
            case "session.php":
                sessions.add(login + " " + query.get("uid") + " " + query.get("serial") + " " + query.get("model"));
                return new JSONObject().put("session", "recorded");
            default:
                return null;
        }
    }

    /** The bouquet with that id, at any depth. */
    private static JSONObject find(JSONArray bouquets, String id) throws JSONException {
        for (int i = 0; i < bouquets.length(); i++) {
            JSONObject bouquet = bouquets.getJSONObject(i);
            JSONObject found = bouquet.getString("id").equals(id) ? bouquet
                    : bouquet.has("bouquets") ? find(bouquet.getJSONArray("bouquets"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A copy of item without its nested lists, each address that starts with "/" made one of this server. */
    private JSONObject local(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject();
        for (Iterator<String> names = item.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = item.get(name);
            if (value instanceof String && ((String) value).startsWith("/")) {
                copy.put(name, url() + value);
            } else if (!(value instanceof JSONArray)) {
                copy.put(name, value);
            }
        }
        return copy;
    }

    /** Base64 of AES/CBC/PKCS5Padding, the key the SHA-256 of the app's key, the IV the MD5 of uid. */
    private byte[] encrypt(String json, String uid) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(MessageDigest.getInstance("MD5").digest(uid.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }
}
