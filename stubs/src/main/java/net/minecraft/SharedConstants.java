// Stand-in for the game's SharedConstants (not the real class): only the members this project calls.
package net.minecraft;

public final class SharedConstants {
    private static final Version CURRENT = new Version("1.21.10");

    private SharedConstants() {
    }

    /** The running game's version; the updater picks release jars by its name. */
    public static Version getCurrentVersion() {
        return CURRENT;
    }

    public record Version(String name) {
    }
}
