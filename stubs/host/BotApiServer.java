// Small working replacement for the Telegram Bot API (api.telegram.org), which can't be had here:
// an HTTP server on this machine that answers the sticker-set methods TelegramStickerExporter calls,
// as java-telegram-bot-api 4.9.0 sends them, and keeps uploaded files and sticker sets in memory.
package host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Answers POST {@code /bot<token>/<method>}: a multipart body when a file is sent, form parameters
 * otherwise. Each answer is {@code {"ok":true,"result":...}} or, as the Bot API does, HTTP 400 with
 * {@code {"ok":false,"error_code":400,"description":...}}.
 */
public final class BotApiServer {
    /** One sticker of a set: its file id, the bytes uploaded for it and its emoji. */
    public static final class SetSticker {
        public String fileId;
        public byte[] data;
        public String emoji;
    }

    /** A sticker set as created by its owner, with its stickers in order. */
    public static final class StickerSet {
        public String name;
        public String title;
        public String userId;
        public final List<SetSticker> stickers = new ArrayList<>();
    }

    /** Uploaded files by file id. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, StickerSet> sets = new LinkedHashMap<>();
    public final HttpServer server;
    private int lastId;

    public BotApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base URL to give TelegramStickerExporter.apiUrl (token and method follow it). */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/bot";
    }

    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only the last path segment is read, so any bot token is accepted here, whereas the Bot
        // API answers 401 Unauthorized for an unknown token.
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            readParts(body, "--" + type.substring(type.indexOf("boundary=") + 9), params, parts);
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        Object result;
        synchronized (this) {
            result = path.startsWith("/bot") ? answer(method, params, parts) : "Not Found";
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("ok", !(result instanceof String));
        if (result instanceof String) {
            json.put("error_code", 400);
            json.put("description", result);
        } else {
            json.put("result", result);
        }
        byte[] out = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(result instanceof String ? 400 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The method's result, or its error description as a String. */
    private Object answer(String method, Map<String, String> params, Map<String, byte[]> parts) {
        String name = params.get("name");
        StickerSet set = name == null ? null : sets.get(name);
        switch (method) {
            case "uploadStickerFile": {
                byte[] data = parts.get("png_sticker");
                if (data == null || params.get("user_id") == null) {
                    return "Bad Request: there is no sticker file in the request";
                }
                // Ids are short counters such as file1, unlike the Bot API's long opaque file ids.
                String fileId = "file" + (++lastId);
                files.put(fileId, data);
                return fileJson(fileId, data);
            }
            case "createNewStickerSet":
                if (set != null) {
                    return "Bad Request: sticker set name is already occupied";
                }
                // There is no check that the name ends in _by_ and the bot's username, which the
                // Bot API requires.
                if (name == null || params.get("title") == null || params.get("user_id") == null) {
                    return "Bad Request: not enough parameters";
                }
                set = new StickerSet();
                set.name = name;
                set.title = params.get("title");
                set.userId = params.get("user_id");
                return addSticker(set, params, parts);
            case "addStickerToSet":
                if (set == null || !set.userId.equals(params.get("user_id"))) {
                    return "Bad Request: STICKERSET_INVALID";
                }
                return addSticker(set, params, parts);
            case "getStickerSet":
                return set == null ? "Bad Request: STICKERSET_INVALID" : setJson(set);
            case "deleteStickerFromSet":
                for (StickerSet each : sets.values()) {
                    for (SetSticker sticker : each.stickers) {
                        if (sticker.fileId.equals(params.get("sticker"))) {
                            each.stickers.remove(sticker);
                            return true;
                        }
                    }
                }
                return "Bad Request: STICKERSET_INVALID";
            // Unknown methods get 400 here, while the Bot API answers 404 Not Found.
            default:
                return "Not Found: method not found";
        }
    }

    /** Adds png_sticker (an uploaded file id or a file sent along) with its emojis to the set. */
    private Object addSticker(StickerSet set, Map<String, String> params, Map<String, byte[]> parts) {
        byte[] data = parts.containsKey("png_sticker") ? parts.get("png_sticker")
                : files.get(params.get("png_sticker"));
        if (data == null) {
            return "Bad Request: wrong file identifier/HTTP URL specified";
        }
        if (params.get("emojis") == null) {
            return "Bad Request: invalid sticker emojis";
        }
        SetSticker sticker = new SetSticker();
        sticker.fileId = "sticker" + (++lastId);
        sticker.data = data;
        sticker.emoji = params.get("emojis");
        set.stickers.add(sticker);
        sets.put(set.name, set);
        return true;
    }

    private static Map<String, Object> fileJson(String fileId, byte[] data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("file_id", fileId);
        // file_unique_id equals file_id here, whereas the Bot API gives a value that differs from
        // the file id.
        json.put("file_unique_id", fileId);
        json.put("file_size", data.length);
        return json;
    }

    private static Map<String, Object> setJson(StickerSet set) {
        List<Map<String, Object>> stickers = new ArrayList<>();
        for (SetSticker sticker : set.stickers) {
            Map<String, Object> json = fileJson(sticker.fileId, sticker.data);
            json.put("is_animated", false);
            json.put("emoji", sticker.emoji);
            json.put("set_name", set.name);
            stickers.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", set.name);
        json.put("title", set.title);
        json.put("is_animated", false);
        json.put("contains_masks", false);
        json.put("stickers", stickers);
        return json;
    }

    /** Splits a multipart/form-data body (read as ISO-8859-1, so bytes are kept) into its parts. */
    private static void readParts(String body, String boundary, Map<String, String> params,
            Map<String, byte[]> parts) {
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                parts.put(name, data);
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }
}
