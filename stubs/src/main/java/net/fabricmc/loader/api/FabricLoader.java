// Stand-in for the Fabric loader (a host program no registry serves): game and config directories
// that a run sets through the system property "fabric.gameDir", mods read from the fabric.mod.json
// files on the class path, and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Map<String, ModContainer> mods;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", System.getProperty("user.dir"))).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods().containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods().get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return mods().values();
    }

    /** Creates the classes that the mods name under {@code key} in their "entrypoints". */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (ModContainer mod : mods().values()) {
            JsonObject entrypoints = mod.json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    // Each entry is read as a bare class name and built with its no-argument
                    // constructor; Fabric also accepts objects with an adapter and Class::member
                    // references, which fail here.
                    out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name, e);
                }
            }
        }
        return out;
    }

    private synchronized Map<String, ModContainer> mods() {
        if (mods != null) return mods;
        // Only fabric.mod.json files on the class path count, so the built-in minecraft, java and
        // fabricloader entries Fabric reports are absent.
        mods = new LinkedHashMap<>();
        try {
            var urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.put(json.get("id").getAsString(), new ModContainer(json, origin(url)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json files", e);
        }
        return mods;
    }

    private static Path origin(URL url) throws Exception {
        String s = url.toString();
        if (s.startsWith("jar:")) return Paths.get(new URL(s.substring(4, s.indexOf("!/"))).toURI());
        return Paths.get(url.toURI()).getParent();
    }
}
