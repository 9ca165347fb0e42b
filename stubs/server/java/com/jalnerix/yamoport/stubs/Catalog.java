/*
 * Part of the stand-in for the shop's server (not served here): the invented catalogue it serves,
 * read from its data file stubs/server/catalog.json (System property "yamoport.catalog" names
 * another file; otherwise the file is looked for from the working directory and from the
 * stand-in's class directory upwards, then on the class path as /catalog.json). Read-only once
 * loaded.
 */
package com.jalnerix.yamoport.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        String named = System.getProperty("yamoport.catalog");
        if (named != null && !named.isEmpty()) {
            return Files.newBufferedReader(new File(named).toPath(), StandardCharsets.UTF_8);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            // where the stand-in's classes are (e.g. target/test-classes of the project)
            starts.add(new File(Catalog.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsoluteFile());
        } catch (Exception | Error ignored) {
            // no code source: the working directory alone
        }
        for (File start : starts) {
            for (File dir = start; dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/catalog.json");
                if (f.isFile()) {
                    return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
                }
            }
        }
        InputStream in = Catalog.class.getResourceAsStream("/catalog.json");
        if (in == null) {
            throw new IOException("stubs/server/catalog.json not found from " + System.getProperty("user.dir"));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Gson reads every number as a double: whole ones become Integers again. */
    private static Object ints(Object o) {
        if (o instanceof Double) {
            double d = (Double) o;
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

    /** A top-level list of the data file ("shoes", "news", ...); empty if absent. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String name) {
        Object o = data().get(name);
        return o instanceof List ? (List<Map<String, Object>>) o : Collections.<Map<String, Object>>emptyList();
    }

    /** A top-level object of the data file; empty if absent. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        Object o = data().get(name);
        return o instanceof Map ? (Map<String, Object>) o : Collections.<String, Object>emptyMap();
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
        Object o = m.get(key);
        return o == null ? "" : String.valueOf(o);
    }

    static int i(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String && ((String) o).matches("-?\\d+")) {
            return Integer.parseInt((String) o);
        }
        return 0;
    }

    static boolean b(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof Boolean ? (Boolean) o : "true".equals(String.valueOf(o));
    }

    @SuppressWarnings("unchecked")
    static List<Object> l(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> o(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof Map ? (Map<String, Object>) o : Collections.<String, Object>emptyMap();
    }
}
