/*
 * Reads health values for a living entity, preferring server-side figures.
 */
package foo.starred.kontext.api.entity.extension

import foo.starred.kontext.api.entity.duck.LivingEntityDuck
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes

val LivingEntity.serverHealth: Float get() {
    // Falls back to local health when the cast fails or the duck returns null.
    return (this as? LivingEntityDuck)?.`kontext$serverHealth`() ?: this.health
}
val LivingEntity.serverMaxHealth: Float get() {
    // Takes the attribute's base value, so modifiers are ignored.
    return this.getAttribute(Attributes.MAX_HEALTH)?.baseValue?.toFloat() ?: this.maxHealth
}
