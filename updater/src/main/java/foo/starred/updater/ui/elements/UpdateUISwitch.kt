/*
 * A toggle switch: a 28 by 14 rounded track with a 10 by 10 knob child whose horizontal offset
 * comes from an animatable float. A press flips the state through set, which recolors the track
 * and moves the knob, then passes the new state to onToggle. Hover only tints the track while it
 * is off.
 */
package foo.starred.updater.ui.elements

import foo.starred.cascade.animation.data.AnimatableColor
import foo.starred.cascade.animation.data.AnimatableFloat
import foo.starred.cascade.animation.enums.CascadeAnimations
import foo.starred.cascade.constraints.base.IPositionConstraint
import foo.starred.cascade.constraints.impl.data.PositionAlignment
import foo.starred.cascade.constraints.impl.position.AlignPositionConstraint
import foo.starred.cascade.constraints.impl.size.FixedSizeConstraint
import foo.starred.cascade.effects.impl.OutlineEffect
import foo.starred.cascade.events.impl.MouseEvent
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.kontext.api.format.extension.color.brighten
import foo.starred.updater.ui.core.Catppuccin

class UpdateUISwitch(
    initial: Boolean = false,
    private val onToggle: (Boolean) -> Unit = {}
) : RoundedRectanglePrimitive() {

    companion object {

        /**
         * Builds a switch with the default constructor arguments, off and with a no-op callback,
         * then runs block on it to configure it further.
         */
        fun switch(block: UpdateUISwitch.() -> Unit): UpdateUISwitch {
            val uuis = UpdateUISwitch()
            block(uuis)
            return uuis
        }
    }

    // Knob x offset inside the track is 2 when off and 16 when on, so the 10 wide knob leaves a 2
    // unit gap at the near edge of the 28 wide track either way (16 + 10 = 26).
    private val knob = AnimatableFloat(if (initial) 16f else 2f)
    private var active = initial

    init {
        position = AlignPositionConstraint(PositionAlignment.END, PositionAlignment.CENTER, 0f, 0f)
        size = FixedSizeConstraint(28f, 14f)
        radius = CascadeGeometricRadius(4f)
        color = CascadeGeometricColor(if (active) Catppuccin.Mocha.Lavender.argb.brighten(0.75f) else Catppuccin.Mocha.Surface0.argb)
        effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface1.argb); inset = false })

        // onToggle receives the state after the flip, because set has already updated active.
        on(MouseEvent.Press::class.java) {
            cancel()
            set(!active)
            onToggle(active)
        }

        // Skipped while active, so the lavender on color is not replaced by the hover shade.
        on(MouseEvent.Move.Enter::class.java) { if (!active) with(AnimatableColor) { this@UpdateUISwitch.animateColor(CascadeGeometricColor(Catppuccin.Mocha.Surface1.argb), 0.15f) } }
        on(MouseEvent.Move.Exit::class.java) { if (!active) with(AnimatableColor) { this@UpdateUISwitch.animateColor(CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) } }

        val primitive = RoundedRectanglePrimitive()
        primitive.position = object : IPositionConstraint {
            // Read each time the constraint is evaluated, so animating knob slides the knob; the y
            // offset of 2 centers the 10 tall knob in the 14 tall track.
            override fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.x + knob.value
            override fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.y + 2f
        }
        primitive.size = FixedSizeConstraint(10f, 10f)
        primitive.radius = CascadeGeometricRadius(4f)
        primitive.color = CascadeGeometricColor(Catppuccin.Mocha.Text.argb)
        primitive.setInteract(false)
        adopt(primitive)
    }

    fun set(state: Boolean, animated: Boolean = true) {
        // An unchanged state returns early, so no animation restarts.
        if (active == state) return
        active = state

        if (animated) {
            with(AnimatableColor) {
                this@UpdateUISwitch.animateColor(
                    CascadeGeometricColor(if (active) Catppuccin.Mocha.Lavender.argb.brighten(0.75f) else Catppuccin.Mocha.Surface0.argb),
                    0.25f, CascadeAnimations.EASE_OUT
                )
            }
            // With no animation manager on the root, the knob jumps to its end offset instead of
            // sliding.
            val manager = root.animations
            if (manager != null) knob.animate(manager, if (active) 16f else 2f, 0.25f, CascadeAnimations.EASE_OUT)
            else knob.snap(if (active) 16f else 2f)
        } else {
            color = CascadeGeometricColor(if (active) Catppuccin.Mocha.Lavender.argb.brighten(0.75f) else Catppuccin.Mocha.Surface0.argb)
            knob.snap(if (active) 16f else 2f)
        }
    }
}
