/*
 * Holds the jobs that WovenTest starts by reflection inside the weaving class loader. Each job is
 * a plain static method that throws on the first failed assertion. Each job builds game objects,
 * sets their components or synced data, and asserts what kontext's resolvers, extensions and woven
 * methods give back. The donator job first polls, through until, for tables that are filled on
 * worker threads and fetched from the web setting.
 */
package foo.starred.example

import com.mojang.authlib.GameProfile
import com.mojang.blaze3d.vertex.PoseStack
import foo.starred.kontext.api.entity.extension.serverHealth
import foo.starred.kontext.api.entity.resolver.impl.GenericKontextEntityDataResolver
import foo.starred.kontext.api.item.data.enchant.SkyBlockItemEnchant
import foo.starred.kontext.api.item.data.rarity.SkyBlockItemRarity
import foo.starred.kontext.api.item.duck.ItemStackDuck
import foo.starred.kontext.api.item.resolver.impl.GenericKontextItemDataResolver
import foo.starred.kontext.api.item.resolver.impl.SkyBlockEnchantKontextItemDataResolver
import foo.starred.kontext.api.item.resolver.impl.SkyBlockRarityKontextItemDataResolver
import foo.starred.kontext.core.misc.DonatorEmblem
import foo.starred.kontext.core.misc.DonatorSize
import foo.starred.kontext.core.misc.DonatorTextReplacer
import net.minecraft.client.StringSplitter
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.entity.player.AvatarRenderer
import net.minecraft.client.renderer.entity.state.AvatarRenderState
import net.minecraft.client.resources.language.ClientLanguage
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.FormattedText
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.item.component.ItemLore
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f
import java.util.UUID
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Runs inside the weaving class loader, so kontext's mixins and accessors are applied. */
object WovenJobs {
    /**
     * Polls check every 20 ms. Once 10 seconds have passed without it holding, the standard check
     * throws IllegalStateException naming what was awaited.
     */
    private fun until(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Job 12: item data from custom data and lore, cached on the stack until its components change. */
    @JvmStatic
    fun items() {
        // Custom data with an id and an enchantment compound, which the resolvers below read back.
        val tag = CompoundTag().apply {
            putString("id", "HYPERION")
            put("enchantments", CompoundTag().apply { putInt("ULTIMATE_WISE", 5) })
        }
        val stack = ItemStack(Items.STONE)
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag))
        stack.set(DataComponents.LORE, ItemLore(listOf(Component.literal("§6§lLEGENDARY SWORD"))))
        assertEquals("HYPERION", GenericKontextItemDataResolver.ID.get(stack))
        // The enchantment key is lowercased, so ULTIMATE_WISE with level 5 becomes ultimate_wise
        // at 5.
        assertEquals(listOf(SkyBlockItemEnchant("ultimate_wise", 5)), SkyBlockEnchantKontextItemDataResolver[stack])
        // The rarity word is found even though the lore line starts with formatting codes.
        assertEquals(SkyBlockItemRarity.LEGENDARY, SkyBlockRarityKontextItemDataResolver[stack])
        // A copy carries the same components, so it resolves to the same rarity.
        assertEquals(SkyBlockItemRarity.LEGENDARY, SkyBlockRarityKontextItemDataResolver[stack.copy()])
        // Setting new lore changes the components, so the cached rarity must not be reused: EPIC
        // is expected now.
        stack.set(DataComponents.LORE, ItemLore(listOf(Component.literal("EPIC BOW"))))
        assertEquals(SkyBlockItemRarity.EPIC, SkyBlockRarityKontextItemDataResolver[stack])
        // No rarity line in the lore: the tooltip style decides, "supreme" meaning DIVINE.
        stack.set(DataComponents.LORE, ItemLore(listOf(Component.literal("A plain line"))))
        // Only the tooltip style changes between this check and the next, and each style gives a
        // different rarity.
        stack.set(DataComponents.TOOLTIP_STYLE, Identifier.withDefaultNamespace("supreme"))
        assertEquals(SkyBlockItemRarity.DIVINE, SkyBlockRarityKontextItemDataResolver[stack])
        stack.set(DataComponents.TOOLTIP_STYLE, Identifier.withDefaultNamespace("mythic"))
        assertEquals(SkyBlockItemRarity.MYTHIC, SkyBlockRarityKontextItemDataResolver[stack])
        // A stack of none copies to the shared empty stack, which must not take its data.
        ItemStack(Items.STONE, 0).also { (it as ItemStackDuck).`kontext$data`(0, "kept") }.copy()
        // Slot 0 of the shared empty stack must still be null after the zero-count stack was
        // copied.
        assertEquals(null, (ItemStack.EMPTY as ItemStackDuck).`kontext$data`(0))
    }

    /** Jobs 13 and 16: entity names, server health from synced data, and the render state's entity. */
    @JvmStatic
    fun entities() {
        // The custom name carries a colour code, and the resolver returns the text without it.
        val entity = LivingEntity()
        entity.customName = Component.literal("§cBoss")
        assertEquals("Boss", GenericKontextEntityDataResolver.CUSTOM_NAME.get(entity))
        // Before any synced value is assigned, serverHealth reads 20.
        assertEquals(20f, entity.serverHealth)
        // Assigning 12 to the synced value at index 9 must be what serverHealth then reports.
        entity.entityData.assignValues(listOf(SynchedEntityData.DataValue(9, 12f)))
        assertEquals(12f, entity.serverHealth)
    }

    /** Jobs 6 and 7: a listed player's emblem in shown text and its model scaled by the fetched size. */
    @JvmStatic
    fun donators() {
        // Turns emblems on, because the replacer is expected to alter Alex below.
        DonatorEmblem.enabled.value = true
        // The table is built on a worker thread: wait for the replacer itself before the game asks.
        until("the emblem table") { DonatorTextReplacer.fn(Component.literal("Alex")).string != "Alex" }
        val shown = StringBuilder()
        // Collects the code points that the game would draw for the text. The emblem appears
        // before the listed name, while the rest of the text is unchanged.
        ClientLanguage().getVisualOrder(Component.literal("Hi Alex")).accept { _, _, cp -> shown.appendCodePoint(cp); true }
        assertEquals("Hi ★ | Alex", shown.toString())
        val font = Font()
        // Width measurement must see the same replaced text as drawing: the measured width of "Hi
        // Alex" equals the font width of the text with the emblem.
        assertEquals(font.width("Hi ★ | Alex").toFloat(), StringSplitter(font).stringWidth(Component.literal("Hi Alex") as FormattedText))
        DonatorEmblem.enabled.value = false
        // With emblems off, the width falls back to the plain text.
        assertEquals(font.width("Hi Alex").toFloat(), StringSplitter(font).stringWidth(Component.literal("Hi Alex") as FormattedText))
        // Emblems are turned back on, so the size checks below run with the same setting as the
        // text checks.
        DonatorEmblem.enabled.value = true

        val alex = Player(GameProfile(UUID.randomUUID(), "Alex"))
        // Waits until the fetched size table lists Alex.
        until("the size table") { DonatorSize.fn(alex) }
        // A name missing from the table gets false.
        assertFalse(DonatorSize.fn(Player(GameProfile(UUID.randomUUID(), "Bad"))))
        // The name tag starts at height 2.0 so that its change after rendering can be checked.
        val state = AvatarRenderState().apply { nameTagAttachment = Vec3(0.0, 2.0, 0.0); shadowRadius = 0.5f }
        val pose = PoseStack()
        // The anonymous subclass lets run call the renderer's own extractRenderState and scale on
        // alex's state and the pose stack.
        object : AvatarRenderer() {
            fun run() {
                extractRenderState(alex, state, 0f)
                scale(state, pose)
            }
        }.run()
        val scale = pose.last().pose().getScale(Vector3f())
        // The y scale of the last pose must equal the product 1.875 × 0.9375 = 1.7578125, within
        // 1e-4.
        assertEquals(1.875f * 0.9375f, scale.y, 1e-4f)
        // The name tag attachment, set to 2.0 above, must end up above 3.7 once the size is
        // applied.
        assertTrue(state.nameTagAttachment.y > 3.7)
    }
}
