// Stand-in for the game's Minecraft (not the real class): only the members this project calls.
package net.minecraft.client;

import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.Services;
import net.minecraft.server.packs.resources.ResourceManager;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The client singleton; level, player, connection and game mode stay null until a run sets them. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final DeltaTracker deltaTracker = new DeltaTracker();
    public final Font font = new Font();
    public final net.minecraft.client.gui.Gui gui = new net.minecraft.client.gui.Gui();
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final ResourceManager resourceManager = new ResourceManager();
    private final SoundManager soundManager = new SoundManager();
    private final Services services = new Services(new MinecraftSessionService());
    private final User user = new User("Player", UUID.nameUUIDFromBytes("Player".getBytes()), "");
    /** Work queued for the game thread; a tick runs it. */
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public ClientLevel level;
    public LocalPlayer player;
    public ClientPacketListener connection;
    public MultiPlayerGameMode gameMode;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() { return window; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public Services services() { return services; }
    public User getUser() { return user; }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void schedule(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued work, as the game does at the start of each tick. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
