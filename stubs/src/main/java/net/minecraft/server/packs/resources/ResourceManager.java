// Stand-in for the game's ResourceManager (not the real class): only the members this project calls.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.Identifier;

import java.net.URL;
import java.util.Optional;

/** Finds "namespace:path" at assets/namespace/path on the class path, as the mods' jars hold them. */
public class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
