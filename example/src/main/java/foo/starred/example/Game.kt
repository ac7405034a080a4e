/*
 * The game's part, run by Main through the weaving class loader: creates every client entry point
 * named in the fabric.mod.json files and initialises it, tracks the updater's own mod, starts the
 * client, opens the title screen, ticks, draws one frame, then reads chat lines from the input and
 * dispatches them as client commands, printing chat, screens and drawing as it goes.
 */
package foo.starred.example

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import foo.starred.kontext.api.entity.duck.EntityDuck
import foo.starred.parallax.api.dsl.ParallaxShape
import foo.starred.parallax.api.events.ParallaxEvents
import foo.starred.updater.logic.source.impl.GitHubUpdateSource
import foo.starred.updater.logic.source.impl.ModrinthUpdateSource
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.chat.Component
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f
import net.minecraft.client.gui.screens.TitleScreen
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintStream

object Game {
    @JvmStatic
    fun run(input: InputStream, out: PrintStream) {
        val mc = Minecraft.getInstance()
        out.println("[game] mods: " + FabricLoader.getInstance().allMods.joinToString { "${it.metadata.id} ${it.metadata.version.friendlyString}" })

        for (name in entrypoints("client")) {
            val entry = create(name) as ClientModInitializer
            out.println("[game] entrypoint $name (class loader ${entry.javaClass.classLoader.name}): onInitializeClient")
            entry.onInitializeClient()
        }

        // A mod's use of parallax: each frame, a box, a circle, a line and a text near the player.
        ParallaxEvents.EXTRACT.register {
            val p = mc.player ?: return@register
            val at = Vec3(p.x, p.y, p.z)
            val chest = at.toVector3f().add(0f, 1f, 0f)
            ParallaxShape.draw {
                it.frameBox(p.boundingBox.move(2.0, 0.0, 0.0), 0xFFFF0000.toInt())
                it.filledCircle(at, 1.5, 0x8000FF00.toInt())
                it.line(chest, Vector3f(chest).add(0f, 0f, 3f), 0xFF0000FF.toInt())
                it.string("Parallax", at.add(Vec3(0.0, 2.5, 0.0)))
            }
        }

        GitHubUpdateSource("starred/updater").init()
        ModrinthUpdateSource("kontext").init()
        out.println("[game] tracking updater (GitHub) and kontext (Modrinth)")

        val dispatcher = CommandDispatcher<FabricClientCommandSource>()
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null)

        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(mc)
        out.println("[game] client started")

        mc.level = ClientLevel()
        mc.player = LocalPlayer()
        mc.connection = ClientPacketListener()
        mc.gui.setScreen(TitleScreen())
        out.println("[game] title screen opened; screen now: ${mc.gui.screen()?.javaClass?.name}")
        repeat(20) { tick(mc) }
        frame(mc, out)

        // Woven stand-in classes answer through kontext's ducks.
        val entity: Any = net.minecraft.world.entity.Entity()
        val duck = entity as EntityDuck
        duck.`kontext$data`(0, "hello from EntityDuck")
        out.println("[game] Entity is EntityDuck: ${entity is EntityDuck}; kontext\$data(0) = ${duck.`kontext$data`(0)}")

        val source = object : FabricClientCommandSource {
            override fun sendFeedback(message: Component) = mc.gui.hud.chat.addClientSystemMessage(message)
            override fun sendError(message: Component) = mc.gui.hud.chat.addClientSystemMessage(message)
            override fun getClient(): Minecraft = mc
        }
        for (line in InputStreamReader(input, Charsets.UTF_8).readLines()) {
            if (line.isBlank()) continue
            out.println("> $line")
            try {
                dispatcher.execute(line.removePrefix("/"), source)
            } catch (e: Exception) {
                out.println("[chat] ${e.message}")
            }
            // Replies arrive on the client thread, some after a web request: tick for a while.
            repeat(20) { tick(mc); Thread.sleep(25) }
            chat(mc, out)
        }

        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc)
        out.println("[game] client stopped; config ${FabricLoader.getInstance().configDir}")
    }

    private fun tick(mc: Minecraft) {
        mc.runTasks()
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc)
    }

    private fun frame(mc: Minecraft, out: PrintStream) {
        val level = mc.levelRenderer.renderLevel()
        val gui = GuiGraphics()
        mc.gui.screen()?.render(gui, 0, 0, 0f)
        for (drawn in level.geometries() + level.texts() + gui.drawn) out.println("[frame] $drawn")
    }

    private fun chat(mc: Minecraft, out: PrintStream) {
        val messages = mc.gui.hud.chat.messages
        for (line in messages.toList()) out.println("[chat] ${line.string}")
        messages.clear()
    }

    /** The entrypoint class names under key in every fabric.mod.json: a name or {"value": name}. */
    private fun entrypoints(key: String): List<String> =
        Game::class.java.classLoader.getResources("fabric.mod.json").toList().flatMap { url ->
            val json = url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject }
            json.getAsJsonObject("entrypoints")?.getAsJsonArray(key)?.map {
                if (it.isJsonObject) it.asJsonObject.get("value").asString else it.asString
            } ?: emptyList()
        }

    /** A Kotlin object's INSTANCE, else a new instance, as the loader's Kotlin adapter does. */
    private fun create(name: String): Any {
        val type = Class.forName(name, true, Game::class.java.classLoader)
        return runCatching { type.getField("INSTANCE").get(null) }.getOrNull()
            ?: type.getDeclaredConstructor().newInstance()
    }
}
