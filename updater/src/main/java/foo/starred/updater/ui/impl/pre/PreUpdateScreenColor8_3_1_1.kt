/*
 * Presents the color of one RoundedRectanglePrimitive as a mutable property reference bound to
 * that instance.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor8_3_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads the receiver's current color; throws if it is not a RoundedRectanglePrimitive.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Writes the value into the primitive's color; null or a wrong-type value throws at the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
