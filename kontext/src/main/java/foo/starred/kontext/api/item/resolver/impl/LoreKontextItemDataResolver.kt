/*
 * Returns an item's lore as styled lines, the same lookup GenericKontextItemDataResolver.LORE
 * does, and null when the stack has no lore component.
 */
package foo.starred.kontext.api.item.resolver.impl

import foo.starred.kontext.api.item.resolver.base.IKontextItemDataResolver
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

@Deprecated("Use GenericKontextItemDataResolver.LORE")
@LoadableKontextModule
object LoreKontextItemDataResolver: IKontextItemDataResolver<List<Component>>() {
    /**
     * Turns off the base class cache flag for this resolver.
     */
    override val cache: Boolean = false

    override fun resolve(stack: ItemStack): List<Component>? {
        return stack.get(DataComponents.LORE)?.styledLines()
    }
}
