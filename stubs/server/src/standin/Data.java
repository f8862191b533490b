/*
 * Part of the stand-in server (see StandInServer): the seed data, read from the JSON files in
 * stubs/server/data (folder set by -Dstandin.data), held in memory; state changes stay in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Data {

    private static final Map<String, JsonElement> files = new HashMap<>();

    static synchronized void load() throws IOException {
        File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) {
            throw new IOException("no seed data in " + dir.getAbsolutePath());
        }
        for (File f : list) {
            files.put(f.getName().replace(".json", ""), JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
    }

    public static synchronized JsonArray array(String name) {
        return files.get(name).getAsJsonArray();
    }

    public static synchronized JsonObject object(String name) {
        return files.get(name).getAsJsonObject();
    }

    /** The first object of the array whose key has the value (compared as text), or null. */
    public static synchronized JsonObject find(String name, String key, Object value) {
        for (JsonElement e : array(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }
}
