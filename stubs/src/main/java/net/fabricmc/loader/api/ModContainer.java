// Stand-in for the Fabric loader's mod container: one fabric.mod.json and where it was found.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.List;

public final class ModContainer {
    final JsonObject json;
    private final Path path;

    ModContainer(JsonObject json, Path path) {
        this.json = json;
        this.path = path;
    }

    public ModMetadata getMetadata() {
        return new ModMetadata(json);
    }

    public ModOrigin getOrigin() {
        return () -> List.of(path);
    }

    public interface ModOrigin {
        List<Path> getPaths();
    }

    public static final class ModMetadata {
        private final JsonObject json;

        ModMetadata(JsonObject json) {
            this.json = json;
        }

        public String getId() {
            return json.get("id").getAsString();
        }

        public String getName() {
            return json.has("name") ? json.get("name").getAsString() : getId();
        }

        public Version getVersion() {
            // A mod without a version field throws here on the first call, while Fabric's loader
            // rejects such a mod at load time.
            String version = json.get("version").getAsString();
            return () -> version;
        }
    }

    public interface Version {
        String getFriendlyString();
    }
}
