/*
 * Binds a mutable property reference to the color of the single RoundedRectanglePrimitive passed
 * in as receiver.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor10_4_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads live from the receiver, so each call sees the latest color; throws if the receiver
        // is another type.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Replaces the color in place; the cast throws on null or any other type.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
