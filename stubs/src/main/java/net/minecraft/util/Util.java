// Stand-in for the game's Util (not the real class): only the members this project calls.
package net.minecraft.util;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Util {
    /** Every address the game was asked to open in the browser, in order (a run can print them). */
    public static final List<String> OPENED = new CopyOnWriteArrayList<>();

    private Util() {
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.contains("win")) return OS.WINDOWS;
        if (name.contains("mac")) return OS.OSX;
        if (name.contains("linux") || name.contains("unix")) return OS.LINUX;
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX, WINDOWS, OSX, UNKNOWN;

        /** Opens the address in the browser: recorded, not opened. */
        public void openUri(String uri) {
            OPENED.add(uri);
        }
    }
}
