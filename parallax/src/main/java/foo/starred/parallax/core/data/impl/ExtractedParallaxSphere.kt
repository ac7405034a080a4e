/*
 * Immutable sphere record made of a Minecraft Vec3 center, radius, int color and width.
 */
package foo.starred.parallax.core.data.impl

import foo.starred.parallax.core.data.base.IParallaxExtractable
import net.minecraft.world.phys.Vec3

data class ExtractedParallaxSphere(
    val center: Vec3,
    val radius: Double,
    val color: Int,
    val width: Float
) : IParallaxExtractable
