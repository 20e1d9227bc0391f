/*
 * Loads the station list from a JSON file in the Forge config directory, validates it and returns
 * a Result. On first use the file is created, by copying the legacy file if one exists or else by
 * writing the built-in defaults. Failures never throw: they come back as a Result with an empty
 * station list and a non-empty error. The parsed Result is cached by path, modification time and
 * size, so repeated loads skip parsing until the file changes; the static cache fields are shared
 * state, guarded by the synchronized load.
 */
package dev.radio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/** Reads and validates the human-editable station configuration file. */
public final class RadioStationsConfig {
    public static final String FILE_NAME = "jradio_stations.json";
    /**
     * The legacy file is only copied when the new file does not exist yet.
     */
    private static final String LEGACY_FILE_NAME = "internetradio_stations.json";
    public static final int MAX_STATIONS = 256;
    public static final int MAX_LABEL_LENGTH = 128;
    /**
     * The limit is 1 MiB (1048576 bytes); larger files are rejected from their size alone, without
     * being read.
     */
    public static final long MAX_FILE_BYTES = 1024L * 1024L;
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * These are written to disk only when neither the new nor the legacy file exists.
     */
    private static final List<RadioStation> DEFAULTS = List.of(
        new RadioStation("https://stream.antenne1.de/a1stg/livestream2.mp3", "Hitradio antenne 1", "hitradio_antenne_1"),
        new RadioStation("https://playerservices.streamtheworld.com/api/livestream-redirect/ARN_KIIS1011.mp3", "KIIS 101.1", "kiis_101_1"),
        new RadioStation("https://online.hitfm.ua/HitFM", "Хіт FM", "hit_fm_ua"),
        new RadioStation("https://quincy.torontocast.com:2070/stream.mp3", "J-Pop Sakura", "jpop_sakura"),
        new RadioStation("https://online.radioroks.ua/RadioROKS", "Radio ROKS", "radio_roks"),
        new RadioStation("https://play.streamafrica.net/japancitypop", "Japan City Pop", "japan_city_pop")
    );

    private static Path cachedPath;
    /**
     * Long.MIN_VALUE marks a cache entry that must not be reused, so the next load compares
     * unequal and reads the file again.
     */
    private static long cachedModified = Long.MIN_VALUE;
    private static long cachedSize = Long.MIN_VALUE;
    private static Result cachedResult;

    private RadioStationsConfig() {}

    public record Result(List<RadioStation> stations, String error) {
        /**
         * A null station list becomes an empty immutable copy and a null error becomes "", so ok()
         * depends only on the error text.
         */
        public Result { stations = List.copyOf(stations == null ? List.of() : stations); error = error == null ? "" : error; }
        public boolean ok() { return error.isEmpty(); }
    }

