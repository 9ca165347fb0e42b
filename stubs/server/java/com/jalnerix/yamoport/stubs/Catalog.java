/*
 * Part of the stand-in for the shop's server (not served here): the invented catalogue it serves,
 * read from its data file stubs/server/catalog.json (looked for from the working directory
 * upwards). Read-only once loaded.
 */
package com.jalnerix.yamoport.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the data file lazily on the first data() call, under the class lock, and turns whole
 * numbers back into Integers. It then serves top-level lists and objects, plus typed getters over
 * the nested maps.
 */
final class Catalog {
    private static Map<String, Object> data;

    private Catalog() {
    }

    static synchronized Map<String, Object> data() {
        if (data == null) {
            data = load();
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        try (Reader reader = open()) {
            Map<String, Object> raw = new Gson().fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            return (Map<String, Object>) ints(raw);
        } catch (IOException e) {
            throw new IllegalStateException("[stub] cannot read catalog.json: " + e, e);
        }
    }

    private static Reader open() throws IOException {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/catalog.json");
            if (f.isFile()) {
                return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("stubs/server/catalog.json not found from " + System.getProperty("user.dir"));
    }

    /** Gson reads every number as a double: whole ones become Integers again. */
    private static Object ints(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
            // Only whole values smaller than Integer.MAX_VALUE in size become int: 3.0 gives 3,
            // while 2.5 and 3e10 stay Double.
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE) {
                return (int) d;
            }
            return o;
        }
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                out.put(String.valueOf(e.getKey()), ints(e.getValue()));
            }
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) o) {
                out.add(ints(x));
            }
            return out;
        }
        return o;
    }

    /** A top-level list of the data file ("shoes", "news", ...). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) data().get(name);
    }

    /** A top-level object of the data file. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        return (Map<String, Object>) data().get(name);
    }

    /** The entry of a top-level list with this id, or null. */
    static Map<String, Object> find(String name, int id) {
        for (Map<String, Object> m : list(name)) {
            if (i(m, "id") == id) {
                return m;
            }
        }
        return null;
    }

    static String s(Map<String, Object> m, String key) {
        return String.valueOf(m.get(key));
    }

    static int i(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    static boolean b(Map<String, Object> m, String key) {
        return (Boolean) m.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Object> l(Map<String, Object> m, String key) {
        return (List<Object>) m.get(key);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> o(Map<String, Object> m, String key) {
        return (Map<String, Object>) m.get(key);
    }
}
