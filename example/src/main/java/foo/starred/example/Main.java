/*
 * Start of the example: does the game's loader's part for the mods. It points the game directory
 * (fabric.gameDir) and the web setting (starred.web.base, a FolderHttpServer on the web folder) at
 * the run, starts the mixin library with every mixins json that a fabric.mod.json on the class path
 * names, and runs Game through the weaving class loader, so the game stand-in's classes are loaded
 * with the mods' mixins and accessors woven in.
 *
 * Usage: Main [web folder, default example/web or web] [game directory, default a new temp folder]
 */
package foo.starred.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import foo.starred.stubs.http.FolderHttpServer;
import foo.starred.stubs.launch.MixinLaunch;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path web = args.length > 0 ? Path.of(args[0]) : Files.isDirectory(Path.of("example/web")) ? Path.of("example/web") : Path.of("web");
        Path game = args.length > 1 ? Path.of(args[1]) : Files.createTempDirectory("starred-game");
        run(web, game, System.in, System.out);
        // The stand-in web server and the mods' worker threads would keep the JVM alive.
        System.exit(0);
    }

    /** Runs the example once per JVM: the mixin library can start only once. */
    public static void run(Path web, Path game, InputStream in, PrintStream out) throws Exception {
        System.setProperty("fabric.gameDir", game.toAbsolutePath().toString());
        System.setProperty("starred.web.base", FolderHttpServer.start(web));
        out.println("[game] game directory " + game.toAbsolutePath() + ", web " + System.getProperty("starred.web.base") + " serving " + web);

        ClassLoader parent = Main.class.getClassLoader();
        List<String> configs = mixinConfigs(parent);
        out.println("[game] mixins jsons " + configs);
        ClassLoader loader = MixinLaunch.start(parent, configs);

        Class.forName("foo.starred.example.Game", true, loader)
                .getMethod("run", InputStream.class, PrintStream.class)
                .invoke(null, in, out);
    }

    /** The "mixins" entries of every fabric.mod.json: a file name, or an object with its "config". */
    static List<String> mixinConfigs(ClassLoader loader) throws Exception {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> files = loader.getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (!json.has("mixins")) continue;
                for (JsonElement mixin : json.getAsJsonArray("mixins")) {
                    configs.add(mixin.isJsonObject() ? mixin.getAsJsonObject().get("config").getAsString() : mixin.getAsString());
                }
            }
        }
        return configs;
    }
}
