/*
 * Gives callers read and write access to one RoundedRectanglePrimitive's color through a bound
 * property reference.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreUpdateScreenColor8_4_1_1(
    receiver: Any?
): MutablePropertyReference0Impl(
    receiver,
    RoundedRectanglePrimitive::class.java,
    "color",
    "getColor()Lfoo/starred/cascade/graphics/geometry/CascadeGeometricColor;",
    0
) {
    
    override fun get(): Any? {
        // Returns the color held now; throws if the receiver is another type.
        return (this.receiver as RoundedRectanglePrimitive).color
    }
    
    /**
     * Replaces the color on that primitive; the cast fails on null or a non-CascadeGeometricColor
     * value.
     */
    override fun set(value: Any?) {
        (this.receiver as RoundedRectanglePrimitive).color = value as CascadeGeometricColor
    }
    
}
