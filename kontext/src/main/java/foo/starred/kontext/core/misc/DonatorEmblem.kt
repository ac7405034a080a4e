/*
 * Fetches a JSON object of names to text from the web, once when the module loads and again on a
 * client command, and stores each value as a parsed chat component. Values that contain any glyph
 * in the set are also given the emblem font. Lookups put the stored component and a dark gray
 * separator in front of a given tag. A second command flips a stored boolean setting and reports
 * the new state.
 */
package foo.starred.kontext.core.misc

import com.google.gson.JsonObject

import foo.starred.kommand.IKommand
import foo.starred.kommand.scopes.KommandCommandScope
import foo.starred.kontext.Kontext
import foo.starred.kontext.api.storage.impl.generic.extension.boolean
import foo.starred.kontext.api.storage.impl.generic.property.base.AbstractStorageProperty
import foo.starred.kontext.api.text.parser.impl.parse
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import foo.starred.kontext.core.util.mod
import foo.starred.kontext.core.web.WebUtils

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.FontDescription
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.Identifier

@LoadableKontextModule
object DonatorEmblem : IKommand<FabricClientCommandSource> {
    // Glyphs that have to be drawn with the emblem font
    private val emblemGlyphs = setOf('\uE000', '\uE001', '\uE002', '\uE003', '\uE004')
    private val font = FontDescription.Resource(Identifier.parse("kontext:emblems"))
    /**
     * Keyed by the JSON object's keys. Each fetch overwrites keys it contains but never removes
     * keys that a later response leaves out.
     */
    private val emblems = hashMapOf<String, Component>()

    override val loader: KommandCommandScope<FabricClientCommandSource> = Kontext.COMMANDS

    @JvmField var enabled: AbstractStorageProperty<Boolean> = Kontext.JSON.boolean("donatorEmblem", true)

    /**
     * The pieces are joined with no separator before parsing, so emblem("a", "b") parses "ab". The
     * font goes on the root style.
     */
    private fun emblem(vararg text: String): Component {
        return text.joinToString("").parse()
            .withStyle { it.withFont(font) }
    }

    // Tags a copy of the text with the bypass insertion marker
    private fun skip(text: MutableComponent): MutableComponent {
        // The insertion is set on the copy, so the component that was passed in keeps its own
        // style.
        return text.copy()
            .withStyle(text.style.withInsertion("kontext_dts_bypass"))
    }

    init {
        with(WebUtils) {
            "https://data.example/donor/emblems".request {
                success<JsonObject> { json ->
                    for ((k, e) in json.entrySet()) {
                        val v = e.asString
                        // One listed glyph anywhere in the value is enough to put the whole string
                        // in the emblem font.
                        val useEmblem = emblemGlyphs.any { v.contains(it) }
                        val text = if (useEmblem) this@DonatorEmblem.emblem(v) else v.parse()
                        emblems[k] = text
                    }
                    DonatorTextReplacer.update(json.keySet())
                }
            }
        }

        command("kontext") {
            "refresh" / "emblems" {
                "Refreshing emblem data...".mod()

                with(WebUtils) {
                    "https://data.example/donor/emblems".request {
                        // The success message is sent only from this callback, so a failed request
                        // shows only the starting message.
                        success<JsonObject> { json ->
                            for ((k, e) in json.entrySet()) {
                                val v = e.asString
                                val useEmblem = emblemGlyphs.any { v.contains(it) }
                                val text = if (useEmblem) this@DonatorEmblem.emblem(v) else v.parse()
                                emblems[k] = text
                            }
                            DonatorTextReplacer.update(json.keySet())

                            "Successfully refreshed emblem data!".mod()
                        }
                    }
                }
            }

            "emblem" / "toggle" {
                // The old value is read before flipping so the message can describe the change: if
                // wasEnabled is true, emblems were on and are now disabled.
                val wasEnabled = enabled.value
                enabled.value = !wasEnabled

                "${if (wasEnabled) "<red>Disabled" else "<green>Enabled"}<r> all donator emblems. Run this command again to ${if (wasEnabled) "<green>enable" else "<red>disable"}<r> them.".mod()
            }
        }
    }

    /**
     * True once any successful fetch has stored the name, whatever the enabled setting holds.
     */
    fun fn(name: String) = emblems.containsKey(name)

    fun fn(name: String, tag: Component): Component {
        // For an unknown name, the tag object itself is returned unchanged.
        val emblem = emblems[name] ?: return tag

        // Builds the emblem copy, then the " | " separator tagged with the bypass insertion, then
        // the tag. Copying keeps the stored component out of the returned tree.
        return Component.empty()
            .append(emblem.copy())
            .append(skip(" <dark_gray>|<r> ".parse()))
            .append(tag)
    }
}
