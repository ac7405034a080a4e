/*
 * Gives a bound, writable property reference to one RoundedRectanglePrimitive's color, read and
 * written through get and set.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor6_3_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads the color at call time; throws if the receiver is not a RoundedRectanglePrimitive.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Overwrites the primitive's color; the cast fails on null or any other type.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
