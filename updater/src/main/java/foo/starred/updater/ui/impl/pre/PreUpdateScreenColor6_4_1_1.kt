/*
 * Ties a mutable property reference to the color of one RoundedRectanglePrimitive, the receiver
 * given at construction.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor6_4_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads the receiver's color afresh on each call; throws if the receiver has the wrong
        // type.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Stores the value as the new color; null or a non-CascadeGeometricColor value throws.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
