/*
 * Lets holders of this reference read or overwrite the color of one RoundedRectanglePrimitive
 * without holding that type.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor11_3_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Fetches the color anew on each call; throws if the receiver is not a
        // RoundedRectanglePrimitive.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Assigns the new color; null or a non-CascadeGeometricColor value throws at the cast.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