    public static Path path() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /**
     * Reuses the cached Result when the path, modification time and size all match the last load.
     * Otherwise it checks the size limit, parses the file and caches the outcome.
     */
    public static synchronized Result load() {
        Path path = path();
        try {
            ensureExists(path);
            BasicFileAttributes attrs = Files.readAttributes(path, BasicFileAttributes.class);
            long modified = attrs.lastModifiedTime().toMillis();
            long size = attrs.size();
            if (path.equals(cachedPath) && modified == cachedModified && size == cachedSize && cachedResult != null) return cachedResult;
            // An oversized file is cached under its real time and size, so it is not re-checked or
            // re-logged until it changes.
            if (size > MAX_FILE_BYTES) {
                Result result = invalid("file is too large (maximum 1 MiB)");
                cache(path, modified, size, result);
                LOGGER.warn("J Radio station config {} is too large: {} bytes", path, size);
                return result;
            }
            Result result;
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                result = parse(reader);
            } catch (Exception e) {
                result = invalid("could not read JSON: " + shortMessage(e));
                modified = Long.MIN_VALUE; // an unreadable file is read again on the next load
            }
            cache(path, modified, size, result);
            if (!result.ok()) LOGGER.warn("J Radio station config {} is invalid: {}", path, result.error());
            return result;
        } catch (Exception e) {
            Result result = invalid("could not open file: " + shortMessage(e));
            cache(path, Long.MIN_VALUE, Long.MIN_VALUE, result);
            LOGGER.warn("J Radio station config could not be loaded", e);
            return result;
        }
    }

    /**
     * Stops at the first problem and reports stations counted from 1, so a bare string as the
     * third element gives "station #3 must be a JSON object". It is package-private and works on
     * any Reader, not only the config file.
     */
    static Result parse(Reader reader) {
        try {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonArray()) return invalid("root JSON must be an array of stations");
            JsonArray array = root.getAsJsonArray();
            // The station count is checked before the list is allocated.
            if (array.size() > MAX_STATIONS) return invalid("too many stations (maximum " + MAX_STATIONS + ")");
            List<RadioStation> stations = new ArrayList<>(array.size());
            Set<String> names = new HashSet<>();
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                if (!element.isJsonObject()) return invalid("station #" + (i + 1) + " must be a JSON object");
                JsonObject object = element.getAsJsonObject();
                // Values are trimmed before the emptiness checks, so a whitespace-only field
                // counts as empty.
                String url = requiredString(object, "url", i).trim();
                String title = requiredString(object, "title", i).trim();
                String name = requiredString(object, "name", i).trim();
                if (url.isEmpty()) return invalid("station #" + (i + 1) + ": field 'url' cannot be empty");
                if (title.isEmpty()) return invalid("station #" + (i + 1) + ": field 'title' cannot be empty");
                if (name.isEmpty()) return invalid("station #" + (i + 1) + ": field 'name' cannot be empty");
                // Lengths are counted in Java chars after trimming; the URL is limited only by
                // RadioUrlPolicy.valid.
                if (title.length() > MAX_LABEL_LENGTH || name.length() > MAX_LABEL_LENGTH) return invalid("station #" + (i + 1) + ": title/name is longer than " + MAX_LABEL_LENGTH + " characters");
                if (!RadioUrlPolicy.valid(url)) return invalid("station #" + (i + 1) + ": field 'url' contains an invalid HTTP/HTTPS address");
                // Names are compared case-insensitively, so "Radio_ROKS" after "radio_roks" is a
                // duplicate; the error quotes the name as written.
                String key = key(name);
                if (!names.add(key)) return invalid("duplicate 'name' field: " + name);
                stations.add(new RadioStation(url, title, name));
            }
            return new Result(stations, "");
        } catch (ValidationException e) {
            return invalid(e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            return invalid("JSON syntax error: " + shortMessage(e));
        } catch (Exception e) {
            return invalid("JSON read error: " + shortMessage(e));
        }
    }

    /**
     * A missing field, JSON null, a number or an object all fail, so {"url": 5} gives "station #1:
     * field 'url' must be a string".
     */
    private static String requiredString(JsonObject object, String field, int index) throws ValidationException {
        JsonElement value = object.get(field);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString())
            throw new ValidationException("station #" + (index + 1) + ": field '" + field + "' must be a string");
        return value.getAsString();
    }

    /**
     * A checked exception lets requiredString abort the whole parse loop with a message.
     */
    private static final class ValidationException extends Exception {
        private ValidationException(String message) { super(message); }
    }

    /**
     * If the file appears between the existence check and the copy or write,
     * FileAlreadyExistsException is ignored and the existing file is kept. CREATE_NEW guarantees
     * an existing file is never overwritten, and COPY_ATTRIBUTES keeps the legacy file's
     * timestamps.
     */
    private static void ensureExists(Path path) throws IOException {
        if (Files.exists(path)) return;
        Files.createDirectories(path.getParent());
        Path legacy = path.getParent().resolve(LEGACY_FILE_NAME);
        if (Files.isRegularFile(legacy)) {
            try {
                Files.copy(legacy, path, StandardCopyOption.COPY_ATTRIBUTES);
                LOGGER.info("Migrated J Radio station config from {} to {}", legacy, path);
                return;
            } catch (FileAlreadyExistsException ignored) {
                return;
            }
        }
        try {
            Files.writeString(path, defaultJson(), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
            LOGGER.info("Created J Radio station config at {}", path);
        } catch (FileAlreadyExistsException ignored) {
        }
    }

    /**
     * Writes the fields in the order url, title, name, matching what parse expects, and ends with
     * a line separator.
     */
    private static String defaultJson() {
        JsonArray array = new JsonArray();
        for (RadioStation station : DEFAULTS) {
            JsonObject object = new JsonObject();
            object.addProperty("url", station.url());
            object.addProperty("title", station.title());
            object.addProperty("name", station.name());
            array.add(object);
        }
        return GSON.toJson(array) + System.lineSeparator();
    }

    /**
     * Line breaks are flattened to spaces and the text is capped at 360 chars (a 400-char message
     * keeps 357 chars plus "..."). The config-file prefix means the error is never empty, so ok()
     * is false.
     */
    private static Result invalid(String message) {
        String text = message == null ? "unknown error" : message.replace('\n', ' ').replace('\r', ' ').trim();
        if (text.length() > 360) text = text.substring(0, 357) + "...";
        return new Result(List.of(), "config/" + FILE_NAME + ": " + text);
    }

    /**
     * Falls back to the exception's simple class name when its message is null or blank, and caps
     * the result at 220 chars.
     */
    private static String shortMessage(Throwable e) {
        String text = e.getMessage();
        if (text == null || text.isBlank()) text = e.getClass().getSimpleName();
        text = text.replace('\n', ' ').replace('\r', ' ').trim();
        return text.length() > 220 ? text.substring(0, 217) + "..." : text;
    }

    /**
     * Uses Locale.ROOT so the lowercase form does not depend on the system locale.
     */
    private static String key(String name) { return name.trim().toLowerCase(Locale.ROOT); }
    private static void cache(Path path, long modified, long size, Result result) {
        cachedPath = path; cachedModified = modified; cachedSize = size; cachedResult = result;
    }
}
