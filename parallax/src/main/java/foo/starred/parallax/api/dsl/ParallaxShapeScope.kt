/*
 * Supplies the receiver for ParallaxShape.draw. Each member is an expression-bodied inline
 * function that passes its arguments unchanged to one ParallaxBox, ParallaxCircle,
 * ParallaxCylinder, ParallaxSphere, ParallaxLine, ParallaxBeam or ParallaxText method and returns
 * that method's result. No member reads any scope state, so calls can come in any order; what the
 * scope adds is a set of default arguments that differ between groups of calls.
 */
package foo.starred.parallax.api.dsl

import foo.starred.parallax.api.primitives.ParallaxBeam
import foo.starred.parallax.api.primitives.ParallaxBox
import foo.starred.parallax.api.primitives.ParallaxCircle
import foo.starred.parallax.api.primitives.ParallaxCylinder
import foo.starred.parallax.api.primitives.ParallaxLine
import foo.starred.parallax.api.primitives.ParallaxSphere
import foo.starred.parallax.api.primitives.ParallaxText
import kotlin.PublishedApi
import kotlin.jvm.JvmInline
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f

/**
 *  The primary scope that allows rendering shapes to be more readable.
 *  Its functions forward to the matching Parallax primitives.
 */
@JvmInline
value class ParallaxShapeScope @PublishedApi internal constructor(private val unused: Boolean) {

    /**
     * Fill and frame variants take the same shape arguments, and frame variants add a line width
     * that defaults to 2.0f. Depth defaults to true for every box, circle, cylinder and sphere
     * call.
     */
    inline fun filledBox(
        aabb: AABB,
        color: Int,
        depth: Boolean = true
    ) = ParallaxBox.fill(aabb, color, depth)

    inline fun frameBox(
        aabb: AABB,
        color: Int,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxBox.frame(aabb, color, width, depth)

    /**
     * Without a normal argument, a circle is oriented by ParallaxCircle.NORMAL.
     */
    inline fun filledCircle(
        center: Vec3,
        radius: Double,
        color: Int,
        normal: Vec3 = ParallaxCircle.NORMAL,
        depth: Boolean = true
    ) = ParallaxCircle.fill(center, radius, color, normal, depth)

    inline fun frameCircle(
        center: Vec3,
        radius: Double,
        color: Int,
        normal: Vec3 = ParallaxCircle.NORMAL,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxCircle.frame(center, radius, color, normal, width, depth)

    /**
     * Cylinders are placed by a bottom point plus a radius and a height, whereas circles and
     * spheres are placed by a center.
     */
    inline fun filledCylinder(
        bottom: Vec3,
        radius: Double,
        height: Double,
        color: Int,
        depth: Boolean = true
    ) = ParallaxCylinder.fill(bottom, radius, height, color, depth)

    inline fun frameCylinder(
        bottom: Vec3,
        radius: Double,
        height: Double,
        color: Int,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxCylinder.frame(bottom, radius, height, color, width, depth)

    inline fun filledSphere(
        center: Vec3,
        radius: Double,
        color: Int,
        depth: Boolean = true
    ) = ParallaxSphere.fill(center, radius, color, depth)

    inline fun frameSphere(
        center: Vec3,
        radius: Double,
        color: Int,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxSphere.frame(center, radius, color, width, depth)

    /**
     * The line calls take JOML Vector3f points, while the shape calls above take Minecraft Vec3,
     * so callers holding Vec3 values must convert them first.
     */
    inline fun line(
        start: Vector3f,
        end: Vector3f,
        color: Int,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxLine.singular(start, end, color, width, depth)

    inline fun lines(
        points: List<Vector3f>,
        color: Int,
        width: Float = 2.0f,
        depth: Boolean = true
    ) = ParallaxLine.multiple(points, color, width, depth)

    /**
     * Unlike line and lines, tracer receives only an end point, and it defaults to a wider 3.0f
     * width with depth set to false.
     */
    inline fun tracer(
        end: Vector3f,
        color: Int,
        width: Float = 3.0f,
        depth: Boolean = false
    ) = ParallaxLine.tracer(end, color, width, depth)

    /**
     * beam offers no width or depth argument; only the block position and colour reach
     * ParallaxBeam.extract.
     */
    inline fun beam(
        pos: BlockPos,
        color: Int
    ) = ParallaxBeam.extract(pos, color)

    /**
     * 0xFFFFFFFF exceeds Int.MAX_VALUE, so Kotlin reads it as a Long and toInt() is needed; the
     * result is -1, with every bit set. Text calls default depth to false and shadow to true.
     */
    inline fun formatted(
        text: FormattedCharSequence,
        pos: Vec3,
        color: Int = 0xFFFFFFFF.toInt(),
        background: Int = 0x00000000,
        scale: Float = 1.0f,
        depth: Boolean = false,
        shadow: Boolean = true,
        increase: Boolean = false,
        factor: Float = 3.0f
    ) = ParallaxText.formatted(text, pos, color, background, scale, depth, shadow, increase, factor)

    inline fun component(
        text: Component,
        pos: Vec3,
        color: Int = 0xFFFFFFFF.toInt(),
        background: Int = 0x00000000,
        scale: Float = 1.0f,
        depth: Boolean = false,
        shadow: Boolean = true,
        increase: Boolean = false,
        factor: Float = 3.0f
    ) = ParallaxText.component(text, pos, color, background, scale, depth, shadow, increase, factor)

    /**
     * string, component and formatted differ only in the type of text they pass on; all nine
     * parameters, including increase and factor, reach ParallaxText in the same order.
     */
    inline fun string(
        text: String,
        pos: Vec3,
        color: Int = 0xFFFFFFFF.toInt(),
        background: Int = 0x00000000,
        scale: Float = 1.0f,
        depth: Boolean = false,
        shadow: Boolean = true,
        increase: Boolean = false,
        factor: Float = 3.0f
    ) = ParallaxText.string(text, pos, color, background, scale, depth, shadow, increase, factor)
}
