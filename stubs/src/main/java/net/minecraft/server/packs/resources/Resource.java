// Stand-in for the game's Resource (not the real class): only the members this project calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A file of a resource pack. */
public record Resource(URL url) {
    public InputStream open() throws IOException {
        return url.openStream();
    }
}
