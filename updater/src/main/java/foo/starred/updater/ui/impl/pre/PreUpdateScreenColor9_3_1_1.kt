/*
 * Binds a writable property reference to the color of the RoundedRectanglePrimitive supplied as
 * receiver.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor9_3_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Reads the color live on each call; throws if the receiver is not a
        // RoundedRectanglePrimitive.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Assigns the color on the primitive; null or any other type throws.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
