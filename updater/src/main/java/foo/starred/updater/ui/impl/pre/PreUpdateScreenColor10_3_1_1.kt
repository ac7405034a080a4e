/*
 * Exposes one RoundedRectanglePrimitive's color as a bound, mutable property reference that
 * callers read and replace through get and set.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor10_3_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads the current color on each call; throws if the receiver is not a
        // RoundedRectanglePrimitive.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Writes straight to the primitive; a null or non-CascadeGeometricColor value throws.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
