// Stand-in for the game's Identifier (not the real class): only the members this project calls.
package net.minecraft.resources;

/** A namespaced path, "namespace:path". */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
