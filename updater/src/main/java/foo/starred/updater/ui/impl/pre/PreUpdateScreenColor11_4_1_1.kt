/*
 * Wraps a RoundedRectanglePrimitive as a get/set reference to its color property, fixed to that
 * one instance.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor11_4_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Returns the color as it is now; throws if the receiver is some other type.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Writes the color back to the primitive; null or a wrong-type value throws.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
