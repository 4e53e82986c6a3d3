// Stand-in for the app's own server: its content, read from the data file it ships.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * api-server/content.json: one list a kind of content ("splash", "appVersions", ...), each item shaped as the
 * app's model reads it. Endpoints pick items by a field and the request's value.
 */
final class Content {

    private final JsonObject root;

    private Content(JsonObject root) {
        this.root = root;
    }

    static Content load() {
        try (InputStream in = Content.class.getResourceAsStream("/api-server/content.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Content(new JsonParser().parse(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("api-server/content.json unreadable", e);
        }
    }

    /** Every item of a kind. */
    JsonArray list(String kind) {
        JsonArray items = root.getAsJsonArray(kind);
        return items == null ? new JsonArray() : items;
    }

    /** The items of a kind whose field holds the value (compared as text). */
    JsonArray where(String kind, String field, String value) {
        return where(list(kind), field, value);
    }

    /** The items of a list whose field holds the value (compared as text). */
    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first item of a kind whose field holds the value, or a refusal with the message. */
    JsonObject first(String kind, String field, String value, String notFound) throws ApiException {
        JsonArray found = where(kind, field, value);
        if (found.size() == 0) {
            throw new ApiException(notFound);
        }
        return found.get(0).getAsJsonObject();
    }

    /**
     * How long the media at a path (e.g. /media/classsync/listening/301.wav) lasts, in seconds: the longest that the
     * items naming it say, by their "duration" (seconds, as the clips give it: "6"; or milliseconds, as the media give
     * it: 6000) or their script's last line (textjson's endtime). 0 when none says.
     */
    double seconds(String path) {
        return seconds(root, path);
    }

    private static double seconds(JsonElement element, String path) {
        double longest = 0;
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                longest = Math.max(longest, seconds(item, path));
            }
        } else if (element.isJsonObject()) {
            JsonObject item = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                JsonElement v = field.getValue();
                longest = Math.max(longest, v.isJsonPrimitive() && v.getAsString().endsWith(path) ? length(item) : seconds(v, path));
            }
        }
        return longest;
    }

    /** What an item says of its media's length, in seconds. */
    private static double length(JsonObject item) {
        double seconds = 0;
        JsonElement duration = item.get("duration");
        if (duration != null && duration.isJsonPrimitive() && !duration.getAsString().isEmpty()) {
            double d = duration.getAsDouble();
            seconds = d < 1000 ? d : d / 1000;
        }
        JsonElement script = item.get("textjson");
        if (script != null && script.isJsonPrimitive() && script.getAsString().startsWith("[")) {
            JsonArray lines = new JsonParser().parse(script.getAsString()).getAsJsonArray();
            if (lines.size() > 0) {
                seconds = Math.max(seconds, lines.get(lines.size() - 1).getAsJsonObject().get("endtime").getAsDouble());
            }
        }
        return seconds;
    }
}
